package com.meltatra.ias.tools.forte.ejb.resourceEnvRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/**
 * A property-editor panel that shows the reference mapping model in a table and, when asked for
 * its value, writes the table back to the Ejb node.
 */
public class ResEnvRefMapPanel
extends JPanel
implements EnhancedCustomPropertyEditor
{
    /** Help bundle for context-sensitive help */
    static final ResourceBundle helpBundle = ResourceBundle.getBundle(
                            "com.meltatra.ias.tools.forte.HelpIDBundle");

    /**
     *  The model that we use to edit iAs mappings.
     */
    private ResEnvRefMapModel model = null;

    /**
     *  We display these values in a JTable.
     */
    private JTable table = null;

    /**
     *  Creates a new <code>ResEnvRefMapPanel</code> instance.
     *
     * @param m  Model that backs the Panel
     */
    public ResEnvRefMapPanel(ResEnvRefMapModel m)
    {
        Reporter.assertIt(m);
        model = m;
        table = new JTable(model);
        table.getAccessibleContext().setAccessibleDescription(
            BundleHelper.getString(ResEnvRefMapPanel.class,
            "TTL_ResourceEnvRefMapPropertySupport"));

        // The panel keeps JPanel's default layout, so the BorderLayout constraint given here is
        // not applied by a BorderLayout.
        add(new JScrollPane(table), BorderLayout.CENTER);
        getAccessibleContext().setAccessibleName(BundleHelper.getString(
            ResEnvRefMapPanel.class, "TTL_ResourceEnvRefMapPropertySupport"));
        getAccessibleContext().setAccessibleDescription(BundleHelper.getString(
            ResEnvRefMapPanel.class, "DESC_ResourceEnvRefMapPropertySupport"));

                HelpCtx.setHelpIDString(this, helpBundle.getString("resref_map"));
    }

    /**
     *  Get the property editors value. Basically, we make
     *  sure that we aren't in the middle of editing a
     *  value and return our current state.
     *
     * @return Object the underlying data (the saved Ejb node).
     * @exception IllegalStateException on error
     */
    public Object getPropertyValue()
    throws IllegalStateException
    {
        // A cell that is still being edited has not yet reached the model; stopping the edit
        // commits it before saving, otherwise the last typed JNDI name would be lost.
        TableCellEditor cell = table.getCellEditor();
        if( null != cell )
        {
            Reporter.info("There is a cell: " + cell);
            Reporter.info("  this is the value of the cell: " + cell.getCellEditorValue());
            cell.stopCellEditing();
        }
        // Every call writes the table into the node and returns that node.
        return model.saveData();
    }
}
