/*
 * Manages the virtual servers and HttpQos settings under one virtual server class by sending named
 * operations to the class's management bean through the private invoke. Each public method maps to
 * one operation name, with arguments checked first where there are any. Removing a virtual server
 * first rewrites the comma-separated virtualServers attribute of that server's default web module
 * so the module no longer lists it, and only then deletes the server. Listed server names become
 * VirtualServer beans whose ObjectNames come from the instance name, class id and server name, and
 * all of them share this controller's context holder.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.DeployedWebModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.beans.VirtualServerClass;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.StringValidator;

import java.util.Vector;

import javax.management.ObjectName;

public class VirtualServerClassController implements Controller {

    // ---------- constants ----------
    
    private static final String CREATE_VIRTUAL_SERVER   = "createVirtualServer";
    private static final String DELETE_VIRTUAL_SERVER  = "deleteVirtualServer";
    
    private static final String LIST_VIRTUAL_SERVERS    = "listVirtualServers";
    
    private static final String CREATE_HTTP_QOS         = "createHttpQos";
    private static final String DELETE_HTTP_QOS        = "deleteHttpQos";
    private static final String IS_HTTP_QOS_CREATED     = "isHttpQosCreated";
    
    // -------------- fields ----------------
    
    private VirtualServerClass component;

    // ------------- construction ------------
    
    public VirtualServerClassController(VirtualServerClass virtualServerClass) {
        this.component  = virtualServerClass;
    }

    // ----------- operations on bean --------------


    public void createVirtualServer(String id, String hosts, String mime, String defaultWebModule)
				throws AFException {
        // id must pass StringValidator, while hosts and mime get only the two-argument check;
        // defaultWebModule is not checked and may be passed on as null.
        ArgChecker.checkValid(id, "id", StringValidator.getInstance());
        ArgChecker.checkValid(hosts, "hosts");
        ArgChecker.checkValid(mime, "mime");
        // Eleven parameter types, matched by position with params: id fills slot 0,
        // defaultWebModule slot 1, hosts slot 4 and mime slot 5, and every other slot, including
        // the one Boolean at slot 8, is sent as null.
        String[] signature = {"java.lang.String",
                             "java.lang.String",
                             "java.lang.String",
                             "java.lang.String",
			 "java.lang.String",
                             "java.lang.String",
                             "java.lang.String",
                             "java.lang.String",
                             "java.lang.Boolean",
                             "java.lang.String",
                             "java.lang.String"};
        Object[] params = {id, defaultWebModule, null, null, hosts, mime, null, null, null, null,
								 null};
        invoke(CREATE_VIRTUAL_SERVER, params, signature);
    }

    public void removeVirtualServer(String id) throws AFException  {
        ArgChecker.checkValid (id, "id", StringValidator.getInstance());
        
	// Runs before the delete because it looks up this virtual server and reads its
	// defaultWebModule attribute; if it throws, the delete below is not attempted.
	delWebModuleRef (id);

        String[] signature = {"java.lang.String"};
        Object[] params = {id};        
        invoke(DELETE_VIRTUAL_SERVER, params, signature);
    }
    
    /**
     * Deletes the virtual server reference from its default web module.
     */
    private void delWebModuleRef (String name) throws AFException {
        try {
	    // look up the default web module of the virtual server
            VirtualServer vs = component.getVirtualServer (name);
	    String webModName = (String)vs.getAttribute ("defaultWebModule");
	    // A missing or empty defaultWebModule ends the method with nothing changed.
	    if (webModName != null && webModName.length () > 0) {
		DeployedWebModuleComponentBean webModule = getWebModule (webModName);
		if (webModule != null) {
		    // virtualServers holds server names as one comma-separated string; null or empty means
		    // there is nothing to remove.
		    String vsStr = (String)webModule.getAttribute ("virtualServers");
		    if (vsStr != null && vsStr.length () > 0) {
			// remove name, the name of the virtual server
			String preStr = "", postStr = "";
			// The name is matched as a whole entry of the comma list. For example, "a,b,c"
			// without "b" gives "a" + ",c" = "a,c", and "vs10,vs1" without "vs1" gives "vs10".
			int at = ("," + vsStr + ",").indexOf ("," + name + ",");
			// Wrapping both strings in commas shifts the match by one, which cancels against the
			// leading comma of the search text, so at is the index of name itself within vsStr;
			// only the first matching entry is removed.
			if (at != -1) {
			    // preStr keeps the comma before name and postStr the comma after it, so exactly
			    // one separator has to be trimmed whenever either side is non-empty.
			    preStr = vsStr.substring (0, at);
			    postStr = vsStr.substring (at + name.length ());

			    if (preStr.length () > 0 && postStr.length () > 0) {
				// strip the last comma from preStr
				preStr = preStr.substring (0, preStr.length () - 1);
			    } else if (preStr.length () > 0 && postStr.length () == 0) {
				// Name was last in the list, so preStr ends with the comma that preceded it: "a,b"
				// without "b" gives pre "a," and post "", leaving "a".
				preStr = preStr.substring (0, preStr.length () - 1);
			    } else if (preStr.length () == 0 && postStr.length () > 0) {
				// strip the first comma from suffix
				postStr = postStr.substring (1);
			    } // preStr.length () == 0 &&	postStr.length () == 0
			    // nothing to do, virtual servers property is empty
			    String newVSStr = new StringBuffer().append (preStr).append (postStr).toString ();
			    // The rewritten list is written back; a list that held only this name becomes the
			    // empty string.
			    webModule.setAttribute ("virtualServers", newVSStr);
			}
		    }
		}
	    }
	} catch (Exception e) {
	    // Any failure while reading or writing these attributes, other than an AFException,
	    // becomes an AFException carrying its localized message.
	    if (e instanceof AFException) {
		throw (AFException) e;
	    } else {
		throw new AFException (e.getLocalizedMessage ());
	    }
	}
    }
    
    /**
     * Retrieves the web module for the given module name.
     */
    private DeployedWebModuleComponentBean getWebModule (String moduleName) {
	// The name must pass StringValidator; a new bean is built on each call from the web module
	// ObjectName for this instance and name, rather than fetched from anywhere.
	ArgChecker.checkValid (moduleName, "moduleName", StringValidator.getInstance ());
        ObjectName identifier = ObjectNames.getWebModuleObjectName (component.getInstanceName (),
								    moduleName);
        Assert.assertit (identifier != null, "null value returned");
        DeployedWebModuleComponentBean module =
                            new DeployedWebModuleComponentBean (identifier.toString (), moduleName, true);
        // The module shares this controller's context holder, so its getAttribute and setAttribute
        // calls go through the same context.
        module.setContextHolder (component.getContextHolder ());
	return module;
    }

    public ServerModelIterator getVirtualServers() throws AFException {
        // A null or empty result skips the loop and gives an empty iterator.
        String[] virtualServers = (String[]) invoke(LIST_VIRTUAL_SERVERS, null, null);
        Vector list = new Vector ();
        if (virtualServers != null && virtualServers.length > 0 ) {
            String instanceName = component.getInstanceName();
            String vsClassId = component.getClassId();
            Assert.assertit(instanceName != null, "null value returned");
            for (int i=0; i < virtualServers.length; i++) {
                // Each ObjectName combines the instance name, this class id and one server name,
                // so each listed name yields its own VirtualServer bean.
                ObjectName virtualServerMBeanName =
                        ObjectNames.getVirtualServerObjectName(instanceName, vsClassId, virtualServers[i]);

                Assert.assertit(virtualServerMBeanName != null, "null value returned");
                Debug.println("VirtualServerClassController.getVirtualServers: virtual server mbean = " + virtualServerMBeanName);
                VirtualServer virtualServer = new VirtualServer(virtualServerMBeanName.toString(), virtualServers[i]);
                virtualServer.setContextHolder(component.getContextHolder());
                list.add(virtualServer);
            }
        }   
        return new ServerModelIterator (list);
    }



    public boolean isHttpQosCreated() throws AFException {
        Boolean value = (Boolean)invoke(IS_HTTP_QOS_CREATED, null, null);
        // Checked before unboxing, since calling booleanValue on a null result would throw
        // NullPointerException.
        Assert.assertit(value != null, "null value returned");
        
        return value.booleanValue();
    }

    public void createHttpQos() throws AFException {
       // Four typed slots are sent as all nulls; the signature still matters because null
       // arguments carry no type of their own.
       String[] signature = {"java.lang.String","java.lang.Boolean","java.lang.String","java.lang.Boolean"};
        Object[] args = {null, null, null, null};
        invoke(CREATE_HTTP_QOS, args, signature);
    }

    public void removeHttpQos() throws AFException {
        // Takes no arguments, so null is passed for both params and signature.
        invoke(DELETE_HTTP_QOS, null, null);
    }

    // ---------- implementation ----------

    private Object invoke (String operation, Object[] params, String[] signature) throws AFException {
        try {
            ContextHolder ctxHolder = component.getContextHolder();
            // ObjectName parsing sits inside the try, so a malformed identifier surfaces as an
            // AFException like any other failure.
            ObjectName mbeanName = new ObjectName (component.getIdentifier());
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
            return dispatcher.invoke(mbeanName,operation,params,signature);
        } catch (Exception e) {
            if (e instanceof AFException) {
                throw (AFException) e;
            } else {
                throw new AFException (e.getLocalizedMessage ());
            }
        }
    }
}
