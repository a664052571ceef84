/* Stand-in for the IDE's J2EE library module: the editor of one row of a descriptor table. Only the members the plug-in implements. */
package com.sun.forte4j.j2ee.lib.ui;

import javax.swing.JPanel;

/** Edits one row element of an AbstractDDTableModel in a panel that DDTablePanel shows in a dialog. */
public interface DDTableModelEditor {
    /** The panel that edits the row. */
    JPanel getPanel();
    /** The row element built from the panel's fields. */
    Object getValue();
    /** Loads a row element into the panel's fields. */
    void setValue(Object value);
}
