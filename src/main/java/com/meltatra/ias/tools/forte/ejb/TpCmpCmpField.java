/*
 * Wraps one CMP field as custom data and keeps a cloned field node whose property sets are used
 * for the property sheet. The constructor builds that node, sets its persistence property to true
 * and registers a listener. createSheetSets repeats the persistence step and keeps the first sheet
 * set. updateSheet runs at that point and again whenever the node reports changed property sets.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.sun.jdo.modules.persistence.mapping.core.nodes.FieldFilterNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;
import org.openide.nodes.Sheet;
import org.openide.src.FieldElement;
import org.openide.util.NbBundle;

public class TpCmpCmpField extends DefaultCustomData implements EjbCustomData.CmpField {

    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    private static ResourceBundle propEditBundle = NbBundle.getBundle("com.sun.jdo.modules.persistence.mapping.core.resources.Bundle");

    private FieldFilterNode fn;
    private Sheet.Set sheet;

    private String name = null;

    public TpCmpCmpField(FieldElement fe) {
	Reporter.info(fe);
	
	name = fe.getName().toString();

	Node tmpNode = nodeFactory.createFieldNode(fe);
	// Works on a clone rather than on the factory's node; the cast requires the clone to be a
	// FieldFilterNode.
	tmpNode = tmpNode.cloneNode();
	fn = (FieldFilterNode)tmpNode;

	// The persistence property is looked up with the localized string from the mapping resource
	// bundle.
	Node.PropertySet[] sets = fn.getPropertySets();
	// the field is always marked as persistent
	findAndSet(sets, propEditBundle.getString("PROP_persistence"), new Boolean(true));
        
	Reporter.info(new PropertySetUtil(sets));

	// refresh the sheet when the property sets change
	SheetRefresher sr = new SheetRefresher();
	// A single SheetRefresher receives both the node's structure events and its property changes.
	fn.addNodeListener(sr);
	fn.addPropertyChangeListener(sr);
    }

    // Name of the field
    String getName() { return name; }

    public Sheet.Set[] createSheetSets(StandardData standardData) {
	Sheet.Set[] retVal = super.createSheetSets(standardData);
	Reporter.info("enter");
		
	Node.PropertySet[] sets = fn.getPropertySets();
	findAndSet(sets, propEditBundle.getString("PROP_persistence"), new Boolean(true));
	Reporter.info(new PropertySetUtil(sets));

	// Assumes the superclass returned at least one set; an empty array throws
	// ArrayIndexOutOfBoundsException.
	sheet =  retVal[0];
	updateSheet();
	return retVal;
    }

    void updateSheet() {
	
    }

    class SheetRefresher implements PropertyChangeListener, NodeListener {

	public void propertyChange(PropertyChangeEvent evt) {
	    String pname = evt.getPropertyName();
	    // Only a "propertySets" change triggers updateSheet; other property names and a null name
	    // are ignored.
	    if (pname != null && pname.equals("propertySets"))
		updateSheet();
	}


	/**
	 * Node lifecycle and children events are only logged.
	 */
	public void nodeDestroyed(NodeEvent nodeEvent) {
	    Reporter.info(null);
	}

	public void childrenRemoved(NodeMemberEvent nodeMemberEvent) {
	    Reporter.info(null);
	}

	public void childrenReordered(NodeReorderEvent nodeReorderEvent) {
	    Reporter.info(null);
	}

	public void childrenAdded(NodeMemberEvent nodeMemberEvent) {
	    Reporter.info(null);
	}
    }
}
