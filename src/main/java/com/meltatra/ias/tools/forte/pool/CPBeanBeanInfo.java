package com.meltatra.ias.tools.forte.pool;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * BeanInfo for CPBean. It gives the property sheet its labels, editors, hidden flags and the
 * property change event set. Each getter builds new descriptor arrays on every call.
 */
public class CPBeanBeanInfo extends SimpleBeanInfo {

    // Bean descriptor//GEN-FIRST:BeanDescriptor
    private static BeanDescriptor getBdescriptor() {
	// The null customizer class means the bean has no customizer, only the property sheet.
	BeanDescriptor beanDescriptor = new BeanDescriptor(cpBeanClass == null ? (cpBeanClass = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, null);
	//GEN-HEADEREND:BeanDescriptor

	// Here you can add code for customizing the BeanDescriptor.
	return beanDescriptor;
    }//GEN-LAST:BeanDescriptor

    /**
     * Keys are looked up in the bundle of CPBean's package. A missing key throws
     * MissingResourceException while the descriptors are built.
     */
    private static String getLabel(String key) {
	return NbBundle.getMessage(cpBeanClass == null ? (cpBeanClass = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, key);
    }

    // Property identifiers//GEN-FIRST:Properties
    private static final int PROPERTY_isIsolationLevelGuaranteed = 0;

    /**
     * The PROPERTY_ constants run from 0 to 14 without gaps and must match the array size of 15 in
     * getPdescriptor. A new property needs the next index and a larger array, or its slot stays
     * null or overflows.
     */
    private static final int PROPERTY_id = 1;

    private static final int PROPERTY_connectionsIncrement = 2;

    private static final int PROPERTY_resType = 3;

    private static final int PROPERTY_jdbcFactoryClassName = 4;

    private static final int PROPERTY_failAllConnections = 5;

    private static final int PROPERTY_maxConnectionsInPool = 6;

    private static final int PROPERTY_connectionValidationType = 7;

    private static final int PROPERTY_maxConnectionWaitTimeInMillis = 8;

    private static final int PROPERTY_XIsolationLevel = 9;

    private static final int PROPERTY_connectionIdleTimeoutInSeconds = 10;

    private static final int PROPERTY_name = 11;

    private static final int PROPERTY_minConnectionsInPool = 12;

    private static final int PROPERTY_validationTableName = 13;

    private static final int PROPERTY_isConnectionValidationRequired = 14;

    // Property array 
    private static PropertyDescriptor[] getPdescriptor() {
	// Here you can add code for customizing the properties array.
	//GEN-HEADEREND:Properties
	PropertyDescriptor[] properties = new PropertyDescriptor[15];
	// A single try covers every descriptor. If a named getter or setter does not exist on CPBean,
	// PropertyDescriptor throws IntrospectionException. The slots after it then stay null, and the
	// array is still returned below.
	try {
	    // Accessor names are passed explicitly, so the "is" prefix stays part of the property name
	    // and the bean needs getIsIsolationLevelGuaranteed and setIsIsolationLevelGuaranteed.
	    properties[PROPERTY_isIsolationLevelGuaranteed] = new PropertyDescriptor("isIsolationLevelGuaranteed", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getIsIsolationLevelGuaranteed", "setIsIsolationLevelGuaranteed"); //NOI18N    	     
	    properties[PROPERTY_isIsolationLevelGuaranteed].setDisplayName(getLabel("LBL_is_isolation_level_guaranteed")); //NOI18N
	    properties[PROPERTY_isIsolationLevelGuaranteed].setShortDescription(getLabel("DSC_is_isolation_level_guaranteed"));//NOI18N
	    // EditorClass
	    properties[PROPERTY_isIsolationLevelGuaranteed].setPropertyEditorClass(booleanEditorClass == null ? (booleanEditorClass = classForName("com.meltatra.ias.tools.forte.editors.booleanEditor")) : booleanEditorClass);//NOI18N
	    // No editor class is set, so the sheet falls back on the default editor registered for the
	    // property's type.
	    properties[PROPERTY_id] = new PropertyDescriptor("id", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getId", "setId"); //NOI18N    	     
	    properties[PROPERTY_id].setDisplayName(getLabel("LBL_ID")); //NOI18N
	    properties[PROPERTY_id].setShortDescription(getLabel("DSC_ID"));//NOI18N

	    properties[PROPERTY_connectionsIncrement] = new PropertyDescriptor("connectionsIncrement", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getConnectionsIncrement", "setConnectionsIncrement"); //NOI18N    	     
	    properties[PROPERTY_connectionsIncrement].setDisplayName(getLabel("LBL_connections_increment")); //NOI18N
	    properties[PROPERTY_connectionsIncrement].setShortDescription(getLabel("DSC_connections_increment"));//NOI18N
	    // EditorClass
	    properties[PROPERTY_connectionsIncrement].setPropertyEditorClass(int0EditorClass == null ? (int0EditorClass = classForName("com.meltatra.ias.tools.forte.pool.Int0Editor")) : int0EditorClass);//NOI18N

	    properties[PROPERTY_resType] = new PropertyDescriptor("resType", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getResType", "setResType"); //NOI18N    	     
	    properties[PROPERTY_resType].setDisplayName(getLabel("LBL_res_type")); //NOI18N
	    properties[PROPERTY_resType].setShortDescription(getLabel("DSC_res_type"));//NOI18N	    
	    properties[PROPERTY_resType].setPropertyEditorClass(dataSourceTypeEditorClass == null ? (dataSourceTypeEditorClass = classForName("com.meltatra.ias.tools.forte.pool.DataSourceTypeEditor")) : dataSourceTypeEditorClass);//NOI18N

	    properties[PROPERTY_jdbcFactoryClassName] = new PropertyDescriptor("jdbcFactoryClassName", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getJdbcFactoryClassName", "setJdbcFactoryClassName"); //NOI18N    	     
	    properties[PROPERTY_jdbcFactoryClassName].setDisplayName(getLabel("LBL_DSClassName")); //NOI18N
	    properties[PROPERTY_jdbcFactoryClassName].setShortDescription(getLabel("DSC_DSClassName"));//NOI18N

	    properties[PROPERTY_failAllConnections] = new PropertyDescriptor("failAllConnections", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getFailAllConnections", "setFailAllConnections"); //NOI18N    	     
	    properties[PROPERTY_failAllConnections].setDisplayName(getLabel("LBL_fail_all_connections")); //NOI18N
	    properties[PROPERTY_failAllConnections].setShortDescription(getLabel("DSC_fail_all_connections"));//NOI18N
	    // EditorClass
	    properties[PROPERTY_failAllConnections].setPropertyEditorClass(booleanEditorClass == null ? (booleanEditorClass = classForName("com.meltatra.ias.tools.forte.editors.booleanEditor")) : booleanEditorClass);//NOI18N

	    properties[PROPERTY_maxConnectionsInPool] = new PropertyDescriptor("maxConnectionsInPool", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getMaxConnectionsInPool", "setMaxConnectionsInPool"); //NOI18N    	     
	    properties[PROPERTY_maxConnectionsInPool].setDisplayName(getLabel("LBL_max_connections_in_pool")); //NOI18N
	    properties[PROPERTY_maxConnectionsInPool].setShortDescription(getLabel("DSC_max_connections_in_pool"));//NOI18N
	    // EditorClass
	    properties[PROPERTY_maxConnectionsInPool].setPropertyEditorClass(int0EditorClass == null ? (int0EditorClass = classForName("com.meltatra.ias.tools.forte.pool.Int0Editor")) : int0EditorClass);//NOI18N

	    properties[PROPERTY_connectionValidationType] = new PropertyDescriptor("connectionValidationType", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getConnectionValidationType", "setConnectionValidationType"); //NOI18N    	     
	    properties[PROPERTY_connectionValidationType].setDisplayName(getLabel("LBL_connection_validation_type")); //NOI18N
	    properties[PROPERTY_connectionValidationType].setShortDescription(getLabel("DSC_connection_validation_type"));//NOI18N	    
	    properties[PROPERTY_connectionValidationType].setPropertyEditorClass(validationTypeEditorClass == null ? (validationTypeEditorClass = classForName("com.meltatra.ias.tools.forte.pool.ValidationTypeEditor")) : validationTypeEditorClass);//NOI18N

	    properties[PROPERTY_maxConnectionWaitTimeInMillis] = new PropertyDescriptor("maxConnectionWaitTimeInMillis", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getMaxConnectionWaitTimeInMillis", "setMaxConnectionWaitTimeInMillis"); //NOI18N    	     
	    properties[PROPERTY_maxConnectionWaitTimeInMillis].setDisplayName(getLabel("LBL_max_connection_wait_time_in_millis")); //NOI18N
	    properties[PROPERTY_maxConnectionWaitTimeInMillis].setShortDescription(getLabel("DSC_max_connection_wait_time_in_millis"));//NOI18N	    
	    // LongEditor also serves connectionIdleTimeoutInSeconds. Both fields use the single cached
	    // longEditorClass.
	    properties[PROPERTY_maxConnectionWaitTimeInMillis].setPropertyEditorClass(longEditorClass == null ? (longEditorClass = classForName("com.meltatra.ias.tools.forte.pool.LongEditor")) : longEditorClass);//NOI18N

	    // The name starts with two capitals, so java.beans keeps it as "XIsolationLevel" rather
	    // than lowercasing the first letter. It matches getXIsolationLevel and setXIsolationLevel.
	    properties[PROPERTY_XIsolationLevel] = new PropertyDescriptor("XIsolationLevel", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getXIsolationLevel", "setXIsolationLevel"); //NOI18N    	     
	    properties[PROPERTY_XIsolationLevel].setDisplayName(getLabel("LBL_transaction_isolation_level")); //NOI18N
	    properties[PROPERTY_XIsolationLevel].setShortDescription(getLabel("DSC_transaction_isolation_level"));//NOI18N
	    properties[PROPERTY_XIsolationLevel].setPropertyEditorClass(isolationLevelEditorClass == null ? (isolationLevelEditorClass = classForName("com.meltatra.ias.tools.forte.pool.IsolationLevelEditor")) : isolationLevelEditorClass);//NOI18N

	    properties[PROPERTY_connectionIdleTimeoutInSeconds] = new PropertyDescriptor("connectionIdleTimeoutInSeconds", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getConnectionIdleTimeoutInSeconds", "setConnectionIdleTimeoutInSeconds"); //NOI18N    	     
	    properties[PROPERTY_connectionIdleTimeoutInSeconds].setDisplayName(getLabel("LBL_connection_idle_timeout_in_seconds")); //NOI18N
	    properties[PROPERTY_connectionIdleTimeoutInSeconds].setShortDescription(getLabel("DSC_connection_idle_timeout_in_seconds"));//NOI18N
	    properties[PROPERTY_connectionIdleTimeoutInSeconds].setPropertyEditorClass(longEditorClass == null ? (longEditorClass = classForName("com.meltatra.ias.tools.forte.pool.LongEditor")) : longEditorClass);//NOI18N

	    properties[PROPERTY_name] = new PropertyDescriptor("name", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getName", "setName"); //NOI18N    	     
	    // name stays described so tools can read and write it, but it is hidden from the property
	    // sheet. It gets no label or editor.
	    properties[PROPERTY_name].setHidden(true);

	    properties[PROPERTY_minConnectionsInPool] = new PropertyDescriptor("minConnectionsInPool", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getMinConnectionsInPool", "setMinConnectionsInPool"); //NOI18N    	     
	    properties[PROPERTY_minConnectionsInPool].setDisplayName(getLabel("LBL_min_connections_in_pool")); //NOI18N
	    properties[PROPERTY_minConnectionsInPool].setShortDescription(getLabel("DSC_min_connections_in_pool"));//NOI18N
	    // EditorClass
	    properties[PROPERTY_minConnectionsInPool].setPropertyEditorClass(int0EditorClass == null ? (int0EditorClass = classForName("com.meltatra.ias.tools.forte.pool.Int0Editor")) : int0EditorClass);//NOI18N

	    properties[PROPERTY_validationTableName] = new PropertyDescriptor("validationTableName", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getValidationTableName", "setValidationTableName"); //NOI18N    	     
	    properties[PROPERTY_validationTableName].setDisplayName(getLabel("LBL_validation_table_name")); //NOI18N
	    properties[PROPERTY_validationTableName].setShortDescription(getLabel("DSC_validation_table_name"));//NOI18N	    

	    properties[PROPERTY_isConnectionValidationRequired] = new PropertyDescriptor("isConnectionValidationRequired", cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "getIsConnectionValidationRequired", "setIsConnectionValidationRequired"); //NOI18N    	     
	    properties[PROPERTY_isConnectionValidationRequired].setDisplayName(getLabel("LBL_is_connection_validation_required")); //NOI18N
	    properties[PROPERTY_isConnectionValidationRequired].setShortDescription(getLabel("DSC_is_connection_validation_required"));//NOI18N	    
	    properties[PROPERTY_isConnectionValidationRequired].setPropertyEditorClass(booleanEditorClass == null ? (booleanEditorClass = classForName("com.meltatra.ias.tools.forte.editors.booleanEditor")) : booleanEditorClass);//NOI18N

	} catch (IntrospectionException e) {
	}
	return properties;
    }//GEN-LAST:Properties

    // EventSet identifiers//GEN-FIRST:Events
    private static final int EVENT_propertyChangeListener = 0;

    // EventSet array
    private static EventSetDescriptor[] getEdescriptor() {
	//GEN-HEADEREND:Events
	EventSetDescriptor[] eventSets = new EventSetDescriptor[1];
	try {
	    // Exposes one event set with the single listener method propertyChange. CPBean must offer
	    // public addPropertyChangeListener and removePropertyChangeListener taking a
	    // PropertyChangeListener. Otherwise the constructor throws and the slot stays null.
	    eventSets[EVENT_propertyChangeListener] = new EventSetDescriptor(cpBeanClass == null ? (cpBeanClass /*GEN-HEAD*/
		    = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass, "propertyChangeListener", propertyChangeListenerClass == null ? (propertyChangeListenerClass /*GEN-HEAD*/
		    = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, new String[] {
		"propertyChange" //NOI18N
	    },
	    "addPropertyChangeListener", "removePropertyChangeListener"); //NOI18N
	} catch (IntrospectionException e) {
	}
	return eventSets;
    }//GEN-LAST:Events

    // Method identifiers//GEN-FIRST:Methods
    // Method array 
    private static MethodDescriptor[] getMdescriptor() {
	//GEN-HEADEREND:Methods
	MethodDescriptor[] methods = new MethodDescriptor[0];
	return methods;
    }//GEN-LAST:Methods

    /**
     * Any value other than -1 must be a valid index into the arrays built above.
     */
    private static final int defaultPropertyIndex = -1;//GEN-BEGIN:Idx
    private static final int defaultEventIndex = -1;//GEN-END:Idx

    //GEN-FIRST:Superclass

    // Here you can add code for customizing the Superclass BeanInfo.
    //GEN-LAST:Superclass

    /**
     * Gets the bean's <code>BeanDescriptor</code>s.
     *
     * @return BeanDescriptor describing the editable
     * properties of this bean.  May return null if the
     * information should be obtained by automatic analysis.
     */
    public BeanDescriptor getBeanDescriptor() {
	return getBdescriptor();
    }

    /**
     * Gets the bean's <code>PropertyDescriptor</code>s.
     *
     * @return An array of PropertyDescriptors describing the editable
     * properties supported by this bean.  May return null if the
     * information should be obtained by automatic analysis.
     * <p>
     * If a property is indexed, then its entry in the result array will
     * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
     * A client of getPropertyDescriptors can use "instanceof" to check
     * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	return getPdescriptor();
    }

    /**
     * Gets the bean's <code>EventSetDescriptor</code>s.
     *
     * @return  An array of EventSetDescriptors describing the kinds of 
     * events fired by this bean.  May return null if the information
     * should be obtained by automatic analysis.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
	return getEdescriptor();
    }

    /**
     * Gets the bean's <code>MethodDescriptor</code>s.
     *
     * @return  An array of MethodDescriptors describing the methods 
     * implemented by this bean.  May return null if the information
     * should be obtained by automatic analysis.
     */
    public MethodDescriptor[] getMethodDescriptors() {
	return getMdescriptor();
    }

    /**
     * A bean may have a "default" property that is the property that will
     * mostly commonly be initially chosen for update by human's who are 
     * customizing the bean.
     * @return  Index of default property in the PropertyDescriptor array
     * 		returned by getPropertyDescriptors.
     * <P>	Returns -1 if there is no default property.
     */
    public int getDefaultPropertyIndex() {
	return defaultPropertyIndex;
    }

    /**
     * A bean may have a "default" event that is the event that will
     * mostly commonly be used by human's when using the bean. 
     * @return Index of default event in the EventSetDescriptor array
     *		returned by getEventSetDescriptors.
     * <P>	Returns -1 if there is no default event.
     */
    public int getDefaultEventIndex() {
	return defaultEventIndex;
    }
	
	

	
	/**
	 * These Class objects are resolved lazily on first use without synchronization. Concurrent
	 * first calls may run Class.forName twice for the same name.
	 */
	static Class cpBeanClass;

	static Class booleanEditorClass;

	static Class int0EditorClass;

	static Class dataSourceTypeEditorClass;

	static Class validationTypeEditorClass;

	static Class longEditorClass;

	static Class isolationLevelEditorClass;

	static Class propertyChangeListenerClass;

	
	/**
	 * ClassNotFoundException is turned into NoClassDefFoundError, so a mistyped name above shows
	 * up as an Error when its descriptor is first built.
	 */
	static Class classForName(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
		    	throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
