/*
 * Pairs each standard resource environment reference of one EJB with a bean in the Sun descriptor
 * and wraps the pair in a SunEJBResourceEnvRef. addChild reuses the Ejb bean's entry with the same
 * name, or builds a detached one. removeChild takes the wrapped bean back out of that Ejb bean,
 * and forServer and getServer defer to the top item.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.ejb.IASEJBTopItem;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** This class represents the Resource Environment Reference entries in the Sun DD -
 * Sun-ejb-jar.xml. Its routines delegate work to other classes.
 *
 */
public class SunResourceEnvRefCategory implements EjbCustomData.ResourceEnvRefCategory
 {

    IASEJBTopItem topItem;
    Ejb topDD;

    public SunResourceEnvRefCategory(IASEJBTopItem parent, 
                               EjbStandardData.ResourceEnvRefCategory dataobj, 
                               Ejb topDD) {
	
        topItem = parent;
	this.topDD = topDD;
    }

    /**
     * Matches on ResourceEnvRefName and the first equal entry wins. With entries "x" and "y", a
     * child named "y" pairs with index 1, and a child named "z" falls through to a new bean.
     */
    public EjbCustomData.ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory parent, 
                                             EjbStandardData.ResourceEnvRef child) {
	ResourceEnvRef matchingRef = null;
        String childName = child.getResourceEnvRefName();
        // A null child name never matches, so it goes straight to a new bean whose name is also
        // null.
        if (null != childName) {
            ResourceEnvRef[] refs = topDD.getResourceEnvRef();
            if (null != refs) {
                for (int i = 0; i < refs.length; i++) {
                    if (childName.equals(refs[i].getResourceEnvRefName())) {
                        matchingRef = refs[i];
                        break;
                    }
                }
            }
        }
        // The fresh bean is only named here; nothing adds it to topDD in this method.
        if (null == matchingRef) {
            matchingRef = new ResourceEnvRef();
            matchingRef.setResourceEnvRefName(child.getResourceEnvRefName());
        }
	SunEJBResourceEnvRef rval = new SunEJBResourceEnvRef(this, child, topDD, matchingRef);
        return rval;
    }

    public void removeChild(EjbStandardData.ResourceEnvRefCategory parent, 
                            EjbStandardData.ResourceEnvRef child, 
		            EjbCustomData.ResourceEnvRef childItem) {
	// Expects the SunEJBResourceEnvRef that addChild produced and removes its getDDRef bean from
	// topDD.
	topDD.removeResourceEnvRef(((SunEJBResourceEnvRef)childItem).getDDRef());
    }

    /**
     * Null tells the caller there are no child nodes, sheets or customizer of this category's own.
     */
    public Node [] getChildren(StandardData dataobj) {
	return null;
    }

    public Sheet.Set[] createSheetSets(StandardData dataobj) {
	return null;
    }

   
    public Component createCustomizer(StandardData dataobj) {
	return null;
    }

   
    public boolean forServer(Server server) {
	return topItem.forServer(server);
    }

    public Server getServer() {
	return topItem.getServer();
    }

}
