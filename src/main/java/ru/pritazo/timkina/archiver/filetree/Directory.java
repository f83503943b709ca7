/*
 * Models a folder in memory. Files and subdirectories sit in two ordered lists, and subdirectories
 * are also indexed by short name. add makes this folder the child's parent, getSize sums child
 * sizes recursively, and addUp puts a ".." entry at the head of the directory list.
 */
package ru.pritazo.timkina.archiver.filetree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Folder class implementation
 * 
 */
public class Directory extends File implements IDirectory {
	/** List of children files	*/
	private final List<IFile> myFiles = new ArrayList<IFile>();
	
	/** List of children folders */
	private final List<IDirectory> myDirectories = new ArrayList<IDirectory>();
	
	/** Parent folder	*/
	private IDirectory myParent;
	
	/** Contains folder's children. Key is its name	*/
	private final Map<String, IDirectory> myKids = new HashMap<String, IDirectory>();
	
	/** Indicates if this folder has ".." pointer	*/
	public boolean hasUp = false;

	/**
	 * A new directory is its own parent, so a root that is never added anywhere returns itself
	 * from getParent.
	 */
	public Directory() {
		super(0);
		this.myParent = this;
	}
	
	
	public IDirectory getParent() {
		return this.myParent;
	}

	
	/** Adds ".." folder	*/
	public void addUp() {
		if(!hasUp){
			// The ".." entry is an empty directory that is its own parent and is not passed
			// through add, so it stays out of the name map and adds zero to getSize.
			IDirectory up = new Directory();
			up.setName("..");
			up.setParent(up);
			
			myDirectories.add(0, up); // it's always the first directory in the list
			hasUp = true;
		}
		
	}
	

	public boolean hasUp(){
		return this.hasUp;
	}
	

	public void setParent(IDirectory directory) {
		myParent = directory;		

	}
	
	
	public void setSize(long size){
		mySize = size;
	}
	

	/**
	 * Ignores the stored size and sums the children instead: files of 600 and 400 plus a subfolder
	 * holding 100 give 1100.
	 */
	public long getSize() {
		long sum = 0;
		if (this.myFiles.size() == 0 && this.myDirectories.size() == 0) {
			return 0;
		} else {
			for (int i = 0; i < this.myFiles.size(); i++) {
				sum += this.myFiles.get(i).getSize();
			}
			for (int j = 0; j < this.myDirectories.size(); j++){
				sum += this.myDirectories.get(j).getSize();
			}
			return sum;
		}
	}
	
	
	public int getContentSize() {
		return this.myFiles.size()+ this.myKids.size();
	}
	

	public void add(IFile node) {
		if (node.isDirectory()) {
			myDirectories.add((Directory) node);
			node.setParent(this);
			
			// A later directory with the same short name replaces the map entry, though both stay
			// in the list.
			if(node.getName() != ".."){
				myKids.put(node.getShortName(), (Directory)node);
			}
			
		} else {
			myFiles.add(node);
			node.setParent(this);
		}
	}
	
	
	public void delete(IFile node) {
		if (node.isDirectory()){
			myDirectories.remove(node);
			myKids.remove(node.getShortName());
		} else {
			myFiles.remove(node);
		}
	}
	
	
	public boolean isDirectory() {
		return true;
	}

	/** Returns children files. Collection is unmodifiable.	*/
	public List<IFile> getFiles() {
		return Collections.unmodifiableList(myFiles);
	}
	
	
	/** Returns children directories. Collection is unmodifiable. */
	public List<IDirectory> getDirectories() {
		return Collections.unmodifiableList(myDirectories);
	}
	

	public IDirectory getDirectoryByName(String name) {
		return this.myKids.get(name);
	}
	

	public boolean containsDirectory(String name) {
		return myKids.containsKey(name);
	}

}
