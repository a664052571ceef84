/*
 * Registers the selected JDBC connection pool. The node's name locates a CPBean in the global
 * settings, and its minimum and maximum pool sizes are checked against each other. A bean that
 * passes is written as XML to a new file in a temp directory, and the file path is handed to a new
 * ListServerInstances. A bean that fails gets an error in the status bar and a dialog, and nothing
 * is written.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.datasource.ListServerInstances;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.pool.CPBean;
import com.meltatra.ias.tools.forte.pool.ConnPoolXmlUtil;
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
 * class for registering a connection pool with server and associate a 
 * JDBC resource
 */

public class RegisterCPAction extends NodeAction {
    
    protected void performAction(Node [] nodes) {
	TopManager.getDefault().setStatusText(MessageFormat.format(
	    NbBundle.getMessage(RegisterCPAction.class,"Msg_RegCP"), 
	    new Object [] {nodes[0].getName()}));
	
	String bName=nodes[0].getName();
	int bLoc=IasGlobalOptionsSettings.getSingleton().
	    getJdbcConnectionPoolLoc(bName);
	CPBean bn=(CPBean)IasGlobalOptionsSettings.getSingleton().
	    getJdbcConnectionPoolInstance(bLoc);

	String msg;
	// Both sizes are stored as strings; a value that is not a plain integer makes parseInt throw
	// NumberFormatException, which this method does not catch.
	int minSize = Integer.parseInt(bn.getMinConnectionsInPool());
	int maxSize = Integer.parseInt(bn.getMaxConnectionsInPool());
	
	// Only a minimum larger than the maximum is rejected: min 8 with max 4 stops here, while min 4
	// with max 4 goes on to registration.
	if (minSize > maxSize) {
	     // The message and the dialog title are both looked up through RegisterAction's bundle
	     // rather than this class's.
	     msg = NbBundle.getMessage(RegisterAction.class, 
		 "Err_Steady_Pool_size");
	     TopManager.getDefault().setStatusText(msg);
	     JOptionPane.showMessageDialog(null,msg,
		  NbBundle.getMessage(RegisterAction.class, "LBL_Error"),
                  JOptionPane.ERROR_MESSAGE);
	}
	else{
	
	    TempDirManager tmp=new TempDirManager();
	    String pathname=tmp.getDirName()+File.separator;
	    String fname= pathname+Utils.createResourceFileName("ConnPoolResource");
	    
	    // Write errors are reported, and the steps that follow are skipped.
	    try{
		ConnPoolXmlUtil.beanToXml(bn,fname);
	    }
	    catch(Exception ex){
		ErrorManager.getDefault().notify(ex);
		return;
	    }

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
	return NbBundle.getMessage(RegisterCPAction.class, 
	"Reg_Action");
    }
    
    
    protected String iconResource() {
	return "__NAME__Icon.gif";
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("S1_cp_reg.html");
    }
}
