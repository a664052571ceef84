/*
 * Turns each standard EJB reference of one bean into a SunEJBEjbRef paired with a Sun descriptor
 * bean. addChild pairs the child with the Ejb bean's entry of the same name, or with a fresh
 * detached bean. removeChild drops the wrapped bean from that Ejb bean, and server questions go to
 * the top item.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.ejb.IASEJBTopItem;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** This class represents the EJB Reference entries in the Sun DD -
 * Sun-ejb-jar.xml. Its routines delegate work to other classes.
 *
 */
public class SunEjbRefCategory implements EjbCustomData.EjbRefCategory {

    IASEJBTopItem topItem;
    Ejb topDD;

    public SunEjbRefCategory(IASEJBTopItem parent, 
                             EjbStandardData.EjbRefCategory dataobj, 
                             Ejb topDD) {
	topItem = parent;
	this.topDD = topDD;
    }

    /**
     * Pairs the child with an existing entry whose EjbRefName equals its own, and the first match
     * wins. For example, with entries "a", "b", "b", a child named "b" pairs with index 1. A null
     * name or a null array skips the search.
     */
    public EjbCustomData.EjbRef addChild(EjbStandardData.EjbRefCategory parent, 
                                         EjbStandardData.EjbRef child) {
        EjbRef matchingRef = null;
        String childName = child.getEjbRefName();
        if (null != childName) {
            EjbRef[] refs = topDD.getEjbRef();
            if (null != refs) {
                for (int i = 0; i < refs.length; i++) {
                    if (childName.equals(refs[i].getEjbRefName())) {
                        matchingRef = refs[i];
                        break;
                    }
                }
            }
        }
        // Without a match, a new bean carries the child's name but is not added to topDD here.
        if (null == matchingRef) {
            matchingRef = new EjbRef();
            matchingRef.setEjbRefName(child.getEjbRefName());
        }
	SunEJBEjbRef rval = new SunEJBEjbRef(this, child, topDD, matchingRef);
        return rval;
    }

    public void removeChild(EjbStandardData.EjbRefCategory parent, 
                            EjbStandardData.EjbRef child, 
		            EjbCustomData.EjbRef childItem) {
	// childItem must be a SunEJBEjbRef, as addChild returns; the bean it wraps is what gets
	// removed.
	topDD.removeEjbRef(((SunEJBEjbRef)childItem).getDDRef());
    }


    /**
     * Returning null means no child nodes, no extra property sheets and no custom customizer for
     * the category.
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
