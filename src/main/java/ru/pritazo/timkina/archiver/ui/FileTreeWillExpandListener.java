/*
 * Keeps the table on the folder the tree is opening or closing: expanding a node shows that node,
 * and collapsing it shows its parent. Tree nodes are expected to be IFile objects and the model a
 * FileTreeModel.
 */
package ru.pritazo.timkina.archiver.ui;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;
import ru.pritazo.timkina.archiver.ui.table.MainTableModel;
import ru.pritazo.timkina.archiver.ui.tree.FileTreeModel;

public class FileTreeWillExpandListener implements TreeWillExpandListener {

	private final JTree myTree;
	private final MainTableModel myModel;
	
	public FileTreeWillExpandListener(JTree tree, MainTableModel model) {
		myTree = tree;
		myModel = model;
	}
	
	
	public void treeWillCollapse(TreeExpansionEvent e) {
		IFile node = (IFile) e.getPath().getLastPathComponent();
		if (node != null) {
			// For a root that is its own parent, collapsing leaves the table on the root.
			node = node.getParent();
		}
		
		synchronizeTableWithTree(node);
	}

	

	public void treeWillExpand(TreeExpansionEvent e) {
		IFile node = (IFile) e.getPath().getLastPathComponent();

		synchronizeTableWithTree(node);
	}
	
	
	private void synchronizeTableWithTree(IFile node) {
		if(node != null) {
			// The root is shown without a ".." entry, other directories get one added once, and
			// plain file nodes leave the table unchanged.
			if (node != ((FileTreeModel)myTree.getModel()).getRoot()) {
				if (node.isDirectory()) {
					IDirectory nodeAsDirectory = (IDirectory)node;
					if(!nodeAsDirectory.hasUp()){
						nodeAsDirectory.addUp(); // in order to have this pointer
					}
					
					myModel.setDirectory(nodeAsDirectory);
				}
			}else{
				myModel.setDirectory((IDirectory)node);
			}
		}
	}
	

}
