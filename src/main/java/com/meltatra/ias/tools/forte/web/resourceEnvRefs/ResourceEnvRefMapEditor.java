package com.meltatra.ias.tools.forte.web.resourceEnvRefs;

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
 * Property Editor class for manipulating a set of resource-env-refs (i.e.
 * mappings of J2EE resource-env-refs to JNDI names).
 */

public class ResourceEnvRefMapEditor extends PropertyEditorSupport {
    static final ResourceBundle helpBundle = ResourceBundle
            .getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    // Keep the SunWebApp & WebDDData internally (for initial loading &
    // saving)
    private SunWebApp ejbNode = null;

    private WebStandardData.WebDDData ejbJ2EE = null;

    // we want to save the bundleHelper so we don't have to continuously re-load
    // it
    private BundleHelper bundleHelper = null;

    /**
     * Constructor for supplying the needed data files from which everything is
     * "built".
     * 
     * @param node
     *            The SunWebApp which maintains the properties list which we
     *            build off.
     * @param e
     *            The WebDDData holding the J2EE resource-env-refs.
     */
    public ResourceEnvRefMapEditor(SunWebApp node, WebStandardData.WebDDData e) {
        Reporter.assertIt(node);
        Reporter.assertIt(e);

        ejbJ2EE = e;
        ejbNode = node;

        // initialize the helper
        bundleHelper = new BundleHelper(this);
    }

    // ResourceEnvRefMapPropertyEditor get/set value methods
    //
    /**
     * This property editor has no text representation.
     * @return Returns null.
     */
    public String getAsText() {
        return null;
    }

    // PaintableComponent interface
    //
    /**
     * Returns true since we only paint our string rep. of the set of
     * resource-env-refs.
     */
    public boolean isPaintable() {
        return true;
    }

    /**
     * Paints a representation of the number of resource-env-refs in the set. If
     * there is only one, the bundle is asked for the singular form of the
     * property, otherwise the plural form is asked for; arguments are
     * then replaced accordingly.
     * 
     * @param gfx
     *            The graphics context to use.
     * @param box
     *            The area to paint in.
     */
    public void paintValue(Graphics gfx, Rectangle box) {

        // create descriptive string based on the number of resource-env-refs
        // and word prefs.

        int num = ejbNode.sizeResourceEnvRef();
        // This value is overwritten by the MessageFormat result before anything is painted.
        String s = num + " ";
        String f = null;

        // Exactly 1 picks the singular pattern; 0 and any larger count use the plural one. Either
        // pattern gets the count as argument {0}. For example, 3 fills the plural pattern with 3.
        if (num == 1)
            f = bundleHelper.getString("ResourceEnvRef_Singular");
        else
            f = bundleHelper.getString("ResourceEnvRef_Plural");

        FontMetrics fm = gfx.getFontMetrics();

        Object[] args = new Object[1];
        args[0] = new Integer(num);
        s = MessageFormat.format(f, args);

        // now paint the string with proper foreground color
        PropertySheetSettings pss;
        // The colour comes from the property sheet settings, so the text is painted in the same
        // colour as other values.
        pss = (PropertySheetSettings) PropertySheetSettings.findObject(
                PropertySheetSettings.class, true);

        gfx.setColor(pss.getValueColor());
        // This centres the text vertically. For example, a box 20 high with a font height of 14
        // and a max ascent of 11 gives (20-14)/2+1+11 = 15 as the baseline.
        gfx.drawString(s, 4, (box.height - fm.getHeight()) / 2 + 1
                + fm.getMaxAscent());
    }

    // CustomEditor interface
    //
    /**
     * @return True since we do indeed supply a popup editor.
     */
    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * Builds a <code>MapPanel</code> (the popup part of the
     * editor) and returns that.
     * @return The custom editor; a <code>MapPanel</code>.
     */
    public java.awt.Component getCustomEditor() {
        // A fresh model is built on every open, so the rows always reflect the current SunWebApp
        // and WebDDData.
        ResEnvRefMapModel model = new ResEnvRefMapModel(ejbNode, ejbJ2EE);
        return new MapPanel(model, "TTL_ResourceEnvRefMapPropertySupport",
                "DESC_ResourceEnvRefMapPropertySupport", helpBundle
                        .getString("resref_map"));
    }
}
