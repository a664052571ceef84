/*
 * Shows a resource-reference mapping model as an editable table in a scroll pane for use as a
 * property sheet custom editor. The constructor binds the table to the model and sets
 * accessibility text and a help ID. getPropertyValue commits any open cell edit and then returns
 * what the model's saveData builds.
 */
package com.meltatra.ias.tools.forte.web.resourceRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/**
* This presents the created table as a custom editor for Property Sheet.
*
*/
public class	ResRefMapPanel
	extends	JPanel
	implements EnhancedCustomPropertyEditor
{
	static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    private ResRefMapModel 	model = null;
    private JTable		table = null;
	
    /**
     * Initialization.
     *
     * @param	m 	the table model for this panel
     */
    public ResRefMapPanel ( ResRefMapModel m )
    {
        super ();
        
        Reporter.assertIt(m);
        model = m;
        // The table reads and writes cells through the model, so edits land directly in its maps.
        table = new JTable(model);
        table.getAccessibleContext().setAccessibleName( BundleHelper.getString(ResRefMapPanel.class, "TTL_ResourceRefMapPropertySupport") );
        add(new JScrollPane(table), "Center");
        getAccessibleContext()
		.setAccessibleName( BundleHelper.getString(ResRefMapPanel.class, "TTL_ResourceRefMapPropertySupport") );
        getAccessibleContext()
		.setAccessibleDescription( BundleHelper.getString(ResRefMapPanel.class, "DESC_ResourceRefMapPropertySupport") );
		
		HelpCtx.setHelpIDString(this, helpBundle.getString("resref_map") );
    }
    
    
    /** @return the value of the property as an Object */
    public Object getPropertyValue()	throws IllegalStateException
    {
    	// Non-null only while a cell is being edited; stopping it pushes the typed text into the
    	// model, or saveData would miss that edit.
    	TableCellEditor cell = table.getCellEditor();
        if (null != cell)
        {
            Reporter.info( "There is a cell: " + cell );
            Reporter.info( "  this is the value of the cell: " + cell.getCellEditorValue() );
            cell.stopCellEditing();
        }
    	// saveData writes only rows with a non-empty JNDI name into the descriptor.
    	return model.saveData();
    }
	
}
