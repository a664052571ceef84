/*
 * Provides IDE custom data for a server. It reports which server it belongs to, builds one
 * property sheet set holding a sample string property, and can push a value into a property found
 * by its display name. The server lives in a static field shared by all instances, so setServer
 * changes what every instance returns and matches in forServer. The resource bundle and the
 * element node factory are also static and are set up when the class initializes.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.app.TpCmpAppServer;
import com.sun.jdo.modules.persistence.mapping.ejb.util.Util;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.nodes.ElementNodeFactory;
import org.openide.util.NbBundle;

public class DefaultCustomData implements DefaultConstants {

    private static Server serverVal = TpCmpAppServer.getInstance();
    /**
     * loadClass fills the cached Class field on first use. That field has no initializer of its
     * own, so the value assigned here is not overwritten when static initialization reaches its
     * declaration.
     */
    protected static ResourceBundle bundle =
        NbBundle.getBundle(DefaultCustomData.defaultCustomDataClass == null ? (defaultCustomDataClass = loadClass("com.meltatra.ias.tools.forte.DefaultCustomData")) : DefaultCustomData.defaultCustomDataClass);
    protected static ElementNodeFactory nodeFactory = Util.getElementNodeFactory();

    private Node.PropertySet[] cachedSets = null;
    private Map propertyMap = new HashMap();
    
    protected DefaultCustomData () {
	Reporter.info(STRING_ENTER);			     
    }
    
    public Node[] getChildren(StandardData standardData) {
        Reporter.info(STRING_ENTER);
        return new Node[0];
    }
    
    public Server getServer() {
         Reporter.info(STRING_ENTER);			     
	 return serverVal;
    }

    public Component createCustomizer(StandardData standardData) {
        Reporter.info(STRING_ENTER);
        return null;
    }
    
    /**
     * Compares by reference identity with the shared server, not with equals.
     */
    public boolean forServer(Server server) {
        Reporter.info(STRING_ENTER);			     
        return server == this.getServer();
    }
    
    public Sheet.Set[] createSheetSets(StandardData standardData) {
        Reporter.info(STRING_ENTER);

        Sheet.Set ps = new Sheet.Set();
        // If the "PropertySheetLabel" key is missing, getString throws MissingResourceException,
        // which is not caught here.
        ps.setName(bundle.getString("PropertySheetLabel"));
        
        try {
            // The sample property is added inside AddSampleProperty.toString, so ps gains it only
            // when the reporter turns the object into a string. Any failure there is logged as
            // critical, and the set is still returned.
            Reporter.info(new AddSampleProperty(ps));
        }
        catch (Throwable t) {
            Reporter.critical(new StackTrace(t));
        }

        Sheet.Set[] rval = null;
        rval = new Sheet.Set[1];
        rval[0] = ps;

        return rval;
    }

    protected void findAndSet(Node.PropertySet[] sets,
                              String dn, 
                              Object val) {
        
        // The display-name map is rebuilt whenever sets is a different array reference from
        // cachedSets. When two properties share a display name, the one met later in the loop
        // wins.
        if(sets != cachedSets) {
            /* recompute the propertyMap */
            propertyMap.clear();
            
            for(int i = 0; i < sets.length; i++) {
                Node.Property[] set = sets[i].getProperties();
                for(int j = 0; j < set.length; j++) {
                    Reporter.info(set[j].getDisplayName() + " " + set[j]);
                    propertyMap.put(set[j].getDisplayName(), set[j]);
                }
            }
        }

        // An unknown display name leaves every property unchanged. A failing setValue, such as one
        // given a value of the wrong type, is logged and not rethrown.
        Node.Property prop = (Node.Property)propertyMap.get(dn);

        if(null != prop) {
            try {
                prop.setValue(val);
            }
            catch (Throwable t) {
                Reporter.critical(new StackTrace(t));
            }
        }
    }

    public void setServer(Server server){
	DefaultCustomData.serverVal = server;
    }
    
    
    /**
     * this is a property
     */
    protected static class SampleProperty
        extends Node.Property {
        
        private String value;
        private final DefaultCustomData owner;
        
        /**
         * Typed as String and starting with a null value. It tells the sheet it is read-only,
         * while setValue still stores directly; a non-String argument throws ClassCastException.
         */
        public SampleProperty(DefaultCustomData owner) {
            super(String.class);
            this.owner = owner;
            
            value = null;
        }
        
        public boolean canWrite() {
            return false;
        }
        
        public boolean canRead() {
            return true;
        }
        
        public Object getValue()
            throws IllegalAccessException, InvocationTargetException {
            return value;
        }
        
        public void setValue(Object obj) 
            throws IllegalAccessException, 
            IllegalArgumentException, 
            InvocationTargetException {
            value = (String)obj;
        }
    }

    public class AddSampleProperty {
        Sheet.Set ps;

        public AddSampleProperty(Sheet.Set ps) {
            this.ps = ps;
        }
        
        /**
         * Each call creates a new property named "Sheets defining class", sets its value to this
         * helper's runtime class string, and puts it into the set before describing the result.
         */
        public String toString() {
            SampleProperty sp = new SampleProperty(DefaultCustomData.this);
            
            try {
                sp.setValue(this.getClass().toString());
                sp.setName("Sheets defining class");
            }
            catch (IllegalAccessException iae) {
                Reporter.error(new StackTrace(iae));
            }
            catch (InvocationTargetException ite) {
                Reporter.error(new StackTrace(ite));
            }
            ps.put(sp);

            return "added " + sp + " to propertysheet " + ps;
        }
    }

    static Class defaultCustomDataClass;
    static Class loadClass(java.lang.String name) {
        try {
            return Class.forName(name);
        }
        catch(java.lang.ClassNotFoundException e){
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
