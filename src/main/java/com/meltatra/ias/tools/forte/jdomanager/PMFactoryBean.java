/*
 * A persistence manager entry whose no-argument constructor hands the global settings' factory
 * instances to PersistenceManager. Instances are ordered by JNDI name.
 */
package com.meltatra.ias.tools.forte.jdomanager;

import com.meltatra.ias.tools.common.deploy.PersistenceManager;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PMFactoryBean extends PersistenceManager
implements Serializable, com.meltatra.ias.tools.common.deploy.IPMFactory, Comparable {

    
    /**
     * This is constructor without parameters which is required for bean
     */
    public PMFactoryBean(){
        super(IasGlobalOptionsSettings.getSingleton().getPMFactoryInsts());
    }
            
        private PropertyChangeSupport propertySupport;

    
    public String getName(){
        return super.getName();
    }
    
    public int compareTo( Object obj) {
      // Throws ClassCastException for an argument that is not a PMFactoryBean, and
      // NullPointerException when this bean's JNDI name is null.
      return getJndiName().compareTo( ((PMFactoryBean)obj).getJndiName() );
    }
}
