/*
 * Swing panel that shows the mapping model in a scrolling table and returns the result to the
 * property sheet as an enhanced custom property editor. When the sheet asks for the value, any
 * cell still being edited is committed first. The model then writes the mappings into the bean and
 * returns it.
 */
package com.meltatra.ias.tools.forte.ejb.ejbRefs;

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

public class ejbRefMapPanel extends JPanel 
	implements EnhancedCustomPropertyEditor {

    static final ResourceBundle helpBundle = ResourceBundle.getBundle(
                "com.meltatra.ias.tools.forte.HelpIDBundle");

	private ejbRefMapModel model = null;
	private JTable table = null;

	public ejbRefMapPanel(ejbRefMapModel m) {
		super();

		Reporter.assertIt(m);
		model = m;

		table = new JTable(model);

        table.getAccessibleContext().setAccessibleName(BundleHelper.getString(ejbRefMapPanel.class, "TTL_ejbRefMapPropertySupport"));

		add(new JScrollPane(table), BorderLayout.CENTER);


        getAccessibleContext().setAccessibleName(
                BundleHelper.getString(ejbRefMapPanel.class, "TTL_ejbRefMapPropertySupport")); // NOI18N
        getAccessibleContext().setAccessibleDescription(
                BundleHelper.getString(ejbRefMapPanel.class, "DESC_ejbRefMapPropertySupport")); // NOI18N

        HelpCtx.setHelpIDString(this, helpBundle.getString("ejbref_map"));
	}

	// EnhancedCustomPropertyEditor
	public Object getPropertyValue() throws IllegalStateException {
		// A cell that is still open holds text the model has not yet received. Stopping the edit
		// pushes that text through setValueAt so saveData sees it.
		TableCellEditor cell = table.getCellEditor();
		if (null != cell) {
			Reporter.info("There is a cell: " + cell);
			Reporter.info("  this is the value of the cell: " + cell.getCellEditorValue());
			cell.stopCellEditing();
              	}
              	return model.saveData();
	}
}
