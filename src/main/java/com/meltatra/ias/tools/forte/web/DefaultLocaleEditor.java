/*
 * Binds a locale-charset-info bean property to a node through reflection and, on the first write,
 * attaches that bean to the deployment descriptor. Apart from setValue, each override only
 * delegates to the reflective superclass.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetInfo;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

public class DefaultLocaleEditor extends PropertySupport.Reflection {

    LocaleCharsetInfo ni = null;
    SunWebApp dd = null;

    public DefaultLocaleEditor(SunWebApp dd, LocaleCharsetInfo ni, Class clazz,
            String propName) throws NoSuchMethodException {
        // The superclass reads and writes propName on ni through its accessor methods, and throws
        // NoSuchMethodException if they are missing.
        super(ni, clazz, propName);
        this.ni = ni;
        this.dd = dd;
    }

    public boolean canRead() {
        return super.canRead();
    }

    public boolean canWrite() {
        return super.canWrite();
    }

    public PropertyEditor getPropertyEditor() {
        return super.getPropertyEditor();
    }

    public Object getValue() throws IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        return super.getValue();
    }

    public void setPropertyEditorClass(Class clazz) {
        super.setPropertyEditorClass(clazz);
    }

    public void setValue(Object obj) throws IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        super.setValue(obj);
        Reporter.info(obj);
        // dd is cleared after the attempt, so setLocaleCharsetInfo runs only on the first
        // setValue. A failure there is logged but not rethrown, and dd is cleared anyway.
        if (dd != null) {
            try {
                dd.setLocaleCharsetInfo(ni);
            } catch (Throwable t) {
                Reporter.error(new StackTrace(t));
            }
            dd = null;
        }
    }
}
