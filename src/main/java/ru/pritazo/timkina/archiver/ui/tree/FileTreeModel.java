package ru.pritazo.timkina.archiver.ui.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;

/**
 * Swing tree model over the archive file tree; nodes are IFile objects, and only directories have
 * children.
 */
public class FileTreeModel implements TreeModel {

	private IDirectory myDirectory;
	private final List<TreeModelListener> myListeners = new ArrayList<TreeModelListener>();
	
	
	/**
	 * Sets a new root of the tree
	 * @param direc a new root
	 */
	public void setDirectory(IDirectory direc) {
		this.myDirectory = direc;
		for (TreeModelListener l : myListeners) {			
			// Each listener gets a structure change at the new root, so the whole tree reloads.
			l.treeStructureChanged(new TreeModelEvent(this, new TreePath(this.getRoot())));
		}
	}

	/**
	 * Constructs a tree view of a directory
	 * 
	 * @param directory
	 */
	public FileTreeModel(IDirectory directory) {
		myDirectory = directory;
	}

	/**
	 * Gets a file at the given index
	 * @param parent node
	 * @param index number of son
	 * @return index'th son of the given node (file)
	 */
	@Override
	public Object getChild(Object parent, int index) {
		IFile parentAsDirectory = (IFile)parent;
		if (!parentAsDirectory.isDirectory()) {
			return null;
		}	
		// When hasUp() is true, the first entry of getDirectories() is the up entry and is hidden,
		// so the count drops by one and indices shift by one. Children are folders first, then
		// files: with an up entry, 2 subfolders and 3 files, indices 0-1 map to getDirectories()
		// 1-2 and 2-4 to getFiles() 0-2.
		int directoriesCount = parentAsDirectory.getDirectories().size();
		if (((IDirectory)parentAsDirectory).hasUp() )
			directoriesCount--;
		int filesCount = parentAsDirectory.getFiles().size();
		if (index >= 0 && index < directoriesCount) {
			if (((IDirectory)parentAsDirectory).hasUp() )
				index++;
			return parentAsDirectory.getDirectories().get(index);
		}
		if (index >= directoriesCount && index < directoriesCount + filesCount) {
			return parentAsDirectory.getFiles().get(index - directoriesCount);
		}
		return null;
	}

	/**
	 * Gets the root of the model
	 * @return the directory this model was constructed on
	 */
	@Override
	public Object getRoot() {
		return myDirectory;
	}

	/**
	 * Removes TreeListener
	 * @param l  the listener to remove
	 */
	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		myListeners.remove(l);	
	}

	/**
	 * Does nothing
	 */
	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {}

	/**
	 * Adds a tree listener to model
	 * @param l the listener to add
	 */
	@Override
	public void addTreeModelListener(TreeModelListener l) {
		myListeners.add(l);
	}

	/**
	 * Checks whether a node is a leaf
	 * @param node object node
	 * @return @true if the node is a leaf, @false otherwise
	 */
	@Override
	public boolean isLeaf(Object node) {
		return !((IFile)node).isDirectory();
	}
	
	/**
	 * Gets a path to a file
	 * 
	 * @param node
	 * @return the TreePath to the given node
	 */
	public TreePath getPath(IFile node) {
		List<IFile> list = new ArrayList<IFile>();
		IFile tmp = node;
		// The node must lie under the current root; the path is collected leaf-first and then
		// reversed.
		while (tmp != this.getRoot()) {
			list.add(tmp);
			tmp = tmp.getParent();
		}
		list.add((IDirectory)this.getRoot());
		Collections.reverse(list);
		return new TreePath(list.toArray());
	}
	
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		IFile parentAsDirectory = (IFile)parent;
		if (parent == null || child == null|| !parentAsDirectory.isDirectory()) {
			return -1;
		}	
		if (((IFile)child).isDirectory()) {
			if (((IDirectory)parentAsDirectory).hasUp() )
		         return parentAsDirectory.getDirectories().indexOf(child) - 1;
			else 
			     return parentAsDirectory.getDirectories().indexOf(child);
		}
		else {
			// getChildCount(parent) minus the file count is the number of visible folders, so the
			// first file takes the index right after them.
			int index = parentAsDirectory.getFiles().indexOf(child);
			// files follow the folders, as in getChild
			return index < 0 ? index : getChildCount(parent) - parentAsDirectory.getFiles().size() + index;
		}
			
	}

	@Override
	public int getChildCount(Object parent) {
		if (this.isLeaf(parent)) {
			return 0;
		}	
		IDirectory parentAsDirectory = (IDirectory)parent;
	   	return parentAsDirectory.getContentSize();
	}
}
