/*
 * Describes two bean properties of IASACConfigBean, ClientJarPath and ClientArgs, for a property
 * editor. Each property takes its display name from this class's resource bundle and uses an empty
 * short description. If a descriptor cannot be built, the error is reported and null is returned.
 */
package com.meltatra.ias.tools.forte.appclient;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.TopManager;
import org.openide.util.NbBundle;

public class IASACConfigBeanBeanInfo extends SimpleBeanInfo {
    
    public PropertyDescriptor[] getPropertyDescriptors() {

        try {
            // Building a PropertyDescriptor by name finds the matching getter and setter on
            // IASACConfigBean, and it throws IntrospectionException if they are missing.
            PropertyDescriptor pd[] = new PropertyDescriptor[] {

                new PropertyDescriptor("ClientJarPath", IASACConfigBean.class) {
            
                    // Each descriptor loads the bundle when it is created, so a missing
                    // display-name key fails only when the display name is requested.
                    private final ResourceBundle bundle = NbBundle.getBundle(IASACConfigBeanBeanInfo.class);
            
                    public String getDisplayName() {
                       return bundle.getString("TTL_ClientJarPath");
                    }
            
                    public String getShortDescription() {
                        // The short description is always empty, so tooltips show no text.
                        return(new String(""));
                    }
                    
                },
    
                new PropertyDescriptor("ClientArgs", IASACConfigBean.class) {
            
                    private final ResourceBundle bundle = NbBundle.getBundle(IASACConfigBeanBeanInfo.class);
            
                    public String getDisplayName() {
                        return bundle.getString("TTL_ClientArgs");
                    }
            
                    public String getShortDescription() {
                        return(new String(""));
                    }
                    
                },
            };
            
            return pd;

        } catch (IntrospectionException e) {
            // The exception is shown to the user, and null is returned instead of a partial
            // descriptor array.
            TopManager.getDefault().notifyException(e);
            return null;
        }
    
    }
    
}
