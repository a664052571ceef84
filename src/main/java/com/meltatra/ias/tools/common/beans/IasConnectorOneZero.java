package com.meltatra.ias.tools.common.beans;

import com.meltatra.ias.tools.common.dd.connector.PropertyElement;
import com.meltatra.ias.tools.common.dd.connector.ResourceAdapter;
import com.meltatra.ias.tools.common.dd.connector.RoleMap;
import com.meltatra.ias.tools.common.dd.connector.SunConnector;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A connector module's sun-connector descriptor as bean properties: the resource adapter's
 * description, pool settings and properties, and the role map. The resource adapter element is
 * created on first use, as the descriptor requires one. Listeners hear every change of the
 * descriptor graph.
 */
public class IasConnectorOneZero {
    protected SunConnector fileBean;

    /** Reads the descriptor from the stream, or starts an empty one when the stream is null. */
    public IasConnectorOneZero(InputStream is) {
        // A null stream gives an empty graph that has no resource adapter until one is first read
        // or written.
        fileBean = (is == null) ? SunConnector.createGraph() : SunConnector.createGraph(is);
    }

    public SunConnector getSunConnector() {
        return fileBean;
    }

    /** Writes the descriptor as XML. */
    public void outTo(OutputStream os) throws IOException {
        fileBean.write(os);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Listeners attach to the graph itself, so they also hear changes made through
        // getSunConnector.
        fileBean.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        fileBean.removePropertyChangeListener(l);
    }

    private ResourceAdapter adapter() {
        ResourceAdapter ra = fileBean.getResourceAdapter();
        // Even the getters create and attach the element, so reading a property of an empty
        // descriptor changes the graph, notifies listeners and makes outTo write a
        // resource-adapter element.
        if (ra == null) {
            ra = new ResourceAdapter();
            fileBean.setResourceAdapter(ra);
        }
        return ra;
    }

    public String getDescription() { return adapter().getDescription(); }
    public void setDescription(String v) { adapter().setDescription(v); }

    /**
     * The pool settings are string attributes of the resource-adapter element, not child elements;
     * their values are not checked as numbers.
     */
    public String getJndiName() { return adapter().getAttributeValue("JndiName"); }
    public void setJndiName(String v) { adapter().setAttributeValue("JndiName", v); }

    public String getIdleTimeoutInSeconds() { return adapter().getAttributeValue("IdleTimeoutInSeconds"); }
    public void setIdleTimeoutInSeconds(String v) { adapter().setAttributeValue("IdleTimeoutInSeconds", v); }

    public String getMaxPoolSize() { return adapter().getAttributeValue("MaxPoolSize"); }
    public void setMaxPoolSize(String v) { adapter().setAttributeValue("MaxPoolSize", v); }

    public String getMaxWaitTimeInMillis() { return adapter().getAttributeValue("MaxWaitTimeInMillis"); }
    public void setMaxWaitTimeInMillis(String v) { adapter().setAttributeValue("MaxWaitTimeInMillis", v); }

    public String getSteadyPoolSize() { return adapter().getAttributeValue("SteadyPoolSize"); }
    public void setSteadyPoolSize(String v) { adapter().setAttributeValue("SteadyPoolSize", v); }

    public PropertyElement[] getPropertyElements() { return adapter().getPropertyElement(); }
    public void setPropertyElements(PropertyElement[] v) { adapter().setPropertyElement(v); }

    /**
     * The role map hangs off the root, so reading it does not create the resource adapter.
     */
    public RoleMap getRoleMap() { return fileBean.getRoleMap(); }
    public void setRoleMap(RoleMap v) { fileBean.setRoleMap(v); }
}
