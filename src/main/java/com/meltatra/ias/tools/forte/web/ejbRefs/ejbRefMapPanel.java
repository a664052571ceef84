/*
 * Shows an ejbRefMapModel in a JTable inside a scroll pane. When the property sheet asks for the
 * result, it commits any cell edit still in progress and then has the model write its mappings
 * into the SunWebApp. The accessible name, accessible description and help ID come from resource
 * bundles at construction.
 */
package com.meltatra.ias.tools.forte.web.ejbRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/** Panel that ties together the Map Model, with a table, etc.
 */
public class ejbRefMapPanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor {

    static final ResourceBundle helpBundle = ResourceBundle.getBundle
        ("com.meltatra.ias.tools.forte.HelpIDBundle");

    private ejbRefMapModel model = null;
    private JTable table = null;

    public ejbRefMapPanel (ejbRefMapModel m) {
        Reporter.assertIt (m);
        model = m;


        table = new JTable (model);
        // The panel's Class object is resolved on first use and cached in ejbRefMapPanelClass for
        // this and the later bundle lookups.
        table.getAccessibleContext().setAccessibleName (BundleHelper.getString(ejbRefMapPanelClass == null ? (ejbRefMapPanelClass = loadClass("com.meltatra.ias.tools.forte.web.ejbRefs.ejbRefMapPanel")) : ejbRefMapPanelClass , "TTL_ejbRefMapPropertySupport"));

        JScrollPane scrollPane = new JScrollPane(table);
        add (scrollPane, BorderLayout.CENTER);

        getAccessibleContext().setAccessibleName (BundleHelper.getString(ejbRefMapPanelClass == null ? (ejbRefMapPanelClass = loadClass("com.meltatra.ias.tools.forte.web.ejbRefs.ejbRefMapPanel")) : ejbRefMapPanelClass, "TTL_ejbRefMapPropertySupport"));
        getAccessibleContext().setAccessibleDescription (BundleHelper.getString(ejbRefMapPanelClass == null ? (ejbRefMapPanelClass = loadClass("com.meltatra.ias.tools.forte.web.ejbRefs.ejbRefMapPanel")) : ejbRefMapPanelClass, "DESC_ejbRefMapPropertySupport"));

        HelpCtx.setHelpIDString (this, helpBundle.getString ("ejbref_map"));
    }


    public Object getPropertyValue ()  throws IllegalStateException {

        // Text typed into a cell still being edited sits in the cell editor, not the model.
        // stopCellEditing pushes it through setValueAt, so saveData sees it; without this step,
        // the last typed JNDI name would be lost.
        TableCellEditor cell = table.getCellEditor();
        if (null != cell) {
            Reporter.info("There is a cell: " + cell);
	    Reporter.info("  this is the value of the cell: "
                + cell.getCellEditorValue());
            cell.stopCellEditing();
	}

        // Returns the SunWebApp that saveData has just filled with the current mappings.
        return model.saveData();
    }

    /**
     * Loads a class by name, turning a missing class into a
     * NoClassDefFoundError.
     *
     * @param  name - fully qualified class name
     *
     * @return the loaded class
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class ejbRefMapPanelClass;
}
