/*
 * Lets the user pick files and folders, then a target file, and packs them into a zip archive that
 * the frame then shows. Two file choosers run one after the other. The folder left open in the
 * first is kept in myCurrentDir, so the second chooser and later clicks start there. A non-modal
 * wait dialog stays up while ZipMaker builds the archive, and the directory tree it returns goes
 * to ArchiverFrame.loadArchive.
 */
package ru.pritazo.timkina.archiver.ui.menu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.ui.ArchiverFrame;
import ru.pritazo.timkina.archiver.zipprocessor.ZipMaker;

@SuppressWarnings("serial")
public class MakeZipAction extends AbstractAction {
    /**
     * Null until the first approved selection, which makes the chooser open in its default folder.
     */
    private File myCurrentDir;
    private final ArchiverFrame myFrame;

    public MakeZipAction(ArchiverFrame frame) {
        putValue(NAME, "Pack");
        putValue(SHORT_DESCRIPTION, "Create zip archive");
        myFrame = frame;

        // The icon is looked up relative to the frame's class, so Zip.jpg must be on the class
        // path next to that class.
        URL zipURL = myFrame.getClass().getResource("Zip.jpg");
        ImageIcon makeZip = new ImageIcon(zipURL);
        putValue(SMALL_ICON, makeZip);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser fcFiles = new JFileChooser();
        fcFiles.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fcFiles.setDialogTitle("Files to zip");
        fcFiles.setCurrentDirectory(myCurrentDir);
        fcFiles.setMultiSelectionEnabled(true);

        int res = fcFiles.showOpenDialog(fcFiles);
        if (res == JFileChooser.APPROVE_OPTION) {
            // This is stored before the second chooser opens, so it is kept even if the user
            // cancels the target choice.
            myCurrentDir = fcFiles.getCurrentDirectory();

            final File[] selectedFiles = fcFiles.getSelectedFiles();

            JFileChooser fc = new JFileChooser();
            fc.setCurrentDirectory(myCurrentDir);
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setDialogTitle("Where to zip");

            int r = fc.showOpenDialog(fc);
            if (r == JFileChooser.APPROVE_OPTION) {
                final File result = fc.getSelectedFile();

                final ZipMaker zip = new ZipMaker();

                final JDialog dialog = new JDialog(myFrame, "Wait, please", false);
                dialog.setLocationRelativeTo(myFrame);
                dialog.setSize(200, 150);
                dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                JLabel label = new JLabel("Zipping", JLabel.CENTER);
                label.setOpaque(true);
                dialog.add(label, BorderLayout.CENTER);
                dialog.setVisible(true);
                dialog.repaint();
                // invokeLater queues the packing as a later event, so the dialog shown just above
                // gets its chance to paint first. The packing itself still runs on the event
                // dispatch thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IDirectory newDirectory = zip.makeZip(result, selectedFiles);
                            myFrame.loadArchive(newDirectory);
                            dialog.dispose();
                        } catch (IOException ex) {
                            JOptionPane.showMessageDialog(myFrame, ex.getMessage());
                        }
                    }
                });
            }
        }
    }
}
