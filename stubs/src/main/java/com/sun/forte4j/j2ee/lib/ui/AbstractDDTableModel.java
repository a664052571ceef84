/* Stand-in for the IDE's J2EE library module: the table model of a descriptor table editor. Only the members the plug-in uses. */
package com.sun.forte4j.j2ee.lib.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import javax.swing.table.AbstractTableModel;

/** Table model over descriptor row elements; DDTablePanel adds, replaces and removes the rows. */
public abstract class AbstractDDTableModel extends AbstractTableModel {
    /** The row elements, in model order. */
    protected Vector data;

    public AbstractDDTableModel(Object[] rows) {
        data = rows == null ? new Vector() : new Vector(Arrays.asList(rows));
    }

    public int getRowCount() {
        return data.size();
    }

    /** A cell edited in the table is written into its row element as text. */
    public void setValueAt(Object value, int row, int col) {
        setValueAt(value == null ? null : value.toString(), data.elementAt(row), col);
        fireTableCellUpdated(row, col);
    }

    /** Error messages for value as the element at row (-1 for a new row); empty when it is valid. */
    public abstract List isValueValid(Object value, int row);

    /** Whether the element value at row may be edited. */
    public abstract boolean isEditValid(Object value, int row);

    /** The name of the model, used as the title of the row editor's dialog. */
    public abstract String getModelName();

    /** A new editor for one row element. */
    public abstract DDTableModelEditor getEditor();

    /** Writes the text of column col into row element row. */
    protected abstract void setValueAt(String value, Object row, int col);

    /** A new row element with its initial values. */
    public abstract Object makeNewElement();

    /** The row elements, in model order. */
    public abstract Object[] getValue();
}
