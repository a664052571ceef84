/*
 * Acts as a property editor with no text form: the sheet shows a painted count of the EJB's
 * resource references. The custom editor builds a fresh model from both EJB descriptors inside a
 * panel, and reading the panel's value saves the mapped references into the node.
 */
package com.meltatra.ias.tools.forte.ejb.resourceRefs;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.HelpCtx;

/***************************************************************
   A property editor for data members of EJB descriptor classes.
*****************************************************************/
public class
ResourceRefMapEditor extends PropertyEditorSupport
{
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");


//****************************************************************
//	data members
//****************************************************************

	private Ejb ejbNode = null;
	private BundleHelper bundleHelper = null;
	private EjbStandardData.Ejb ejbJ2EE = null;


//****************************************************************
//	ctor
//****************************************************************
	public
	ResourceRefMapEditor(Ejb node, EjbStandardData.Ejb e)
	{
		Reporter.assertIt(node);
		Reporter.assertIt(e);

		ejbJ2EE = e;
		ejbNode = node;

		bundleHelper = new BundleHelper(this);
	}

//****************************************************************
//	PropertyEditorSupport methods
//****************************************************************

    // no text form; the value is painted instead
    public String getAsText() {
        return null;
    }

    public boolean isPaintable()
	{
		return true;
	}

    public void paintValue(Graphics gfx, Rectangle box) {
        // Counts the references currently held by the node, so the label follows saved edits
        // rather than the standard descriptor's list.
        int num = ejbNode.sizeResourceRef();
        String s = "" + num + " ";

        // Only exactly one picks the singular text; zero or two and more use the plural, e.g. "0 "
        // followed by the plural text.
        if(num==1)
        {
            s = s + bundleHelper.getString("ResourceRef_Singular");
        }
        else
        {
            s = s + bundleHelper.getString("ResourceRef_Plural");
        }

        FontMetrics fm = gfx.getFontMetrics();
        PropertySheetSettings pss =
            (PropertySheetSettings)PropertySheetSettings.findObject(
                PropertySheetSettings.class, true);
        gfx.setColor(pss.getValueColor());
        // Centres the text vertically: for a box 20 high and a font 14 high with max ascent 11,
        // the baseline is (20-14)/2+1+11 = 15, and x stays 4 pixels from the left.
        gfx.drawString(s, 4, (box.height - fm.getHeight())/2 + 1 + fm.getMaxAscent());
    }

    public boolean supportsCustomEditor() {
        return true;
    }

// create custom gui to appear in a separate dialog
//
	public Component
	getCustomEditor()
	{
		// A new model is built on every call, so each dialog reloads the current references and
		// server resources.
		ResRefMapModel model = new ResRefMapModel(ejbNode, ejbJ2EE);
		ResRefMapPanel comp = new ResRefMapPanel(model);
		HelpCtx.setHelpIDString (comp, helpBundle.getString("resref_map"));
	    return comp;
	}
}
