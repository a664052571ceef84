/* Stand-in for the IDE's old Java source model (org.openide.src): base of its elements,
 * which tell listeners of their property changes. */
package org.openide.src;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public abstract class Element implements Serializable {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        support.firePropertyChange(name, oldValue, newValue);
    }
}
