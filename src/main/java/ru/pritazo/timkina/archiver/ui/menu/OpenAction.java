/*
 * Asks for an archive file, reads it with ZipLoader into a directory tree and hands that tree to
 * the frame for display. The chooser's folder is kept in myCurrentDir, so the next open starts
 * there. Read errors appear in a message box instead of propagating.
 */
package ru.pritazo.timkina.archiver.ui.menu;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.ui.ArchiverFrame;
import ru.pritazo.timkina.archiver.zipprocessor.ZipLoader;

@SuppressWarnings("serial")
public class OpenAction extends AbstractAction {
    private File myCurrentDir;
    private final ArchiverFrame myFrame;

    public OpenAction(ArchiverFrame frame) {
        putValue(NAME, "Open");
        putValue(SHORT_DESCRIPTION, "Open file");
        myFrame = frame;

        URL openURL = myFrame.getClass().getResource("Open.jpg");
        ImageIcon open = new ImageIcon(openURL);
        putValue(SMALL_ICON, open);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(myCurrentDir);
        fc.setDialogTitle("File to open");

        int res = fc.showOpenDialog(fc);
        if (res == JFileChooser.APPROVE_OPTION) {
            myCurrentDir = fc.getCurrentDirectory();

            try {
                IDirectory directory = new ZipLoader().loadFile(fc.getSelectedFile().getAbsolutePath());
                // MainTable takes this same step on each subdirectory it enters before showing it.
                directory.addUp();

                myFrame.loadArchive(directory);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(myFrame, ex.getMessage());
            }
        }
    }
}
