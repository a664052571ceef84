package com.meltatra.ias.tools.forte.editors;

import java.beans.PropertyEditorSupport;

/**
 * Editor of a String property that takes one of a fixed set of values, "true" or "false" here;
 * subclasses offer other sets by overriding getTags.
 */
public class booleanEditor extends PropertyEditorSupport {

    /**
     * A new array is built on each call.
     */
    public String[] getTags() {
        return new String[] {"true", "false"};//NOI18N
    }

    /** Text that is not one of the tags is refused. */
    public void setAsText(String text) throws IllegalArgumentException {
        // The match is exact and case-sensitive, so "TRUE", " true" and null are all refused.
        String[] tags = getTags();
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(text)) {
                setValue(text);
                return;
            }
        }
        throw new IllegalArgumentException(text);
    }
}
