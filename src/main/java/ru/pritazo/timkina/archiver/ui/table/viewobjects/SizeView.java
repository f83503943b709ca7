package ru.pritazo.timkina.archiver.ui.table.viewobjects;

import ru.pritazo.timkina.archiver.filetree.IFile;

/**
 * View of a size of {@link ru.pritazo.timkina.archiver.filetree.File}
 * 
 *
 */
public class SizeView implements Comparable<SizeView>
{
	private final IFile myFile;
	/**
	 * The converter decides the units and precision of the shown text.
	 */
	private ISizeConverter mySc;

	/**
	 * Constructs a size view for a file
	 * 
	 * @param f a file
	 * @param sc a class for size convertion 
	 */
	public SizeView(IFile f, ISizeConverter sc) {
	    myFile = f;
	    mySc = sc;
	}

	@Override
	public String toString() {
		if (myFile.getName() == "..")
			return "";
		else
		  return mySc.sizeAnalyse(myFile.getSize());
	}

	@Override
	public int compareTo(SizeView s) {
		// Directories sort before files; within the same kind, entries are ordered by byte size.
		if (myFile.isDirectory() && !s.myFile.isDirectory())
			return -1;
		else if (!myFile.isDirectory() && s.myFile.isDirectory())
			return 1;
		else {
			return Long.compare(myFile.getSize(), s.myFile.getSize());
		}
	}
	
	
}
