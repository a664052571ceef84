package com.meltatra.ias.tools.forte.app;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultConstants;
import com.meltatra.ias.tools.forte.appasm.TpCmpAppAssemblyConfigSupport;
import com.meltatra.ias.tools.forte.ejb.TpCmpEjbConfigSupport;
import com.meltatra.ias.tools.forte.ejbmodule.TpCmpEjbModuleConfigSupport;
import com.meltatra.ias.tools.forte.nodes.TpCmpAppServerNode;

import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.nodes.Node;

/**
 * AppServer that has no server instances. It offers EJB and EJB module configuration support and
 * accepts ejb-jar and ear files for J2EE version 13 only.
 */
public class TpCmpAppServer
    implements AppServer , DefaultConstants {

    /**
     * Created on the first getInstance call. The nodes and configuration supports below are
     * created when the class loads and are shared by every caller.
     */
    private static TpCmpAppServer instance = null;
    
    /** Handle for this server instance. 
     */
    private static TpCmpAppServerNode instanceNode = new TpCmpAppServerNode();
    
    /**
     * Handle for ejb configuration support.
     */
    private static TpCmpEjbConfigSupport ejbConfig = new TpCmpEjbConfigSupport();
    
    /**
     * Handle for ejb-jar configuration support.
     */
    private static TpCmpEjbModuleConfigSupport ejbJarConfig = new TpCmpEjbModuleConfigSupport();
    
    /**
     * Handle for app assembly configuration support.
     */
    private static TpCmpAppAssemblyConfigSupport j2eeAppConfig = new TpCmpAppAssemblyConfigSupport();
    

    /** Creates new TpCmpAppServer. 
     */
    private TpCmpAppServer() {
	Reporter.info("enter");
    }    

    public static TpCmpAppServer getInstance() {
	Reporter.info("enter");
	// Every later call returns this same object.
	if (null == instance) {
	    instance = new TpCmpAppServer();
	}
	Reporter.info("exit: "+instance.toString());
	return instance;
    }

    /** Get the <CODE>EjbConfigSupport</CODE> object for this server.
     *  @return <CODE>AppServer</CODE>'s ejb configuration support.
     */
    public EjbConfigSupport getEjbConfigSupport() {
	Reporter.info("enter");
	// The same shared object is returned on every call.
	return ejbConfig;
    }

    
    /** Application assembly configuration support; this server provides none.
     *  @return <CODE>null</CODE>.
     */
    public AppAssemblyConfigSupport getApplicationConfigSupport() {
	Reporter.info("enter");
	// Callers get null here and must handle it before use.
	return null;
    }

    
    /** Get the <CODE>EjbModuleConfigSupport</CODE> object for this server.
     *  @return <CODE>AppServer</CODE>'s ejb module configuration support.
     */
    public EjbModuleConfigSupport getEjbModuleConfigSupport() {
	Reporter.info("enter");
	return ejbJarConfig;
    }
    
    /** AppClient configuration support; this server provides none.
     *  @return <CODE>null</CODE>.
     */
    public AppClientConfigSupport getAppClientConfigSupport(){
	Reporter.info("enter");
	return null;
    }
    
    /** Web configuration support; this server provides none.
     * @return <CODE>null</CODE>.
     */
    public WebConfigSupport getWebConfigSupport() {
	Reporter.info("enter");
	return null;
    }

    /** Get an array of all the web server instances. 
     * @return An empty <CODE>WebServerInstance</CODE> array.
     */
    public WebServerInstance[] getWebServerInstances() {
	Reporter.info("enter");
	// An empty array, not null, so callers can iterate without checking.
	WebServerInstance[] wsi = new WebServerInstance[0];
	return wsi;
    }

    /** Get the short name of this AppServer, to be used in the Project Deployment Manager
     *  as the server type in the dialogs
     */
    public String getShortName() {
	Reporter.info("enter");	
	// This text appears as the server type in deployment dialogs.
	return "Tp/CMP";
    }

    
    /**
     * Locate the ServerInstance with the corresponding id; this server has none.
     * @param id The id of the ServerInstance to look for.
     */
    public ServerInstance getInstance(String id) {
	Reporter.info("enter");
	// Returns null for every id, matching the empty array from getServerInstances.
	return null;
    }

    /**
     * Get the node representing this server.
     */
    public Node getNode() {
	Reporter.info("enter");
	return instanceNode;
    }

    /**
     * Return a description of this server that can be presented to
     * users.
     */
    public String getDisplayName() {
	Reporter.info("enter");
	return "Tp/CMP Stub Server";
    }

    /**
     * Obtain a list of the server instances; this server has none.
     */
    public ServerInstance[] getServerInstances() {
	Reporter.info("enter");
	// An empty array, not null, so callers can iterate without checking.
	ServerInstance[] serv = new ServerInstance[0];
	return serv;
    }

    public String getID() {
	Reporter.info("enter"+this.toString());
	return "TpCmpStubServer";
    }

    public boolean supportsWarFiles() {
	Reporter.info("enter");
	return false;
    }

    public boolean supportsEjbJarFiles() {
	Reporter.info("enter");
	return true;
    }

    public boolean supportsEarFiles() {
	Reporter.info("enter");
	return true;
    }

    public boolean supportsJ2eeVersion(int j2eeVersion) {
	Reporter.info("enter");
	// Only the value 13 is accepted; every other version is refused.
	return (j2eeVersion == 13);
    }

    public String getNetbeansDeploymentXml() {
	Reporter.info("enter");
	// No deployment XML is provided; callers receive null.
	return null;
    }

    public ServerImport getServerImport() {
        Reporter.info("enter");
        return null;
    }

    public ConnectorConfigSupport getConnectorConfigSupport() {
        // Returns null and, unlike the other methods, writes no log entry.
        return null;
    }

    public boolean supportsRarFiles() {
        // Together with supportsWarFiles, this limits accepted archives to ejb-jar and ear.
        return false;
    }
}
