package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.tools.common.ui.UIMessenger;

/**
 * This interface generalizes what needs to 
 * be implemented in order for the NetBeans
 * IDE to recognize a (local/remote) server and
 * launch it.
 */
public interface IServerInstanceBean {
    
    /**
     * Implementations release their engine controller here.
     */
    void removeEngineController();
    
    /*
     * To provide UI support in case the Admin Server
     * had been launched via the tools and IDE was killed
     * and restarted.
     */
    void cleanupPreviousTaskLaunchedByTheIDE();
    
    /*
     * Sends a stop message to the server; true once it stopped. The server's
     * failures reach the caller.
     */
    boolean stopInstance() throws com.meltatra.ias.admin.common.exception.AFException;
    
    /*
     * Returns true if the serve instance is local.
     */
    boolean isLocal();
    
    /*
     * Returns true if currently in a running state.
     */
    boolean isUp();
    
    /**
     * The messenger is passed so the check can report to the user.
     */
    boolean isKJSUp(UIMessenger aMsger);
    
    String getDisplayName();
    
    String getHost();
    
    /**
     * Short identifier, distinct from getDisplayName.
     */
    String getName();   
}
