package ru.pritazo.timkina.archiver.ui.table.viewobjects;

import ru.pritazo.timkina.archiver.filetree.IFile;

/**
 * View of a name of {@link ru.pritazo.timkina.archiver.filetree.File}
 * 
 */
public class NameView implements Comparable<NameView> {
	private final IFile myFile;

	/**
	 * Gets a file
	 * @return a file
	 */
	public IFile getFile() {
		return myFile;
	}

	/**
	 * Constructs a name view for a file
	 * 
	 * @param f a file
	 */
	public NameView(IFile f) {
	    myFile = f;
	}

	@Override
	public String toString() {
		// Directories that are their own parent stand for the "up" entry and show as ".."; other
		// directories get a ">" prefix.
		if (!myFile.isDirectory())
	       return myFile.getShortName();
		else 
			if (myFile.getParent() == myFile)
				return "..";
			else
				return ">" + myFile.getShortName();   
	}

	@Override
	public int compareTo(NameView n) {
		// Order: the ".." entry first, then directories, then files; names break ties within the
		// same group.
		if (!n.myFile.isDirectory())
			if (!this.myFile.isDirectory())
				return this.myFile.getShortName().
				   compareTo(n.myFile.getShortName());
			else return -1;
		else {
			if (n.myFile.getParent() == n.myFile)
				return 1;
			else
				if (!this.myFile.isDirectory())
					return 1;
				else {
					if (myFile.getParent() == myFile)
						return -1;
					else
						return this.myFile.getShortName().
						   compareTo(n.myFile.getShortName());
				}
		}
	}
}
