/*
 * Follows a UTF-8 log file into a named IDE output tab, in the manner of tail -f. The constructor
 * opens the file, gets the output tab and registers this object as a window listener. run
 * repeatedly writes every line available up to end of file, then sleeps for ViewLogInterval.
 * Reading stops when topComponentClosed sees this tab close and sets shouldStop. The loop then
 * tells the server that the thread is finished and closes the file. shouldStop is the only state
 * shared between the listener callback and the reading thread.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.common.util.ViewLogInterval;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.netbeans.core.output.OutputTabTerm;
import org.netbeans.core.windows.SelectedNodesChangedEvent;
import org.netbeans.core.windows.TopComponentChangedEvent;
import org.netbeans.core.windows.TopComponentListener;
import org.netbeans.core.windows.WindowManagerImpl;
import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.util.NbBundle;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;
import org.openide.windows.TopComponent;

public class ViewThread extends Thread implements TopComponentListener {
    /**
     * The reader keeps its file position between passes, so each pass prints only lines appended
     * since the last one.
     */
    BufferedReader ins;
    String tabName;
    InputOutput inout;
    OutputWriter ow;
    /**
     * Set from the window listener callback and read by run as the exit condition.
     */
    boolean shouldStop = false;
    ServerInstanceBean server;
    
    /** 
     * Creates new ViewThread.
     * 
     * @param fileName Log file full name.
     * @param name Tab name displayed in the IDE.
     * @param serverInstance ServerInstanceBean server instance.
     */
    public ViewThread(File fileName, String name, ServerInstanceBean serverInstance) 
        throws ViewThreadException {
        Reporter.verbose("new ViewThread: " + fileName + "; " + name);
        try { 
            ins = new BufferedReader(
                new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
            // Passing false requests an existing tab of that name where one exists, rather than
            // always creating a new one.
            inout = TopManager.getDefault().getIO(name, false);
            if (inout instanceof OutputTabTerm) {
                ((OutputTabTerm)inout).setCloseOperation(0);
            }
            ((WindowManagerImpl)TopManager.getDefault().getWindowManager()).
                addTopComponentListener(this);
            ow = inout.getOut();
            tabName = name;
            server = serverInstance;
        } catch (Exception ex) {
            // Any failure while setting up becomes a ViewThreadException with a fixed bundle
            // message; the original exception is not attached.
            throw new ViewThreadException(NbBundle.getMessage(ViewThread.class, 
                                                              "EX_FILE"));
        }
    }
    
    public void run() {
        while (!shouldStop) {
            try {
                String s;
                // readLine returns null at the current end of file. That ends only this pass; the
                // outer loop will read again after sleeping.
                while (null != (s = ins.readLine())) {
                    // Locks the writer so each println is done as a whole against other code that
                    // locks the same writer.
                    synchronized(ow) {
                        ow.println(s);
                    }
                }
            } catch (IOException e) {
                // A read error is shown and logged, but the loop goes on and retries after the
                // next sleep.
                NotifyUtil.showError(NbBundle.getMessage(ViewThread.class, 
                                                         "Err_Read"));
                TopManager.getDefault().getErrorManager().
                    notify(ErrorManager.ERROR, e);
            }
            
            try {
                // Sleeps at least once per pass. While the tab is closed, it keeps sleeping
                // without reading. For example, with a 2000 ms interval, new log lines show up
                // within about two seconds.
                do {
                    Thread.sleep(ViewLogInterval.getLogInterval());
                } while (inout.isClosed() && !shouldStop);
            } catch (Exception e) {
                TopManager.getDefault().getErrorManager().
                    notify(ErrorManager.ERROR, e);
            }
        }
        
        try {
            // Tells the owning server that this thread is done before the file is closed.
            server.clearThread(this);
            ins.close();
        } catch (IOException io) {
            NotifyUtil.showError(NbBundle.getMessage(ViewThread.class, 
                                                     "Err_Close"));
            Reporter.error(io);
        }
    }
    
    /**
     * Get tab name.
     */
    public String getTabName() {
        return tabName;
    }
       
    /**
     * Get InputOutput.
     */
    public InputOutput getIO() {
        return inout;
    }
    
    /**
     * Select tab.
     */
    public void select() {
        inout.select();
    }
    
    /**
     * Stops reading the log once its output tab is closed.
     */
    public void topComponentClosed(TopComponentChangedEvent ev) {
        // Compares by identity against this thread's own tab. The cast requires the InputOutput to
        // be a TopComponent.
        if (ev.topComponent == (TopComponent)inout) {
            shouldStop = true;
        }
    }
    
    /**
     * Open, activate and selection events do not affect reading.
     */
    public void topComponentOpened(TopComponentChangedEvent ev){}
    public void topComponentActivated(TopComponentChangedEvent ev){}
    public void selectedNodesChanged(SelectedNodesChangedEvent ev){}
}
