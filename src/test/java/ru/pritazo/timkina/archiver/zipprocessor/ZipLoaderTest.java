/*
 * Drives ZipLoader's putDirectories and putFiles directly on hand-built Directory and File
 * objects, with no archive, and checks which parent each entry ends up under. Each test fills
 * dirMap as loadFile does, keyed by a directory's full entry name with its trailing slash, so the
 * methods attach the listed objects rather than creating new ones.
 */
package ru.pritazo.timkina.archiver.zipprocessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import ru.pritazo.timkina.archiver.filetree.Directory;
import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;

public class ZipLoaderTest extends TestCase {
	private ZipLoader myLoader;
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		myLoader = new ZipLoader();
	}
	
	public void testPutParent() {
		List<IDirectory> directories = new ArrayList<IDirectory>();
		IDirectory parent = new Directory();
		parent.setName("1a/");
		directories.add(parent);
		IDirectory son = new Directory();
		son.setName("1a/folder/");
		directories.add(son);
		IDirectory resultDirectory = new Directory();
		// The root's full path is the prefix that putDirectories extends with each child's short
		// name and File.separator.
		resultDirectory.setFullPath("D:/");
		Map<String, IDirectory> dirMap = new HashMap<String, IDirectory>(); 
		for (int i = 0; i < directories.size(); i++) {
		    	dirMap.put(directories.get(i).getName(), directories.get(i));
		}
		// Tracing "1a/folder/": it splits into "1a" and "folder"; "1a" is already under the root
		// after the first entry, so the walk steps into it, and the next longName is "1a/" +
		// "folder/" = "1a/folder/", which dirMap maps to son.
		myLoader.putDirectories(directories, dirMap, resultDirectory);
		// parent is listed first and is the only top-level directory, so it becomes the root's
		// first child directory.
		assertEquals(parent, resultDirectory.getDirectories().get(0));
	}
	
	public void testPutSon() {
		List<IDirectory> directories = new ArrayList<IDirectory>();
		IDirectory parent = new Directory();
		parent.setName("1a/");
		directories.add(parent);
		IDirectory son = new Directory();
		son.setName("1a/folder/");
		directories.add(son);
		IDirectory resultDirectory = new Directory();
		resultDirectory.setFullPath("D:/");
		Map<String, IDirectory> dirMap = new HashMap<String, IDirectory>(); 
		for (int i = 0; i < directories.size(); i++) {
		    	dirMap.put(directories.get(i).getName(), directories.get(i));
		}
		myLoader.putDirectories(directories, dirMap, resultDirectory);
		// son hangs under parent, not the root, because its name is split on "/" and walked from
		// the root down.
		assertEquals(son, parent.getDirectories().get(0));
	}
	
	public void testPut2Sons() {
		List<IDirectory> directories = new ArrayList<IDirectory>();
		IDirectory parent = new Directory();
		parent.setName("1a/");
		directories.add(parent);
		IDirectory son = new Directory();
		son.setName("1a/folder/");
		directories.add(son);
		IDirectory son2 = new Directory();
		son2.setName("1a/folder_two/");
		directories.add(son2);
		IDirectory resultDirectory = new Directory();
		resultDirectory.setFullPath("D:/");
		Map<String, IDirectory> dirMap = new HashMap<String, IDirectory>(); 
		for (int i = 0; i < directories.size(); i++) {
		    	dirMap.put(directories.get(i).getName(), directories.get(i));
		}
		myLoader.putDirectories(directories, dirMap, resultDirectory);
		// Siblings keep their list order under the shared parent, so folder_two is at index 1
		// after folder.
		assertEquals(son2, parent.getDirectories().get(1));
	}
	
	public void testPutFile() {
		List<IDirectory> directories = new ArrayList<IDirectory>();
		IDirectory parent = new Directory();
		parent.setName("1a/");
		directories.add(parent);
		IDirectory son = new Directory();
		son.setName("1a/folder/");
		directories.add(son);
		IDirectory son2 = new Directory();
		son2.setName("1a/folder_two/");
		directories.add(son2);
		IDirectory resultDirectory = new Directory();
		resultDirectory.setFullPath("D:/");
		IFile file = new ru.pritazo.timkina.archiver.filetree.File(4);
		// putFiles cuts this name after its last "/" to get "1a/folder_two/" and looks that key up
		// in dirMap.
		file.setName("1a/folder_two/me.gif");
		Map<String, IDirectory> dirMap = new HashMap<String, IDirectory>(); 
		for (int i = 0; i < directories.size(); i++) {
		    	dirMap.put(directories.get(i).getName(), directories.get(i));
		}
		List<IFile> files = new ArrayList<IFile>();
		files.add(file);
		// That key is present, so putFiles adds the file straight to son2 without calling
		// putDirectories; the directories were never linked to the root here.
		myLoader.putFiles(files, dirMap, resultDirectory);
		assertEquals(file, son2.getFiles().get(0));
	}
	
	public void testPut2Files() {
		List<IDirectory> directories = new ArrayList<IDirectory>();
		IDirectory parent = new Directory();
		parent.setName("1a/");
		directories.add(parent);
		IDirectory son = new Directory();
		son.setName("1a/folder/");
		directories.add(son);
		IDirectory son2 = new Directory();
		son2.setName("1a/folder_two/");
		directories.add(son2);
		IDirectory resultDirectory = new Directory();
		resultDirectory.setFullPath("D:/");
		IFile file = new ru.pritazo.timkina.archiver.filetree.File(4);
		file.setName("1a/folder/me.gif");
		IFile file2 = new ru.pritazo.timkina.archiver.filetree.File(3);
		file2.setName("1a/folder/me2.gif");
		Map<String, IDirectory> dirMap = new HashMap<String, IDirectory>(); 
		for (int i = 0; i < directories.size(); i++) {
		    	dirMap.put(directories.get(i).getName(), directories.get(i));
		}
		List<IFile> files = new ArrayList<IFile>();
		files.add(file);
		files.add(file2);
		myLoader.putFiles(files, dirMap, resultDirectory);
		// Both names cut to "1a/folder/", so both go to son in list order and file2 lands at index
		// 1.
		assertEquals(file2, son.getFiles().get(1));
	}
	
	public void testPutDifFiles() {
		List<IDirectory> directories = new ArrayList<IDirectory>();
		IDirectory parent = new Directory();
		parent.setName("1a/");
		directories.add(parent);
		IDirectory son = new Directory();
		son.setName("1a/folder/");
		directories.add(son);
		IDirectory son2 = new Directory();
		son2.setName("1a/folder_two/");
		directories.add(son2);
		IDirectory resultDirectory = new Directory();
		resultDirectory.setFullPath("D:/");
		IFile file = new ru.pritazo.timkina.archiver.filetree.File(4);
		file.setName("1a/folder/me.gif");
		IFile file2 = new ru.pritazo.timkina.archiver.filetree.File(3);
		// The last "/" here is at index 2, so the cut gives "1a/" and the file goes to parent
		// rather than to the root.
		file2.setName("1a/me2.gif");
		Map<String, IDirectory> dirMap = new HashMap<String, IDirectory>(); 
		for (int i = 0; i < directories.size(); i++) {
		    	dirMap.put(directories.get(i).getName(), directories.get(i));
		}
		List<IFile> files = new ArrayList<IFile>();
		files.add(file);
		files.add(file2);
		myLoader.putFiles(files, dirMap, resultDirectory);
		assertEquals(file2, parent.getFiles().get(0));
		assertEquals(file, son.getFiles().get(0));
	}
}
