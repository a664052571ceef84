package com.meltatra.ias.tools.common.deploy;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What the local resource definitions (data source, connection pool, JMS, mail, persistence
 * manager factory) share: a key that names the definition, String properties with defaults,
 * description, enabled flag and extra name/value properties.
 * <p>A setter fires a property change named after its property with the first letter upper-case
 * ("Description"), the name the tools compare when they send a change to the server; a change of
 * the key also fires "name", which the nodes follow. The extra properties fire "extParams" with
 * the old and new NameValuePair[].
 */
public abstract class ResourceFields implements Serializable {
    /**
     * The key, held apart from values. contains reads it to find a free number.
     */
    private String name;
    /**
     * Maps a property name to its String value. A property that was never set reads null.
     */
    private final Map values = new HashMap();
    /**
     * Starts empty rather than null, so getExtParams never returns null.
     */
    private NameValuePair[] extParams = new NameValuePair[0];
    /**
     * Transient, so listeners are not serialized. After deserialization, support() rebuilds it on
     * first use.
     */
    private transient PropertyChangeSupport support;

    /**
     * The key starts as the prefix followed by the smallest number from 1 that no definition in
     * the list has as its name (ConnectionPool1, ConnectionPool2, ...).
     */
    protected ResourceFields(List list, String prefix) {
        // Example: with ConnectionPool1 and ConnectionPool3 in list, the loop stops at 2 and gives
        // ConnectionPool2. An empty list gives prefix followed by 1.
        int n = 1;
        while (contains(list, prefix + n))
            n++;
        name = prefix + n;
        // Put straight into the map without firing, since no listener can exist yet.
        values.put("Description", "");
        values.put("Enabled", "true");
    }

    private static boolean contains(List list, String key) {
        for (Iterator i = list.iterator(); i.hasNext();) {
            // Every element must be a ResourceFields. A definition with a null name never matches.
            if (key.equals(((ResourceFields) i.next()).getName()))
                return true;
        }
        return false;
    }

    public String getName() { return name; }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        // Fires only "name", unlike setKey, which first fires the subclass's own property.
        firePropertyChange("name", old, name);
    }

    /** Sets the key, firing prop and then "name". */
    protected void setKey(String prop, String key) {
        String old = name;
        name = key;
        // The subclass property fires before "name". When old and new are equal and non-null,
        // PropertyChangeSupport fires neither.
        firePropertyChange(prop, old, key);
        firePropertyChange("name", old, key);
    }

    /** Sets the key without firing, to take back a change that is not to reach the server. */
    protected void simpleSetKey(String key) {
        name = key;
    }

    protected String get(String prop) {
        return (String) values.get(prop);
    }

    protected void set(String prop, String value) {
        // old is null the first time a property without a default is set.
        Object old = values.put(prop, value);
        firePropertyChange(prop, old, value);
    }

    public String getDescription() { return get("Description"); }
    public void setDescription(String v) { set("Description", v); }

    /** "true" or "false". */
    public String getEnabled() { return get("Enabled"); }
    public void setEnabled(String v) { set("Enabled", v); }

    /** Never null. */
    public NameValuePair[] getExtParams() { return extParams; }

    /** The elements must be NameValuePairs. */
    public void setExtParams(Object[] params) {
        NameValuePair[] old = extParams;
        // A null params throws here, before extParams changes. The copy keeps later writes to the
        // caller's array from reaching extParams.
        extParams = new NameValuePair[params.length];
        System.arraycopy(params, 0, extParams, 0, params.length);
        // Old and new are always different arrays, so the event fires even when their contents are
        // equal.
        firePropertyChange("extParams", old, extParams);
    }

    /**
     * Synchronized so that two threads cannot each create a support and lose listeners added to
     * the other.
     */
    private synchronized PropertyChangeSupport support() {
        if (support == null)
            support = new PropertyChangeSupport(this);
        return support;
    }

    protected void firePropertyChange(String prop, Object old, Object value) {
        support().firePropertyChange(prop, old, value);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support().addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support().removePropertyChangeListener(l);
    }
}
