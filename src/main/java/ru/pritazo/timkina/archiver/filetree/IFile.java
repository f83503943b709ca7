/*
 * Defines the node contract shared by files and directories, covering naming, path, comment, time,
 * size and parent link. getDirectories and getFiles list children, and a plain File returns null
 * from both.
 */
package ru.pritazo.timkina.archiver.filetree;

import java.util.Calendar;
import java.util.List;

/**
 * Basic interface for file
 * 
 */
public interface IFile {
    
    String getName();

	String getFullPath();

	String getComment();

	String getShortName();

	Calendar getModificationTime();

	long getSize();

    IDirectory getParent();
    
    void setParent(IDirectory directory);
    
    boolean isDirectory();


    List<IDirectory> getDirectories();
    
    
	List<IFile> getFiles();	
	

	void setModificationTime(Calendar date);


	void setComment(String comment);
	

	void setName(String name);
	

	void setFullPath(String path);
	
}
