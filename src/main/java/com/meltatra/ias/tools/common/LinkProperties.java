/*
 * Keeps a target bean's property in step with a source property by reflection: on a matching
 * change event it looks up a public one-argument setter and calls it with the event's new value.
 */
package com.meltatra.ias.tools.common;

import com.meltatra.ias.tools.common.util.StringUtils;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

/**
 * Listener that copies each new value of the source property onto the target's destination
 * property, through the target's one-argument setter (for "methodName", setMethodName). A
 * String setter gets the value's toString.
 */
public class LinkProperties implements PropertyChangeListener {
    private final Object target;
    private final String srcProp;
    private final String dstProp;

    public LinkProperties(Object target, String srcProp, String dstProp) {
        this.target = target;
        this.srcProp = srcProp;
        this.dstProp = dstProp;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Other properties' events are ignored; an event with a null property name never matches.
        if (!srcProp.equals(evt.getPropertyName()))
            return;
        Object value = evt.getNewValue();
        String setter = "set" + StringUtils.UpperCaseFirstLetter(dstProp);
        // getMethods includes inherited public methods; the first with the setter name and one
        // parameter wins, and no other overload is tried.
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] types = methods[i].getParameterTypes();
            if (methods[i].getName().equals(setter) && types.length == 1) {
                // A null value passes unchanged; for a non-String parameter invoke unboxes the
                // value or rejects its type.
                if (types[0] == String.class && value != null)
                    value = value.toString();
                try {
                    methods[i].invoke(target, new Object[] {value});
                } catch (Exception e) {
                    Reporter.error(new StackTrace(e));
                }
                return;
            }
        }
        Reporter.error("no " + setter + " on " + target.getClass().getName());
    }
}
