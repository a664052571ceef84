package com.meltatra.ias.tools.forte.jms;

import com.meltatra.ias.tools.common.deploy.IJmsResource;
import com.meltatra.ias.tools.common.deploy.JmsResource;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/** A JMS resource bean registered in the global options settings.
*/
public class JmsResourceBean extends JmsResource implements Serializable, IJmsResource, Comparable{

    /** Holds value of property notifications. */
    private PropertyChangeSupport propertySupport;

    /** No arguments constructor */
    public JmsResourceBean() {
        // Hands the resource list held by the global options singleton to the superclass when the
        // bean is built.
        super(IasGlobalOptionsSettings.getSingleton().getJmsResources());
    }

    public String getName() {
        return super.getName();
    }

 
    /**
     * Orders beans by JNDI name. obj must be a JmsResourceBean, or the cast throws
     * ClassCastException.
     */
    public int compareTo(Object obj){
        return this.getJndiName().compareTo(((JmsResourceBean) obj).getJndiName());
    }

}
