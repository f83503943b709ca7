/*
 * Table over MainTableModel that sorts rows and lets the user move through the archive's directory
 * tree by double click. A double click on model row 0 or below moves to the parent directory. One
 * on any other directory row enters that directory, and file rows are ignored. After each move,
 * every registered DirectoryChangeListener gets the new directory, a flag that is true for a move
 * up, and the directory just left.
 */
package ru.pritazo.timkina.archiver.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.ui.DirectoryChangeListener;

@SuppressWarnings("serial")
public class MainTable extends JTable {
    /**
     * Called in registration order on each directory change made by double click.
     */
    private final List<DirectoryChangeListener> myListeners = new ArrayList<DirectoryChangeListener>();

    public MainTable(MainTableModel model) {
        super(model);
        addMouseListener(new DoubleClickListener(model));
        // Returning false makes the sorter pass the cell objects themselves to its comparator
        // instead of their toString text. This way the NameView, SizeView and TimeView columns are
        // not ordered as plain strings.
        setRowSorter(new TableRowSorter<TableModel>(getModel()) {
            @Override
            protected boolean useToString(int column) {
                return false;
            }
        });
    }

    public void removeDirectoryChangeListener(DirectoryChangeListener l) {
        myListeners.remove(l);
    }

    public void addDirectoryChangeListener(DirectoryChangeListener l) {
        myListeners.add(l);
    }

    private class DoubleClickListener extends MouseAdapter {
        private final MainTableModel myModel;

        public DoubleClickListener(MainTableModel mainModel) {
            this.myModel = mainModel;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
                // Mapping the view row to a model row keeps sorting from changing which entry is
                // meant.
                int rowNum = convertRowIndexToModel(rowAtPoint(e.getPoint()));

                IDirectory directory = myModel.getDirectory();
                if (rowNum <= 0) {
                    IDirectory directoryParent = directory.getParent();
                    myModel.setDirectory(directoryParent);
                    for (DirectoryChangeListener l : myListeners) {
                        l.directoryChanged(directoryParent, true, directory);
                    }
                    return;
                }

                // Directory rows come first in the model, so an index below the directory count is
                // a subdirectory. addUp runs on it before it is shown, as for the root.
                if (rowNum < directory.getDirectories().size()) {
                    IDirectory newDirectory = directory.getDirectories().get(rowNum);
                    newDirectory.addUp();
                    myModel.setDirectory(newDirectory);
                    for (DirectoryChangeListener l : myListeners) {
                        l.directoryChanged(newDirectory, false, directory);
                    }
                }
            }
        }
    }
}
