/*
 * Property editor that shows how many reference entries the edited bean stores as painted text,
 * and opens a table panel for editing the mappings. Each request for the custom editor builds a
 * new model from the stored bean and the standard bean data, so editing starts from what the bean
 * holds at that moment.
 */
package com.meltatra.ias.tools.forte.ejb.ejbRefs;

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

public class ejbRefMapEditor extends PropertyEditorSupport {

    static final ResourceBundle helpBundle = ResourceBundle.getBundle(
                "com.meltatra.ias.tools.forte.HelpIDBundle");

	private Ejb ejbNode = null;
	private BundleHelper bundleHelper  = null;
	private EjbStandardData.Ejb ejbJ2EE = null;

	public ejbRefMapEditor(Ejb node, EjbStandardData.Ejb e) {
		super();

		Reporter.assertIt(node);
		Reporter.assertIt(e);
		ejbJ2EE = e;
		ejbNode = node;

		bundleHelper = new BundleHelper(this);
	}

	/**
	 * Returning null signals that the value has no text form, so it is shown through paintValue
	 * instead.
	 */
	public String getAsText() {
		return null;
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
		// Counts the entries already stored on the bean, not the declared references, and uses the
		// singular label only for exactly 1.
		int num = ejbNode.sizeEjbRef();
		String s = new String("" + num + " ");
		if (num == 1)
			s += bundleHelper.getString("ejbRef_Singular");
		else
			s += bundleHelper.getString("ejbRef_Plural");

		FontMetrics fm = gfx.getFontMetrics();

		PropertySheetSettings pss = (PropertySheetSettings)PropertySheetSettings.findObject(PropertySheetSettings.class, true);
		gfx.setColor(pss.getValueColor());
		// Centres the text vertically: for a box height of 20 and a font height of 14, the
		// baseline is at 3 + 1 + the maximum ascent, 4 pixels in from the left.
		gfx.drawString(s, 4, ((box.height - fm.getHeight()) / 2) + 1 + fm.getMaxAscent());
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public java.awt.Component getCustomEditor() {

		ejbRefMapModel model = new ejbRefMapModel(ejbNode, ejbJ2EE);
		return new MapPanel(model, "TTL_ejbRefMapPropertySupport", "DESC_ejbRefMapPropertySupport",
                                    helpBundle.getString("webapp_ejbref_map"));
	}
}
