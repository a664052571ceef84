/*
 * Adds a node action that runs the application server's command-line verifier on a selected
 * assembly or EJB module and streams its output into an IDE output tab. enable accepts a selection
 * only when the first node's DataObject cookie is an AsmDataObject or an EJBModuleDataObject.
 * performAction then finds a file path for it: an existing EAR file, or an ejb-jar written beside
 * the module and copied as a .jar into a temporary file system. It builds the verifier command
 * from the server home and runs it with -u and that path. A separate thread pumps stderr while
 * stdout is read on the calling thread until the process closes it.
 */
package com.meltatra.ias.tools.forte.verifier;

import com.meltatra.ias.tools.common.deploy.IServerInstanceBean;
import com.meltatra.ias.tools.forte.util.TempDirManager;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

import java.io.File;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;
import org.openide.windows.InputOutput;

public class VerifierAction
        extends NodeAction {

    /**
     * Only the first activated node is used, which relies on enable having checked that the array
     * is non-empty; each failure path returns, some after an error dialog and some silently.
     */
    protected void performAction(Node[] activatedNodes) {
        try {
            ServerInstance defaultsi = ((ServerRegistryImpl)ServerRegistry.getServerRegistry()).getDefaultAppInstance();
            // The default application server instance must be an IServerInstanceBean; any other
            // instance, or null (instanceof is false for null), shows the MSG_CannotVerify error
            // and nothing runs.
            if (! (defaultsi instanceof IServerInstanceBean)){
                TopManager.getDefault().notify(
                        new NotifyDescriptor.Message(NbBundle.getMessage(VerifierAction.class, "MSG_CannotVerify"),
                                                     NotifyDescriptor.ERROR_MESSAGE));
                return;
            }
            DataObject ado = (DataObject) activatedNodes[0].getCookie(DataObject.class);
            // dname becomes the path handed to the verifier; each branch below either sets it or
            // returns.
            String dname = "";
            if (ado == null) {
                return;
            } else if (ado instanceof AsmDataObject) {
                AsmDataObject asmdo = (AsmDataObject) ado;
                // The EAR path is computed for the installer's server; if no file exists there,
                // the action stops without a message.
                dname = asmdo.getEarFilePathName(com.meltatra.ias.tools.forte.Installer.getServer());
                java.io.File f = new java.io.File(dname);
                if (!f.exists()) {
                    return;
                }
            } else if (ado instanceof EJBModuleDataObject) {
	        EJBModuleDataObject asmdo = (EJBModuleDataObject) ado;
                try {
                    // The module's ejb-jar is written first so that the sibling lookup below can
                    // find it; doing the lookup before this write would miss a jar that has not
                    // been produced yet.
                    asmdo.writeEJBJar(false, com.meltatra.ias.tools.forte.Installer.getServer(),
                                      null, new ClassClosure());
                    FileObject primaryFile = asmdo.getPrimaryEntry().getFile();
                    // findBrother looks for a file next to the primary file with the same base
                    // name and the extension ejbjar; if none is found, an error dialog names the
                    // primary file.
                    FileObject fo = FileUtil.findBrother(primaryFile, "ejbjar");
                    FileObject newfo = null;
                    if (fo == null) {
                        TopManager.getDefault().notify(
                            new NotifyDescriptor.Message(
                            NbBundle.getMessage(VerifierAction.class,"ERR1_createEjbJar")+primaryFile,
                            NotifyDescriptor.ERROR_MESSAGE));
                        return;
                    }
                    try {
                        TempDirManager tdm = new TempDirManager();
                        FileSystem fs = tdm.getFileSystem();

                        // The jar is copied into a temporary file system under the same base name
                        // with a .jar extension, so the verifier receives a file ending in .jar;
                        // an IOException here shows a second error dialog.
                        newfo = FileUtil.copyFile(fo, fs.getRoot(), fo.getName(), "jar");
                    } catch (java.io.IOException e) {
                        TopManager.getDefault().notify(
                            new NotifyDescriptor.Message(
                            NbBundle.getMessage(VerifierAction.class,"ERR2_createEjbJar")+primaryFile,
                            NotifyDescriptor.ERROR_MESSAGE));
                        return;
                    }
                    // The copied FileObject is converted to a java.io.File so that an absolute
                    // path can be passed to the external process.
                    java.io.File f = org.openide.execution.NbClassPath.toFile(newfo);
                    dname = f.getAbsolutePath();
		} catch (Exception e) {
                    // Any other exception from writing or locating the jar is printed, and the
                    // action ends without a dialog.
                    e.printStackTrace();
		    return;
		}
            } else {
                return;
            }
            // The script is expected under the server home's bin directory; a backslash separator
            // is taken as Windows, where the .bat variant is launched.
            String cmd = com.meltatra.ias.tools.forte.Installer.getIASHome() + File.separator + "bin" +
                         File.separator + "verifier";
            if (File.separator.equals("\\"))
                cmd = cmd + ".bat";
            Runtime rt = Runtime.getRuntime();
            // Passing an argument array rather than one command string keeps a path containing
            // spaces as a single argument.
            Process child = rt.exec(new String[] {cmd, "-u", dname});
            InputOutput io = TopManager.getDefault().getIO(
                             NbBundle.getMessage(VerifierAction.class, "LBL_OutputTabName"));

            org.openide.windows.OutputWriter ow = io.getOut();

            // Stderr gets its own reader thread, so the child can keep writing errors while this
            // thread blocks draining stdout.
            final java.io.InputStream child_err = child.getErrorStream();
            final org.openide.windows.OutputWriter ew = io.getErr();
            Thread errReader = new Thread() {
                public void run() {
                    try {
                        int c;
                        // Each byte is echoed to the IDE's System.err and to the error pane of the
                        // output tab, and the pane is flushed once the stream ends.
                        while ((c = child_err.read()) != -1) {
                            System.err.print((char) c);
                            ew.print((char) c);
                        }
                        child_err.close();
                        ew.flush();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            errReader.start();

            char read;
            java.io.InputStream child_in = child.getInputStream();
            // read returns 0 to 255 or -1, and casting to char maps -1 to 0xFFFF, which no byte
            // value reaches, so the loop ends only at end of stream; until then this thread
            // blocks.
            while ( (read = (char) child_in.read()) != (char) -1) {
                System.err.print(read);
                ow.print(read);
            }
            child_in.close();
            ow.flush();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a non-empty selection whose first node exposes an AsmDataObject or
     * EJBModuleDataObject cookie, matching the branches performAction can handle.
     */
    protected boolean enable(Node[] activatedNodes) {
        if (activatedNodes==null)
            return false;
        if (activatedNodes.length<=0)
            return false;
        DataObject ado = (DataObject) activatedNodes[0].getCookie(DataObject.class);
        if (ado == null)
            return false;
        else if (ado instanceof AsmDataObject)
            return true;
        else if (ado instanceof EJBModuleDataObject)
            return true;
	else return false;
    }
  
    public String getName() {
        return NbBundle.getMessage(VerifierAction.class, "LBL_VerifierAction");
    }

    protected String iconResource() {
        return "/com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad.gif";
    }

    public org.openide.util.HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
