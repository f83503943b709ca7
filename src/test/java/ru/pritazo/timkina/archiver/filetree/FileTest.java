/*
 * Unit tests for File getters on a node created with size 500, including that a plain file reports
 * null for its child files.
 */
package ru.pritazo.timkina.archiver.filetree;

import java.util.Calendar;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class FileTest extends TestCase {
	
	private File myFile;
	
	@Override
	protected void setUp() {
		myFile = new File(500);
	}
	
	
	public void testGetModificationTime() {
		Calendar date = new GregorianCalendar(2000, 12, 5);
		myFile.setModificationTime(date);
		assertEquals(date, myFile.getModificationTime());
	}

	
	public void testGetSize() {
		// The long literal makes assertEquals compare as long, matching the type of getSize.
		assertEquals(500L, myFile.getSize());
	}
	
	
	public void testGetName() {
		myFile.setName("Hello");
		assertEquals("Hello", myFile.getName());
	}
	
	
	public void testGetFiles() {
		assertNull(myFile.getFiles());
	}

}
