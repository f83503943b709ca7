/*
 * Starts the archiver with an empty root directory and shows the main window.
 */
package ru.pritazo.timkina.archiver.ui;

import ru.pritazo.timkina.archiver.filetree.Directory;
import ru.pritazo.timkina.archiver.filetree.IDirectory;

public class Main {

    public static void main(String[] args) {
    	IDirectory dir = new Directory();
    	
    	ArchiverFrame frame = new ArchiverFrame(dir);
    	frame.setVisible(true);
    }
}
