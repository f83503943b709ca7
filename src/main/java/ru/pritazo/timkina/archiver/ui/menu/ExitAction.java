/*
 * Menu action labelled Exit that ends the whole program with status zero when it is triggered.
 */
package ru.pritazo.timkina.archiver.ui.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class ExitAction extends AbstractAction {
    public ExitAction() {
        putValue(NAME, "Exit");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}
