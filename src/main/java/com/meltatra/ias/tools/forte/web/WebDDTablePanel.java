package com.meltatra.ias.tools.forte.web;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * Table of a WebDDTableModel with Add, Edit and Remove buttons; a row is edited in a dialog
 * holding the model's row editor. Rows are not sorted, so a table row is the model row, which the
 * cell editors of some columns rely on. As a custom property editor its value is the model's rows.
 */
public class WebDDTablePanel extends JPanel implements EnhancedCustomPropertyEditor {

    static final ResourceBundle bundle = NbBundle.getBundle(WebDDTablePanel.class);

    private final WebDDTableModel model;
    private final JTable table;

    /** toolTips are shown over the column headers, in column order. */
    public WebDDTablePanel(WebDDTableModel model, final String[] toolTips) {
	super(new BorderLayout(5, 5));
	this.model = model;
	table = new JTable(model);
	// Single selection, so getSelectedRow is the only row Edit and Remove act on.
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	JTableHeader header = new JTableHeader(table.getColumnModel()) {
	    public String getToolTipText(MouseEvent e) {
		int col = columnAtPoint(e.getPoint());
		// A null or short toolTips array gives no tip for the columns it does not cover.
		return toolTips != null && col >= 0 && col < toolTips.length ? toolTips[col] : null;
	    }
	};
	// No reordering, so a view column index is always the model column index. The tool tips and
	// setCellEditor rely on this.
	header.setReorderingAllowed(false);
	// Setting any tool tip text registers the header with ToolTipManager, which is what makes it
	// call getToolTipText.
	header.setToolTipText("");
	table.setTableHeader(header);
	add(new JScrollPane(table), BorderLayout.CENTER);

	JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
	String[] keys = { "LBL_Add", "LBL_Edit", "LBL_Remove" };
	for (int i = 0; i < keys.length; i++) {
	    // 0 is Add, 1 is Edit and 2 is Remove, in the order of keys.
	    final int which = i;
	    JButton b = new JButton(bundle.getString(keys[i]));
	    b.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Ending an open cell edit first stops the editor from writing into a row that is
		    // about to move or be removed.
		    if (table.isEditing())
			table.getCellEditor().cancelCellEditing();
		    int row = table.getSelectedRow();
		    if (which == 0)
			edit(-1);
		    else if (row >= 0 && which == 1)
			edit(row);
		    else if (row >= 0)
			WebDDTablePanel.this.model.removeRow(row);
		}
	    });
	    buttons.add(b);
	}
	JPanel east = new JPanel(new BorderLayout());
	east.add(buttons, BorderLayout.NORTH);
	add(east, BorderLayout.EAST);
    }

    public void setCellEditor(int col, TableCellEditor editor) {
	table.getColumnModel().getColumn(col).setCellEditor(editor);
    }

    public void setCellRenderer(int col, TableCellRenderer renderer) {
	table.getColumnModel().getColumn(col).setCellRenderer(renderer);
    }

    /** Edits the element at row, or a new one when row is -1, until it is valid or cancelled. */
    private void edit(int row) {
	// Row -1 also goes to isValueValid and setRow as -1.
	Object value = row < 0 ? model.makeNewElement() : model.getValue()[row];
	// When isEditValid is false, the edit is dropped with no message.
	if (row >= 0 && !model.isEditValid(value, row))
	    return;
	DDTableModelEditor editor = model.getEditor();
	editor.setValue(value);
	// After an error the dialog reopens with the user's values, since the editor is not reset.
	// Cancel or close ends the edit with no change.
	while (JOptionPane.showConfirmDialog(this, editor.getPanel(), model.getModelName(),
		JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
	    value = editor.getValue();
	    List errors = model.isValueValid(value, row);
	    // Either a null or an empty list means valid.
	    if (errors == null || errors.isEmpty()) {
		model.setRow(row, value);
		return;
	    }
	    JOptionPane.showMessageDialog(this, errors.toArray(), model.getModelName(), JOptionPane.ERROR_MESSAGE);
	}
    }

    /** The rows of the model, after any cell edit in progress is ended. */
    public Object getPropertyValue() {
	// Stopping the cell edit commits its pending value before the rows are read.
	if (table.isEditing())
	    table.getCellEditor().stopCellEditing();
	return model.getValue();
    }
}
