package com.meltatra.ias.tools.forte.web;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.openide.util.NbBundle;

/**
 * This is a specific <code>Cell Renderer</code> used in the Table of the
 * webapp table editors. The value this class renders is usually not
 * the value that is dislayed in the cell. It displays:
 * <UL>
 * <LI>No value or an unknown value - Zero Param
 * <LI>A string                     - the string itself
 * <LI>An array                     - the array length followed by Param
 * </UL>
 * and returns this as a label to be painted upon.
 */
class CacheCellRenderer extends JLabel implements TableCellRenderer {
    Border unselectedBorder = null;
    Border selectedBorder = null;
    boolean isBordered = true;

    final static ResourceBundle bundle = NbBundle.getBundle(CacheCellRenderer.class);

    /**
     * Constructs a <code>CacheCellRenderer</code>.
     * @param isBordered whether the cell should be bordered
     */
    public CacheCellRenderer(boolean isBordered) {
        this.isBordered = isBordered;
        // JLabel is not opaque by default. Without this, the table's selection background would
        // not be painted behind the text.
        setOpaque(true);
    }

    /**
     * Returns the renderer component
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object valObj, //value of the object
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
        // Null, or any type other than String or array, shows the zero-parameter text. For an
        // array of 3, the count "3" is followed by the TXT_Param text.
        if ( null == valObj ) {
            setText(bundle.getString("TXT_ZeroParam"));
        } else if ( valObj instanceof String ) {
            setText((String)valObj);
        } else if ( valObj instanceof Object[] ) {
            Object[] objAr = (Object[])valObj;
            setText(String.valueOf(objAr.length) + bundle.getString("TXT_Param"));
        } else {
            setText(bundle.getString("TXT_ZeroParam"));
        }
        return this;
    }
}
