package com.meltatra.ias.tools.forte.web.resourceRefs;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.ui.MapPanel;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.explorer.propertysheet.PropertySheetSettings;

/**
* Property Editor for Map of Application ResourceRefs.
*
*/
public class	ResourceRefMapEditor
	extends	PropertyEditorSupport
{
	static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    /** SunONE Web App */
    private SunWebApp	ejbNode = null;
    
    /** J2EE Web App (parent) node */
    private WebStandardData.WebDDData ejbJ2EE = null;
    
    /** Resource Bundle help types */
    private BundleHelper	bundleHelper = null;
 	
	
    /**
     * Input data consists of the J2EE deployment descriptor entity and the 
     * SunONE DD entity to edit.  Both data must be non-<code>null</code>
     * or fast-fail will occur.
     *
     * Note: Using the AS DD is not formally required.   All that is required
     * is that *some* entity DD (and via its <code>setResourceRef()</code>)
     * must provide this data model with somewhere to keep its data (think:
     * submit button).  Only the ejb J2EE DD needs to be non-<code>null</code>.
     */
    public ResourceRefMapEditor(SunWebApp node,	WebStandardData.WebDDData e)
    {
        Reporter.assertIt(node);
        Reporter.assertIt(e);
        
        ejbJ2EE = e;
        ejbNode = node;
        bundleHelper = new BundleHelper(this);
    }
    
    /** @return this visual property as an editable string (however necessary)*/
    public String getAsText()
    {
        // Returning null tells the property sheet there is no text form, so it paints the value
        // with paintValue instead.
        return	null;
    }
    
    /** @return true because we know how to paint our value */
    public boolean isPaintable()
    {
        return	true;
    }
    
    /** Paint the currently set string.  */
    public void paintValue	(Graphics gfx, Rectangle box)
    {
        // The count comes from the SunONE descriptor as saved, not from any unsaved table edits.
        int    num    = ejbNode.sizeResourceRef();
        String s = "" + num + " ";
        String f = null;
        // Exactly one ref picks the singular pattern; zero and every other count take the plural.
        if (num == 1)
        	f = bundleHelper.getString ("ResourceRef_Singular");
        else	f = bundleHelper.getString ("ResourceRef_Plural");
        
        FontMetrics     fm    = gfx.getFontMetrics();
		
        Object[] args = new Object[1];
        args[0] = new Integer(num);
        // The pattern is formatted with the count as argument {0}, so the string s built earlier
        // is discarded.
        s = MessageFormat.format(f, args);
		
        gfx.setColor( ((PropertySheetSettings)PropertySheetSettings.findObject(PropertySheetSettings.class,true)).getValueColor() );
        // The baseline centers the text vertically. For box height 20, font height 14 and max
        // ascent 11, y is 3 + 1 + 11 = 15.
        gfx.drawString(s, 4, (box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());
    }


    /**
     * We want to use a custom editor pane, so we override this to return true
     */
    public boolean supportsCustomEditor ()
    {
        return true;
    }
    
    /**
     * We're deep down in the editor stack.  Return the custom editor pane
     * that allows user to edit the maps.
     */
    public Component getCustomEditor ()
    {
        // Each call builds a new model loaded from the descriptors, so edits left unsaved in an
        // earlier pane are not kept.
        ResRefMapModel model = new ResRefMapModel(ejbNode, ejbJ2EE);
		
		return new MapPanel(model, "TTL_ResourceRefMapPropertySupport", "DESC_ResourceRefMapPropertySupport", helpBundle.getString("resref_map") );
     }

	
}
