/*
 * Registers the selected persistence manager factory. The node's name locates a PMFactoryBean in
 * the global settings, and the bean is written as XML to a new file in a temp directory. The file
 * path is then reported through Reporter.info and handed to a new ListServerInstances. There is no
 * validation step, and the action is enabled only for a single selected node.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.datasource.ListServerInstances;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.jdomanager.PMFXmlUtil;
import com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean;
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
 * class for registering a PersitenceManager Factory with server 
 * and associate a 
 * JDO resource
 */

public class RegisterPMFAction extends NodeAction {
    
    protected void performAction(Node[] nodes) {

	TopManager.getDefault().setStatusText(MessageFormat.format(
	    NbBundle.getMessage(RegisterPMFAction.class,"Msg_RegPMF"), 
	    new Object [] {nodes[0].getName()}));
	
	String bName=nodes[0].getName();
	// The node name finds the factory's location index, which getPMFactoryInstance then turns into
	// the bean.
	int bLoc=IasGlobalOptionsSettings.getSingleton().
	    getPMFactoryLoc(bName);
	PMFactoryBean bn=(PMFactoryBean)IasGlobalOptionsSettings.getSingleton()
	    .getPMFactoryInstance(bLoc);
	
	    TempDirManager tmp=new TempDirManager();
	    String pathname=tmp.getDirName()+File.separator;
	    String fname= pathname+Utils.createResourceFileName("PMFResource");

            // Exceptions from writing the XML are reported, and the steps that
            // follow are skipped.
            try{
		PMFXmlUtil.beanToXml(bn,fname);
            }
            catch(Exception ex){
                ErrorManager.getDefault().notify(ex);
                return;
            }

            // This is reached only after beanToXml returned without throwing, so both the reported
            // path and the one given to ListServerInstances name the file just written.
            Reporter.info(fname);	    
	    ListServerInstances insts=new ListServerInstances(fname);
	    
	
    }
    
    protected boolean enable(Node [] nodes) {
	if (nodes == null || nodes.length != 1)
	    return false;
	else 
	    return true;
    }
    
    public String getName() {
	return NbBundle.getMessage(RegisterPMFAction.class, 
	    "Reg_Action");
    }
    
    protected String iconResource() {
	return "__NAME__Icon.gif";
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("S1_jdodb_reg.html");
    }
}
