/*
 * Implements a plain file node holding name, short name, full path, comment, modification time,
 * size and parent, all set after construction. setName derives the short name from the last path
 * segment, and the child-list getters return null here while Directory overrides them.
 */
package ru.pritazo.timkina.archiver.filetree;

import java.util.Calendar;
import java.util.List;

public class File implements IFile {
    private String myName;
    private String myFullPath;
    private String myComment = "";    
    private Calendar myDate;
    public long mySize;
    private String myShortName;
    private IDirectory myParent = null;
    
    public File(long size) {
        mySize = size;
    }
    
    
    public IDirectory getParent() {
    	return this.myParent;
    }

    
    public void setParent(IDirectory directory) {
    	this.myParent = directory;
    }
    
    
    public void setModificationTime(Calendar date) {
    	this.myDate = date; 
    }

    
    public void setComment(String comment) {
    	this.myComment = comment;
    }
    

    public void setName(String name) {
    	this.myName = name;
    	
        int last;
        // Searching from length-2 skips one trailing slash: for "a/b/" the slash at index 1 is
        // found, so last is 2, and for "x" nothing is found, so last is 0.
        if (myName.lastIndexOf('/', myName.length()-2) ==  -1){// it's -2 to skip a trailing '/' of directory names
        	last = 0;
        }else{
        	last = myName.lastIndexOf('/', myName.length()-2) +1;
        }
        
        // isDirectory is overridden, so only Directory drops the trailing slash: "a/b/" yields "b"
        // there but "b/" in a plain File, while "a/c.txt" yields "c.txt".
        if (this.isDirectory() && myName.endsWith("/")) {
        	myShortName = myName.substring(last, myName.length()-1);
        } else {        	
        	myShortName = myName.substring(last, myName.length());        	
        }
    }
    
    
    public void setFullPath(String path) {
    	myFullPath = path;
    
    }
    
    
    public Calendar getModificationTime() {
        return this.myDate;
    }

    
    public long getSize() {
        return this.mySize;
    }

    
    public String getName() {
        return this.myName;
    }
    
    
    /**Short name ends without '/'	*/
    public String getShortName() {
    	return this.myShortName;
    }
    

    public String getFullPath() {
        return this.myFullPath;
    }
    
    
    public String getComment() {
    	return this.myComment;
    }
    
    
    public boolean isDirectory() {
		return false;
	}


    public List<IDirectory> getDirectories() {
		return null;
	}


	public List<IFile> getFiles() {
		return null;
	}
	
	
	public String toString(){
		return this.getShortName();
	}

}
