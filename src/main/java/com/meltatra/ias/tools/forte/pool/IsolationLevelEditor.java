package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.forte.editors.booleanEditor;

/**
 * Offers the values the resources DTD allows for the transaction isolation level of the pool's
 * connections; the empty tag leaves it unset.
 */
public class IsolationLevelEditor extends booleanEditor {

    /**
     * A new array on each call, so a caller changing it leaves later calls untouched.
     */
    public String[] getTags() {
        return new String[] {"", "read-uncommitted", "read-committed", "repeatable-read", "serializable"};//NOI18N
    }
}
