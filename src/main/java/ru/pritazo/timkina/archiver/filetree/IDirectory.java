package ru.pritazo.timkina.archiver.filetree;

/**
 * Interface for folder.
 * 
 */
public interface IDirectory extends IFile {
	
	/** Add file to this directory */
	void add(IFile node);
	

	/**
	 * Removes a child file or directory from this directory.
	 */
	void delete(IFile node);
	
	
	/**
	 * Stores a size value for this directory.
	 */
	void setSize(long size);
	
	/** Add pointer to the parent directory */
	void addUp();
	
	/** If directory has pointer to the parent directory */
	boolean hasUp();
	
	/** If directory contains given directory */
	boolean containsDirectory(String name);
	
	/** Returns inner directory by given name */
	IDirectory getDirectoryByName(String name);
	
	/** Returns number of files and named subdirectories */
	int getContentSize();
}
