/*
 * Unit tests for Directory. Each test starts with a fresh empty folder and a file of size 600, and
 * checks that added children appear in insertion order and that nested folders are reachable.
 */
package ru.pritazo.timkina.archiver.filetree;

import java.util.ArrayList;

import junit.framework.TestCase;

public class DirectoryTest extends TestCase {
	
	private Directory myFolder;
	
	private File mySon;
	
	private Directory myDirectory;
	
	@Override
	protected void setUp() {
		myFolder = new Directory();
		mySon = new File(600);
	}
	
	
	public void testAddFile() {
		myFolder.add(mySon);
		assertEquals(mySon, myFolder.getFiles().get(0));
	}
	
	
	public void testAddTwoFiles() {
		File mySecondSon = new File(600);
		
		myFolder.add(mySon);
		myFolder.add(mySecondSon);
		
		assertEquals(mySon, myFolder.getFiles().get(0));
		assertEquals(mySecondSon, myFolder.getFiles().get(1));
	}

	
	public void testAddFolder() {
		myDirectory = new Directory();
		myFolder.add(myDirectory);
		assertEquals(myDirectory, myFolder.getDirectories().get(0));
	}
	
	
	public void testAddFolders() {
		myDirectory = new Directory();
		Directory grandson = new Directory();
		
		// The grandson is attached before its parent joins myFolder, so nesting does not depend on
		// the order of adding.
		myDirectory.add(grandson);
		myFolder.add(myDirectory);
		assertEquals(grandson, myFolder.getDirectories().get(0).getDirectories().get(0));
	}
	
	
	public void testEmpty() {
		ArrayList<File> check = new ArrayList<File>();
		// Passes because List equality compares elements, so the unmodifiable empty view equals an
		// empty ArrayList.
		assertEquals(check, myFolder.getFiles());
	}

}
