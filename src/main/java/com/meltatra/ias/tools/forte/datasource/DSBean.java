/*
 * Data-source entry whose fields come from DSFields. It is created against the global settings'
 * data-source collection and ordered by JNDI name.
 */
package com.meltatra.ias.tools.forte.datasource;

import com.meltatra.ias.tools.common.datasource.IDSBean;
import com.meltatra.ias.tools.common.deploy.DSFields;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.io.Serializable;

public class DSBean extends DSFields implements Serializable, IDSBean, Comparable {
    
    public DSBean() {
        super(IasGlobalOptionsSettings.getSingleton().getDataSources());
    }
    
    public String getName() {
        return super.getName();
    }
    
    /**
     * Throws ClassCastException if obj is not a DSBean.
     */
    public int compareTo(Object obj) {
        return getJndiName().compareTo(((DSBean)obj).getJndiName());
    }
    
}
