/*
 * Holds the application-client configuration as a SunApplicationClient graph bound to one standard
 * deployment-descriptor bean. The graph is built empty, parsed from a stream, or created fresh
 * when no stream exists, and save writes it back. The client JAR path and client arguments live in
 * the graph's plugin-data node, which the setters create on first use. getConfigBean hands out
 * child beans for EJB, resource-env and resource references. Each child shares this bean's graph,
 * so all reads and edits go to the one document that save writes.
 */
package com.meltatra.ias.tools.forte.appclient;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.PluginData;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.appclient.SunApplicationClient;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.common.IASRefBean;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.TopManager;

/**
 * Main holder for IAS Application Client specific data, stored in 
 * META-INF/sun-application-client.xml
 * <p>
 * Note: This class does not extend DefaultConfigBean.
 *
 */
public class IASACConfigBean implements ConfigBean {

    /**
     * These relative element names are returned by getXpaths and reported by each ref bean's
     * getRefPath. Prefixed with "/application-client/", they are also the absolute paths that
     * getConfigBean matches.
     */
    public static final String EJB_REF_PATH = "ejb-ref";
    public static final String RESOURCE_ENV_REF_PATH = "resource-env-ref";
    public static final String RESOURCE_REF_PATH = "resource-ref";

    /**
     * The standard descriptor bean this configuration belongs to; it is passed on as the parent
     * standard bean to every child ref bean.
     */
    StandardDDBean standard;

    /**
     * The single document graph shared with all child ref beans; save serializes exactly this
     * object.
     */
    SunApplicationClient info;
    
    /**
     * Starts from a new, empty graph without reading any stored configuration.
     */
    IASACConfigBean(StandardDDBean standard) {
        this.standard = standard;
        this.info = new SunApplicationClient();
    }
    
    /**
     * A null stream means no stored configuration, so an empty graph is created. A failed parse,
     * or a null graph, is turned into a ConfigurationException that keeps the original exception
     * annotated as its cause.
     */
    IASACConfigBean(StandardDDBean standard, InputStream config) throws ConfigurationException {
        this.standard = standard;
        try {
            if (null == config) //client configuration did not exist, start with an empty one
                info = SunApplicationClient.createGraph();
            else
                info = SunApplicationClient.createGraph(config);
            // A null graph is turned into an exception so that it reaches the same conversion as a
            // parse failure, instead of leaving info null for later callers.
            if (null == info) //just in case...
                throw new Exception();
        } catch (Exception e) {
            throw (ConfigurationException)TopManager.getDefault()
                 .getErrorManager().annotate(new ConfigurationException(e.getMessage()), e);
        }
    }
    
    /**
     * Writes the whole graph, including every child ref bean's changes, because those edits were
     * made on this same object.
     */
    void save(OutputStream out) throws IOException {
        info.write(out);
    }
    
    //
    // access to data
    //
    public String getClientJarPath() {
        Reporter.verbose("getClientJarPath");
        PluginData pd = info.getPluginData();
        if(pd != null) {
            String clientJarPath = pd.getClientJarPath();
            Reporter.verbose("clientJarPath :"+clientJarPath);
            // A missing plugin-data node, a null value and an empty value all give "", so callers
            // never receive null. For example, a descriptor without plugin data returns "".
            if(clientJarPath != null && clientJarPath.length() > 0) {
                return new String(clientJarPath);
            }
        }
        return new String("");
    }

    public void setClientJarPath(String clientJarPath) {
        Reporter.verbose("setClientJarPath");
        Reporter.verbose("clientJarPath:"+clientJarPath);
        PluginData pd = info.getPluginData();
        // The plugin-data node is created and attached before the first write, so setting a value
        // on a fresh graph does not need a prior get.
        if(pd == null) {
            //create pluginData
            pd = new PluginData();
            info.setPluginData(pd);
        }
        pd.setClientJarPath(clientJarPath);
    }

    public String getClientArgs() {
        Reporter.verbose("getClientArgs");
        PluginData pd = info.getPluginData();
        if(pd != null) {
            String clientArgs = pd.getClientArgs();
            Reporter.verbose("clientArgs :"+clientArgs);
            if(clientArgs != null && clientArgs.length() > 0) {
                return new String(clientArgs);
            }
        }
        // As with the JAR path, missing or empty arguments come back as "" rather than null.
        return new String("");
    }

    public void setClientArgs(String clientArgs) {
        Reporter.verbose("clientArgs:"+clientArgs);
        PluginData pd = info.getPluginData();
        if(pd == null) {
            //create pluginData
            pd = new PluginData();
            info.setPluginData(pd);
        }
        pd.setClientArgs(clientArgs);
    }

    //
    //
    // ConfigBean public interface
    //
    //
    
    public StandardDDBean getStandardDDBean() {
        return standard;
    }

    
    /**
     * The relative names of the three reference elements this bean can configure, in the same
     * order as the constants.
     */
    public String[] getXpaths() {
        return new String[]{
            EJB_REF_PATH,
            RESOURCE_ENV_REF_PATH,
            RESOURCE_REF_PATH,
        };
    }

    /**
     * Each match builds a new ref bean over the shared graph, so two calls for the same descriptor
     * bean give two separate objects that edit the same data. Only the three absolute paths are
     * recognized; for example, "/application-client/ejb-ref" yields an ACEjbRefBean. Any other
     * path returns null.
     */
    public ConfigBean getConfigBean(StandardDDBean ddBean) {
        String xpath = ddBean.getXpath();
        if(xpath.equals("/application-client/"+EJB_REF_PATH))
            return new ACEjbRefBean(info, standard, ddBean);
        if(xpath.equals("/application-client/"+RESOURCE_ENV_REF_PATH))
            return new ACResourceEnvRefBean(info, standard, ddBean);
        if(xpath.equals("/application-client/"+RESOURCE_REF_PATH))
            return new ACResourceRefBean(info, standard, ddBean);
            
        return null;
    }

    /**
      * Remove the specified config bean from this config bean.
      * Does nothing.
      */    
    public void removeConfigBean(ConfigBean configBean) {
    }

    /**
      * Notify config bean that the config bean has been changed.
      * Does nothing.
      */    
    public void notifyStandardDDBeanChanged() {
    }

    /**
     * Listeners are registered on the underlying graph rather than on this wrapper, and removal
     * goes to the same graph.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        info.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        info.removePropertyChangeListener(l);
    }
    
    //
    // RefBean implementations
    //

    static public class ACEjbRefBean extends IASRefBean.EjbRefBean {
        /**
         * The parent passed here is the shared SunApplicationClient, which is what makes the cast
         * in each method below succeed.
         */
        ACEjbRefBean(BaseBean parent, StandardDDBean psdd, StandardDDBean sdd) {
            super(parent, psdd, sdd);
        }
        
        /**
         * Reads the current EJB references straight from the shared graph, so the result reflects
         * edits made through other beans.
         */
        public BaseBean[] getRefsFromDD() {
            return ((SunApplicationClient)getParent()).getEjbRef();
        }

        public void removeRefFromDD(BaseBean ref) {
            ((SunApplicationClient)getParent()).removeEjbRef((EjbRef)ref);
        }
    
        public void addRefToDD(BaseBean ref) {
            ((SunApplicationClient)getParent()).addEjbRef((EjbRef)ref);
        }
    
        public String getRefPath() {
            return EJB_REF_PATH;
        }
        
        public String getTypeName() {
            return "Appclient EJB";
        }
    }

    /**
     * The same as the EJB variant, but works on the graph's resource-env-ref list.
     */
    static public class ACResourceEnvRefBean extends IASRefBean.ResourceEnvRefBean {
        ACResourceEnvRefBean(BaseBean parent, StandardDDBean psdd, StandardDDBean sdd) {
            super(parent, psdd, sdd);
        }
        
        public BaseBean[] getRefsFromDD() {
            return ((SunApplicationClient)getParent()).getResourceEnvRef();
        }

        public void removeRefFromDD(BaseBean ref) {
            ((SunApplicationClient)getParent()).removeResourceEnvRef((ResourceEnvRef)ref);
        }
    
        public void addRefToDD(BaseBean ref) {
            ((SunApplicationClient)getParent()).addResourceEnvRef((ResourceEnvRef)ref);
        }
        
        public String getRefPath() {
            return RESOURCE_ENV_REF_PATH;
        }
        
        public String getTypeName() {
            return "Appclient resource env";
        }
    }

    /**
     * The same pattern again, this time for the graph's resource-ref list.
     */
    static public class ACResourceRefBean extends IASRefBean.ResourceRefBean {
        ACResourceRefBean(BaseBean parent, StandardDDBean psdd, StandardDDBean sdd) {
            super(parent, psdd, sdd);
        }
        
        public BaseBean[] getRefsFromDD() {
            return ((SunApplicationClient)getParent()).getResourceRef();
        }

        public void removeRefFromDD(BaseBean ref) {
            ((SunApplicationClient)getParent()).removeResourceRef((ResourceRef)ref);
        }
    
        public void addRefToDD(BaseBean ref) {
            ((SunApplicationClient)getParent()).addResourceRef((ResourceRef)ref);
        }
        
        public String getRefPath() {
            return RESOURCE_REF_PATH;
        }        
        
        public String getTypeName() {
            return "Appclient resource";
        }
    }

    /**
     * Getter for access to the SunApplicationClient object.
     */    
    public SunApplicationClient getSunApplicationClient() {
        return info;
    }

    
}
