/* Stand-in for the IDE's J2EE library module: the panel of a descriptor table editor. Only the members the plug-in uses. */
package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

/**
 * A table over a sortable descriptor model with Add, Edit and Remove buttons; rows are edited in a
 * dialog holding the model's row editor. As a custom property editor its value is the model's rows.
 */
public class DDTablePanel extends JPanel implements EnhancedCustomPropertyEditor {
    private final SortableDDTableModel sortable;
    private final JTable table;

    /** toolTips are shown over the column headers, in column order. */
    public DDTablePanel(SortableDDTableModel model, final String[] toolTips) {
        super(new BorderLayout(5, 5));
        sortable = model;
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final JTableHeader header = new JTableHeader(table.getColumnModel()) {
            public String getToolTipText(MouseEvent e) {
                int col = table.convertColumnIndexToModel(columnAtPoint(e.getPoint()));
                return toolTips != null && col >= 0 && col < toolTips.length ? toolTips[col] : null;
            }
        };
        header.setToolTipText("");
        header.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int col = table.convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
                if (col >= 0) sortable.sortBy(col);
            }
        });
        table.setTableHeader(header);
        add(new JScrollPane(table), BorderLayout.CENTER);

        JButton add = new JButton("Add...");
        JButton edit = new JButton("Edit...");
        JButton remove = new JButton("Remove");
        add.addActionListener(e -> edit(-1));
        edit.addActionListener(e -> {
            int row = table.getSelectedRow();
            if (row >= 0) edit(sortable.modelRow(row));
        });
        remove.addActionListener(e -> {
            int row = table.getSelectedRow();
            if (row < 0) return;
            row = sortable.modelRow(row);
            sortable.model.data.remove(row);
            sortable.model.fireTableRowsDeleted(row, row);
        });
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
        buttons.add(add);
        buttons.add(edit);
        buttons.add(remove);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);
    }

    /** Edits the element at model row row, or a new element when row is -1, until it is valid or cancelled. */
    private void edit(int row) {
        AbstractDDTableModel m = sortable.model;
        Object value = row < 0 ? m.makeNewElement() : m.data.elementAt(row);
        if (row >= 0 && !m.isEditValid(value, row)) return;
        DDTableModelEditor editor = m.getEditor();
        editor.setValue(value);
        while (JOptionPane.showConfirmDialog(this, editor.getPanel(), m.getModelName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            value = editor.getValue();
            List errors = m.isValueValid(value, row);
            if (errors == null || errors.isEmpty()) {
                if (row < 0) {
                    m.data.add(value);
                    m.fireTableRowsInserted(m.data.size() - 1, m.data.size() - 1);
                } else {
                    m.data.set(row, value);
                    m.fireTableRowsUpdated(row, row);
                }
                return;
            }
            JOptionPane.showMessageDialog(this, errors.toArray(), m.getModelName(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The rows of the model, in model order. */
    public Object getPropertyValue() {
        return sortable.model.getValue();
    }
}
