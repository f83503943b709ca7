/*
 * Moves the folder tree to match a directory change reported from the table, and the tree's model
 * must be a FileTreeModel. On a move to the parent, the old folder is collapsed and the selection
 * ends on its path.
 */
package ru.pritazo.timkina.archiver.ui;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.ui.tree.FileTreeModel;

public class DirectoryChangeListener {

	private final JTree myTree;
	
	
	public DirectoryChangeListener(JTree tree) {
		myTree = tree;
	}
	
	
	
	public void directoryChanged(IDirectory directory, boolean isParent, IDirectory oldDirectory) {
		TreePath path = ((FileTreeModel)myTree.getModel()).getPath(directory);
		myTree.setSelectionPath(path);
		myTree.expandPath(path);	
		
		if (isParent) {
			TreePath pathOld = ((FileTreeModel)myTree.getModel()).getPath(oldDirectory);
			myTree.setSelectionPath(pathOld);
			myTree.collapsePath(pathOld);
		}
	}
	
}
