/*
 * Lists the servlets of one deployed web module and wraps each one as a servlet bean addressed by
 * its own object name. The list comes from the getServlets operation on the module's management
 * bean, sent by the private invoke through the dispatcher for the module's context holder. Each
 * servlet's object name includes the application name only when the module is not standalone.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFOtherException;
import com.meltatra.ias.admin.servermodel.beans.DeployedServletComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedWebModuleComponentBean;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;

import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * For manipulating Web module component in an instance.
 */
public class DeployedWebModuleComponentController  implements Controller {

    // required for getServlets() operation. 
    private static final String LIST_SERVLETS = "getServlets";// operation name

    /**
     * Source of the identifier, context holder and naming parts for every call.
     */
    private DeployedWebModuleComponentBean deployedModule;

    /**
     * Constructor
     */
    public DeployedWebModuleComponentController(DeployedWebModuleComponentBean deployedModule) {
        this.deployedModule = deployedModule;
    }


    /**
     * A null or empty reply yields an iterator over an empty Vector; otherwise there is one bean
     * per name, in reply order.
     */
    public ServerModelIterator getServlets() throws AFException {

	String[] servlets = (String[])invoke(LIST_SERVLETS, null, null);

	Vector list = new Vector();
	if ( (servlets != null) && (servlets.length > 0) ) {
	    for (int i=0; i<servlets.length; i++) {
		ObjectName mbeanName = null;
		String instanceName = deployedModule.getInstanceName();
		String moduleName = deployedModule.getModuleName();
		boolean isStandAloneModule = deployedModule.isStandAlone();
		// A standalone module uses the three-argument name form, and the else branch adds the app
		// name as a fourth part.
		if ( isStandAloneModule ) {
		    mbeanName = ObjectNames.getServletObjectName(instanceName, 
								 moduleName, 
								 servlets[i]);  
		} else { 
		    String appName = deployedModule.getAppName();
		    mbeanName = ObjectNames.getServletObjectName(instanceName, 
								 appName,
								 moduleName, 
								 servlets[i]);
		}

		// The null check guards the toString call used to build the servlet bean.
		Assert.assertit(mbeanName != null, "null value returned");
		Debug.println("DeployedWebModuleComponentController.getServlets: mbeanName = " + mbeanName);
		DeployedServletComponentBean servlet = new DeployedServletComponentBean(mbeanName.toString(), 
											servlets[i]);
	 	// Passing the module's context holder to the servlet makes its own operations go through
	 	// the same dispatcher context.
	 	servlet.setContextHolder(deployedModule.getContextHolder());
		list.add(servlet);
	    }
	}

        return new ServerModelIterator(list);
    }

    public ServerModelIterator getJSPs() throws AFException {
	throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Parses the module identifier as an ObjectName, and a malformed one becomes AFOtherException.
     */
    private Object invoke(String operationName, Object[] params, String[] signature) throws AFException {
        ObjectName mbeanName = null;
        Object retValue = null;
        try {
            mbeanName = new ObjectName(deployedModule.getIdentifier());
            ContextHolder ctxHolder = deployedModule.getContextHolder();
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
            retValue = dispatcher.invoke(mbeanName, operationName, params, signature);
        } catch (MalformedObjectNameException mone) {
            throw new AFOtherException(mone);
        } 
        return retValue;
    }
}
