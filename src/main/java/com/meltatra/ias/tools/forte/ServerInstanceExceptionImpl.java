/*
 * Shows server-instance exceptions to the user as an IDE error dialog containing the exception's
 * localized message. At class initialization it also loads a resource bundle for this class, with
 * loadClass caching the Class object in a static field.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.deploy.ServerInstanceExceptionHandler;

import java.util.ResourceBundle;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class ServerInstanceExceptionImpl implements ServerInstanceExceptionHandler{

    static final ResourceBundle bundle = NbBundle.getBundle(ServerInstanceExceptionImpl.serverInstanceExceptionImplClass == null
                                                            ? ( serverInstanceExceptionImplClass = loadClass("com.meltatra.ias.tools.forte.ServerInstanceExceptionImpl"))
                                                            : ServerInstanceExceptionImpl.serverInstanceExceptionImplClass);
    
    public void handleException(Exception e){
        TopManager.getDefault().notify(new NotifyDescriptor.Message(e.getLocalizedMessage(),
                                                                NotifyDescriptor.ERROR_MESSAGE));
    }

    static Class serverInstanceExceptionImplClass;
    /**
     * Resolves the named class and turns ClassNotFoundException into NoClassDefFoundError, so
     * static initialization fails with an error instead of a checked exception.
     */
    static Class loadClass(java.lang.String name) {
        try {
            return Class.forName(name);
        }
        catch(java.lang.ClassNotFoundException e){
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
