package com.meltatra.ias.tools.forte.nodes;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultConstants;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Child list of the app server node. myKeys is non-null only between addNotify and removeNotify.
 * While it is non-null, repeated addNotify calls keep the current keys.
 */
public class TpCmpAppServerChildren extends Children.Keys implements
	DefaultConstants {

    protected List myKeys;

    public TpCmpAppServerChildren() {
	Reporter.info("enter");
	myKeys = null;
    }

    /** 
	Sets an empty key list the first time the children are needed.
     */
    protected void addNotify() {
	// TP_TODO 
	// refresh children list
	if (myKeys != null)
	    return;

	// TP_TODO 
	// set correct keys (resource types)
	myKeys = new LinkedList();
	setKeys(myKeys);
    }

    protected void removeNotify() {
	// Clearing myKeys here lets the next addNotify install a fresh key list instead of returning
	// early.
	myKeys = null;
	// TP_TODO 
	// set correct keys (resource types)
	setKeys(Collections.EMPTY_SET);
    }

    protected Node[] createNodes(Object key) {
	// TP_TODO construct nodes for child objects
	return new Node[0];
    }    

    
}
