/*
 * Shows a file's modification time through the supplied DateFormat, or an empty string when none
 * is set, and orders these views for sorting.
 */
package ru.pritazo.timkina.archiver.ui.table.viewobjects;

import java.text.DateFormat;
import java.util.Calendar;

import ru.pritazo.timkina.archiver.filetree.IFile;

/**
 * View of a modification time of {@link ru.pritazo.timkina.archiver.filetree.File}
 * 
 */
public class TimeView implements Comparable<TimeView>{
	private final IFile myFile;
	private final DateFormat myFormat;
	
	/**
	 * Constructs a time view for a file
	 * 
	 * @param f a file
	 * @param format time format
	 */
	public TimeView(IFile f, DateFormat format) {
		myFile = f;
		myFormat = format;
	}
	
	@Override
	public String toString() {
		if (myFile.getModificationTime() != null)
			return myFormat.format(myFile.getModificationTime().getTime());
		else 
			return "";
	}

	@Override
	public int compareTo(TimeView t) {
		// A directory that is its own parent sorts before a file, while any other directory sorts
		// after files; the next branch mirrors this from the other side.
		if (myFile.isDirectory() && !t.myFile.isDirectory()) {
			if (myFile.getParent() == myFile)
				return -1;
			else
				return 1;
		}
		else 
			if (!myFile.isDirectory() && t.myFile.isDirectory()) {
				if (t.myFile.getParent() == t.myFile)
					return 1;
				else
					return -1;
			}
			else {
				Calendar c1 = this.myFile.getModificationTime();
				Calendar c2 = t.myFile.getModificationTime();
				// A null time on this side sorts first and is checked before the other side, so
				// the Calendar comparison below never sees null.
				if (c1 == null)
					return -1;
				else 
					if (c2 == null)
						return 1;
				return c1.compareTo(c2);
			}
	}
	
	
}
