package ru.pritazo.timkina.archiver.zipprocessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;

/**
 * This class is for unzipping selected files of an archive into a given directory.
 */
public class Unzipper {
	/**
	 * Replaced by each getAll call; holds the files chosen for extraction, in traversal order.
	 */
	private List<IFile> myFiles = new ArrayList<IFile>();
	/**
	 * Gets all list of files to unzip
	 * @return the files list
	 */
	protected List<IFile> getFiles() {
		return Collections.unmodifiableList(myFiles);
	}
	
	/**
	 * Adds a file (or all files of a directory) to the files list to unzip and records their paths
	 * @param f a file in the file tree
	 * @param dirMap a map between Directory and its String path
	 * @param fileMap a map between File and its String path
	 */
	void getFromOne(IFile f, Map<IFile, String> dirMap, Map<String, String> fileMap) {
		// A directory adds its own files first, then recurses into subdirectories. Each path is
		// the parent's dirMap path plus '/' plus the short name, so the parent must already be in
		// dirMap: with 'a' mapped to "a", file x.txt maps to "a/x.txt".
		if (f.isDirectory()) {	
			for (IFile newFile: f.getFiles()) {					
				myFiles.add(newFile);
				fileMap.put(newFile.getName(), dirMap.get(f) + 
					'/' + newFile.getShortName());
			}
			for (IDirectory d: f.getDirectories()) {
				dirMap.put(d, dirMap.get(f) + '/' + d.getShortName());
				getFromOne(d, dirMap, fileMap);
			}
		}
		else {
			myFiles.add(f);
			// A file selected on its own keeps its archive name here; fillFileMap later replaces
			// it with the short name, so it lands directly in the target directory.
			fileMap.put(f.getName(), f.getName());
		}
	}
	
	/**
	 * Fills the map between {@link ru.pritazo.timkina.archiver.filetree.IFile} and its String paths
	 * @param files files to unzip
	 * @param dirMap a map between Directory and its String path
	 * @param map a map between File and its String path
	 */
	void getAll(List<IFile> files, Map<IFile, String> dirMap, Map<String, String> map) {
		myFiles = new ArrayList<IFile>();
		for (IFile f: files) {
			getFromOne(f, dirMap, map);
		}
	}
	
	/**
	 * Unzips the list of files
	 * @param zipFileName source archive for files
	 * @param files files for unzipping
	 * @param unzipFilePath destination path
	 * @throws IOException in fails while reading archive or output file can't be created 
	 */
	public synchronized void unzip(String zipFileName, List<IFile> files, String unzipFilePath) throws IOException {
		Map<String, String> fileMap = new HashMap<String, String>();
		Map<IFile, String> dirMap = new HashMap<IFile, String>();
		// Order matters: fillDirMap seeds the selected directories and walks them, then
		// fillFileMap overrides the entries of directly selected files with their short names.
		fillDirMap(files, fileMap, dirMap);
		fillFileMap(files, fileMap);
		// Closed in finally even when extraction throws.
		ZipInputStream reader = new ZipInputStream(new FileInputStream(zipFileName));
		try {
			extractArchive(unzipFilePath, fileMap, reader);
		} finally {
			reader.close();
		}
	}

	private void extractArchive(String unzipFilePath,
			Map<String, String> fileMap, ZipInputStream reader)
			throws IOException, FileNotFoundException {
		ZipEntry entry;
		File base = new File(unzipFilePath + '/');
		while ((entry = reader.getNextEntry()) != null) {
			// Only entries whose archive name was mapped are written; the others are skipped.
			if (fileMap.containsKey(entry.getName())) {
				String name = fileMap.get(entry.getName());
				String path = buildPath(name);
				File forDirs = new File(unzipFilePath + File.separator + path);
		        File real = new File(unzipFilePath + '/' + name);
		        // The target is resolved canonically and must stay under the destination;
		        // otherwise the whole extraction stops with an IOException, and files already
		        // written stay.
		        if (!isInside(base, real)) {
		        	throw new IOException("Entry is outside of the target directory: " + entry.getName());
		        }
		        // Creates the parent folders of the mapped name, e.g. "a/b" for "a/b/x.txt".
		        forDirs.mkdirs();
				FileOutputStream writer = new FileOutputStream(real);
				try {
			        byte[] buf = new byte[1024];
			        int number;
			        // Reads to the end of the current entry only, not the whole archive.
			        while ((number = reader.read(buf)) >= 0) {
			           writer.write(buf, 0, number);
			        }
				} finally {
			        writer.close();
				}
		        // Done after the stream is closed, so no later write changes the time.
		        real.setLastModified(entry.getTime());
			}
		}
	}

	private static boolean isInside(File base, File f) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/out2" from passing a prefix check
		// against "/out".
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return f.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Returns the part before the last '/', or "" for a bare name.
	 */
	private String buildPath(String name) {
		String path;
		if (name.lastIndexOf('/') != -1) {
		    path = name.substring(0, name.lastIndexOf('/'));
		}
		else path = "";
		return path;
	}

	private void fillFileMap(List<IFile> files, Map<String, String> fileMap) {
		for (IFile f : files) {
		    if (!f.isDirectory()) {
			    fileMap.put(f.getName(), f.getShortName());
		    }
		}
	}

	private void fillDirMap(List<IFile> files, Map<String, String> fileMap,
			Map<IFile, String> dirMap) {
		for (IFile f : files) {
		    if (f.isDirectory()) {
			     dirMap.put(f, f.getShortName());
		    }
		}
		getAll(files, dirMap, fileMap);
	}
	
}
