/*
 * Keeps a static, class-wide map from interface names to the session or entity bean that declares
 * them. addBean registers the remote and local names, skipping null or blank ones, and a later
 * bean with the same name replaces the earlier entry. getWashedType returns the name it is given
 * unchanged.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.util.HashMap;
import java.util.Map;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

class TypeScrubber {
    private static Map interfaceMap = new HashMap();

    public TypeScrubber() {
    }

    static void addBean(EjbStandardData.SessionOrEntityEjb ejb) {
	String name = null;

	name = ejb.getRemote();
	if (null != name && ! name.trim().equals("")) {
	    interfaceMap.put(name, ejb);
	}
	name = ejb.getLocal();
	if (null != name && ! name.trim().equals("")) {
	    interfaceMap.put(name, ejb);
	}
    }

    static String getWashedType(String interfaceName) {
	String retVal = interfaceName;
	EjbStandardData.Ejb bean;
	bean = (EjbStandardData.Ejb) interfaceMap.get(interfaceName);
	return retVal;
    }
}
