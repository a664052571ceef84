package com.meltatra.ias.tools.forte.web;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor that puts a button over the edited cell. The button's own listeners open the
 * dialog for the edited row and value; setCellEditorValue takes the dialog's result and ends the
 * edit, so the table writes it into the row.
 */
public class CacheCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JButton button;
    /** Labels the button as the cell is painted. */
    private final CacheCellRenderer renderer = new CacheCellRenderer(false);
    private Object value = null;
    /**
     * Stays -1 until the first edit starts.
     */
    private int row = -1;

    public CacheCellEditor(JButton button) {
	this.button = button;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	this.value = value;
	this.row = row;
	// The renderer is run only to get its label text, so the button shows what the cell shows when
	// it is not being edited.
	renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
	button.setText(renderer.getText());
	return button;
    }

    public Object getCellEditorValue() {
	return value;
    }

    public void setCellEditorValue(Object value) {
	this.value = value;
	// Ending the edit makes the table read getCellEditorValue, so the new value has to be stored
	// first.
	fireEditingStopped();
    }

    /** The row being edited. */
    public int getRow() {
	return row;
    }
}
