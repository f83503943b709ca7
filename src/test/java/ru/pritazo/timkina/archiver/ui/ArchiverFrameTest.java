/*
 * Drives the archiver window through its table and tree, using the shared test archive. setUp
 * loads the archive as the open action does and hands it to the frame. It then finds the table and
 * the tree by walking the window's components. Each test checks that browsing in one view moves
 * the other; the table model's current folder is the state both views share. Every test gets a
 * fresh frame and archive, and the frame is disposed afterwards.
 */
package ru.pritazo.timkina.archiver.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import junit.framework.TestCase;

import ru.pritazo.timkina.archiver.TestArchive;
import ru.pritazo.timkina.archiver.filetree.Directory;
import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.ui.table.MainTable;
import ru.pritazo.timkina.archiver.ui.table.MainTableModel;
import ru.pritazo.timkina.archiver.ui.tree.FileTreeModel;
import ru.pritazo.timkina.archiver.zipprocessor.ZipLoader;

public class ArchiverFrameTest extends TestCase {
	private ArchiverFrame myFrame;
	private IDirectory myRoot;
	private IDirectory myDocs;
	private MainTable myTable;
	private MainTableModel myModel;
	private JTree myTree;

	@Override
	protected void setUp() throws Exception {
		myFrame = new ArchiverFrame(new Directory());
		// as OpenAction does
		myRoot = new ZipLoader().loadFile(TestArchive.create().getAbsolutePath());
		// Supplies the ".." entry that the tests expect as the first table row, before the frame
		// is given the root.
		myRoot.addUp();
		myFrame.loadArchive(myRoot);
		myDocs = myRoot.getDirectoryByName("docs");
		myTable = find(myFrame, MainTable.class);
		myModel = (MainTableModel) myTable.getModel();
		myTree = find(myFrame, JTree.class);
	}

	@Override
	protected void tearDown() {
		// Releases the window, so frames do not pile up from one test to the next.
		myFrame.dispose();
	}

	public void testStart() {
		JMenu file = myFrame.getJMenuBar().getMenu(0);
		assertEquals("File", file.getText());
		assertEquals("View", myFrame.getJMenuBar().getMenu(1).getText());
		String[] items = {"Open", "Unzip", "Pack", null, "Exit"};
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], file.getItem(i) == null ? null : file.getItem(i).getText());
		}
		JToolBar tools = find(myFrame, JToolBar.class);
		assertEquals(3, tools.getComponentCount());
		for (Component button : tools.getComponents()) {
			assertNotNull(((JButton) button).getAction().getValue(Action.SMALL_ICON));
		}
		// The root shows "..", then the docs folder marked with a leading '>', then a.txt, so
		// there are three rows.
		assertEquals(3, myTable.getRowCount());
		assertEquals("..", myTable.getValueAt(0, 0).toString());
		assertEquals(">docs", myTable.getValueAt(1, 0).toString());
		assertEquals("a.txt", myTable.getValueAt(2, 0).toString());
	}

	public void testBrowseInTable() {
		// Row 1 is >docs; double clicking it opens docs in the table and must also select and
		// expand docs in the tree.
		doubleClick(1);
		assertSame(myDocs, myModel.getDirectory());
		assertEquals("..", myTable.getValueAt(0, 0).toString());
		assertEquals(">sub", myTable.getValueAt(1, 0).toString());
		assertSame(myDocs, myTree.getLastSelectedPathComponent());
		assertTrue(myTree.isExpanded(new TreePath(new Object[] {myRoot, myDocs})));

		// Row 0 is ".." inside docs as well, so this climbs back to the root, and the tree must
		// collapse docs again.
		doubleClick(0);
		assertSame(myRoot, myModel.getDirectory());
		assertFalse(myTree.isExpanded(new TreePath(new Object[] {myRoot, myDocs})));
	}

	public void testBrowseInTree() {
		FileTreeModel treeModel = (FileTreeModel) myTree.getModel();
		// The tree model gives the root exactly two children, with docs first; the index check
		// confirms that getIndexOfChild undoes getChild.
		assertEquals(2, treeModel.getChildCount(myRoot));
		assertSame(myDocs, treeModel.getChild(myRoot, 0));
		assertEquals(1, treeModel.getIndexOfChild(myRoot, treeModel.getChild(myRoot, 1)));

		TreePath docs = treeModel.getPath(myDocs);
		myTree.setSelectionPath(docs);
		myTree.expandPath(docs);
		assertSame(myDocs, myModel.getDirectory());
		assertEquals("..", myTable.getValueAt(0, 0).toString());
		assertSame(myDocs.getDirectoryByName("sub"), treeModel.getChild(myDocs, 0));

		// Collapsing the folder shown in the table sends the table back to that folder's parent.
		myTree.collapsePath(docs);
		assertSame(myRoot, myModel.getDirectory());

		// the expanded folder is shown, whichever is selected
		myTree.setSelectionPath(new TreePath(myRoot));
		myTree.expandPath(docs);
		assertSame(myDocs, myModel.getDirectory());
	}

	/**
	 * Posts a click with a click count of 2, one pixel inside the top-left corner of the column-0
	 * cell, so the table's own mouse listeners react as to a real double click.
	 */
	private void doubleClick(int row) {
		Rectangle cell = myTable.getCellRect(row, 0, true);
		myTable.dispatchEvent(new MouseEvent(myTable, MouseEvent.MOUSE_CLICKED, 0, 0,
				cell.x + 1, cell.y + 1, 2, false));
	}

	/**
	 * Depth-first search of the component tree: a child's contents are searched before its later
	 * siblings, and the first match in that order is returned. Returns null if no component of the
	 * type exists.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
