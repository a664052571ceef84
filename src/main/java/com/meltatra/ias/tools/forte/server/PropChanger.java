package com.meltatra.ias.tools.forte.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Transfers changes from source of changes to targets listening.
 */
public class PropChanger {
    /**
     * Created lazily on first getDefault and never replaced.
     */
    private static PropChanger DEFAULT = null;
    
    /**
     * Because this is a set, adding the same listener twice still gives only one notification.
     */
    private Set listeners = new HashSet();
    
    /** Returns the shared PropChanger. */
    public static synchronized PropChanger getDefault () {
        if (DEFAULT == null)
            DEFAULT = new PropChanger ();
        return DEFAULT;
    }
    
    /** Method addChangeListener. 
     * @param listener listener for listening PropChanger
     */
    public synchronized void addChangeListener (ChangeListener listener) {
        listeners.add(listener);
    }
    /** removeChangeListener. */
    public synchronized void removeChangeListener (ChangeListener listener) {
        listeners.remove(listener);
    }

    /** Notify me that the disposition is now different.
     */
    public void changed () {
        // The event source is the PropChanger class object, not this instance.
        ChangeEvent ev = new ChangeEvent (propChangerClass != null ? propChangerClass : (propChangerClass = classForName("com.meltatra.ias.tools.forte.server.PropChanger")) );
        Collection listn; // to avoid concurrent modification of listeners
        synchronized (this) {
            listn = new ArrayList (listeners);
        }
        Iterator it=listn.iterator();
        while (it.hasNext())
            ((ChangeListener) it.next()).stateChanged(ev);
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class propChangerClass;
}
