/*
 * Exposes an Ejb's bean cache as a single BeanCache-typed property, edited with
 * BeanCachePropertyEditor. Reading the value makes sure the Ejb has a cache, creating and
 * attaching one if needed. It also fills any unset field with a default before returning the
 * cache. setValue is empty, so writing the property leaves the Ejb unchanged.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.BeanCache;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/** Property support for the bean cache of an EJB.
 */
public class BeanCachePropertySupport extends PropertySupport.Reflection {

    private Ejb ejb = null;

    /* The constructor.
     * @param instance the Ejb whose bean cache is edited.
     * @param name property name.
     */
    public BeanCachePropertySupport(Object instance, String name)
    throws NoSuchMethodException {
        // The reflection base resolves accessors by name on the instance for the BeanCache type;
        // the same instance is then cast to Ejb, so it must be one.
        super(instance, beanCacheClass == null ? beanCacheClass = loadClass("com.meltatra.ias.tools.common.dd.ejb.BeanCache") : beanCacheClass, name);
        ejb = (Ejb)instance;
        // Both the programmatic name and the display name come from the TTL_bean_cache bundle key,
        // replacing the name passed in.
        setName(NbBundle.getMessage(beanCachePropertySupportClass == null ? beanCachePropertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.BeanCachePropertySupport") : beanCachePropertySupportClass, "TTL_bean_cache"));
        setDisplayName(NbBundle.getMessage(beanCachePropertySupportClass == null ? beanCachePropertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.BeanCachePropertySupport") : beanCachePropertySupportClass, "TTL_bean_cache"));
    }

    /** Get a custom property editor, replace standard of this
     * property.
     * @return <code>BeanCachePropertyEditor</code> for the bean cache.
     */
    public PropertyEditor getPropertyEditor() {
        // A new editor is created on every call.
        return new BeanCachePropertyEditor();
    }

    /** Called to obtain a value of a property.
     * @return Object the property value
     * @exception IllegalAccessException
     * @exception InvocationTargetException
     */
    public Object getValue()
    throws IllegalAccessException, InvocationTargetException {
        BeanCache beanCache = ejb.getBeanCache();
        if (null == beanCache) {
            beanCache = new BeanCache();
            initializeBeanCache(beanCache);
            ejb.setBeanCache(beanCache);
            return beanCache;
        }
        else {
            // Existing caches are initialised too, so fields left null gain defaults on first read
            // while values already set are kept.
            initializeBeanCache(beanCache);
            return beanCache;
        }
    }

    /* Does nothing.
     * @param object value to be set
     */
    public void setValue(Object val)
    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
    }

    private String getClassName(Object val) {
        Class clas = val.getClass();
        return clas.getName();
    }

    /**
     * Defaults are stored as strings: max size 512, resize quantity 16, overflow allowed true,
     * idle timeout 600 seconds, removal timeout 5400 seconds and victim policy "nru". A cache with
     * only max size 256 set keeps 256 and receives the other five defaults.
     */
    private void initializeBeanCache(BeanCache beanCache) {
        if (null == beanCache.getMaxCacheSize()) {
            beanCache.setMaxCacheSize("512");
        }
        if (null == beanCache.getResizeQuantity()) {
            beanCache.setResizeQuantity("16");
        }
        if (null == beanCache.getIsCacheOverflowAllowed()) {
            beanCache.setIsCacheOverflowAllowed("true");
        }
        if (null == beanCache.getCacheIdleTimeoutInSeconds()) {
            beanCache.setCacheIdleTimeoutInSeconds("600");
        }
        if (null == beanCache.getRemovalTimeoutInSeconds()) {
            beanCache.setRemovalTimeoutInSeconds("5400");
        }
        if (null == beanCache.getVictimSelectionPolicy()) {
            beanCache.setVictimSelectionPolicy("nru");
        }
    }

    static Class beanCacheClass;
    static Class beanCachePropertySupportClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
