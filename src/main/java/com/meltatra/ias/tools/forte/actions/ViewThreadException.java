/*
 * Checked exception carrying a message, taken directly or from another throwable's toString.
 */
package com.meltatra.ias.tools.forte.actions;

public class ViewThreadException extends Exception {
    
    public ViewThreadException(String msg) {
	super(msg);
    }

    public ViewThreadException(Throwable e) {
	this(e.toString());
    }
}
