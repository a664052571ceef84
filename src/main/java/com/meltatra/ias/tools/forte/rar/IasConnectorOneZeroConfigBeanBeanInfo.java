/*
 * Describes the properties of IasConnectorOneZeroConfigBean to JavaBeans introspection, with
 * labels taken from the common beans resource bundle. Only getPropertyDescriptors is overridden.
 * It rebuilds the eight-entry descriptor array on every call through getPdescriptor, which
 * resolves the bean class once through classForName and caches it in configBeanClass. The bean,
 * event set and method descriptor fields stay null, and the public methods do not call their
 * getters, so that information comes from SimpleBeanInfo's defaults.
 */
package com.meltatra.ias.tools.forte.rar;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class IasConnectorOneZeroConfigBeanBeanInfo extends SimpleBeanInfo {

    private static ResourceBundle bundle = 
        ResourceBundle.getBundle("com.meltatra.ias.tools.common.beans.Bundle");

    // Bean descriptor
    private static BeanDescriptor beanDescriptor = null;
    private static BeanDescriptor getBdescriptor(){
        return beanDescriptor;
    }

    // Property identifiers
    private static PropertyDescriptor[] properties = null;
    // Property array
    private static PropertyDescriptor[] getPdescriptor(){
	// Any failure, such as a missing bundle key or a property without matching accessors, prints
	// the stack trace and returns the partly filled array. For example, if slot 3 fails, slots 3
	// to 7 stay null.
	try {
	    properties = new PropertyDescriptor[8];
	    properties[0] = getPropDesc("description",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	    properties[1] = getPropDesc("jndiName",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	    properties[2] = getPropDesc("idleTimeoutInSeconds",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	    properties[3] = getPropDesc("maxPoolSize",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	    properties[4] = getPropDesc("maxWaitTimeInMillis",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	    properties[5] = getPropDesc("propertyElements",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	    properties[6] = getPropDesc("roleMap",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	    properties[7] = getPropDesc("steadyPoolSize",
	        (configBeanClass == null ? (configBeanClass = classForName("com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean")) : configBeanClass));
	} catch(Throwable t){
	    t.printStackTrace();
	}
	return properties;
    }
    private static PropertyDescriptor getPropDesc(String propName, Class beanClass)
        throws IntrospectionException {

	// Each property needs its own DISPNAME_, NAME_ and SHORTDESC_ key; for example, jndiName reads
	// NAME_jndiName. setName replaces the introspected name with that bundle value.
	PropertyDescriptor pd = new PropertyDescriptor(propName, beanClass);
	pd.setDisplayName(bundle.getString("DISPNAME_" + propName));
	pd.setName(bundle.getString("NAME_" + propName));
	pd.setShortDescription(bundle.getString("SHORTDESC_" + propName));
	pd.setBound(true);
	pd.setConstrained(true);
	return pd;
    }

  
    // EventSet identifiers
    private static EventSetDescriptor[] eventSets = null;
    // EventSet array
    private static EventSetDescriptor[] getEdescriptor(){
        return eventSets;
    }

    // Method identifiers
    private static MethodDescriptor[] methods = null;
    // Method array 
    private static MethodDescriptor[] getMdescriptor(){
        return methods;
    }

    // Property index 
    private static int defaultPropertyIndex = -1;

    // Event index 
    private static int defaultEventIndex = -1;

    public PropertyDescriptor[] getPropertyDescriptors(){
	// A new array is built on each call, and it is also stored in the static properties field.
	return getPdescriptor();
    }

	// Lazily resolved bean class
	static Class configBeanClass;
	   static Class classForName(String className) {
		try { 
			return Class.forName(className); 
		} catch (ClassNotFoundException e) { 
			// ClassNotFoundException becomes NoClassDefFoundError, an Error, which the Throwable
			// catch in getPdescriptor still absorbs.
			throw new NoClassDefFoundError(e.getMessage()); 
		}
	   }
}
