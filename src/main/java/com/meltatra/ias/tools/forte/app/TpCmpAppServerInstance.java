/*
 * Implements AppServerInstance without any deployment behaviour. Every deploy and setTestComponent
 * overload, the listener methods, ensureAvailable, runClient, setMode and stopExecution have empty
 * bodies. These calls return at once and do nothing. The query methods return null, or false in
 * the case of supportsDebugging. The exception is getServer, which hands back the shared
 * TpCmpAppServer singleton. Some getters log their entry through Reporter before returning null.
 * Callers therefore must handle null results from this instance.
 */
package com.meltatra.ias.tools.forte.app;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultConstants;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.DebugInfo;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.URLInfo;

public class TpCmpAppServerInstance implements AppServerInstance, DefaultConstants
{
  /**
   * Returns without deploying, without touching the Progress object and without throwing the
   * declared ServerException.
   */
  public void deploy(J2eeAppStandardData appData, Progress progress) throws ServerException
  {
  }

  public void deploy(EjbModuleStandardData.Module module, Progress progress) throws ServerException
  {
  }

  public void setTestComponent(J2eeAppStandardData appData) throws ServerException
  {
  }

  public void setTestComponent(EjbModuleStandardData.Module module) throws ServerException
  {
  }

  public void deploy(WebAppStandardData webAppData, Progress progress) throws ServerException
  {
  }

  public void setTestComponent(WebAppStandardData webAppData) throws ServerException
  {
  }

  /**
   * Goes through TpCmpAppServer.getInstance, which creates the singleton on the first call, so
   * every call returns the same server object.
   */
  public Server getServer()
  {
      return TpCmpAppServer.getInstance();
  }

  /**
   * The listener is not stored, so no server change events are ever delivered to it.
   */
  public void addServerChangeListener(ServerListener listener)
  {
  }

  /**
   * Returns null, not a node, so any tree showing this instance has nothing to display for it.
   */
  public ServerInstanceNode getInstanceNode()
  {
      return null;
  }

  public void removeServerChangeListener(ServerListener listener)
  {
  }

  /**
   * Both the display name and the ID are null, so this instance cannot be found or labelled by
   * either.
   */
  public java.lang.String getDisplayName()
  {
      return null;
  }

  public java.lang.String getID()
  {
      return null;
  }

  public StandardData getTestComponent()
  {
      return null;
  }

  public ServerStatus getServerStatus()
  {
      return null;
  }

  public void deploy(FileArchiveResource archive)
  {
  }

  public void deploy(ModuleStandardData moduleData, Progress progress) throws ServerException
  {
  }

  public void deploy(ModuleStandardData moduleData, ModuleChangeEvent[] changes, Progress progress) throws ServerException
  {
  }

  /**
   * Returns immediately, so callers waiting for the server to become available continue at once.
   */
  public void ensureAvailable(Progress progress) throws ServerException
  {
  }

  /**
   * Logs entry and returns null; the declared ServerException is never thrown.
   */
  public DebugInfo getDebugInfo() throws ServerException
  {
	Reporter.info("enter");
	return null;
  }

  public FfjJspCompileContext getJspCompiler()
  {
	Reporter.info("enter");
	return null;
  }

  /**
   * Returns null rather than an empty array, so callers must check before iterating.
   */
  public ServerOutput[] getServerOutput() throws ServerException
  {
	Reporter.info("enter");
      return null;
  }

  public URLInfo getURLInfo() throws ServerException
  {
	  Reporter.info("enter");
	  return null;
  }

  public void runClient(FileArchiveResource archive, InputStream input, DeploymentStandardData deploymentData, AppAssemblyCustomData.ClientSupport clientSupport)
  {
  }

  public void setMode(int mode)
  {
  }

  public void stopExecution()
  {
  }

  /**
   * Reports no debugging support, which matches getDebugInfo returning null.
   */
  public boolean supportsDebugging()
  {
      return false;
  }

}
