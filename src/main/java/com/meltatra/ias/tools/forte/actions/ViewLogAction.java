/*
 * Shows a local server instance's log from the IDE's node menu. enable lets the action run only
 * when exactly one node is selected and that node's ServerInstanceCookie lookup yields a local
 * ServerInstanceBean. performAction repeats the cookie lookup and starts the server's ViewThread,
 * which copies the log into an output tab, then brings that tab to the front. For a remote server
 * it shows an error dialog instead. listMode is a diagnostic helper that prints every workspace
 * and its window modes to standard output.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceCookie;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.util.ArrayList;
import java.util.Set;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;
import org.openide.windows.Mode;
import org.openide.windows.Workspace;

public class ViewLogAction extends NodeAction { 
    
    /**
     * Starts showing the log of a local server instance; remote instances
     * are not supported.
     *
     * @see org.openide.nodes.Node
     */
    protected void performAction(Node[] nodes) {
        // Reads only nodes[0]; the platform normally calls performAction only while enable returns
        // true, so exactly one node is present.
        ServerInstanceBean server = 
            (ServerInstanceBean) nodes[0].getCookie(ServerInstanceCookie.class);
        if (null == server) {
            return;
        }
        // enable already requires a local server, but this branch still shows an error if a remote
        // one gets through.
        if (server.isLocal()) {
            ViewThread vt = server.getViewLogThread();
            // The server may have no log thread to give; in that case the action does nothing.
            if (null != vt) {
                // start launches the thread's read loop; select then brings its output tab
                // forward.
                vt.start();
                vt.select();
            }
        } else {
            // The message comes from this class's bundle, while the dialog title is looked up
            // through ConfigureServerAction's bundle.
            NotifyUtil.showError(NbBundle.getMessage(ViewLogAction.class, 
                                                     "Err_RemoteNotSupported"),
                                 NbBundle.getMessage(ConfigureServerAction.class, 
                                                     "LBL_ViewServerLog"));
        }
    }
    
    /**
     * Enabled only for a single selected local server instance.
     *
     * @see org.openide.nodes.Node
     */
    protected boolean enable(Node[] nodes) {
        // A null array or a selection of zero or several nodes disables the action.
        if (null != nodes && nodes.length == 1) {
            ServerInstanceBean server = 
                (ServerInstanceBean) nodes[0].getCookie(ServerInstanceCookie.class);
            // Nodes without a ServerInstanceBean cookie disable the action rather than failing.
            if (null == server) {
                return false;
            }
            return server.isLocal();
        }
        return false;
    }
    
    public String getName() {
        return NbBundle.getMessage(ViewLogAction.class, "LBL_ViewServerLog");
    }

    protected String iconResource() {
        return "__NAME__Icon.gif";
    }
    
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_instance.html");
    }
    
    private void pout(String s) {
        System.out.println(s);
    }
    
    private void listMode() {
        try {
        final Workspace ws[] = TopManager.getDefault().getWindowManager().getWorkspaces();
        for (int j = 0;j < ws.length; j++) {
            pout("=== ws.getName() = " + ws[j].getName());
            Set modeSet = ws[j].getModes();
            ArrayList modeList = new ArrayList(modeSet);
            // Copies the unordered mode set into an array so the modes can be indexed.
            Mode[] modeArray = (Mode[]) modeList.toArray(new Mode[modeList.size()]);
            int n = modeList.size();
            for(int i=0;i<n;i++) {
                pout("         mode.getName() = " +  modeArray[i].getName());
                pout("         mode.getDisplayName() = " + modeArray[i].getDisplayName());
            }
        }
        } catch (Exception e) {
            // Any failure while listing is reported as a warning and not passed to the caller.
            TopManager.getDefault().getErrorManager().notify(ErrorManager.WARNING, e);
        }
    }
}
