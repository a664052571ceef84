/*
 * Describes DSBean to the JavaBeans introspector: five properties with localized labels, custom
 * editors on two of them, one property-change event set, no methods, and no default property or
 * event. Each public getter builds fresh descriptor arrays on every call. Referenced classes are
 * loaded by name on first use and cached in static fields through loadClass. Labels come from the
 * resource bundle of DSBean's package via NbBundle.
 */
package com.meltatra.ias.tools.forte.datasource;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * A bean info describing properties and events of DSBean.
 *
 */
public class DSBeanBeanInfo extends SimpleBeanInfo {
    /**
     * These constants are the slots of the array built by getPdescriptor, whose fixed length of 5
     * must match them.
     */
    private static final int PROPERTY_description           = 0;
    private static final int PROPERTY_jndiName              = 1;
    private static final int PROPERTY_name                  = 2;
    private static final int PROPERTY_poolName              = 3;
    private static final int PROPERTY_enabled               = 4;

    private static final int EVENT_propertyChangeListener   = 0;
    /**
     * -1 tells the introspector there is no default property; defaultEventIndex does the same for
     * events.
     */
    private static final int defaultPropertyIndex           = -1;
    private static final int defaultEventIndex              = -1;


    private static BeanDescriptor getBdescriptor(){
        // The null customizer class means the bean descriptor names no customizer.
        BeanDescriptor beanDescriptor = new BeanDescriptor  ( dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), null );

        return beanDescriptor;
    }
    

    private static PropertyDescriptor[] getPdescriptor() {
        PropertyDescriptor[] properties = new PropertyDescriptor[5];
        // If any PropertyDescriptor constructor throws IntrospectionException, the empty catch
        // swallows it. That slot and every later one then stay null in the returned array.
        try {

            properties[PROPERTY_description] = new PropertyDescriptor ( "description", dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), "getDescription", "setDescription" );
            properties[PROPERTY_description].setDisplayName ( getLabel("LBL_Description") );
            properties[PROPERTY_description].setShortDescription ( getLabel("DSC_Description") );
            
            
            properties[PROPERTY_jndiName] = new PropertyDescriptor ( "jndiName", dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), "getJndiName", "setJndiName" );
            properties[PROPERTY_jndiName].setDisplayName ( getLabel("LBL_JndiName") );
            properties[PROPERTY_jndiName].setShortDescription ( getLabel("DSC_JndiName") );

            // Marked hidden, so property sheets leave it out, though it is still a described
            // property.
            properties[PROPERTY_name] = new PropertyDescriptor ( "name", dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), "getName", "setName" );
            properties[PROPERTY_name].setHidden(true);


            properties[PROPERTY_poolName] = new PropertyDescriptor ( "poolName", dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), "getPoolName", "setPoolName" );
            properties[PROPERTY_poolName].setDisplayName ( getLabel("LBL_PoolName") );
            properties[PROPERTY_poolName].setShortDescription ( getLabel("DSC_PoolName") );

            // poolName and enabled get editors loaded by class name; loadClass throws
            // NoClassDefFoundError if an editor class is absent.
            properties[PROPERTY_poolName].setPropertyEditorClass ( connPoolEditorClass != null ? connPoolEditorClass : (connPoolEditorClass = loadClass ("com.meltatra.ias.tools.forte.editors.connPoolEditor")) );



            properties[PROPERTY_enabled] = new PropertyDescriptor ( "enabled", dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), "getEnabled", "setEnabled" );
            properties[PROPERTY_enabled].setDisplayName ( getLabel("LBL_Enabled") );
            properties[PROPERTY_enabled].setShortDescription ( getLabel("DSC_Enabled") );
            properties[PROPERTY_enabled].setPropertyEditorClass ( booleanEditorClass != null ? booleanEditorClass : (booleanEditorClass = loadClass ("com.meltatra.ias.tools.forte.editors.booleanEditor")) );






        } catch ( IntrospectionException e ) {}
        
        return properties;
    }

    /**
     * NbBundle.getMessage looks up the key in the Bundle of DSBean's package.
     */
    private static String getLabel (String key) {
        return NbBundle.getMessage (dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), key);
    }
    
    private static EventSetDescriptor[] getEdescriptor(){
        EventSetDescriptor[] eventSets = new EventSetDescriptor[1];
	try {
	    // Listeners attach through DSBean's addPropertyChangeListener and
	    // removePropertyChangeListener and are notified via propertyChange. If introspection
	    // fails, the only slot stays null.
	    eventSets[EVENT_propertyChangeListener] = new EventSetDescriptor ( dsBeanClass != null ? dsBeanClass : (dsBeanClass = loadClass ("com.meltatra.ias.tools.forte.datasource.DSBean")), "propertyChangeListener", propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass ("java.beans.PropertyChangeListener")), new String[] { "propertyChange" }, "addPropertyChangeListener", "removePropertyChangeListener" );
	} catch ( IntrospectionException e ) {}

	return eventSets;
    }


    private static MethodDescriptor[] getMdescriptor(){
	// An empty array exposes no methods. Returning null instead would let the introspector
	// discover them itself.
	MethodDescriptor[] methods = new MethodDescriptor[0];
	return methods;
    }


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

    /**
     * Each field is filled the first time one of the descriptor builders needs that class.
     */
    static Class dsBeanClass;
    static Class connPoolEditorClass;
    static Class booleanEditorClass;
    static Class propertyChangeListenerClass;

    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so the inline cache
     * expressions need no try block.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	   }
        
    }

}
