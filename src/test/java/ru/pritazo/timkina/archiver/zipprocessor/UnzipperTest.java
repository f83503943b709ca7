/*
 * Tests Unzipper's package-private tree walk on directories built in memory, with no archive, by
 * checking the order of the list getFiles returns.
 */
package ru.pritazo.timkina.archiver.zipprocessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import junit.framework.TestCase;

import ru.pritazo.timkina.archiver.filetree.Directory;
import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;

public class UnzipperTest extends TestCase {

	private Unzipper myUnZipper;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		myUnZipper = new Unzipper();
	}
	
	public void testGetOne() {
		IDirectory parent = new Directory();
		parent.setName("1a/");
		IFile son = new ru.pritazo.timkina.archiver.filetree.File(45);
		son.setName("son.jpg");
		parent.add(son);
		IDirectory sonDir = new Directory();
		sonDir.setName("dir/");
		parent.add(sonDir);
		// son.jpg comes first because getFromOne adds a directory's own files before walking its
		// subdirectories, and the empty dir/ adds none.
		myUnZipper.getFromOne(parent, new HashMap<IFile, String>(), new HashMap<String, String>());
		assertEquals(son, myUnZipper.getFiles().get(0));
	}
	
	public void testGetAllFiles() {
		IDirectory parent = new Directory();
		parent.setName("1a/");
		IFile son = new ru.pritazo.timkina.archiver.filetree.File(45);
		son.setName("son.jpg");
		parent.add(son);
		IDirectory sonDir = new Directory();
		sonDir.setName("dir/");
		parent.add(sonDir);
		IFile son3 = new ru.pritazo.timkina.archiver.filetree.File(34);
		son3.setName("son3.jpg");
		sonDir.add(son3);
		List<IFile> files = new ArrayList<IFile>();
		files.add(parent);
		// getAll starts a fresh list and walks each item; son3.jpg from the nested dir/ follows
		// son.jpg because recursion into dir/ happens after 1a/'s files.
		myUnZipper.getAll(files, new HashMap<IFile, String>(), new HashMap<String, String>());
		assertEquals(son, myUnZipper.getFiles().get(0));
		assertEquals(son3, myUnZipper.getFiles().get(1));
	}
}
