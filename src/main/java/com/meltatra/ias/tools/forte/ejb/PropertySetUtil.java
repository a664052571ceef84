/*
 * Collects an array of property sets for tracing and renders them in toString as text: one line
 * per set with its name, display name and description, then one tab-indented line per property
 * with its current value.
 */
package com.meltatra.ias.tools.forte.ejb;

import org.openide.nodes.Node;

/**
 * For debugging/tracing, a utility to hold PropertySet objects and dump them out.
 */ 

class PropertySetUtil {

    Node.PropertySet[] sets;

    PropertySetUtil(Node.PropertySet[] sets) {
	this.sets = sets;
    }

    public String toString() {
	String retVal = "--- PropertySet dump ----\n";
	int len = 0;
	// A null array gives a dump with only the header and closing lines.
	if (null != sets) {
	    len = sets.length;
	}
	for (int i = 0; i < len; i++) {
	    retVal = retVal + sets[i].getName() 
		+ "'  '" 
		+ sets[i].getDisplayName() 
		+ "'  '"
		+ sets[i].getShortDescription()
		+ "'\n";

	    Node.Property[] props = sets[i].getProperties();
	    int plen = 0;
	    if (null != props) {
		plen = props.length;
	    }
	    // Declared outside the try so the catch can name the failing index: if property 2 throws,
	    // "error for property 2" is appended, that set's later properties are skipped, and the
	    // next set is still dumped.
	    int j = 0;
	    try {
		for (j = 0; j < plen; j++) {
		    retVal = retVal + "\t" 
			+ sets[i].getName() 
			+ "'  '" 
			+ props[j].getDisplayName() 
			+ "'  '" 
			+ props[j].getShortDescription()
			+ "'  '"
			+ props[j].getValue()
			+ "'\n";
		}
	    } catch (Throwable t) {
		retVal = retVal + "error for property " + j + "\n";
	    }
	}
	retVal = retVal + "--- pmud teSytreporP ---";
	return retVal;
    }
    
}
