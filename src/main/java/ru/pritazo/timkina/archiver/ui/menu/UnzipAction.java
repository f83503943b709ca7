/*
 * Extracts the entries selected in the main table into a folder the user picks. It first checks
 * that an archive is loaded, by its name, and that some rows are selected. It then maps each
 * selected view row back to a model row, and from there to a directory or file of the directory
 * now shown. Unzipper runs on a new thread while a non-modal wait dialog is shown, and errors are
 * reported back on the event dispatch thread.
 */
package ru.pritazo.timkina.archiver.ui.menu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;
import ru.pritazo.timkina.archiver.ui.ArchiverFrame;
import ru.pritazo.timkina.archiver.ui.table.MainTable;
import ru.pritazo.timkina.archiver.ui.table.MainTableModel;
import ru.pritazo.timkina.archiver.zipprocessor.Unzipper;

@SuppressWarnings("serial")
public class UnzipAction extends AbstractAction {
    /**
     * This holds the chosen target folder itself, not the chooser's parent folder. It is both
     * where the next chooser starts and where files are extracted.
     */
    private File myCurrentDir;
    private final MainTable myTable;
    private final Unzipper myUnzipper = new Unzipper();
    private final ArchiverFrame myFrame;

    public UnzipAction(MainTable table, ArchiverFrame frame) {
        putValue(NAME, "Unzip");
        putValue(SHORT_DESCRIPTION, "Unzip selected files");
        myFrame = frame;

        URL unzipURL = myFrame.getClass().getResource("Unzip.jpg");
        ImageIcon unzip = new ImageIcon(unzipURL);
        putValue(SMALL_ICON, unzip);

        myTable = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null archive name serves as the test that nothing is open. The same name is passed as
        // the first argument to Unzipper.unzip.
        final String name = ((MainTableModel) myTable.getModel()).getArchive().getName();
        if (name == null) {
            JOptionPane.showMessageDialog(myFrame, "Open archive, please");
        } else if (myTable.getSelectedRows().length == 0) {
            JOptionPane.showMessageDialog(myFrame, "Select files in the table, please");
        } else {
            JFileChooser fc = new JFileChooser();
            fc.setCurrentDirectory(myCurrentDir);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogTitle("Folder where to unzip");

            int res = fc.showOpenDialog(fc);
            if (res == JFileChooser.APPROVE_OPTION) {
                myCurrentDir = fc.getSelectedFile();

                int[] rowsSelected = myTable.getSelectedRows();
                MainTableModel model = (MainTableModel) myTable.getModel();
                IDirectory cur = model.getDirectory();

                final List<IFile> filesSelected = new ArrayList<IFile>();
                for (int i = 0; i < rowsSelected.length; i++) {
                    // convertRowIndexToModel undoes any sorting. Model rows list directories
                    // first, then files, as in MainTableModel.getValueAt. Example: with 3
                    // directories, model row 2 is dirs.get(2) and model row 4 is files.get(4 - 3)
                    // = files.get(1).
                    int num;
                    // row 0 is the link to the parent directory
                    if ((num = myTable.convertRowIndexToModel(rowsSelected[i])) != 0) {
                        List<IDirectory> dirs = cur.getDirectories();
                        List<IFile> files = cur.getFiles();
                        IFile file;
                        if (num <= dirs.size() - 1) {
                            file = dirs.get(num);
                        } else {
                            file = files.get(num - dirs.size());
                        }
                        filesSelected.add(file);
                    }
                }

                // The dialog is non-modal, so setVisible returns at once and the code goes on to
                // start the worker thread.
                final JDialog dialog = new JDialog(myFrame, "Wait, please", false);
                dialog.setLocationRelativeTo(myFrame);
                dialog.setSize(200, 150);
                dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                JLabel label = new JLabel("Unzipping", JLabel.CENTER);
                label.setOpaque(true);
                dialog.add(label, BorderLayout.CENTER);
                dialog.setVisible(true);
                dialog.repaint();
                // unzips away from the event dispatch thread, so that the window stays responsive
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // name, filesSelected and the target folder were fixed before the
                            // thread started, so the table can change meanwhile without affecting
                            // this run.
                            myUnzipper.unzip(name, filesSelected, myCurrentDir.getAbsolutePath());
                            dialog.dispose();
                        } catch (final IOException ex) {
                            // Swing components must be used on the event dispatch thread, so the
                            // message box is queued there. ex is final so the inner class can
                            // capture it.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    JOptionPane.showMessageDialog(myFrame, ex.getMessage());
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }
}
