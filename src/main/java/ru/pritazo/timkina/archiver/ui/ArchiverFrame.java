/*
 * Builds the main window, with a folder tree on the left and a table of the current folder's
 * contents on the right, both over the same root directory. The views are kept in step both ways.
 * The table is given a DirectoryChangeListener that moves the tree selection, and tree expansion
 * or collapse goes through a FileTreeWillExpandListener that sets the table's directory. File
 * actions appear in both the menu and the toolbar, and loadArchive swaps a new root into both
 * models.
 */
package ru.pritazo.timkina.archiver.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeSelectionModel;

import ru.pritazo.timkina.archiver.filetree.IDirectory;
import ru.pritazo.timkina.archiver.ui.menu.ExitAction;
import ru.pritazo.timkina.archiver.ui.menu.MakeZipAction;
import ru.pritazo.timkina.archiver.ui.menu.OpenAction;
import ru.pritazo.timkina.archiver.ui.menu.SelectionListener;
import ru.pritazo.timkina.archiver.ui.menu.UnzipAction;
import ru.pritazo.timkina.archiver.ui.table.MainTable;
import ru.pritazo.timkina.archiver.ui.table.MainTableModel;
import ru.pritazo.timkina.archiver.ui.tree.FileTreeModel;

public class ArchiverFrame extends JFrame {
	
	/**
	 * Kept as fields so loadArchive can point both views at a new root later.
	 */
	private final MainTableModel myModel;
	private final FileTreeModel myTreeModel;
	
	
	public ArchiverFrame(IDirectory directory) {
		super("Archiver");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		myModel = new MainTableModel(directory);
		myTreeModel = new FileTreeModel(directory);
		MainTable table = new MainTable(myModel);
		JTree tree = new JTree(myTreeModel);
		// Registers the tree-side reaction to directory changes reported by the table.
		table.addDirectoryChangeListener(new DirectoryChangeListener(tree));
		
		this.setJMenuBar(createMenu(myModel, myTreeModel, table, this));
		this.getContentPane().add(createToolBar(myModel, myTreeModel, table), BorderLayout.NORTH);
		
	    JTableHeader header = table.getTableHeader();
	    header.setReorderingAllowed(false);
	    header.setBorder(new BasicBorders.FieldBorder(Color.gray, Color.darkGray, 
	    		Color.black, Color.black));
	    
	    TableColumnModel columns = table.getColumnModel();
	    // The header shares the table's own column model, so the two stay aligned.
	    header.setColumnModel(columns);
	    header.setBackground(Color.magenta);
	    
		// Single selection matches DirectoryChangeListener, which sets one path at a time.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeWillExpandListener(new FileTreeWillExpandListener(tree, myModel));
		JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table));
    	// The tree pane starts 200 pixels wide and takes 30% of any extra width when the window is
    	// resized.
    	pane.setDividerLocation(200);
    	pane.setResizeWeight(0.3);
		this.getContentPane().add(pane);
		setSize(600, 500);
	}

	
	private JMenuBar createMenu(MainTableModel model, FileTreeModel treeModel, MainTable table, ArchiverFrame frame) {
		JMenu file = new JMenu("File");
		JMenuItem open = new JMenuItem(new OpenAction(this));
		JMenuItem unzip = new JMenuItem(new UnzipAction(table, this));
		JMenuItem exit = new JMenuItem(new ExitAction());
		JMenuItem zip = new JMenuItem(new MakeZipAction(this));
		file.add(open);
		file.add(unzip);
		file.add(zip);
		file.addSeparator();
		file.add(exit);
		
		JMenu view = new JMenu("View");
		JMenu columns = new JMenu("Visible columns");
		view.add(columns);
		
		// create items to hide or show columns
		JCheckBoxMenuItem name = new JCheckBoxMenuItem("Name", true);
		// Each check item passes the table model one column index, from 0 for Name to 4 for Size,
		// in menu order.
		name.addItemListener(new SelectionListener(model, 0));
		columns.add(name);
		
		JCheckBoxMenuItem path = new JCheckBoxMenuItem("Full path", true);
		path.addItemListener(new SelectionListener(model, 1));
		columns.add(path);
		
		JCheckBoxMenuItem comment = new JCheckBoxMenuItem("Comment", true);
		comment.addItemListener(new SelectionListener(model, 2));
		columns.add(comment);
		
		JCheckBoxMenuItem date = new JCheckBoxMenuItem("Modification date", true);
		date.addItemListener(new SelectionListener(model, 3));
		columns.add(date);
		
		JCheckBoxMenuItem size = new JCheckBoxMenuItem("Size", true);
		size.addItemListener(new SelectionListener(model, 4));
		columns.add(size);
		
		JMenuBar mainMenu = new JMenuBar();
		mainMenu.add(file);
		mainMenu.add(view);
		
		return mainMenu;
	}
	
	
	private JToolBar createToolBar(MainTableModel model, FileTreeModel treeModel, MainTable table) {
		JToolBar tools = new JToolBar();
		// These are separate action instances from the ones in the menu, built with the same
		// arguments.
		tools.add(new OpenAction(this));
		tools.add(new UnzipAction(table, this));
		tools.add(new MakeZipAction(this));
		
		return tools;
	}
	
	
	/** Loads directory to the interface */
	public void loadArchive(IDirectory directory) {	
		// The table model receives the new root both as its shown directory and as its archive
		// before the tree model is updated.
		myModel.setDirectory(directory);
		myModel.setArchive(directory);
		myTreeModel.setDirectory(directory);
	}
	
}
