package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.forte.editors.booleanEditor;

/**
 * Offers the values the resources DTD allows for how the pool checks a connection before use.
 */
public class ValidationTypeEditor extends booleanEditor {

    /**
     * Unlike the isolation level editor, this offers no empty tag.
     */
    public String[] getTags() {
        return new String[] {"auto-commit", "meta-data", "table"};//NOI18N
    }
}
