package ru.pritazo.timkina.archiver.zipprocessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.pritazo.timkina.archiver.filetree.IDirectory;

/**
 * The file lists live in fields, so one instance must not run two makeZip calls at the same time.
 */
public class ZipMaker {
    
    private List<File> myFiles;                 
    private List<File> myDirectories;

    public ZipMaker() {
        myFiles = new ArrayList<File>();
        myDirectories = new ArrayList<File>();
    }
    
    /**
     * Основной рекурсивный метод, обходящий файловую систему
     */
    void getFromOne(File parent, 
            Map<File,String> filePaths, 
            Map<File,String> directoryPaths) {
        if (parent.isDirectory()) {
            myDirectories.add(parent); // каталог тоже нужно включить в архив
            
            // смотрим, что внутри
            for (File child : parent.listFiles()) {
                
                // генерируем для ребенка путь 
                String newDirectoryName = directoryPaths.get(parent) + '/' + child.getName(); 
                if (child.isDirectory()) {
                    directoryPaths.put(child, newDirectoryName);
                } else {
                    filePaths.put(child, newDirectoryName);
                }
                getFromOne(child, filePaths, directoryPaths); // рекурсивно
            }
        } else {    // обычный файл
            myFiles.add(parent);     // просто добавляем его в соответствующий список
        }
    }
    
    /**
     * Создаёт zip-архив из указанных файлов и каталогов
     * и возвращает загруженное из него файловое дерево
     */
    public IDirectory makeZip(File zipFile, File[] inputFiles) throws IOException {
        Map<File,String> filePaths = new HashMap<File,String>();        // для каждого объекта храним путь внутри архива
        Map<File,String> directoryPaths = new HashMap<File,String>();   // тоже самое для каталогов

        fillMaps(inputFiles, filePaths, directoryPaths);    // заполняем filePaths, directoryPaths
        
        String path = appendFileExtensionIfNeeded(zipFile);
        
        ZipOutputStream writer = new ZipOutputStream (new FileOutputStream(path));    // наш писатель
        try {
        
            // пихаем все в архив
            putDirectories(directoryPaths, writer);
            putFiles(filePaths, writer);
        } 
        finally {
            writer.close();
        }
        
        // The writer is closed before this point so the archive is complete when it is read back.
        IDirectory directory = new ZipLoader().loadFile(path);
        directory.addUp();
        return directory;
    }

    /**
     * Пихает все файлы в archiveOutputStream
     */
    private void putFiles(Map<File, String> filePaths,
            ZipOutputStream archiveOutputStream)
            throws FileNotFoundException, IOException {
        for (File file : myFiles) {
            
            String name = filePaths.get(file);
            
            ZipEntry fileEntry = new ZipEntry(name);          // делаем запись с таким именем, как выбрали
            FileInputStream currentFileInputStream = new FileInputStream(file);
            try {
                archiveOutputStream.putNextEntry(fileEntry);           // делаем новую запись в архиве
                
                byte[] buf = new byte[1024];
                int len = 0;
                while((len = currentFileInputStream.read(buf)) >= 0) 
                { archiveOutputStream.write(buf, 0, len); }
                
                fileEntry.setTime(file.lastModified());
            } 
            finally {
                currentFileInputStream.close();
            }
            archiveOutputStream.closeEntry();                
        }
    }

    /**
     * Пихает все каталоги в archiveOutputStream
     */
    private void putDirectories(Map<File, String> directoryPaths,
            ZipOutputStream archiveOutputStream) throws IOException {
        for (File directory : myDirectories) {
            String name = directoryPaths.get(directory);
            
            // ZipEntry treats a name ending in '/' as a directory.
            ZipEntry directoryEntry = new ZipEntry(name + '/'); // добавляем слэш, т.к. папка
            archiveOutputStream.putNextEntry(directoryEntry);
        }
    }
    
    private String appendFileExtensionIfNeeded(File archive) {
        String archivePath = archive.getAbsolutePath();
        // The check is case-sensitive, so "backup.ZIP" becomes "backup.ZIP.zip".
        if (!archive.getName().endsWith(".zip")) {
            archivePath += ".zip";
        }
        return archivePath;
    }
    
    /**
     *  Заполнение filePaths и directoryPaths
     */
    private void fillMaps(File[] files, Map<File,String> filePaths, Map<File,String> directoryPaths) {
        // The lists are instance state, so they are cleared here to keep earlier makeZip calls
        // from leaking entries into this archive.
        myFiles.clear();
        myDirectories.clear();
        // самый первый уровень
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // Two inputs with the same name get the same entry name, and ZipOutputStream then
                // rejects the second entry with a ZipException.
                filePaths.put(files[i], files[i].getName());
            } else {
                directoryPaths.put(files[i], files[i].getName());
            }
        }
        
        // теперь "копаем вглубь"
        for (int i = 0; i < files.length; i++) {
            getFromOne(files[i], filePaths, directoryPaths);
        }
    }
}
