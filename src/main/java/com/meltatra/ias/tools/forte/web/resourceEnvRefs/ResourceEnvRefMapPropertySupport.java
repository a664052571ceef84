package com.meltatra.ias.tools.forte.web.resourceEnvRefs;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

/**
 * "Virtual" Node property representing a Resource Env Reference set (i.e.
 * Property editor of J2EE -> JNDI mappings of resource-env-refs). The editor
 * takes care of updating the data store itself; this property only hands out
 * the <code>SunWebApp</code> and validates values that are set.
 */

public class ResourceEnvRefMapPropertySupport extends PropertySupport.ReadWrite {
    // the data the editor works on
    private SunWebApp webNode = null;

    private WebStandardData.WebDDData webJ2EE = null;

    // we want to save the bundleHelper so we don't have to continuously re-load
    // it
    private BundleHelper bundleHelper = null;

    /**
     * Construct this "virtual" ReadWrite Node Property.
     * 
     * @param theNode
     *            The node with the appropriate resource-env-ref data.
     * @param e
     *            The data repository node needed to help us "find" the data.
     */
    public ResourceEnvRefMapPropertySupport(SunWebApp theNode, WebStandardData.WebDDData e) {
        // The property's value type is SunWebApp itself, because the editor changes that object in
        // place instead of producing a new value.
        super(
                "ResourceEnvRefMapPropertySupport",
                SunWebApp.class,
                BundleHelper
                        .getString(
                                ResourceEnvRefMapPropertySupport.class,
                                "TTL_ResourceEnvRefMapPropertySupport"),
                BundleHelper
                        .getString(
                                ResourceEnvRefMapPropertySupport.class,
                                "DESC_ResourceEnvRefMapPropertySupport"));

        webJ2EE = e;
        webNode = theNode;

        // set the appropriate resource bundles for helping deal with error and
        // descriptive strings
        bundleHelper = new BundleHelper(this);
    }

    // Node.Property interface
    //
    /**
     * Retrieves the data for this Property, the <code>SunWebApp</code>.
     * 
     * @return The data representing this Node Property.
     * @exception IllegalAccessException
     *                The property cannot be accessed directly.
     * @exception InvocationTargetException
     *                The appropriate property setter threw an exception when
     *                called.
     * @see ReadWrite
     */
    public Object getValue() throws IllegalAccessException,
            InvocationTargetException {
        // This returns the shared SunWebApp that the editor writes into, so any change the editor
        // makes shows up here.
        return webNode;
    }

    /**
     * Checks the value for this Property; nothing is stored, since the editor
     * updates the data itself.
     * 
     * @param val
     *            A <code>SunWebApp</code> holding the Node Properties.
     * @exception IllegalAccessException
     *                The property cannot be accessed directly.
     * @exception IllegalArgumentException
     *                The val was <code>null</code> or was not the correct
     *                type.
     * @exception InvocationTargetException
     *                The appropriate property setter threw an exception when
     *                called.
     * @see ReadWrite
     */
    public void setValue(Object val) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {

        // validate the value
        String prepend = "ResourceEnvRefMapPropertySupport.setValue(Object value): ";

        // Validation is all this method does. The editor has already stored its changes in the
        // SunWebApp, so accepting a value stores nothing more.
        if (val == null)
            throw new IllegalArgumentException(
                    prepend + bundleHelper.getString("ERR_NullVal"));
        if (!(val instanceof SunWebApp))
            throw new IllegalArgumentException(prepend
                    + bundleHelper.getString("ERR_IllegalVal") + " "
                    + val.getClass().getName());
    }

    /**
     * Returns an instance of a ResourceEnvRefMapEditor; see that class'
     * doc for more information.
     * 
     * @return The ResourceEnvRefMapEditor used to edit this Property.
     */
    public PropertyEditor getPropertyEditor() {
        // A new editor is created on every call, and it holds the same webNode and webJ2EE
        // references.
        Reporter.assertIt(webNode);
        return new ResourceEnvRefMapEditor(webNode, webJ2EE);
    }
}
