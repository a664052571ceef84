/*
 * Shows a resource-env-ref mapping model in a scrolling table for editing in a property sheet.
 * When the sheet asks for the value, any cell edit still in progress is committed first, so the
 * model saves the last typed JNDI name.
 */
package com.meltatra.ias.tools.forte.web.resourceEnvRefs;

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

public class ResEnvRefMapPanel extends JPanel implements EnhancedCustomPropertyEditor {
    /**
     * The bundle is loaded once per class, and a missing bundle makes class initialization fail.
     */
    static final ResourceBundle helpBundle = ResourceBundle
            .getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    private ResEnvRefMapModel model = null;
    private JTable table = null;

    /** Creates new ResEnvRefMapPanel */
    public ResEnvRefMapPanel(ResEnvRefMapModel m) {
        super();

        Reporter.assertIt(m);
        model = m;

        table = new JTable(model);
        table
                .getAccessibleContext()
                .setAccessibleName(
                        BundleHelper.getString(ResEnvRefMapPanel.class,
                                "TTL_ResourceEnvRefMapPropertySupport"));

        add(new JScrollPane(table), BorderLayout.CENTER);

        getAccessibleContext().setAccessibleName(BundleHelper.getString(ResEnvRefMapPanel.class, "TTL_ResourceEnvRefMapPropertySupport"));
        getAccessibleContext().setAccessibleDescription(BundleHelper.getString(ResEnvRefMapPanel.class, "DESC_ResourceEnvRefMapPropertySupport"));

        HelpCtx.setHelpIDString(this, helpBundle.getString("resref_map"));
    }

    /**
     * Returns the Object this PropertyEditor handles.
     * @return The Object this PropertyEditor handles.
     * @exception IllegalStateException
     *                If something's wrong with the panel.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // A cell still being edited keeps its text in the editor, not the model; stopping it
        // pushes that text through setValueAt before saveData reads the maps.
        TableCellEditor cell = table.getCellEditor();
        if (null != cell) {
            Reporter.info("There is a cell: " + cell);
            Reporter.info("  this is the value of the cell: " + cell.getCellEditorValue());
            cell.stopCellEditing();
        }

        // saveData rebuilds the SunWebApp's resource-env-refs from the rows with a non-empty JNDI
        // name and returns that same SunWebApp.
        return model.saveData();
    }
}
