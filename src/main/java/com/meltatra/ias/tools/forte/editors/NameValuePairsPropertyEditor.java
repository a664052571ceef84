/*
 * Lets the property sheet show and edit an array of NameValuePair. The sheet paints the pairs as
 * one line of name=value text. The custom editor copies them into a three-column table model and
 * lets rows be added and removed. getPropertyValue then builds a fresh array from the rows. Edits
 * touch only the table, never the array they were read from.
 */
package com.meltatra.ias.tools.forte.editors;

import com.meltatra.ias.tools.common.deploy.NameValuePair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * Editor of a resource's extra properties, a NameValuePair[]: the sheet shows them as
 * "name=value, ..."; the custom editor is a table of name, value and description.
 */
public class NameValuePairsPropertyEditor extends PropertyEditorSupport {

    public NameValuePairsPropertyEditor(NameValuePair[] pairs) {
        setValue(pairs);
    }

    /** No text form: the pairs are painted and edited in the table only. */
    public String getAsText() {
        return null;
    }

    public boolean isPaintable() {
        return true;
    }

    /**
     * Joins the pairs in array order, with ", " between them. For example, pairs (a,1) and (b,2)
     * give "a=1, b=2", and a null or empty array paints an empty string.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
        Object[] pairs = (Object[]) getValue();
        StringBuffer s = new StringBuffer();
        for (int i = 0; pairs != null && i < pairs.length; i++) {
            NameValuePair p = (NameValuePair) pairs[i];
            s.append(i == 0 ? "" : ", ").append(p.getParamName()).append('=').append(p.getParamValue());
        }
        // Passing true makes findObject create the settings object if none exists yet, so the
        // value colour is always available.
        PropertySheetSettings pss = (PropertySheetSettings) PropertySheetSettings.findObject(PropertySheetSettings.class, true);
        gfx.setColor(pss.getValueColor());
        // Centres the text vertically. With box height 20, font height 16 and max ascent 12, the
        // baseline is (20-16)/2 + 1 + 12 = 15.
        gfx.drawString(s.toString(), 4, (box.height - gfx.getFontMetrics().getHeight()) / 2 + 1 + gfx.getFontMetrics().getMaxAscent());
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * Each call builds a new panel from the current value, so a dialog never sees rows left over
     * from an earlier one.
     */
    public Component getCustomEditor() {
        return new PairsPanel((Object[]) getValue());
    }

    static class PairsPanel extends JPanel implements EnhancedCustomPropertyEditor {

        private final DefaultTableModel model;
        private final JTable table;

        PairsPanel(Object[] pairs) {
            super(new BorderLayout());
            // Starts with three column headers and zero rows; the loop below adds one row per
            // pair.
            model = new DefaultTableModel(new Object[] {msg("LBL_ParamName"), msg("LBL_ParamValue"), msg("LBL_ParamDescription")}, 0);
            for (int i = 0; pairs != null && i < pairs.length; i++) {
                NameValuePair p = (NameValuePair) pairs[i];
                model.addRow(new Object[] {p.getParamName(), p.getParamValue(), p.getParamDescription()});
            }
            table = new JTable(model);
            add(new JScrollPane(table), BorderLayout.CENTER);
            JButton add = new JButton(msg("LBL_Add"));
            add.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The new row has a blank name, so getPropertyValue drops it unless a name is
                    // typed in.
                    model.addRow(new Object[] {"", "", ""});
                }
            });
            JButton remove = new JButton(msg("LBL_Remove"));
            remove.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Commits any cell being typed before rows are removed, so the edit is not
                    // applied to a shifted or deleted row.
                    stopEditing();
                    int[] rows = table.getSelectedRows();
                    // Removes from the highest index down, so each removal leaves the lower
                    // indices still to be removed in place. For example, selected rows {1,3}
                    // remove row 3 and then row 1.
                    for (int i = rows.length - 1; i >= 0; i--)
                        model.removeRow(rows[i]);
                }
            });
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(add);
            buttons.add(remove);
            add(buttons, BorderLayout.SOUTH);
            getAccessibleContext().setAccessibleName(msg("LBL_ExtParams"));
        }

        private void stopEditing() {
            if (table.getCellEditor() != null)
                table.getCellEditor().stopCellEditing();
        }

        /** The rows as NameValuePairs; a row without a name is dropped. */
        public Object getPropertyValue() throws IllegalStateException {
            // Without this, text still in an open cell editor would be missing from the result.
            stopEditing();
            Vector pairs = new Vector();
            for (int r = 0; r < model.getRowCount(); r++) {
                String name = (String) model.getValueAt(r, 0);
                if (name == null || name.trim().length() == 0)
                    continue;
                NameValuePair p = new NameValuePair();
                // Only the name is trimmed; the value and description are kept exactly as typed.
                p.setParamName(name.trim());
                p.setParamValue((String) model.getValueAt(r, 1));
                p.setParamDescription((String) model.getValueAt(r, 2));
                pairs.add(p);
            }
            // The typed array makes the result a NameValuePair[], the same type the constructor
            // takes.
            return pairs.toArray(new NameValuePair[pairs.size()]);
        }

        private static String msg(String key) {
            return NbBundle.getMessage(NameValuePairsPropertyEditor.class, key);
        }
    }
}
