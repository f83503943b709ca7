/*
 * Checks the main table model's column hiding and the table's sorting on a hand-built tree. The
 * tree holds folders a and b and files c.txt and z.txt, each dated January 1 of a different year.
 * Their sizes are chosen so that the name, size and date orders all differ. The model is rebuilt
 * for each test, so column visibility set in one test does not carry over to another.
 */
package ru.pritazo.timkina.archiver.ui.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import junit.framework.TestCase;

import ru.pritazo.timkina.archiver.filetree.Directory;
import ru.pritazo.timkina.archiver.filetree.File;
import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.filetree.IFile;
import ru.pritazo.timkina.archiver.ui.table.viewobjects.SizeView;

public class MainTableTest extends TestCase {
	private IDirectory myRoot;
	private MainTableModel myModel;

	@Override
	protected void setUp() {
		myRoot = new Directory();
		IDirectory a = add(myRoot, new Directory(), "a/", 2003);
		add(a, new File(10), "a/in.txt", 2003);
		IDirectory b = add(myRoot, new Directory(), "b/", 2001);
		add(b, new File(5), "b/in.txt", 2001);
		add(myRoot, new File(2000), "c.txt", 2002).setComment("note");
		// 3 << 30 bytes is 3 GiB, which is beyond int range, so sizes and their sorting must work
		// as long values.
		add(myRoot, new File(3L << 30), "z.txt", 2000); // over 2 GB
		myModel = new MainTableModel(myRoot);
	}

	public void testVisibleColumns() {
		// setColumnVisibility counts all five columns, not just the visible ones: 1 hides Full
		// path, and further down 0 and 3 hide Name and Modification date.
		myModel.setColumnVisibility(1, false);
		assertEquals(4, myModel.getColumnCount());
		assertColumns("Name", "Comment", "Modification date", "Size");
		// Row 3 is c.txt, after "..", a and b; its 2000 bytes show as 2000 / 1024 = 1.95 kB.
		assertEquals("c.txt", myModel.getValueAt(3, 0).toString());
		assertEquals("note", myModel.getValueAt(3, 1));
		assertEquals("01.01.2002 00:00:00", myModel.getValueAt(3, 2).toString());
		assertEquals("1.95 kB", myModel.getValueAt(3, 3).toString());
		assertEquals(SizeView.class, myModel.getColumnClass(3));

		myModel.setColumnVisibility(0, false);
		myModel.setColumnVisibility(3, false);
		assertColumns("Comment", "Size");
		assertEquals("1.95 kB", myModel.getValueAt(3, 1).toString());

		for (int i = 0; i < 5; i++) {
			myModel.setColumnVisibility(i, true);
		}
		assertColumns("Name", "Full path", "Comment", "Modification date", "Size");
		// With Full path visible again, this column holds c.txt, because add sets the full path to
		// the name.
		assertEquals("c.txt", myModel.getValueAt(3, 1));
	}

	public void testSort() {
		MainTable table = new MainTable(myModel);
		assertEquals(Arrays.asList("..", ">a", ">b", "c.txt", "z.txt"), sortedNames(table, 0));
		// Column 4 is size: b (5 bytes) comes before a (10), and c.txt (2000) before z.txt (3
		// GiB); ".." and the folders stay above the files.
		assertEquals(Arrays.asList("..", ">b", ">a", "c.txt", "z.txt"), sortedNames(table, 4));
		// By date, only relative order is checked: b (2001) before a (2003), and z.txt (2000)
		// before c.txt (2002).
		List<String> byTime = sortedNames(table, 3);
		assertEquals("..", byTime.get(0));
		assertTrue(byTime.indexOf(">b") < byTime.indexOf(">a"));
		assertTrue(byTime.indexOf("z.txt") < byTime.indexOf("c.txt"));
	}

	private List<String> sortedNames(MainTable table, int column) {
		// Clearing the keys first makes the toggle always sort ascending; otherwise toggling a
		// column that is already sorted would flip it to descending.
		table.getRowSorter().setSortKeys(null);
		table.getRowSorter().toggleSortOrder(column);
		List<String> names = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++) {
			// table.getValueAt goes by view order, so the names are read in sorted order.
			names.add(table.getValueAt(row, 0).toString());
		}
		return names;
	}

	private void assertColumns(String... names) {
		assertEquals(names.length, myModel.getColumnCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], myModel.getColumnName(i));
		}
	}

	/**
	 * Sets both the name and the full path to the given string and dates the file January 1 (month
	 * 0) of the year. Returns the same object with its own type, so callers can keep adding into a
	 * returned folder.
	 */
	private static <T extends IFile> T add(IDirectory parent, T file, String name, int year) {
		file.setName(name);
		file.setFullPath(name);
		file.setModificationTime(new GregorianCalendar(year, 0, 1));
		parent.add(file);
		return file;
	}
}
