/*
 * Registers the data source selected in the explorer. The node's name locates a DSBean in the
 * global settings, and the bean's connection pool must already be registered. If it is, the bean
 * is written as XML to a new file in a temp directory, and that file path is handed to a new
 * ListServerInstances. An unregistered pool stops the action with the same error text in the
 * status bar and in a dialog.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.datasource.DSBean;
import com.meltatra.ias.tools.forte.datasource.DataSourceXmlUtil;
import com.meltatra.ias.tools.forte.datasource.ListServerInstances;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.pool.ConnPoolUtil;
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
 * class for registering a data source with server and associate a resource
 */
public class RegisterAction extends NodeAction {
    
    protected void performAction(Node [] nodes) {
	TopManager.getDefault().setStatusText(MessageFormat.format(
	    NbBundle.getMessage(RegisterAction.class,"Msg_RegDS"), 
	    new Object [] {nodes[0].getName()}));
	
	// The node name is the key into the global settings; the location index it yields is then used
	// to fetch the bean itself.
	String bName=nodes[0].getName();
	int bLoc=IasGlobalOptionsSettings.getSingleton().
	    getDataSourceLoc(bName);
	DSBean bn=(DSBean)IasGlobalOptionsSettings.getSingleton().
	    getDSInstance(bLoc);
	
	if(!ConnPoolUtil.isRegisteredConnectionPool(
	bn.getPoolName(),true)){
	     // The error text is filled in with the bean's JNDI name, and the same string goes to both
	     // the status bar and the dialog.
	     String msg = MessageFormat.format(
		 NbBundle.getMessage(RegisterAction.class, "Err_Invalid_Pool"), 
		 new Object [] {bn.getJndiName()});
	     TopManager.getDefault().setStatusText(msg);
	     JOptionPane.showMessageDialog(null,msg,
		  NbBundle.getMessage(RegisterAction.class, "LBL_Error"),
                  JOptionPane.ERROR_MESSAGE);
	}
	else{
	
	    TempDirManager tmp=new TempDirManager();
	    String pathname=tmp.getDirName()+File.separator;
	    String fname= pathname+Utils.createResourceFileName("JDBCResource");
	    
	    
	    // A failure to write the XML is reported, and ListServerInstances is not started.
	    try{
	        DataSourceXmlUtil.beanToXml(bn,fname);
	    }
	    catch(Exception ex){
	        ErrorManager.getDefault().notify(ex);
	        return;
	    }

	    ListServerInstances insts=new ListServerInstances(fname);
	    
	}
    }
    
    /**
     * performAction reads only nodes[0], so requiring exactly one node keeps that index valid; a
     * null array or a multi-node selection disables the action.
     */
    protected boolean enable(Node [] nodes) {
	if (nodes == null || nodes.length != 1)
	    return false;
	else 
	    return true;
    }
    
    public String getName() {
	return NbBundle.getMessage(RegisterAction.class, 
	    "Reg_Action");
    }
    
	
    protected String iconResource() {
	return "__NAME__Icon.gif";
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("S1_data_reg.html");
    }
}
