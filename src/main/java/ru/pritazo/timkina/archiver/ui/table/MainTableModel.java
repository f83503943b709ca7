/*
 * Table model showing the contents of one directory of the loaded archive: its directories first,
 * then its files, one row each. Any of the five columns can be hidden. The table's column indexes
 * count only visible columns, and getRightColumnNumber maps them back to the fixed order Name,
 * Full path, Comment, Modification date, Size. The model keeps both the root archive and the
 * directory currently shown. setDirectory refreshes the rows, and setColumnVisibility refreshes
 * the whole structure.
 */
package ru.pritazo.timkina.archiver.ui.table;

import java.text.SimpleDateFormat;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;
import ru.pritazo.timkina.archiver.ui.table.viewobjects.NameView;
import ru.pritazo.timkina.archiver.ui.table.viewobjects.SizeConverter;
import ru.pritazo.timkina.archiver.ui.table.viewobjects.SizeView;
import ru.pritazo.timkina.archiver.ui.table.viewobjects.TimeView;

@SuppressWarnings("serial")
public class MainTableModel extends AbstractTableModel {
    private final String[] myColumnNames = {"Name", "Full path", "Comment", "Modification date", "Size"};

    private IDirectory myDirectory;
    private IDirectory myArchive;
    /**
     * Indexed by the fixed column order of myColumnNames.
     */
    private boolean[] myColumnsVisible = {true, true, true, true, true};

    public MainTableModel(IDirectory folder) {
        myArchive = folder;
        myDirectory = folder;
        // The root gets the same addUp step as every directory entered later.
        myDirectory.addUp();
    }

    public void setColumnVisibility(int column, boolean isVisible) {
        myColumnsVisible[column] = isVisible;
        // A structure change makes JTable rebuild its columns, since the column count and names
        // change.
        fireTableStructureChanged();
    }

    // maps the index of a visible column to its index among all columns
    private int getRightColumnNumber(int col) {
        // Each hidden column found while walking from the left pushes the target one place further
        // right. Example: visibility {F,T,T,T,T} with col=2 makes n 3 at i=0, and the loop stops
        // at i=2. The result is 3, Modification date, the third visible column.
        int n = col;
        for (int i = 0; ; i++) {
            if (!myColumnsVisible[i]) {
                n++;
            }
            if (i + 1 >= n) {
                break;
            }
        }
        // Skips hidden columns at the landing index, which the loop above never tests.
        while (!myColumnsVisible[n]) {
            n++;
        }
        return n;
    }

    public IDirectory getDirectory() {
        return myDirectory;
    }

    public IDirectory getArchive() {
        return myArchive;
    }

    public void setDirectory(IDirectory directory) {
        myDirectory = directory;
        // A TableModelEvent built from the model alone means all rows changed, so the row count
        // and every cell are read again.
        fireTableChanged(new TableModelEvent(this));
    }

    public void setArchive(IDirectory directory) {
        // No event is fired here; only the stored archive changes, and the shown directory stays
        // as it is.
        myArchive = directory;
    }

    @Override
    public String getColumnName(int col) {
        return myColumnNames[getRightColumnNumber(col)];
    }

    @Override
    public int getRowCount() {
        return myDirectory.getFiles().size() + myDirectory.getDirectories().size();
    }

    @Override
    public int getColumnCount() {
        int n = 0;
        for (int i = 0; i < myColumnsVisible.length; i++) {
            if (myColumnsVisible[i]) {
                n++;
            }
        }
        return n;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // By fixed column: Name, Modification date and Size are reported as view classes and the
        // other two as String. The table and its sorter therefore handle those cells by their
        // class.
        int rightColumn = getRightColumnNumber(column);
        if (rightColumn == 0) {
            return NameView.class;
        }
        if (rightColumn == 4) {
            return SizeView.class;
        }
        if (rightColumn == 3) {
            return TimeView.class;
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int col) {
        int dirSize = myDirectory.getDirectories().size();
        int fileSize = myDirectory.getFiles().size();

        IFile current;
        // Example: with 2 directories and 3 files, rows 0 and 1 are directories, and row 4 is
        // files.get(4 - 2) = files.get(2). Rows outside 0 to 4 give an empty string.
        if (row >= 0 && row <= dirSize - 1) {
            current = myDirectory.getDirectories().get(row);
        } else if (row >= dirSize && row < dirSize + fileSize) {
            current = myDirectory.getFiles().get(row - dirSize);
        } else {
            return "";
        }
        switch (getRightColumnNumber(col)) {
            case 0:
                return new NameView(current);
            case 1:
                return current.getFullPath();
            case 2:
                return current.getComment();
            case 3:
                // Each call builds its own formatter, showing day.month.year with 24-hour time.
                return new TimeView(current, new SimpleDateFormat("dd.MM.yyyy HH:mm:ss"));
            case 4:
                return new SizeView(current, SizeConverter.SIZECONVERTER);
            default:
                return "";
        }
    }
}
