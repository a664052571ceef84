package com.meltatra.ias.tools.forte.ejb.resourceEnvRefs;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;

/**
 * Creates a property support for the ResourceEnvRef mappings of an Ejb.
 *
 */
public class ResourceEnvRefMapPropertySupport 
extends PropertySupport.ReadWrite 
{
    /**
     * The iAS Ejb node that this property edits; it is replaced by setValue.
     */
    private Ejb ejbNode = null;
    
    /**
     *  Our helper that reacts to globalization issues
     */
    private BundleHelper bundleHelper = null;

    /**
     *  The standard J2EE data for this EJB.
     */
    private EjbStandardData.Ejb ejbJ2EE = null;
    
    /**
     * Create the support for the Resource Env References.
     *
     * @param theNode the iAS <CODE>Ejb</CODE> node
     * @param e The <code>EjbStandardData.Ejb</code> to collect the resource env references.
     */
    public ResourceEnvRefMapPropertySupport(Ejb theNode, EjbStandardData.Ejb e)
    { 
        // The property type is Ejb, so the value passed around is the whole node rather than a
        // single string. Class objects are looked up by name and cached in the static fields
        // below.
        super("ResourceEnvRefMapPropertySupport", 
            ejbClass==null?(ejbClass=classForName("com.meltatra.ias.tools.common.dd.ejb.Ejb")):ejbClass, 
            BundleHelper.getString(propertySupportClass==null?(propertySupportClass=classForName("com.meltatra.ias.tools.forte.ejb.resourceEnvRefs.ResourceEnvRefMapPropertySupport")):propertySupportClass, 
            "TTL_ResourceEnvRefMapPropertySupport"), 
            BundleHelper.getString(propertySupportClass==null?(propertySupportClass=classForName("com.meltatra.ias.tools.forte.ejb.resourceEnvRefs.ResourceEnvRefMapPropertySupport")):propertySupportClass, 
            "DESC_ResourceEnvRefMapPropertySupport"));
            Reporter.assertIt(theNode);
            Reporter.assertIt(e);
            ejbJ2EE = e;
            ejbNode = theNode;
            bundleHelper = new BundleHelper(this);
    }
    static Class ejbClass;
    static Class propertySupportClass;

    /**
     * Retrieves the Ejb node.
     * @return The Ejb node
     * @exception IllegalAccessException if an error occurs
     * @exception InvocationTargetException if an error occurs
     */
    public Object getValue() 
    throws IllegalAccessException, InvocationTargetException 
    { return ejbNode; }
    /**
     * Sets the Ejb node.
     *
     * @param val The new Ejb node
     * @exception IllegalArgumentException if the value is null or not an Ejb
     * @exception IllegalAccessException if an error occurs
     * @exception InvocationTargetException if an error occurs
     */
    public void setValue(Object val) 
    throws IllegalArgumentException, IllegalAccessException, InvocationTargetException 
    {
        String prepend = "ResourceEnvRefMapPropertySupport.setValue(Object value): ";
        if (val==null)
            throw new IllegalArgumentException(prepend+bundleHelper.getString("ERR_NullVal"));
        // Any value that is not an Ejb node is rejected, and the message names its actual class.
        if (!(val instanceof Ejb))
            throw new IllegalArgumentException(prepend
                +bundleHelper.getString("ERR_IllegalVal")+" "+val.getClass().getName());
        // Only the iAS node changes here; ejbJ2EE stays as it was, so a new node is paired with
        // the old J2EE data.
        ejbNode = (Ejb)val;
    }
    
    /**
     * Will return an editor specifically designed to represent the underlying Ejb node
     * @return The typespecific editor.
     */
    public PropertyEditor getPropertyEditor() { 
        Reporter.assertIt(ejbNode);
        // Each request builds a new editor around the current node.
        return new ResourceEnvRefMapEditor(ejbNode, ejbJ2EE); 
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
