package com.meltatra.ias.tools.forte.mail;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * Describes MailResourceBean to the IDE property sheet: 11 editable properties, one
 * property-change event set, no methods, and no default property or event.
 */
public class MailResourceBeanBeanInfo extends SimpleBeanInfo {

    // Bean descriptor//GEN-FIRST:BeanDescriptor
    /*lazy BeanDescriptor*/
    private static BeanDescriptor getBdescriptor(){
        // The bean class is loaded on first use and kept in a static field; every descriptor below
        // repeats this null check.
        BeanDescriptor beanDescriptor = new BeanDescriptor  ( mailResourceBeanClass  == null ?
                (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , null ); //GENLAST:BeanDescriptor

        return beanDescriptor;         }//GEN-LAST:BeanDescriptor

        // Property identifiers//GEN-FIRST:Properties
        private static final int PROPERTY_storeProtocolClass = 0;
        /**
         * Indices into the properties array. They must stay 0 to 10 with no gaps to match the
         * array size in getPdescriptor.
         */
        private static final int PROPERTY_description        = 1;
        private static final int PROPERTY_storeProtocol      = 2;
        private static final int PROPERTY_transportProtocolClass = 3;
        private static final int PROPERTY_jndiName           = 4;
        private static final int PROPERTY_debug              = 5;
        private static final int PROPERTY_user               = 6;
        private static final int PROPERTY_from               = 7;
        private static final int PROPERTY_host               = 8;
        private static final int PROPERTY_enabled            = 9;
        private static final int PROPERTY_transportProtocol  = 10;// Property array
        /*lazy PropertyDescriptor*/
        private static PropertyDescriptor[] getPdescriptor(){
            // Size 11 is the highest index, 10, plus one; a new property needs a new index and a
            // larger array.
            PropertyDescriptor[] properties = new PropertyDescriptor[11];

            // Each getter and setter name must exist on MailResourceBean, or the constructor
            // throws IntrospectionException. The catch below then leaves that entry and all later
            // ones null, and the partly filled array is still returned.
            try {
                // Labels come from LBL_ and DSC_ keys in the bundle of MailResourceBean's package;
                // NbBundle throws MissingResourceException for an absent key, and that is not
                // caught here.
                properties[PROPERTY_storeProtocolClass] = new PropertyDescriptor  ( "storeProtocolClass", mailResourceBeanClass   == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass   , "getStoreProtocolClass", "setStoreProtocolClass" ); //NOI18N
                properties[PROPERTY_storeProtocolClass].setDisplayName ( getLabel("LBL_StoreProtocolClass")); //NOI18N
                properties[PROPERTY_storeProtocolClass].setShortDescription ( getLabel("DSC_StoreProtocolClass")); //NOI18N
                properties[PROPERTY_description] = new PropertyDescriptor ( "description", mailResourceBeanClass  == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass  , "getDescription", "setDescription" ); //NOI18N
                properties[PROPERTY_description].setDisplayName ( getLabel("LBL_Description")); //NOI18N
                properties[PROPERTY_description].setShortDescription ( getLabel("DSC_Description")); //NOI18N
                properties[PROPERTY_storeProtocol] = new PropertyDescriptor ( "storeProtocol", mailResourceBeanClass == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "getStoreProtocol", "setStoreProtocol" ); //NOI18N
                properties[PROPERTY_storeProtocol].setDisplayName ( getLabel("LBL_StoreProtocol")); //NOI18N
                properties[PROPERTY_storeProtocol].setShortDescription ( getLabel("DSC_StoreProtocol")); //NOI18N
                properties[PROPERTY_transportProtocolClass] = new PropertyDescriptor  ( "transportProtocolClass", mailResourceBeanClass   == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass    , "getTransportProtocolClass", "setTransportProtocolClass" ); //NOI18N
                properties[PROPERTY_transportProtocolClass].setDisplayName ( getLabel("LBL_TransportProtocolClass")); //NOI18N
                properties[PROPERTY_transportProtocolClass].setShortDescription ( getLabel("DSC_TransportProtocolClass")); //NOI18N
                properties[PROPERTY_jndiName] = new PropertyDescriptor ( "jndiName", mailResourceBeanClass == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "getJndiName", "setJndiName" ); //NOI18N
                properties[PROPERTY_jndiName].setDisplayName ( getLabel("LBL_JndiName")); //NOI18N
                properties[PROPERTY_jndiName].setShortDescription ( getLabel("DSC_JndiName")); //NOI18N
                properties[PROPERTY_debug] = new PropertyDescriptor ( "debug", mailResourceBeanClass == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "getDebug", "setDebug" ); //NOI18N
                properties[PROPERTY_debug].setDisplayName ( getLabel("LBL_debug")); //NOI18N
                properties[PROPERTY_debug].setShortDescription ( getLabel("DSC_debug")); //NOI18N
                // debug and enabled use booleanEditor instead of the default editor. It is loaded
                // by name, so a missing class surfaces as NoClassDefFoundError.
                properties[PROPERTY_debug].setPropertyEditorClass ( booleanEditorClass  == null ?
                    (booleanEditorClass   = loadClass ("com.meltatra.ias.tools.forte.editors.booleanEditor")) : booleanEditorClass   );
                properties[PROPERTY_user] = new PropertyDescriptor ( "user", mailResourceBeanClass == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "getUser", "setUser" ); //NOI18N
                properties[PROPERTY_user].setDisplayName ( getLabel("LBL_user")); //NOI18N
                properties[PROPERTY_user].setShortDescription ( getLabel("DSC_user")); //NOI18N
                properties[PROPERTY_from] = new PropertyDescriptor ( "from", mailResourceBeanClass == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "getFrom", "setFrom" ); //NOI18N
                properties[PROPERTY_from].setDisplayName ( getLabel("LBL_from")); //NOI18N
                properties[PROPERTY_from].setShortDescription ( getLabel("DSC_from")); //NOI18N
                properties[PROPERTY_host] = new PropertyDescriptor ( "host", mailResourceBeanClass == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "getHost", "setHost" ); //NOI18N
                properties[PROPERTY_host].setDisplayName ( getLabel("LBL_host")); //NOI18N
                properties[PROPERTY_host].setShortDescription ( getLabel("DSC_host")); //NOI18N
                properties[PROPERTY_enabled] = new PropertyDescriptor ( "enabled", mailResourceBeanClass == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "getEnabled", "setEnabled" ); //NOI18N
                properties[PROPERTY_enabled].setDisplayName ( getLabel("LBL_Enabled")); //NOI18N
                properties[PROPERTY_enabled].setShortDescription ( getLabel("DSC_Enabled")); //NOI18N
                properties[PROPERTY_enabled].setPropertyEditorClass ( booleanEditorClass  == null ?
                    (booleanEditorClass   = loadClass ("com.meltatra.ias.tools.forte.editors.booleanEditor")) : booleanEditorClass   );
                properties[PROPERTY_transportProtocol] = new PropertyDescriptor  ( "transportProtocol", mailResourceBeanClass   == null ?
                    (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass    , "getTransportProtocol", "setTransportProtocol" ); //NOI18N
                properties[PROPERTY_transportProtocol].setDisplayName ( getLabel("LBL_TransportProtocol")); //NOI18N
                properties[PROPERTY_transportProtocol].setShortDescription ( getLabel("DSC_TransportProtocol")); //NOI18N
            } catch(IntrospectionException e) {//GENLAST:Properties
            }//GEN-FIRST:Properties

            // May contain null entries if introspection failed above.
            return properties;         }//GEN-LAST:Properties

            // EventSet identifiers//GEN-FIRST:Events
            private static final int EVENT_propertyChangeListener = 0;// EventSet array
            /*lazy EventSetDescriptor*/
            private static EventSetDescriptor[] getEdescriptor(){
                // Holds a single event set at index 0.
                EventSetDescriptor[] eventSets = new EventSetDescriptor[1];

                try {
                    // Requires addPropertyChangeListener and removePropertyChangeListener taking a
                    // PropertyChangeListener; otherwise the slot stays null.
                    eventSets[EVENT_propertyChangeListener] = new EventSetDescriptor ( mailResourceBeanClass  == null ?
                        (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass , "propertyChangeListener", propertyChangeListenerClass  == null ?
                        (propertyChangeListenerClass   = loadClass ("java.beans.PropertyChangeListener")) : propertyChangeListenerClass   , new String[] {"propertyChange"}, "addPropertyChangeListener", "removePropertyChangeListener" ); //NOI18N
                } catch(IntrospectionException e) {//GENLAST:Events
                }//GEN-FIRST:Events

                return eventSets;         }//GEN-LAST:Events

                // Method array//GEN-FIRST:Methods
                /*lazy MethodDescriptor*/
                private static MethodDescriptor[] getMdescriptor(){
                    // An empty array, not null, tells the Introspector there are no methods to
                    // expose, so it does not fall back to automatic analysis.
                    MethodDescriptor[] methods = new MethodDescriptor[0];

                    return methods;         }//GEN-LAST:Methods

                    private static final int defaultPropertyIndex = -1;
                    private static final int defaultEventIndex = -1;

                    /**
                     * Filled lazily by the conditional expressions through loadClass; null until
                     * first use.
                     */
                    static Class mailResourceBeanClass  ; //NOI18N
                    static Class booleanEditorClass  ; //NOI18N
                    static Class propertyChangeListenerClass    ; //NOI18N

                    /**
                     * Gets the bean's <code>BeanDescriptor</code>s.
                     *
                     * @return BeanDescriptor describing the editable
                     * properties of this bean.  May return null if the
                     * information should be obtained by automatic analysis.
                     */
                    public BeanDescriptor getBeanDescriptor() {
                        // Each call builds new descriptors; only the Class objects are cached.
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
                        // Rebuilt on every call, so changed bundle labels are picked up by later
                        // calls.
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
                        return -1; //GEN-BEGIN:Default
                    }

                    /**
                     * A bean may have a "default" event that is the event that will
                     * mostly commonly be used by human's when using the bean.
                     * @return Index of default event in the EventSetDescriptor array
                     *		returned by getEventSetDescriptors.
                     * <P>	Returns -1 if there is no default event.
                     */
                    public int getDefaultEventIndex() {
                        return -1;
                    }//GEN-END:Default

                    // This method returns value from property bundle

                    private static String getLabel(String key ) {
                        // The message key is resolved against the bundle next to MailResourceBean.
                        return NbBundle.getMessage( mailResourceBeanClass   == null ?
                            (mailResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass   , key );
                    }

                    /**
                     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the
                     * inline lazy-load expressions need no try block. The class is resolved
                     * through this BeanInfo's class loader.
                     */
                    static Class loadClass (String className) {
                        try {
                            return Class.forName (className);
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError (e.getMessage());
                        }
                    }
                }
