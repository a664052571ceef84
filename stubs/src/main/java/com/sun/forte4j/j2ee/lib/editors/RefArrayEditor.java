/* Stand-in for the IDE's J2EE library module: the property editor of a descriptor array. Only the members the plug-in uses. */
package com.sun.forte4j.j2ee.lib.editors;

import java.beans.PropertyEditorSupport;

/** Property editor of an array of descriptor elements; the property sheet shows a summary of the array as its text. */
public abstract class RefArrayEditor extends PropertyEditorSupport {
    /** The summary of the current array, e.g. its number of entries. */
    protected abstract String getPaintableString();

    public String getAsText() {
        return getPaintableString();
    }
}
