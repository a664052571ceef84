/*
 * Paints a property-sheet value showing how many EJB references the SunWebApp holds, using a
 * singular or plural localized pattern. It also builds a custom editor by wrapping a fresh
 * ejbRefMapModel in a MapPanel. Both paths read from the two descriptors kept from the constructor
 * at the moment they run, so each custom editor starts from the descriptors' current contents.
 */
package com.meltatra.ias.tools.forte.web.ejbRefs;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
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
 * Property editor that paints the number of EJB references and offers
 * a custom editor for mapping them to JNDI names.
 */
public class ejbRefMapEditor extends PropertyEditorSupport {


    static final ResourceBundle helpBundle = ResourceBundle.getBundle
        ("com.meltatra.ias.tools.forte.HelpIDBundle");

    private SunWebApp ejbNode = null;

    private BundleHelper bundleHelper = null;

    private WebStandardData.WebDDData ejbJ2EE = null;


    public ejbRefMapEditor(SunWebApp node, WebStandardData.WebDDData e) {
        ejbJ2EE = e;
        ejbNode = node;
        bundleHelper = new BundleHelper(this);
    }


    /**
     * Null signals that the value has no text form, so the property sheet draws it through
     * paintValue instead.
     */
    public String getAsText () {
        return null;
    }

    public boolean isPaintable() {
        return true;
    }



    public void paintValue(Graphics gfx, Rectangle box) {

        // Get localized string "n ejbRef(s)":
        int num = ejbNode.sizeEjbRef ();
        String s = null;
        String f = null;
        // Only a count of exactly one picks the singular pattern; zero and every larger count use
        // the plural pattern.
        if (num == 1) {
            f = bundleHelper.getString ("ejbRef_Singular");
        } else {
            f = bundleHelper.getString ("ejbRef_Plural");
        }


        FontMetrics fm = gfx.getFontMetrics();

        Object[] args = new Object[1];
        args[0] = new Integer(num);
        // MessageFormat fills argument 0 of the chosen pattern with the reference count.
        s = MessageFormat.format(f, args);


        // Draw text in proper color, with automatic value centering:
        PropertySheetSettings pss =
            (PropertySheetSettings) PropertySheetSettings.findObject(PropertySheetSettings.class, true);

        gfx.setColor(pss.getValueColor());

        // Text starts at x=4, and its baseline is vertically centred: (box height − font height) /
        // 2 + 1 + max ascent. For example, box height 20, font height 16 and ascent 12 give y = 2
        // + 1 + 12 = 15.
        gfx.drawString(s, 4, (box.height - fm.getHeight()) / 2 + 1 +
                fm.getMaxAscent() );
    }


    public boolean supportsCustomEditor() {
        return true;
    }


    public Component getCustomEditor() {
        // A new model per call loads rows from the descriptors in its constructor, so edits made
        // since the last editor are picked up.
        ejbRefMapModel model = new ejbRefMapModel (ejbNode, ejbJ2EE);
        return new MapPanel (model,
            "TTL_ejbRefMapPropertySupport",
            "DESC_ejbRefMapPropertySupport",
            helpBundle.getString ("webapp_ejbref_map")
        );
    }


}
