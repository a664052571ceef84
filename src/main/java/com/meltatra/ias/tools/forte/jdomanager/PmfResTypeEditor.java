package com.meltatra.ias.tools.forte.jdomanager;

import com.meltatra.ias.tools.forte.editors.booleanEditor;

/**
 * Property editor that restricts the resource type of a persistence manager
 * factory to a predefined set of data source types.
 */
public class PmfResTypeEditor extends booleanEditor {
    
    /**
     * A new array is returned on each call, so callers cannot alter the offered choices.
     */
    public String[] getTags() { 
        String[] choices = {"javax.sql.DataSource",//NOI18N
                            "javax.sql.XADataSource"};//NOI18N
        return choices;
    }

}
