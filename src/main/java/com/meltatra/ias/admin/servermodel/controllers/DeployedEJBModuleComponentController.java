/*
 * Lists the enterprise beans of one deployed EJB module and builds server-model beans for its
 * session and entity beans. Each public method calls a named operation on the module's management
 * bean through the private invoke. invoke parses the module's identifier as a JMX object name and
 * sends the call through the dispatcher for the module's context holder. For every returned bean
 * name, an object name is built from the instance and module names, plus the application name when
 * the module is not standalone. The new bean receives the module's context holder so that it can
 * make its own calls.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFOtherException;
import com.meltatra.ias.admin.servermodel.beans.DeployedEJBModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedEntityBeanComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedSessionBeanComponentBean;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;

import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * For manipulating EJB module component in an instance.
 */
public class DeployedEJBModuleComponentController implements Controller {

    // required for getEJBs() operation. 
    private static final String LIST_ALL_EJBS     = "getEnterpriseBeans";	// operation name
    // required for getSessionBeans() operation. 
    private static final String LIST_SESSION_BEANS= "getSessionEJBs";		// operation name
    // required for getEntityBeans() operation. 
    private static final String LIST_ENTITY_BEANS = "getEntityEJBs";	// operation name


    /**
     * Supplies the identifier, context holder and naming parts for every call, and is set once in
     * the constructor.
     */
    private DeployedEJBModuleComponentBean deployedModule;

    /**
     * Constructor
     */
    public DeployedEJBModuleComponentController(DeployedEJBModuleComponentBean deployedModule) {
        this.deployedModule = deployedModule;
    }

    /**
     * Returns the name array from the module bean unchanged, so the result may be null.
     */
    public String[] getEJBs() throws AFException {
    	String ejbs[] = (String[]) invoke(LIST_ALL_EJBS, null, null);
    	return ejbs;
    }

    public ServerModelIterator getEntityBeans() throws AFException { 
    	String[] entityBeans = (String[]) invoke(LIST_ENTITY_BEANS, null, null);

	Vector list = new Vector();
	// A null or empty reply skips the loop and yields an iterator over an empty Vector rather than
	// failing.
	if ( (entityBeans != null) && (entityBeans.length > 0) ) {
	    for (int i=0; i<entityBeans.length; i++) {
		ObjectName mbeanName = null;
		String instanceName = deployedModule.getInstanceName();
		String moduleName = deployedModule.getModuleName();
		boolean isStandAloneModule = deployedModule.isStandAlone();
		// A standalone module is named without an application, while a module inside an
		// application uses the four-argument form that adds the app name.
		if ( isStandAloneModule ) {
		    mbeanName = ObjectNames.getEjbObjectName(instanceName, 
							     moduleName, 
							     entityBeans[i]);  
		} else { 
		    String appName = deployedModule.getAppName();
		    mbeanName = ObjectNames.getEjbObjectName(instanceName, 
							     appName,
							     moduleName, 
							     entityBeans[i]);
		}
		// The null check guards the toString call that follows.
		Assert.assertit(mbeanName != null, "null value returned");
		Debug.println("DeployedEJBModuleComponentController.getEntityBeans: mbeanName = " + mbeanName);
		// The bean is built from the full object name string together with the plain EJB name
		// taken from the reply.
		DeployedEntityBeanComponentBean entityBean = new DeployedEntityBeanComponentBean(mbeanName.toString(), 
												 entityBeans[i]);
	 	// The shared context holder lets the new bean reach the same dispatcher context for its
	 	// own operations.
	 	entityBean.setContextHolder(deployedModule.getContextHolder());
		list.add(entityBean);
	    }
	}

        return new ServerModelIterator(list);
    }
	
    /**
     * Follows the same steps as getEntityBeans but asks for session bean names, so a reply of
     * {"A","B"} gives two session beans in that order.
     */
    public ServerModelIterator getSessionBeans() throws AFException {
	String[] sessionBeans = (String[])invoke(LIST_SESSION_BEANS, null, null);

	Vector list = new Vector();
	if ( (sessionBeans != null) && (sessionBeans.length > 0) ) {
	    for (int i=0; i<sessionBeans.length; i++) {
		ObjectName mbeanName = null;
		String instanceName = deployedModule.getInstanceName();
		String moduleName = deployedModule.getModuleName();
		boolean isStandAloneModule = deployedModule.isStandAlone();
		if ( isStandAloneModule ) {
		    mbeanName = ObjectNames.getEjbObjectName(instanceName, 
							     moduleName, 
							     sessionBeans[i]);  
		} else { 
		    String appName = deployedModule.getAppName();
		    mbeanName = ObjectNames.getEjbObjectName(instanceName, 
							     appName,
							     moduleName, 
							     sessionBeans[i]);
		}

		Assert.assertit(mbeanName != null, "null value returned");
		Debug.println("DeployedEJBModuleComponentController.getSessionBeans: mbeanName = " + mbeanName);
		DeployedSessionBeanComponentBean sessionBean = new DeployedSessionBeanComponentBean(mbeanName.toString(), 
												    sessionBeans[i]);
		sessionBean.setContextHolder(deployedModule.getContextHolder());
		list.add(sessionBean);
	    }
	}

        return new ServerModelIterator(list);
    }

    /**
     * A malformed identifier is rewrapped as AFOtherException, while AFExceptions from the
     * dispatcher pass through unchanged.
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
