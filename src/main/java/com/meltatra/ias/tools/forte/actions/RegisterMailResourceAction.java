/*
 * Registers the selected mail resource, with no validation step. The node's name finds its
 * location in the global settings, and the MailResourceBean at that location is written as XML to
 * a new file in a temp directory. The file path is then passed to Reporter.info and to a new
 * ListServerInstances, in that order. The action is enabled only when a single node is selected.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.datasource.ListServerInstances;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.mail.MailResourceBean;
import com.meltatra.ias.tools.forte.mail.MailXmlUtil;
import com.meltatra.ias.tools.forte.util.TempDirManager;

import java.io.File;
import java.text.MessageFormat;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * class for registering a mail resource with server
 */

public class RegisterMailResourceAction extends NodeAction {
    
    protected void performAction(Node [] nodes) {
	TopManager.getDefault().setStatusText(MessageFormat.format(
	    NbBundle.getMessage(RegisterMailResourceAction.class,"Msg_RegMail"), 
	    new Object [] {nodes[0].getName()}));
	
	String bName=nodes[0].getName();
	int bLoc=IasGlobalOptionsSettings.getSingleton().
	    getMailResourceLoc(bName);
	MailResourceBean bn=(MailResourceBean)IasGlobalOptionsSettings.
		getSingleton().getMailResourceInstance(bLoc);
	
	// A fresh TempDirManager supplies the directory, and Utils.createResourceFileName builds the
	// file name from the "MailResource" argument.
	TempDirManager tmp=new TempDirManager();
	String pathname=tmp.getDirName()+File.separator;
	String fname= pathname+Utils.createResourceFileName("MailResource");
	
        // A write error is reported, and the steps that follow are skipped.
        try{
	    MailXmlUtil.beanToXml(bn,fname);
        }
        catch(Exception ex){
	    ErrorManager.getDefault().notify(ex);
	    return;
        }
	    
        Reporter.info(fname);

	ListServerInstances insts=new ListServerInstances(fname);
    }
    
    /**
     * performAction reads only nodes[0], so a null array or any count other than one disables the
     * action.
     */
    protected boolean enable(Node [] nodes) {
	if (nodes == null || nodes.length != 1)
	    return false;
	else 
	    return true;
    }
    
    public String getName() {
	return NbBundle.getMessage(RegisterMailResourceAction.class, 
	    "Reg_Action");
    }
    
    protected String iconResource() {
	return "__NAME__Icon.gif";
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("S1_mail_reg.html");
    }
}
