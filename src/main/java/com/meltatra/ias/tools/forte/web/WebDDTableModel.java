package com.meltatra.ias.tools.forte.web;

import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;

/**
 * Base table model that routes a cell write to the subclass's row-element setter, then tells the
 * table.
 */
public abstract class WebDDTableModel extends AbstractDDTableModel {


    /** Create a data model over the given rows. */
    public WebDDTableModel (Object [] refs) {
	super(refs);
    }

    /** Sets the value in this model at the specified row and column.
     * @param value the value
     * @param row the row
     * @param col the column
     */
    public void setValueAt(Object value, int row, int col) {
	// if we are adding special values - we ignore it
	if (col==2 && row >= data.size())
	    return;

	// A null row element is skipped, and no update event is fired for it.
	Object o = data.elementAt(row);

	if (o==null)
	    return;

	// The cell update event is fired only after the subclass has applied the value.
	setValueAt(value,o,row,col);
	fireTableCellUpdated(row,col);
    }

    /** Called from default implementations of setValueAt.
     */
    protected abstract void setValueAt(Object value,
				       Object rowElement, int row, int col);

    /** Update Element using the new String value; does nothing here.
     */
    protected void setValueAt(String strVal, Object rowElement, int col) {
    }

    /** Puts element at row, or appends it when row is -1 (used by WebDDTablePanel). */
    void setRow(int row, Object element) {
	if (row < 0) {
	    data.add(element);
	    fireTableRowsInserted(data.size() - 1, data.size() - 1);
	} else {
	    data.set(row, element);
	    fireTableRowsUpdated(row, row);
	}
    }

    void removeRow(int row) {
	data.remove(row);
	fireTableRowsDeleted(row, row);
    }

}
