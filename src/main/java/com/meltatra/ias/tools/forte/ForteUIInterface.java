/*
 * Implements the UI messenger on top of the IDE. Status text, notification dialogs and error
 * messages go to the IDE, while progress calls go to one Progress object held in a static field.
 * getUIMessenger hands out a single instance, created on first call.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.ui.UIMessenger;
import com.meltatra.ias.tools.forte.server.ConfigXml;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import javax.swing.JDialog;

import org.netbeans.modules.j2ee.server.Progress;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;

public class ForteUIInterface implements UIMessenger {
    private static  ForteUIInterface singleton  = null;
    static Progress pb  = null;

    private ForteUIInterface() {

    }

    /**
     *      this is what we use to print messages to the main window
     *      of the ide
     */
    public void setStatusText(java.lang.String message){
	TopManager.getDefault().setStatusText(message);
    }

    public void setNotify(java.lang.String msg){
	TopManager.getDefault().notify(new NotifyDescriptor.Message(msg));
    }

    public void setErrorMsg(String msg, String title) {
        NotifyUtil.showError(msg, title);
    }

    public void setProgressLevel(int level){
	// pb starts as null, so setProgressBar must be called before this method or
	// setProgressMessage.
	pb.recordWork(level);
    }

    public static UIMessenger getUIMessenger(){
	if (null == singleton){
	    singleton = new ForteUIInterface();
	}
	return singleton;
    }

    public void setProgressMessage(java.lang.String msg){
	pb.addMessage(msg);
    }

    public static void setProgressBar(Progress p){
	pb = p;
    }

    public void ConfigXmlChanged(java.lang.String msg){
	// The dialog object is created and left to handle the message; nothing is returned or kept.
	new ConfigXml(new JDialog(), true, msg);
    }
}
