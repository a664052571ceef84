/*
 * Serves as the IDE's application-server plugin entry point. It hands out per-module configuration
 * supports (EJB, EJB module, web, app client, connector, application assembly), the runtime tree
 * node, localized names and the list of server instances. The EJB, EJB-module, web and app-client
 * supports and the node are created on first request and then reused. The assembly, import and
 * connector supports are built anew on every call. Server instances come from the global options
 * settings, unless the static default instance is set, in which case it alone is reported.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultConstants;
import com.meltatra.ias.tools.forte.appclient.IASAppClientSupport;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.rar.IasConnectorConfigSupport;
import com.meltatra.ias.tools.forte.server.RuntimeTabNodeNode;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.web.IASWebConfigSupport;

import java.util.List;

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
import org.openide.util.NbBundle;

/*
  The class is used to return a handle to the Ejb support class of the IAS 7,
  a handle to the IAS node.
*/
public class IASServer implements AppServer,DefaultConstants
{     
  protected EjbConfigSupport ejbSupport;

  protected EjbModuleConfigSupport ejbModuleSupport;

  protected IASWebConfigSupport webConfigurator;
    
  protected AppClientConfigSupport appclientSupport;

  protected static IASServer singleton;
              
  // Default server instance; when set, it is the only instance returned.
  private static ServerInstanceBean assemblyToolDefaultInstance = null;
  
  // Constructor
  public IASServer()
  {      
    // Every construction overwrites the shared field, so getSingleton returns whichever IASServer
    // was created most recently.
    singleton = this;
  }
  
  public static IASServer getSingleton()
  {   
    // A new server is built only while no instance exists yet; after that the same object is
    // returned each time.
    if (singleton == null)
      {
	singleton = new IASServer();
      }
    
    return singleton;
  }
  
  public EjbConfigSupport getEjbConfigSupport()
  {        
    if (ejbSupport == null)
      {
	// The support receives this server so it can call back into it, and it is cached per server
	// object.
	ejbSupport = new IASEJBSupport(this);
      }
    
    return ejbSupport;
  }
  
  public EjbModuleConfigSupport getEjbModuleConfigSupport()
  {    
    Reporter.verbose("");
    
    if (ejbModuleSupport == null)
      {
	ejbModuleSupport = new IASEJBModuleSupport(this);
      }
    
    return ejbModuleSupport;
  }
    
  RuntimeTabNodeNode myNode;
  public Node getNode()
  {
      // If building the node throws, the exception is swallowed and null is returned; because
      // myNode stays null, the next call tries again.
      if (myNode == null)
      {
	try
	{
	  myNode = new RuntimeTabNodeNode();
	}
	catch (Exception e)
	{
	  // node stays null on failure
	}
      }
    
    return myNode;            
  }
  
  public WebConfigSupport getWebConfigSupport()
  {    
    if (webConfigurator == null)
      {
	webConfigurator = new IASWebConfigSupport(this);
      }
    
    return webConfigurator;
  }
  
  
  public WebServerInstance[] getWebServerInstances()
  {
    // if a default instance is set, return it.
    if (assemblyToolDefaultInstance != null)
      {
	WebServerInstance[] ret = new WebServerInstance[1];

	// stored through Object[] since the bean type is not statically a WebServerInstance
	((Object[]) ret)[0] = assemblyToolDefaultInstance;

	return ret;
      }
    

    List lsi = IasGlobalOptionsSettings.getSingleton().getServerInstances();

    // The cast relies on each list element being a WebServerInstance. The typed zero-length array
    // lets toArray size the result, so two configured instances yield a two-element array.
    return (WebServerInstance[]) lsi.toArray(new WebServerInstance[0]);
    
  }
    
  
  static Class iasNodeClass ;
  public String getDisplayName()
  {    
    // The IASNode class is loaded once and cached in iasNodeClass, which getShortName shares, and
    // its package bundle supplies the label; a missing class surfaces as NoClassDefFoundError from
    // classForName.
    return NbBundle.getBundle(
	  (iasNodeClass == null ?
	   ( iasNodeClass = classForName("com.meltatra.ias.tools.forte.ejb.IASNode")) :
	  iasNodeClass )
	).getString("CTL_IAS_Node");      
  }
  
  public String getShortName()
  {  
    return NbBundle.getBundle(
	  (iasNodeClass == null ?
	   ( iasNodeClass = classForName("com.meltatra.ias.tools.forte.ejb.IASNode")) :
	  iasNodeClass )
	).getString("CTL_IAS_ShortName");
  }
  
  public ServerInstance[] getServerInstances()
  {
    // if a default instance is set, return it.
    if (assemblyToolDefaultInstance != null)
      {
	ServerInstance[] ret;
	ret = new ServerInstance[1];

	ret[0] = assemblyToolDefaultInstance;

	return ret;
      }
    

    List lsi = IasGlobalOptionsSettings.getSingleton().getServerInstances();

    // Each list element is cast to ServerInstance; an empty settings list yields an empty array
    // rather than null.
    ServerInstance[] ret = new ServerInstance[lsi.size()];

    for (int i = 0; i < lsi.size(); i++)
      {
	ret[i] = (ServerInstance) lsi.get(i);
      }

    return ret;
    
  }
    
  public ServerInstance getInstance(String id)
  {
    // Linear search over getServerInstances, so a set default instance is the only candidate. The
    // first exact ID match is returned, or null when none matches.
    ServerInstance[] l = getServerInstances();

    for (int i = 0; i < l.length; i++)
      {
	if (l[i].getID().equals(id)) 
	  return l[i];
      }
    
    return null;
  }
  
  public boolean supportsWarFiles()
  {
      return true;
  }
  
  public boolean supportsEjbJarFiles()
  {
     return true;
  }
  
  public boolean supportsEarFiles()
  {
      return true;
  }
  
  /*** OTHER ***/
  public String getID()
  {
      return "Sun ONE AS 7";
  }
  
  /*** Variations ***/
  public AppAssemblyConfigSupport getApplicationConfigSupport()
  {
     // Unlike the cached supports, a new assembly support object is created on every call.
     return new IASAppAsmSupport(this);
  }
  
  /** @return true for every j2eeVersion. */
  public boolean supportsJ2eeVersion(int j2eeVersion)
  {
      return true;
  }
    
  public AppClientConfigSupport getAppClientConfigSupport()
  {
    if (appclientSupport == null)
      {
	appclientSupport = new IASAppClientSupport();
      }
    
    return appclientSupport;
  }
  

    /**
     * Classpath-style resource path of the deployment XML; the getter returns this path, not the
     * file's contents.
     */
    private static String NETBEANS_DEPLOYMENT_FILENAME = 
    "com/meltatra/ias/tools/forte/resources/netbeans.xml";


    public String getNetbeansDeploymentXml() 
    {
	Reporter.info("enter");
	return NETBEANS_DEPLOYMENT_FILENAME;
    }
  
    public ServerImport getServerImport() 
    {
	Reporter.info("enter");
	return new IASServerImport();
    }

    public ConnectorConfigSupport getConnectorConfigSupport()
    {
	Reporter.info("enter");
	return new IasConnectorConfigSupport();    
    }

    public boolean supportsRarFiles()
    {
	Reporter.info("enter");
	return true;
    }

  /** Trivial error handler to support dynamic loading 
   */
  static Class classForName(String className) {
    try {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers can use
        // this inside expressions without a try block.
        return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
