/*
 * Registers the selected JMS resource. The node's name locates a JmsResourceBean in the global
 * settings, and queue and topic resources are then checked for an imqDestinationName external
 * parameter with a non-empty value. If that check fails, the user is warned and may still go ahead
 * or cancel. On going ahead, the bean is written as XML to a new temp file, the path is passed to
 * Reporter.info, and the path is given to a new ListServerInstances.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.datasource.ListServerInstances;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.jms.JmsResourceBean;
import com.meltatra.ias.tools.forte.jms.JmsXmlUtil;
import com.meltatra.ias.tools.forte.util.TempDirManager;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * class for registering a JMS Resource with server
 */

public class RegisterJmsResourceAction extends NodeAction {
    
    protected void performAction(Node [] nodes) {
	TopManager.getDefault().setStatusText(MessageFormat.format(
	    NbBundle.getMessage(RegisterJmsResourceAction.class,"Msg_RegJms"), 
	    new Object [] {nodes[0].getName()}));
	
	String bName=nodes[0].getName();
	int bLoc=IasGlobalOptionsSettings.getSingleton().
	    getJmsResourceLoc(bName);
	JmsResourceBean bn=(JmsResourceBean)IasGlobalOptionsSettings.
		getSingleton().getJmsResourceInstance(bLoc);
	
	// Validate the bean before registering it
	//
	NameValuePair[] extProps = bn.getExtParams();
	String resType = bn.getResType();
	boolean registerOK = true;
	
	// Only queue and topic resources are checked; any other type keeps registerOK true and goes
	// straight to registration with no dialog.
	if (resType.equals("javax.jms.Queue") ||
	    resType.equals("javax.jms.Topic"))
	{
	    registerOK = false;
	    
	    // Check for the presence of the imqDestinationName external prop
	    //
	    if (extProps != null && extProps.length > 0) {
		// The loop never stops early and never resets the flag, so one imqDestinationName entry
		// with a non-empty value is enough even beside empty ones, while a lone entry
		// imqDestinationName="" leaves the flag false.
		for (int i=0; i < extProps.length; i++) {
		    String name = extProps[i].getParamName();
		    String value = extProps[i].getParamValue();
		    if (name.equals("imqDestinationName")){
			if (value != null && value.length() > 0) {
			    registerOK = true;
			}
		    }
		}
	    }
	}
	
	int userOption = -1;
	if (!registerOK) {
	    String msg = NbBundle.getMessage(RegisterJmsResourceAction.class, 
		"Err_imqDestinationName");
	    String title = NbBundle.getMessage(RegisterJmsResourceAction.class, 
		"LBL_Warning");
	    userOption = JOptionPane.showConfirmDialog(null, msg, title,
	    JOptionPane.OK_CANCEL_OPTION);
	    // showConfirmDialog returns 0 for OK, so only OK continues; Cancel or closing the dialog
	    // ends the action with nothing written.
	    registerOK = (userOption == 0);
	}
	
	if (registerOK) {
	    TempDirManager tmp=new TempDirManager();
	    String pathname=tmp.getDirName()+File.separator;
	    String fname= pathname+Utils.createResourceFileName("JMSResource");

            // A write error is reported, and the steps that follow are skipped.
            try{
		JmsXmlUtil.beanToXml(bn,fname);
            }
            catch(Exception ex){
		ErrorManager.getDefault().notify(ex);
		return;
            }
	    
            // This is reached only after beanToXml returned without throwing, so the reported path
            // names the file just written.
            Reporter.info(fname);	    
	    ListServerInstances insts=new ListServerInstances(fname);
	}
    }
    
    protected boolean enable(Node [] nodes) {
	if (nodes == null || nodes.length != 1)
	    return false;
	else 
	    return true;
    }
    
    public String getName() {
	return NbBundle.getMessage(RegisterJmsResourceAction.class, 
	    "Reg_Action");
    }
    
    protected String iconResource() {
	return "__NAME__Icon.gif";
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("S1_jmsres_reg.html");
    }
}
