/*
 * Describes JmsResourceBean to JavaBeans introspection: five properties with display labels and
 * descriptions read from the bundle tied to the bean class, one property-change event set, no
 * methods, and no default property or event. The Class objects it needs are loaded once by name
 * through loadClass and cached in static fields, each checked for null where it is used. Every
 * public getter delegates to a static builder that makes fresh descriptor arrays on each call.
 * Introspection errors inside a builder are swallowed, so a failed descriptor leaves its slot
 * null.
 */
package com.meltatra.ias.tools.forte.jms;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/** BeanInfo descriptor class for JmsResourceBean.
*/

public class JmsResourceBeanBeanInfo extends SimpleBeanInfo {

    
    // Here you can add code for customizing the JmsResourceBean BeanInfo.

// --- BEGIN LEFT UNTOUCHED ---

    // Bean BeanDescriptor //GEN-BEGIN:BeanDescriptor
    private static BeanDescriptor getBdescriptor(){
        // The bean class is loaded on first use by any builder and reused after that; the null
        // customizer class means the bean has none.
        BeanDescriptor beanDescriptor = new BeanDescriptor  ( jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass , null );//GEN-HEADEREND:BeanDescriptor

        // Here you can add code for customizing the BeanDescriptor.

        return beanDescriptor;         }//GEN-LAST:BeanDescriptor

    // Bean Properties //GEN-FIRST:Properties
    private static final int PROPERTY_description = 0;
    /**
     * Slots in the properties array; the five indexes must stay distinct and below the array
     * length set in getPdescriptor.
     */
    private static final int PROPERTY_resType = 1;
    private static final int PROPERTY_jndiName = 2;
    private static final int PROPERTY_name = 3;
    private static final int PROPERTY_enabled = 4;

    // Property array 
    private static PropertyDescriptor[] getPdescriptor(){
        // Length 5 matches the PROPERTY_ indexes 0 to 4, so adding a property needs both a new
        // index and a larger array.
        PropertyDescriptor[] properties = new PropertyDescriptor[5];
    
        // If a getter or setter named below is missing on the bean, that constructor throws
        // IntrospectionException and the empty catch ends the block, so that slot and all later
        // ones stay null.
        try {
            properties[PROPERTY_description] = new PropertyDescriptor ( "description", jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass , "getDescription", "setDescription" );
            properties[PROPERTY_description].setDisplayName (getLabel("LBL_Description"));
            properties[PROPERTY_description].setShortDescription (getLabel("DSC_Description"));
            properties[PROPERTY_resType] = new PropertyDescriptor ( "resType", jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass , "getResType", "setResType" );
            properties[PROPERTY_resType].setDisplayName (getLabel("LBL_ResType"));
            properties[PROPERTY_resType].setShortDescription (getLabel("DSC_ResType"));
            // The type is picked from the four JMS type names that JmsResTypeEditor supplies.
            properties[PROPERTY_resType].setPropertyEditorClass( jmsResTypeEditorClass == null ? (jmsResTypeEditorClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResTypeEditor")) : jmsResTypeEditorClass);
            properties[PROPERTY_jndiName] = new PropertyDescriptor ( "jndiName", jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass , "getJndiName", "setJndiName" );
            properties[PROPERTY_jndiName].setDisplayName (getLabel("LBL_JndiName"));
            properties[PROPERTY_jndiName].setShortDescription (getLabel("DSC_JndiName"));
            properties[PROPERTY_name] = new PropertyDescriptor ( "name", jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass , "getName", "setName" );
            // Hidden from property sheets, though it is still described with its getter and
            // setter.
            properties[PROPERTY_name].setHidden(true);
            properties[PROPERTY_enabled] = new PropertyDescriptor ( "enabled", jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass , "getEnabled", "setEnabled" );
            properties[PROPERTY_enabled].setDisplayName (getLabel("LBL_Enabled"));
            properties[PROPERTY_enabled].setShortDescription (getLabel("DSC_Enabled"));
            properties[PROPERTY_enabled].setPropertyEditorClass( booleanEditorClass == null ? (booleanEditorClass = loadClass ("com.meltatra.ias.tools.forte.editors.booleanEditor")) : booleanEditorClass);
        } catch (IntrospectionException e) {}//GEN-HEADEREND:Properties

        // Here you can add code for customizing the properties array.

        return properties;         }//GEN-LAST:Properties

    /**
     * Resolves a label key through NbBundle relative to JmsResourceBean, caching that class on
     * first use as the builders do.
     */
    private static String getLabel(String key){
        return NbBundle.getMessage(jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass, key);
    }
    
    // EventSet identifiers //GEN-FIRST:Events
    private static final int EVENT_propertyChangeListener = 0;

    // EventSet array
    private static EventSetDescriptor[] getEdescriptor(){
        EventSetDescriptor[] eventSets = new EventSetDescriptor[1];
    
        try {
            // The bean must have addPropertyChangeListener and removePropertyChangeListener taking
            // a PropertyChangeListener, or this slot stays null.
            eventSets[EVENT_propertyChangeListener] = new EventSetDescriptor ( jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass, "propertyChangeListener", propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass ("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, new String[] {"propertyChange"}, "addPropertyChangeListener", "removePropertyChangeListener" );
        } catch (IntrospectionException e) {}//GEN-HEADEREND:Events

        // Here you can add code for customizing the event sets array.

        return eventSets;         }//GEN-LAST:Events

    // Default property and event indexes
    private static final int defaultPropertyIndex = -1;
    /**
     * Both are -1, telling introspection there is no default property or event.
     */
    private static final int defaultEventIndex = -1;

    // Method array 
    private static MethodDescriptor[] getMdescriptor(){
        // An empty array exposes no methods to introspection.
        MethodDescriptor[] methods = new MethodDescriptor[0];//GEN-HEADEREND:Methods

        // Here you can add code for customizing the methods array.
        
        return methods;         }//GEN-LAST:Methods


    /**
     * Descriptors are rebuilt on every call rather than kept.
     */
    public BeanDescriptor getBeanDescriptor() {
	    return getBdescriptor();
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	    return getPdescriptor();
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
	    return getEdescriptor();
    }

    public MethodDescriptor[] getMethodDescriptors() {
	    return getMdescriptor();
    }
    
    public int getDefaultPropertyIndex() {
        return defaultPropertyIndex;
    }
    
    public int getDefaultEventIndex() {
        return defaultEventIndex;
    }
//GEN-HEADEREND:Superclass
    static Class jmsResourceBeanClass;
    /**
     * Each stays null until the first lookup that needs its class.
     */
    static Class jmsResTypeEditorClass;
    static Class booleanEditorClass;
    static Class propertyChangeListenerClass;
    static Class loadClass (String className){
        try {
            // A class that cannot be found becomes a NoClassDefFoundError, which is an Error, so
            // the IntrospectionException catches in the builders do not stop it.
            return Class.forName (className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
//GEN-TAIL:Superclass
// --- END LEFT UNTOUCHED ---
}
