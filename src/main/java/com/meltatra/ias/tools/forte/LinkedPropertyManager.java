package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.LinkProperties;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;

/**
 * this is a convenience class that lets install
 * new linkedproperties with new objects of the
 * same type (that is, objectsof type StandardData
 * named obj1 and obj2 would be implicitly removed
 * and replaced by new instances of linkedproperties
 * when subsequent objects of the same type request
 * to be bound to objects of the same type.
 */
public class LinkedPropertyManager {

    private HashMap objects = null;
    private HashMap oldListeners = null;
    private String srcName = null;

    public LinkedPropertyManager(String srcProperty){
        srcName = srcProperty;
        objects = new HashMap();
        oldListeners = new HashMap();
    }

    public void addNewSource(String key, StandardData src){
        Reporter.info(key + " maps to " + src + " (hashCode == " +
                      src.hashCode() + ")");
        // A later source with the same key replaces the earlier one.
        objects.put(key, src);
    }

    public void joinWithSource(String key, Object target, String destName){
        // Unknown keys are ignored, so join only after addNewSource.
        StandardData source =  (StandardData)objects.get(key);

        if (null != source){
            // Listeners are tracked per source object, so each source keeps one link at a time.
            PropertyChangeListener old = (PropertyChangeListener)oldListeners.get(source);
            // args is filled but never passed on.
            Object args[] = new Object[1];

            try{
                if (null != old){
                    // there's something there already, let's uninstall it.
                    args[0] = old;
                    // The previous link is dropped first so the source does not update two
                    // targets.
                    source.removePropertyChangeListener(old);
                }
                PropertyChangeListener newListener = new LinkProperties(target, srcName, destName);
                args[0] = newListener;

                Reporter.info(source.hashCode() + " linked to " + 
                              target.hashCode());
                source.addPropertyChangeListener(newListener);
                // Recorded only after a successful add, so a failure leaves the old link removed
                // and no new one installed.
                oldListeners.put(source, newListener);
            }
            catch(Throwable t)
                {
                    Reporter.critical("failed to connect");
                    Reporter.info(new StackTrace(t));
                }
        }
    }

    class MethodHolder {
        Method addMethod = null;
        Method remMethod = null;

        MethodHolder(){
        }
    }
}
