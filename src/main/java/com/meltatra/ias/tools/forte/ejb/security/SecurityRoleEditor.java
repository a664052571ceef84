/*
 * Property editor for one of three kinds of deployment item, and the constructor used decides
 * which: an EJB module, an application assembly item or a web configurator. Each constructor
 * stores its item and a kind code in securityRoleEditorFor. paintValue and getCustomEditor branch
 * on that code to ask the matching item for its role count, or for its descriptor and role names.
 * The custom editor wraps a new RoleMappingDataHolder in a RoleMapperModel and returns a
 * RoleMapperView as the component.
 */
package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.ejb.IASAppAsmItem;
import com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem;
import com.meltatra.ias.tools.forte.web.IASWebConfigurator;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.NbBundle;

/**
 * This property editor is used to display and edit
 * the security-role mapping.
 *
 * The Editor  displays, the number user-roles defined
 * in the Deployment descriptor.
 *
 * @see SecurityRolePropertySupport
 */

public class SecurityRoleEditor extends PropertyEditorSupport {



    /**CONSTRUCTORS*/

 public SecurityRoleEditor(IASEJBModuleItem theModuleItem) {

        Reporter.assertIt(theModuleItem);

        moduleItem  = theModuleItem;
        // Each constructor sets only its own item field and leaves the other two null, so the kind
        // code must match that field for later branches to reach a non-null item.
        securityRoleEditorFor = EJBJAR;
 }

     public SecurityRoleEditor(IASAppAsmItem theAppAsmItem) {

        Reporter.assertIt(theAppAsmItem);

        iASAppAsmItem  = theAppAsmItem;
        securityRoleEditorFor = APP;
    }

      public SecurityRoleEditor(IASWebConfigurator theWebAppItem) {

        Reporter.assertIt(theWebAppItem);

        iASWebConfigurator  = theWebAppItem;
        securityRoleEditorFor = WEBAPP;
    }


    /**IMPLEMENTS the PROPERTY EDITOR INTERFACE */

    public String getAsText(){
        // No text form is given; the value is shown by paintValue instead, which isPaintable
        // enables.
        return null;
    }


    public boolean isPaintable() {
        return true;
    }

	/**
     * Prints the number of Roles defined for the edited item
     */
    public void paintValue(Graphics gfx, Rectangle box) {
        int num;
        // Any code other than EJBJAR or APP falls into the web branch, where the assertion reports
        // an unexpected code.
        if(securityRoleEditorFor == EJBJAR) {
            num = moduleItem.getNumSecurityRoles();
        } else if(securityRoleEditorFor == APP){
            num = iASAppAsmItem.getNumSecurityRoles();
        } else {
            Reporter.assertIt(securityRoleEditorFor == WEBAPP, "InValidObject");
            num = iASWebConfigurator.getNumSecurityRoles();
        }
        String s = num + " ";
        // Only a count of exactly one takes the singular label; zero, for example, paints "0 "
        // followed by the plural text.
        if(num == 1)
            s+= Utils.getString("Role_Singular");
        else
            s+= Utils.getString("Role_Plural");

        FontMetrics fm = gfx.getFontMetrics();

        PropertySheetSettings pss = (PropertySheetSettings)
            PropertySheetSettings.findObject(PropertySheetSettings.class, true);

        gfx.setColor(pss.getValueColor());
        // Centres the text vertically at a fixed x of 4. For a box 20 high and a font height of
        // 14: (20 - 14) / 2 = 3, plus 1, plus the maximum ascent gives the baseline.
        gfx.drawString(s, 4, ((box.height - fm.getHeight()) / 2) + 1 + fm.getMaxAscent());
    }


	/**
     * We provide a custom editor.  The custom editor displays data
     * from the relevant deployment descriptor.
     */
    public boolean supportsCustomEditor(){
        return true;
    }


	/**
     * Gets custom editor to see and edit the security role mapping.
     */
    public Component getCustomEditor () {

        // A new data holder is built on every call from the item's descriptor and its role names,
        // so each opened editor starts from the item's current values.
        RoleMappingDataHolder data = null;
        if(securityRoleEditorFor == EJBJAR) {
            data = new RoleMappingDataHolder(moduleItem.getSunEjbJar(),
                moduleItem.getSecurityRoleNames());
        } else if(securityRoleEditorFor == APP) {
            data = new RoleMappingDataHolder(iASAppAsmItem.getSunApplication(),
                iASAppAsmItem.getSecurityRoleNames());
        } else {
            Reporter.assertIt(securityRoleEditorFor == WEBAPP, "InValidObject");
            data = new RoleMappingDataHolder(iASWebConfigurator.getSunWebApp(),
                iASWebConfigurator.getSecurityRoleNames());
        }

        RoleMapperModel model = new RoleMapperModel(data);
        RoleMapperView  view  = new RoleMapperView(model);
        return view;
    }

    private ResourceBundle bundle = NbBundle.getBundle(SecurityRoleEditor.class);

    private IASEJBModuleItem moduleItem   = null;
    private IASAppAsmItem     iASAppAsmItem = null;
    private IASWebConfigurator iASWebConfigurator = null;

    /**
     * Zero until a constructor runs; each constructor replaces it with EJBJAR, APP or WEBAPP.
     */
    private int securityRoleEditorFor = 0;
    private static int EJBJAR    = 1;
    private static int APP   = 2;
    private static int WEBAPP = 3;
}
