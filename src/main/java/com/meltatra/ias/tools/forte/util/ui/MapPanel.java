package com.meltatra.ias.tools.forte.util.ui;

import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/**
 * Custom editor of a reference mapping property: a table over the model. The title and
 * description keys are read from the bundle of the model's package.
 */
public class MapPanel extends JPanel implements EnhancedCustomPropertyEditor {

    private final JNDINameMappingModel model;
    private final JTable table;

    public MapPanel(JNDINameMappingModel model, String titleKey, String descKey, String helpId) {
        super(new BorderLayout());
        this.model = model;
        table = new JTable(model);
        // The title becomes the accessible name of both the table and the panel.
        String title = BundleHelper.getString(model, titleKey);
        table.getAccessibleContext().setAccessibleName(title);
        add(new JScrollPane(table), BorderLayout.CENTER);
        getAccessibleContext().setAccessibleName(title);
        getAccessibleContext().setAccessibleDescription(BundleHelper.getString(model, descKey));
        HelpCtx.setHelpIDString(this, helpId);
    }

    /** Commits a cell still being edited, then saves the model. */
    public Object getPropertyValue() throws IllegalStateException {
        TableCellEditor cell = table.getCellEditor();
        // Without this, text in a cell still being edited is not yet in the model, and saveData
        // would miss it. If the editor rejects the value, the model keeps the cell's old value.
        if (cell != null)
            cell.stopCellEditing();
        // The property takes whatever saveData returns.
        return model.saveData();
    }
}
