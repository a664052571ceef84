/*
 * Gives the IDE explicit JavaBeans metadata for PMFactoryBean. The property sheet shows
 * description, factory class, JNDI name, data source and enabled with localized labels, hides
 * name, and edits enabled with booleanEditor. Each public getter builds a new descriptor array on
 * every call. Class objects are resolved lazily through classForName and cached in static fields
 * that every builder shares. Labels come from the bundle located relative to PMFactoryBean's
 * class.
 */
package com.meltatra.ias.tools.forte.jdomanager;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

public class PMFactoryBeanBeanInfo extends SimpleBeanInfo {
    
  // Bean descriptor
  private static BeanDescriptor getBdescriptor(){
    // A null customizer class means no custom editor panel is offered, only the property sheet.
    BeanDescriptor beanDescriptor  = new BeanDescriptor  ( pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 ,
        null // customizer class
        );

    return beanDescriptor;   }
    
    // These are the names of the bean's properties.
    private static final int PROPERTY_description = 0;
    /**
     * Slots in the array built by getPdescriptor; the values must stay distinct and within 0 to 5,
     * because that array has exactly six entries.
     */
    private static final int PROPERTY_factoryClassName = 1;
    private static final int PROPERTY_jndiName = 2;
    private static final int PROPERTY_dataSourceName = 3;
    private static final int PROPERTY_name = 4;
    private static final int PROPERTY_enabled = 5;

  // Property array
  private static PropertyDescriptor[] getPdescriptor(){
    // The size must match the six PROPERTY_ indices above.
    PropertyDescriptor[] properties = new PropertyDescriptor[6];
  
    // If any descriptor constructor throws IntrospectionException, for example because a named
    // getter or setter is missing, the empty catch returns the array with that slot and every
    // later slot still null.
    try {
        properties[PROPERTY_description] = new PropertyDescriptor ("description", pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 , "getDescription", "setDescription" );
        properties[PROPERTY_description].setDisplayName ( getLabel( "LBL_Description" ) );
        properties[PROPERTY_description].setShortDescription ( getLabel( "DSC_Description" ) );
        // Accessor names are given explicitly and must exist on PMFactoryBean or on its
        // PersistenceManager superclass.
        properties[PROPERTY_factoryClassName] = new PropertyDescriptor ("factoryClassName", pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 , "getFactoryClassName", "setFactoryClassName" );
        properties[PROPERTY_factoryClassName].setDisplayName ( getLabel( "LBL_FactoryName" ) );
        properties[PROPERTY_factoryClassName].setShortDescription ( getLabel( "DSC_FactoryName" ) );
     
        properties[PROPERTY_jndiName] = new PropertyDescriptor (        "jndiName", pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 , "getJndiName", "setJndiName" );
        properties[PROPERTY_jndiName].setDisplayName ( getLabel( "LBL_JndiName" ) );
        properties[PROPERTY_jndiName].setShortDescription ( getLabel( "DSC_JndiName" ) );
                       
        properties[PROPERTY_dataSourceName] = new PropertyDescriptor ("dataSourceName", pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass , "getDataSourceName", "setDataSourceName" );
        properties[PROPERTY_dataSourceName].setDisplayName ( getLabel( "LBL_DataSourceName" ) );
        properties[PROPERTY_dataSourceName].setShortDescription ( getLabel( "DSC_DataSourceName" ) );

        properties[PROPERTY_name] = new PropertyDescriptor ("name", pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 , "getName", "setName" );
        // Hidden, so name is kept out of the property sheet while it still stays a described
        // property.
        properties[PROPERTY_name].setHidden ( true );
        
        properties[PROPERTY_enabled] = new PropertyDescriptor ("enabled", pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 , "getEnabled", "setEnabled" );

        properties[PROPERTY_enabled].setDisplayName ( getLabel( "LBL_Enabled" ) );
        properties[PROPERTY_enabled].setShortDescription ( getLabel( "DSC_Enabled" ) );
        // The editor class is resolved and cached like the bean class; if it is missing,
        // classForName raises NoClassDefFoundError, which the IntrospectionException catch does
        // not stop.
        properties[PROPERTY_enabled].setPropertyEditorClass ( booleanEditorClass == null ? (booleanEditorClass = classForName("com.meltatra.ias.tools.forte.editors.booleanEditor")) : booleanEditorClass
 );
        
    } catch( IntrospectionException e) {}

    return properties;     }
    
    private static String getLabel( String key ) {
        // Every display name and short description key is looked up in the bundle of
        // PMFactoryBean's package.
        return NbBundle.getMessage( pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 , key ); 
    }
  // EventSet identifiers
  private static final int EVENT_propertyChangeListener = 0;
        
  // EventSet array
  private static EventSetDescriptor[] getEdescriptor(){
    EventSetDescriptor[] eventSets = new EventSetDescriptor[1];
  
    try {
      // Describes the property change event set through its add and remove methods and the
      // propertyChange listener method; if these are missing, the slot stays null after the empty
      // catch.
      eventSets[EVENT_propertyChangeListener] = new EventSetDescriptor ( pmfactoryBeanClass == null ? (pmfactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean")) : pmfactoryBeanClass
 , "propertyChangeListener", propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass
 , new String[] {"propertyChange"}, "addPropertyChangeListener", "removePropertyChangeListener" );
    }
    catch( IntrospectionException e) {}

    return eventSets;     }

  // Method array 
  private static MethodDescriptor[] getMdescriptor(){
    // An empty but non-null array makes the Introspector list no methods instead of falling back
    // to reflection.
    MethodDescriptor[] methods = new MethodDescriptor[0];

    return methods;     }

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

  /**
   * -1 tells the Introspector there is no default property; getDefaultEventIndex uses the same
   * convention for events.
   */
  public int getDefaultPropertyIndex() {
    return defaultPropertyIndex;
  }

  public int getDefaultEventIndex() {
    return defaultEventIndex;
  }

  // Property indices
  private static final int      defaultPropertyIndex = -1;
  private static final int      defaultEventIndex = -1;

    /**
     * Null until the first ternary lookup fills it; after that, every builder reuses the cached
     * Class.
     */
    static Class pmfactoryBeanClass;
    static Class booleanEditorClass;
    static Class propertyChangeListenerClass;
    
    /**
     * Converts ClassNotFoundException to NoClassDefFoundError, so the inline lookups need no
     * checked-exception handling.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
            
        } catch (java.lang.ClassNotFoundException ex) {
            
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
        
    }
}
