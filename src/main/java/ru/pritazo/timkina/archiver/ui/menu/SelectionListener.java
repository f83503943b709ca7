/*
 * Ties a selectable menu item to one column of MainTableModel. Selecting the item shows the
 * column, and any other state change hides it. The column index counts all five columns, not just
 * the visible ones, because setColumnVisibility indexes the full visibility array.
 */
package ru.pritazo.timkina.archiver.ui.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ru.pritazo.timkina.archiver.ui.table.MainTableModel;

public class SelectionListener implements ItemListener {
    private final MainTableModel myModel;
    private final int myColumn;

    public SelectionListener(MainTableModel model, int column) {
        myModel = model;
        myColumn = column;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            myModel.setColumnVisibility(myColumn, true);
        } else {
            myModel.setColumnVisibility(myColumn, false);
        }
    }
}
