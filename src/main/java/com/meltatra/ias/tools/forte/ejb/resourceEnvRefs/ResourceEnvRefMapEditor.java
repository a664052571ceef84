package com.meltatra.ias.tools.forte.ejb.resourceEnvRefs;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.ui.MapPanel;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.explorer.propertysheet.PropertySheetSettings;

/* 
 *
 *  An Editor for the ResourceEnvRef mappings of an Ejb.
 *
 */
public class ResourceEnvRefMapEditor
extends PropertyEditorSupport
{
    /** Help bundle for context-sensitive help */
    static final ResourceBundle helpBundle = ResourceBundle.getBundle(
                            "com.meltatra.ias.tools.forte.HelpIDBundle");
    
    /**
     *  The iAS Ejb node whose ResourceEnvRefs are edited.
     */
    private Ejb ejbNode = null;

    /**
     *  Our helper that reacts to globalization issues
     */
    private BundleHelper bundleHelper = null;
    
    /**
     * Holds a reference to the EjbStandardData.Ejb that has 
     * the resource env refs.
     */
    private EjbStandardData.Ejb ejbJ2EE = null;

    /**
     *  Creates a new <code>ResourceEnvRefMapEditor</code> instance.
     *
     * @param node Save the reference to the Ejb Node
     * @param e Save the reference to the Standard Ejb Node
     */
    public ResourceEnvRefMapEditor(Ejb node, EjbStandardData.Ejb e)
    {
        Reporter.assertIt(node);
        Reporter.assertIt(e);
      
        ejbJ2EE = e;
        ejbNode = node;
        bundleHelper = new BundleHelper(this);
    }

   /**
    *  Return the attributes as text...
    *
    * @return String, Always returns null
    */
   public String getAsText()  
    {
        /* There is nothing that makes sense to return yet. */
        return null;
    }

    /**
     * <code>isPaintable</code> method tells the propertyEditor that
     * this object can draw itself. Generates its own graphics for the
     * presentation.
     *
     * @return true
     */
    public boolean isPaintable()
    { return true; }

    /**
     * <code>paintValue</code> method does all the drawing.
     *
     * @param gfx Graphics context to use for drawing.
     * @param box, if you were responsible for painting a label, you
     * would paint it here.
     */
    public void paintValue (Graphics gfx, Rectangle box)
    {
        /* Let's go count the number of current defined res refs*/
        int num = ejbNode.sizeResourceEnvRef();

        /* And return that rather informative msg*/
        String s = "" + num + " ";

        // Only exactly one ref takes the singular label; zero and larger counts use the plural
        // one.
        if( num == 1 )
            s += bundleHelper.getString("ResourceEnvRef_Singular"); 
        else
            s += bundleHelper.getString("ResourceEnvRef_Plural"); 

        FontMetrics fm = gfx.getFontMetrics();

        // Text is drawn in the property sheet's value colour, which is looked up through a Class
        // object cached in the static field below.
        gfx.setColor (((PropertySheetSettings)PropertySheetSettings
            .findObject(propertySheetSettingsClass==null?(propertySheetSettingsClass=classForName("org.openide.explorer.propertysheet.PropertySheetSettings")):propertySheetSettingsClass,true)).getValueColor());
        // The text is centred vertically: for example, with a box height of 20, a font height of
        // 14 and a max ascent of 11, the baseline is at (20-14)/2+1+11 = 15.
        gfx.drawString(s, 4, 
            (((box.height-fm.getHeight())/2)+1)+fm.getMaxAscent());
    }
    static Class propertySheetSettingsClass;
    /**
     * <code>supportsCustomEditor</code> method returns true to
     * indicate that a custom editor is supported.
     *
     * @return true for this editor.
     */
    public boolean supportsCustomEditor()
    { return true; }

    /**
     *  Bring up a custom mapping table between J2EE names
     *  of ResourceEnvRefs and their JNDI names.
     *
     * @return Component the custom editor for res refs.
     */
    public Component getCustomEditor()
    {
        // A fresh model is built each time, so the editor shows the node's state at the moment it
        // is opened, and any unsaved edits from earlier are gone.
        ResEnvRefMapModel model = new ResEnvRefMapModel( ejbNode, ejbJ2EE);
        return new MapPanel(model, "TTL_ResourceEnvRefMapPropertySupport", "DESC_ResourceEnvRefMapPropertySupport", helpBundle.getString("resref_map"));
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
