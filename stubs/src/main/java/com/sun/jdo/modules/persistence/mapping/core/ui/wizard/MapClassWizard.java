/* Stand-in for the IDE's persistence mapping module: the wizard that maps a class. Only the members the plug-in calls or overrides. */
package com.sun.jdo.modules.persistence.mapping.core.ui.wizard;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.jdo.api.persistence.model.ModelException;
import com.sun.jdo.api.persistence.model.jdo.PersistenceFieldElement;
import com.sun.jdo.api.persistence.model.jdo.RelationshipElement;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingClassElementImpl;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingFieldElementImpl;
import com.sun.jdo.modules.persistence.mapping.ejb.util.Util;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Iterator;
import java.util.ResourceBundle;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * One page: the table the class is mapped to (from its schema, or its tables when it has no
 * schema) and, per persistent field that is not a relationship, the column it is mapped to.
 * onFinish writes the choices into the mapping.
 */
public class MapClassWizard {
    /** The wizard's descriptor; its value tells how the dialog was closed. */
    protected WizardDescriptor descriptor;
    private final MappingClassElementImpl mce;
    private final JComboBox tables = new JComboBox();
    private final JComboBox columns = new JComboBox();
    private final DefaultTableModel fields;

    public MapClassWizard(MappingClassElement mce, Util.MappingContext context) {
        this.mce = (MappingClassElementImpl) mce;
        ResourceBundle bundle = context.getBrandedBundle("com.sun.jdo.modules.persistence.mapping.core.resources.Bundle");
        fields = new DefaultTableModel(new Object[] {bundle.getString("LBL_Field"), bundle.getString("LBL_Column")}, 0) {
            public boolean isCellEditable(int row, int col) {
                return col == 1;
            }
        };
        for (Iterator i = (this.mce.getDatabaseRoot() != null ? this.mce.getDatabaseRoot().getTables() : this.mce.getTables()).iterator(); i.hasNext();)
            tables.addItem(i.next());
        if (!this.mce.getTables().isEmpty()) tables.setSelectedItem(this.mce.getTables().get(0));
        if (this.mce.getPersistenceElement() != null)
            for (Iterator i = this.mce.getPersistenceElement().getFields().iterator(); i.hasNext();) {
                PersistenceFieldElement f = (PersistenceFieldElement) i.next();
                if (!(f instanceof RelationshipElement)) {
                    MappingFieldElementImpl m = field(f.getName());
                    fields.addRow(new Object[] {f.getName(), m == null || m.getColumns().isEmpty() ? null : m.getColumns().get(0).toString()});
                }
            }
        tables.addActionListener(e -> fillColumns());
        fillColumns();
        JTable table = new JTable(fields);
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(columns));
        final JPanel panel = new JPanel(new BorderLayout(5, 5));
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.add(new JLabel(bundle.getString("LBL_Table")), BorderLayout.WEST);
        top.add(tables, BorderLayout.CENTER);
        panel.add(top, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.setName(bundle.getString("TITLE_MapClass"));
        descriptor = new WizardDescriptor(new WizardDescriptor.Panel[] {new WizardDescriptor.Panel() {
            public Component getComponent() { return panel; }
            public HelpCtx getHelp() { return getHelpCtx(); }
            public void readSettings(Object settings) { }
            public void storeSettings(Object settings) { }
            public boolean isValid() { return true; }
            public void addChangeListener(ChangeListener l) { }
            public void removeChangeListener(ChangeListener l) { }
        }});
        descriptor.setTitle(bundle.getString("TITLE_MapClass"));
    }

    private void fillColumns() {
        columns.removeAllItems();
        TableElement t = (TableElement) tables.getSelectedItem();
        for (Iterator i = t == null ? null : t.getColumns().iterator(); i != null && i.hasNext();)
            columns.addItem(i.next().toString());
    }

    private MappingFieldElementImpl field(String name) {
        for (Iterator i = mce.getFields().iterator(); i.hasNext();) {
            MappingFieldElementImpl f = (MappingFieldElementImpl) i.next();
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(MapClassWizard.class);
    }

    /** The wizard's dialog, not yet shown; closed (disposed) as its wizard finishes or is cancelled, as the IDE's is. */
    public Dialog getDialog() {
        final Dialog d = DialogDisplayer.getDefault().createDialog(descriptor);
        d.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent e) {
                d.dispose();
            }
        });
        return d;
    }

    /**
     * Maps the class to the chosen table (added to its tables if new) and each field that has a
     * column chosen to that column alone; false when no table is chosen or the mapping refuses.
     */
    public boolean onFinish() {
        TableElement t = (TableElement) tables.getSelectedItem();
        if (t == null) return false;
        try {
            if (!mce.getTables().contains(t)) mce.addTable(t);
            for (int row = 0; row < fields.getRowCount(); row++) {
                String name = (String) fields.getValueAt(row, 0);
                Object column = fields.getValueAt(row, 1);
                ColumnElement c = column == null ? null : t.getColumn(DBIdentifier.create(column.toString()));
                if (c == null) continue;
                MappingFieldElementImpl f = field(name);
                if (f == null) mce.addField(f = new MappingFieldElementImpl(name, mce));
                else if (f.getColumns().size() == 1 && f.getColumns().get(0) == c) continue;
                f.getColumns().clear();
                f.addColumn(c);
            }
        } catch (ModelException e) {
            return false;
        }
        return true;
    }
}
