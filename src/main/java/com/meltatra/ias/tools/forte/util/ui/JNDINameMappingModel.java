package com.meltatra.ias.tools.forte.util.ui;

import javax.swing.table.AbstractTableModel;

/**
 * Table of references and the JNDI names they map to, shown by MapPanel.
 */
public abstract class JNDINameMappingModel extends AbstractTableModel {

    /** Writes the rows back into the descriptor and returns the property's new value. */
    public abstract Object saveData();
}
