/*
 * Links each standard resource reference of one EJB to a bean in the Sun descriptor and returns it
 * wrapped as a SunEJBResourceRef. addChild prefers the Ejb bean's entry with the same name and
 * otherwise makes a detached one. removeChild removes the wrapped bean from that Ejb bean, and
 * server queries are answered by the top item.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.ejb.IASEJBTopItem;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** This class represents the resource Reference entries in the Sun DD -
 * Sun-ejb-jar.xml. Its routines delegate work to other classes.
 *
 */
public class SunResourceRefCategory implements EjbCustomData.ResourceRefCategory
 {

    IASEJBTopItem topItem;
    Ejb topDD;

    public SunResourceRefCategory(IASEJBTopItem parent, 
                               EjbStandardData.ResourceRefCategory dataobj, 
                               Ejb topDD) {
	
        topItem = parent;
	this.topDD = topDD;
    }

    /**
     * Searches topDD by ResRefName and takes the first equal entry. With entries "p", "q", "q", a
     * child named "q" gets index 1.
     */
    public EjbCustomData.ResourceRef addChild(EjbStandardData.ResourceRefCategory parent, 
                                             EjbStandardData.ResourceRef child) {
	ResourceRef matchingRef = null;
        String childName = child.getResRefName();
        if (null != childName) {
            ResourceRef[] refs = topDD.getResourceRef();
            if (null != refs) {
                for (int i = 0; i < refs.length; i++) {
                    if (childName.equals(refs[i].getResRefName())) {
                        matchingRef = refs[i];
                        break;
                    }
                }
            }
        }
        // Reached on no match or a null child name; the new bean is named but not put into topDD
        // by this method.
        if (null == matchingRef) {
            matchingRef = new ResourceRef();
            matchingRef.setResRefName(child.getResRefName());
        }
	// The wrapper keeps topDD, which its addRefToDD and getPanel use later.
	SunEJBResourceRef rval = new SunEJBResourceRef(this, child, topDD, matchingRef);
        return rval;
    }

    public void removeChild(EjbStandardData.ResourceRefCategory parent, 
                            EjbStandardData.ResourceRef child, 
		            EjbCustomData.ResourceRef childItem) {
	// childItem must be a SunEJBResourceRef such as addChild returns, and its getDDRef bean is
	// removed.
	topDD.removeResourceRef(((SunEJBResourceRef)childItem).getDDRef());
    }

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
