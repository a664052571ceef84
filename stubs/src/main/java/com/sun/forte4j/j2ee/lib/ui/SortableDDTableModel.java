/* Stand-in for the IDE's J2EE library module: a descriptor table model shown sorted by a column. Only the members the plug-in uses. */
package com.sun.forte4j.j2ee.lib.ui;

import java.util.Arrays;
import java.util.Comparator;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/** Shows the rows of an AbstractDDTableModel sorted by the text of one column; the model keeps its own order. */
public class SortableDDTableModel extends AbstractTableModel implements TableModelListener {
    final AbstractDDTableModel model;
    private int sortColumn = -1;
    private Integer[] order;

    public SortableDDTableModel(AbstractDDTableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        reorder();
    }

    /** Sorts the shown rows by column col. */
    void sortBy(int col) {
        sortColumn = col;
        reorder();
        fireTableDataChanged();
    }

    /** The model index of shown row row. */
    int modelRow(int row) {
        return order[row].intValue();
    }

    private void reorder() {
        order = new Integer[model.getRowCount()];
        for (int i = 0; i < order.length; i++) order[i] = Integer.valueOf(i);
        if (sortColumn >= 0)
            Arrays.sort(order, Comparator.comparing((Integer i) -> String.valueOf(model.getValueAt(i.intValue(), sortColumn))));
    }

    public void tableChanged(TableModelEvent e) {
        reorder();
        fireTableDataChanged();
    }

    public int getRowCount() { return order.length; }
    public int getColumnCount() { return model.getColumnCount(); }
    public String getColumnName(int col) { return model.getColumnName(col); }
    public Object getValueAt(int row, int col) { return model.getValueAt(modelRow(row), col); }
    public boolean isCellEditable(int row, int col) { return model.isCellEditable(modelRow(row), col); }
    public void setValueAt(Object value, int row, int col) { model.setValueAt(value, modelRow(row), col); }
}
