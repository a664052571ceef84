/*
 * Deploys the EJB module behind a single selected node to the default application server instance,
 * provided that instance is IAS's own ServerInstance type. performAction makes these checks on the
 * calling thread and posts the rest to a RequestProcessor. That task calls the module's
 * writeEJBJar by reflection, finds the .ejbjar file beside the primary file, copies it as a .jar
 * into a temporary directory and passes the copy to the instance's deployEjbJarFile. Failures in
 * the later steps show an error dialog, except failures of the reflective call, which are only
 * printed.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.util.TempDirManager;

import java.io.IOException;
import java.lang.reflect.Method;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public  class DeployEjbJarToIASImpl implements DeployEjbJarToIASInterface
{
    /** Deploys the EJB module of the selected node to the default IAS instance.
     */
    public void  performAction(Node[] nodes)
    {
        
        // Only one node at a time!
	if (nodes.length != 1)
	    return;
	// Ensure IAS is the default instance!
	ServerInstance  defaultsi =
	    ((ServerRegistryImpl) ServerRegistry.getServerRegistry()).getDefaultAppInstance();

	// The background task casts defaultsi to this type to reach deployEjbJarFile.
	if (!(defaultsi instanceof com.meltatra.ias.tools.common.deploy.ServerInstance))
	{
	    // Can only deploy for IAS
	    TopManager.getDefault().notify(new NotifyDescriptor.Message(
		NbBundle.getMessage(DeployEjbJarToIASImpl.class, "MSG_CannotDeployIfNotIAS"), NotifyDescriptor.ERROR_MESSAGE));
	    return;
	}

        // Get the DataObject of the selected file...
        final MultiDataObject dob = (MultiDataObject)nodes[0].getCookie(DataObject.class);
        if (dob == null) return;

        RequestProcessor.postRequest(new Runnable() {
            // do this asynchronously
            public void run() {
                try {
                    
                    // Use reflection to execute writeEJBJAR to temp dir
                    Class cc = Class.forName("com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject", true, TopManager.getDefault().systemClassLoader());
                 
                    // Get the DataObject of the selected file...
                    MultiDataObject dobj = (MultiDataObject)nodes[0].getCookie(DataObject.class);                

                    // Get writeEJBJar method - complex because of all the classes involved
                    Class[] args = new Class[]{
                        boolean.class,
                        appServerClass == null? (appServerClass = loadClass("org.netbeans.modules.j2ee.server.app.AppServer")): appServerClass,
                        j2eeAppStandardDataClass == null? (j2eeAppStandardDataClass = loadClass("org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData")): j2eeAppStandardDataClass,
                        Class.forName("org.netbeans.modules.classclosure.ClassClosure", true, TopManager.getDefault().systemClassLoader())};
                    Method writeEJBJar = cc.getMethod("writeEJBJar", args);
                    // The arguments match the types in order: false, the IASServer singleton, no
                    // J2eeAppStandardData, and a ClassClosure made with its no-argument
                    // constructor.
                    Object[] obj = new Object[]{Boolean.FALSE, IASServer.getSingleton(), null, args[3].newInstance()};
                    writeEJBJar.invoke(dobj, obj);

                } catch (Exception e) {
                    // Any reflective failure, including an exception thrown inside writeEJBJar,
                    // ends the task with no dialog.
                    e.printStackTrace();
                    return;
                }                
                                
                FileObject primaryFile = dob.getPrimaryEntry().getFile();
                // findBrother looks in the primary file's folder for a file with the same name and
                // the extension ejbjar, so a primary file named Orders leads to Orders.ejbjar.
                FileObject fo = org.openide.filesystems.FileUtil.findBrother(primaryFile, "ejbjar");
                FileObject newfo = null;
                if (fo == null) {
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage(DeployEjbJarToIAS.class, "ERR1_DeployEjbJarToIAS") + primaryFile, NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }
                
                // Copy ejbjar to a temporary directory for deployment
                try {
                    TempDirManager tdm = new TempDirManager();
                    FileSystem fs = tdm.getFileSystem();
                    // The copy keeps the base name but takes the extension jar, so Orders.ejbjar
                    // becomes Orders.jar at the root of the temporary file system.
                    newfo = FileUtil.copyFile(fo, fs.getRoot(), fo.getName(), "jar");
                } catch (IOException e) {
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage(DeployEjbJarToIAS.class, "ERR2_DeployEjbJarToIAS") + primaryFile, NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }

                com.meltatra.ias.tools.common.deploy.ServerInstance aServerToDeployTo = (com.meltatra.ias.tools.common.deploy.ServerInstance)defaultsi;

                // Now, deploy it

                String fileName = NbClassPath.toFile(newfo).getAbsolutePath();

                try {
                    // The module is deployed under the base name, Orders, using the absolute path
                    // of the temporary copy.
                    aServerToDeployTo.deployEjbJarFile(fo.getName(), fileName, null);
                } catch (Exception de)  {
                    de.printStackTrace();
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(DeployEjbJarToIAS.class, "ERR3_DeployEjbJarToIAS", primaryFile), NotifyDescriptor.ERROR_MESSAGE));
                    Reporter.error(new StackTrace(de));
                }                
                
            }
        });        
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is an Error, so the task's
     * catch of Exception does not stop it.
     */
    private static Class loadClass(String p0) {
        try {
            return Class.forName(p0);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class appServerClass;
    private static Class j2eeAppStandardDataClass;

}
