package ru.pritazo.timkina.archiver.zipprocessor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ru.pritazo.timkina.archiver.filetree.Directory;
import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;

/**
 * ZipLoader is an object that loads zip archive into the file tree.
 */
public class ZipLoader {

	private ZipFile myZipFile;
	
	/**
	 * Adds @directories to @resultDirectory
	 * @param directories directories' list, that should be
	 *  added to @resultDirectory
	 * @param dirMap a map between String path (name) and its Directory
	 * @param resultDirectory a directory which should get all its 
	 *  directories' sons
	 */
	protected void putDirectories(List<IDirectory> directories, Map<String, IDirectory> dirMap, 
			IDirectory resultDirectory) {
		for (IDirectory i: directories) {
			// Walks every segment of the name from the root, creating or reusing one node per
			// level: "a/b/" gives "a/" and then "a/b/".
			String [] parts = i.getName().split("/");
			IDirectory result = resultDirectory;
			for (int j = 0; j < parts.length; j++) {
				String shortName = parts[j];
				String longName;
				// Names directly under the root have no prefix; deeper names extend the parent's
				// name, which already ends in '/'.
				if (result ==  resultDirectory)
				    longName =  shortName + "/";
				else
					longName =  result.getName() + shortName + "/";
				if (!result.containsDirectory(shortName)) {					
					// Reuses the node built for that entry, so its time and comment are kept.
					IDirectory element = dirMap.get(longName);
					if (element == null) { // the folder has no entry of its own
						element = new Directory();
						dirMap.put(longName, element);
					}
					element.setName(longName);
					element.setFullPath(result.getFullPath() + shortName + File.separator);
					result.add(element);
					result = element;
				}
				else {
					result = result.getDirectoryByName(shortName);
				}
			}
		}
	}
	
	/**
	 * Add files to @resultDirectory
	 * @param files  files to set
	 * @param dirMap a map between String path (name) and its Directory
	 * @param resultDirectory a directory which should get all its 
	 *  files sons
	 */
	protected void putFiles(List<IFile> files, Map<String, IDirectory> dirMap, IDirectory resultDirectory) {
		for(IFile i: files) {
			IDirectory result;
			if (i.getName().lastIndexOf('/') != -1) {
				// Files under META-INF/ are left out of the tree.
				if (i.getName().startsWith("META-INF/"))
					continue;
				// The folder name keeps its trailing '/', matching directory entry names such as
				// "a/b/".
				String directoryName = i.getName().substring(0, i.getName().lastIndexOf('/') + 1);
				result= dirMap.get(directoryName);
				if (result == null) { // the folder has no entry of its own
					result = new Directory();
					result.setName(directoryName);
					dirMap.put(directoryName, result);
					// Links a folder that has no entry of its own; putDirectories also creates its
					// missing ancestors.
					putDirectories(Collections.singletonList(result), dirMap, resultDirectory);
				}
			}
			else {
				result = resultDirectory;
			}
			i.setFullPath(result.getFullPath() +  i.getShortName());
			result.add(i);
		}
	}
	
	 /**
	  * Loads zip archive and makes a file tree on it 
	  * @param zipFilePath a path of archive
	  * @return a Directory that represents a zip archive
	  * @throws IOException fails if the method failed to get entry of the archive while loading
	  */
	 public IDirectory loadFile(String zipFilePath) throws IOException {
		// открываем на чтение
			myZipFile = new ZipFile(zipFilePath);
			// запрашиваем список элементов
		    Enumeration<? extends ZipEntry> content = myZipFile.entries();	
		    IDirectory resultDirectory = new Directory();
			List<IFile> files = new ArrayList<IFile>();
			List<IDirectory> directories = new ArrayList<IDirectory>();
	        resultDirectory.setName(myZipFile.getName());
	        resultDirectory.setFullPath(zipFilePath + File.separator);
	        // All entries are read first, so directories can be placed before files whatever the
	        // archive order.
	        List<ZipEntry> zipEntries = new ArrayList<ZipEntry>();
	        while (content.hasMoreElements()) 
	            zipEntries.add(content.nextElement());
		    for (int i = 0; i < zipEntries.size(); i++) {
		    	// извлекаем элемент
		    	ZipEntry entry = zipEntries.get(i);
		        IFile element;
	 			if (!entry.isDirectory()) {
	 				element = new ru.pritazo.timkina.archiver.filetree.File(entry.getSize());
	 				files.add(element);
	 			}
	 			else {
	 				IDirectory el = new Directory();
	 				element = el;	 				
	 				directories.add(el);
	 			}
	 			element.setComment(entry.getComment());
	 			element.setName(entry.getName());
	 			GregorianCalendar time = new GregorianCalendar();
	 			time.setTimeInMillis(entry.getTime());
		    	element.setModificationTime(time);
		    	// Temporary full path; it is replaced when the node is linked into the tree.
		    	element.setFullPath(zipFilePath);
		    }
            Map<String, IDirectory> dirMap = new HashMap<String, IDirectory>(); 
            // все папки на их имена помещаем
    		for (int i = 0; i < directories.size(); i++) {
    			dirMap.put(directories.get(i).getName(), directories.get(i));
    		}
            // Directories go in before files, so putFiles finds their folders in dirMap.
            putDirectories(directories, dirMap, resultDirectory);
            
            putFiles(files, dirMap, resultDirectory);
	    	return resultDirectory;
	 }
}
