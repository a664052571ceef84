package com.meltatra.ias.tools.forte.server;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * BeanInfo class for ServerInstanceBean.
 */
public class ServerInstanceBeanBeanInfo extends SimpleBeanInfo {

    /**
     * These indices place each descriptor in the properties array. They must stay within 0 to 3 to
     * fit its length of 4.
     */
    static private final int PROPERTY_displayname = 0;
    static private final int PROPERTY_port = 1;
    static private final int PROPERTY_password = 2;
    static private final int PROPERTY_userName = 3;

    /**
     * Built once in the static block below. The same array instance is returned to every caller.
     */
    static private PropertyDescriptor[] properties = new PropertyDescriptor[4];

    static {
        try {
            properties[PROPERTY_displayname] = new PropertyDescriptor("displayname", ServerInstanceBean.class, "getDisplayName", "setDisplayName");
            properties[PROPERTY_displayname].setDisplayName(getLabel("LBL_name"));
            properties[PROPERTY_displayname].setShortDescription(getLabel("DSC_name"));
            // The constructor still requires setDisplayName to exist on the bean, or it throws
            // IntrospectionException. The write method is dropped afterwards, so the sheet shows
            // the property as read-only.
            properties[PROPERTY_displayname].setWriteMethod(null);

            properties[PROPERTY_port] = new PropertyDescriptor("port", ServerInstanceBean.class, "getPort", "setPort");
            properties[PROPERTY_port].setDisplayName(getLabel("LBL_Port"));
            properties[PROPERTY_port].setShortDescription(getLabel("DSC_ServerPort"));
            // As with the display name, port is listed with a setter but exposed as read-only.
            properties[PROPERTY_port].setWriteMethod(null);

            // Reads go through getPrivatePassword while writes use setPassword. The property name
            // does not match its getter, so both methods are named explicitly.
            properties[PROPERTY_password] = new PropertyDescriptor("password", ServerInstanceBean.class, "getPrivatePassword", "setPassword");
            properties[PROPERTY_password].setDisplayName(getLabel("LBL_password"));
            properties[PROPERTY_password].setShortDescription(getLabel("DSC_password"));
            properties[PROPERTY_password].setPropertyEditorClass(com.meltatra.ias.tools.forte.editors.passwordEditor.class);

            properties[PROPERTY_userName] = new PropertyDescriptor("userName", ServerInstanceBean.class, "getUserName", "setUserName");
            properties[PROPERTY_userName].setDisplayName(getLabel("LBL_username"));
            properties[PROPERTY_userName].setShortDescription(getLabel("DSC_username"));
            // User names are entered through validateEditor instead of the default string editor.
            properties[PROPERTY_userName].setPropertyEditorClass(com.meltatra.ias.tools.forte.editors.validateEditor.class);
        } catch(IntrospectionException e) {}
    }

    static private final int EVENT_propertyChangeListener = 0;
    static private EventSetDescriptor[] eventSets = new EventSetDescriptor[1];

    static {
        try {
            // ServerInstanceBean must declare addPropertyChangeListener and
            // removePropertyChangeListener taking a PropertyChangeListener, or this descriptor is
            // not created.
            eventSets[EVENT_propertyChangeListener] = new EventSetDescriptor(ServerInstanceBean.class, "propertyChangeListener", PropertyChangeListener.class, new String[] {"propertyChange"},"addPropertyChangeListener", "removePropertyChangeListener");
        } catch(IntrospectionException e) {}
    }

    /**
     * The bean exposes no methods through this BeanInfo.
     */
    static private MethodDescriptor[] methods = new MethodDescriptor[0];
    static private java.awt.Image iconColor16 = null;
    static private java.awt.Image iconColor32 = null;
    static private java.awt.Image iconMono16 = null;
    static private java.awt.Image iconMono32 = null;
    /**
     * None of the icon names is ever assigned, so getIcon returns null for every kind.
     */
    static private String iconNameC16 = null;
    static private String iconNameC32 = null;
    static private String iconNameM16 = null;
    static private String iconNameM32 = null;
    /**
     * A value of -1 means the bean has no default property.
     */
    static private final int defaultPropertyIndex = -1;

    static private final int defaultEventIndex = -1;

    /**
     * Gets localized label from messages.
     */
    private static String getLabel(String key) {
        // Labels are resolved through the resource bundle for ServerInstanceBean, shared by all
        // descriptors here.
        return NbBundle.getMessage(ServerInstanceBean.class, key);
    }

    /**
     * Gets the beans's <code>PropertyDescriptor</code>s.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return properties;
    }

    /**
     * Gets the beans's <code>EventSetDescriptor</code>s.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        return eventSets;
    }

    /**
     * Gets the beans's <code>MethodDescriptor</code>s.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        return methods;
    }

    /**
     * A bean may have a "default" property that is the property that will
     * mostly commonly be initially chosen for update by human's who are
     * customizing the bean.
     */
    public int getDefaultPropertyIndex() {
        return defaultPropertyIndex;
    }

    /**
     * A bean may have a "default" event that is the event that will
     * mostly commonly be used by human's when using the bean.
     */
    public int getDefaultEventIndex() {
        return defaultPropertyIndex;
    }

    /**
     * This method returns an image object that can be used to
     * represent the bean in toolboxes, toolbars, etc. Icon images
     * will typically be GIFs, but may in future include other formats.
     * <p>
     * Beans aren't required to provide icons and may return null from
     * this method.
     * <p>
     * There are four possible flavors of icons (16x16 color,
     * 32x32 color, 16x16 mono, 32x32 mono). If a bean choses to only
     * support a single icon we recommend supporting 16x16 color.
     * <p>
     * We recommend that icons have a "transparent" background
     * so they can be drawn over whatever is beneath them.
     */
    public java.awt.Image getIcon(int iconKind) {
        // Each image is loaded on its first request and cached in its static field. A kind with no
        // icon name, or an unknown kind, yields null.
        switch(iconKind) {
            case java.beans.BeanInfo.ICON_COLOR_16x16:
                if(iconNameC16 == null) {
                    return null;
                }
                if(iconColor16 == null) {
                    iconColor16 = loadImage(iconNameC16);
                }
                return iconColor16;
            case java.beans.BeanInfo.ICON_COLOR_32x32:
                if(iconNameC32 == null) {
                    return null;
                }
                if(iconColor32 == null) {
                    iconColor32 = loadImage(iconNameC32);
                }
                return iconColor32;
            case java.beans.BeanInfo.ICON_MONO_16x16:
                if(iconNameM16 == null) {
                    return null;
                }
                if(iconMono16 == null) {
                    iconMono16 = loadImage(iconNameM16);
                }
                return iconMono16;
            case java.beans.BeanInfo.ICON_MONO_32x32:
                if(iconNameM32 == null) {
                    return null;
                }
                if(iconNameM32 == null) {
                    iconMono32 = loadImage(iconNameM32);
                }
                return iconMono32;
            default:
                return null;
        }
    }
}
