/*
 * Builds the server-specific descriptor entries that are added to an enterprise application
 * archive. getFinalJarInput calls getDDEntries, which walks the application modules and handles
 * each by kind: EJB, web, application client, or anything else as a connector. For each module it
 * writes a sun-prefixed descriptor beside the module's alt-dd. The descriptor comes from the
 * module's server custom data or config bean, or for EJB and web modules without standard data it
 * is synthesized from the standard descriptor. A purged copy of the constructor's SunApplication
 * is appended as META-INF/sun-application.xml, and getFinalJarInput places CMP entries from EJB
 * modules ahead of all of these.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.Utils;
import com.meltatra.ias.tools.common.dd.appclient.SunApplicationClient;
import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.dd.connector.SunConnector;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.DefaultConstants;
import com.meltatra.ias.tools.forte.appclient.IASACConfigBean;
import com.meltatra.ias.tools.forte.rar.IasConnectorConfigSupport;
import com.meltatra.ias.tools.forte.rar.IasConnectorOneZeroConfigBean;
import com.meltatra.ias.tools.forte.util.ArchiveEntryImplementation;
import com.meltatra.ias.tools.forte.web.IASWebConfigurator;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbJarWrapper;
import com.sun.forte4j.j2ee.lib.dd.web.WebAppWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.util.NbBundle;

public class IASAppAsmPackager implements Packager, DefaultConstants 
{
	/**
	 * Key passed to getCustomData and getConfigBean, so each module yields this server's own data
	 * rather than another server's.
	 */
	private Server server;	
	/**
	 * Application descriptor as edited in the IDE. It is never emitted directly; getDDEntries
	 * purges it into a fresh bean first.
	 */
	private SunApplication sunApplication = null;

    public IASAppAsmPackager(Server s,SunApplication sunApp) 
	{		
		this.server = s;	
		this.sunApplication  = sunApp;			
    }
	
	/**
	 * Only logs its arguments and a stack trace and returns null, so this stage adds no entries;
	 * the descriptors are produced by getFinalJarInput.
	 */
	public ArchiveEntry [] getJarInput(StandardData sd, Collection jarCurrentFiles) 
	{		
  		Reporter.info(sd);		
  		Reporter.info(jarCurrentFiles);		
		Reporter.verbose(new StackTrace()); 				
		return null;
	}
	
	/**
	 * sd must be a J2eeAppStandardData or the cast throws ClassCastException. The result has one
	 * slot per application module plus one last slot for sun-application.xml. A module's slot
	 * stays null when it has no custom data, no config bean or no alt-dd.
	 */
	private ArchiveEntry [] getDDEntries(StandardData sd, Collection jarCurrentFiles) 
	{		
        J2eeAppStandardData j2eeAppStandardData = (J2eeAppStandardData) sd;
		
		J2eeAppStandardData.Module [] module = j2eeAppStandardData.getModule();
		
		// These Module records are only logged; the entries below are driven by getAppModules.
		for(int k = 0; k < module .length; k++)
		{
			Reporter.info(module[k].getEjb());
			Reporter.info(module[k].getJava());
			Reporter.info(module[k].getWeb());
		}
		
		J2eeAppStandardData.AppModule[] modules = j2eeAppStandardData.getAppModules();	
		
		// Example: three application modules give four slots, indices 0 to 2 for the modules and 3
		// for sun-application.xml.
		ArchiveEntryImplementation [] archiveEntries = 
				new ArchiveEntryImplementation[modules.length+1];
	
		for(int i = 0; i < modules.length ; i++)
		{
			if ( modules[i].isEjbModule() )
			{
				Reporter.info("is an ejb module");
				EjbModuleStandardData.Module moduleData =
					(EjbModuleStandardData.Module) modules[i].getModuleStandardData();
					
				Reporter.info(moduleData);
				Reporter.info(modules[i].getAltDDData());
				Reporter.info(modules[i].getApplicationDDData());
				
				// With module standard data, the IASEJBModuleItem held for this server supplies
				// the sun-ejb-jar. If that item is null, the slot stays null.
				if (moduleData != null)
				{
					IASEJBModuleItem item = (IASEJBModuleItem) moduleData.
						getCustomData ( server );
					
					//Do things that only sun server handles.
					Reporter.info(item);
					Reporter.verbose("in the EAR:::  IASEJBModuleItem="+item);
		
					if (item != null)
					{	
						Reporter.verbose("in the EAR:::  IASEJBModuleItem=="+item);
                        // If user has changed stuff, themodified version 
                        // will be in the sun-ejb-jar.xml
                        SunEjbJar dd = item.getFinalIasEjbJar();

						archiveEntries[i] = 
						new ArchiveEntryImplementation(
							sunAltDd(modules[i]), dd);
					}
				}
				else
				{
                    // Without module standard data, a minimal sun-ejb-jar is synthesized from the
                    // alt-dd. Each session bean gets an Ejb entry whose refs map to JNDI name
                    // "ejb/" plus the ejb-link; entity and other beans are only logged. Example:
                    // ref "Cart" linking "CartBean" gets JNDI name ejb/CartBean.
                    SunEjbJar tmp = SunEjbJar.createGraph();
                    EnterpriseBeans ebList = new EnterpriseBeans();
                    tmp.setEnterpriseBeans(ebList);

                    // Assumes the alt-dd data of an EJB module is an EjbJarWrapper; any other type
                    // throws ClassCastException.
                    EjbJarWrapper ejw = (EjbJarWrapper)modules[i].getAltDDData();
                    EjbModuleStandardData.Ejb [] beanElements = ejw.getEjbs();

                    for (int j=0; (beanElements != null) && (j < beanElements.length); j++)
                    {
                        Reporter.info(beanElements[j].getEjbName() + " is-a "  + 
                            beanElements[j].getClass());

                        String type = " unknown";
                        if (beanElements[j] instanceof EjbJarWrapper.EntityWrapper)
                            type = "n Entity";

                        if (beanElements[j] instanceof EjbJarWrapper.SessionWrapper)
                        {
                            Ejb s = new Ejb();
                            s.setEjbName(beanElements[j].getEjbName());
                            EjbJarWrapper.SessionWrapper sessWrap = (EjbJarWrapper.SessionWrapper)beanElements[j];
                            EjbStandardData.EjbRef[] refs = sessWrap.getEjbRef();

                            for (int k=0; (refs != null) && (k < refs.length); k++)
                            {
                                EjbRef ref = new EjbRef();
                                ref.setEjbRefName(refs[k].getEjbRefName());
                                ref.setJndiName("ejb/" + refs[k].getEjbLink());
                                s.addEjbRef(ref);
                            }

                            ebList.addEjb(s);
                            type = " Session";
                        } 	
                        Reporter.info("    is-a" + type + " bean.");
                    }

					archiveEntries[i] = 
						new ArchiveEntryImplementation(
							sunAltDd(modules[i]), tmp);
                    modules[i].getApplicationDDData().getEjb();
				}	
			} else if ( modules[i].isWebModule() ) 
			{
				Reporter.info("is an web module");
				WebStandardData.WebModule moduleData =
					(WebStandardData.WebModule) modules[i].getModuleStandardData();

				Reporter.info(moduleData);
				Reporter.info(modules[i].getAltDDData());
				Reporter.info(modules[i].getApplicationDDData());
				
				// With module standard data, the sun-web descriptor comes from this server's
				// IASWebConfigurator; a null configurator leaves the slot null.
				if (moduleData != null)
				{
                    // get the sun-web.xml bundled in the standard war.
					IASWebConfigurator item = (IASWebConfigurator) moduleData.
						getCustomData ( server );
					
					//Do things that only sun server handles.
					Reporter.info(item);
					Reporter.verbose("in the EAR:::  IASWebConfigurator="+item);
		
					if (item != null)
					{

						Reporter.verbose("in the EAR:::  IASWebConfigurator=="+item);
                        SunWebApp dd = item.getSunWebApp();

						archiveEntries[i] = 
						new ArchiveEntryImplementation(
							sunAltDd(modules[i]), dd);
					}							
                    
				}
				else
				{
                    // Fallback sun-web descriptor: resource refs are only logged, while each
                    // ejb-ref becomes an EjbRef with JNDI name "ejb/" plus its ejb-link, as in the
                    // EJB case.
                    SunWebApp tmp = Utils.createNewSunWebApp();
                    WebAppWrapper waw = (WebAppWrapper)modules[i].getAltDDData();

                    WebStandardData.ResourceRefData [] resRefElements = waw.getResourceRefs();
                    for (int j=0; (resRefElements != null) && (j < resRefElements.length); j++)
                    {
                        Reporter.info(resRefElements[j].getResRefName());
                    }

                    WebStandardData.EjbRefData [] ejbRefElements =  waw.getEjbRefs();
                    for (int j=0; (ejbRefElements != null) && (j < ejbRefElements.length); j++)
                    {
                        Reporter.info(ejbRefElements[j].getEjbRefName());
                        Reporter.info(ejbRefElements[j].getEjbLink());
                        EjbRef er = new EjbRef();
                        er.setEjbRefName(ejbRefElements[j].getEjbRefName());
                        er.setJndiName("ejb/" + ejbRefElements[j].getEjbLink());
                        tmp.addEjbRef(er);
                    }

					archiveEntries[i] = 
						new ArchiveEntryImplementation(
							sunAltDd(modules[i]), tmp);
				}
			}
			else if ( modules[i].isJavaModule() ) {


				Reporter.info("is an appclient module");
				modules[i].getModuleStandardData();

                // Application clients use the config bean rather than custom data; a null bean
                // leaves the slot null.
                DeploymentStandardData deploymentStandardData = 
                (DeploymentStandardData) modules[i].getModuleStandardData();
				if (deploymentStandardData != null){
					IASACConfigBean iASACConfigBean  = 
                    (IASACConfigBean) deploymentStandardData.
						getConfigBean ( server );
						
					if (iASACConfigBean != null) {
                        SunApplicationClient sunApplicationClient = 
                            iASACConfigBean.getSunApplicationClient();
						String iasAltDD = sunAltDd(modules[i]);
						Reporter.verbose("iasAltDD :" + iasAltDD);

                        // A bean without a client descriptor still gets one, starting from an
                        // empty graph.
                        if (sunApplicationClient == null)
                        {
                            sunApplicationClient = SunApplicationClient.createGraph();
                        }

                        // The entry holds this purged copy with its doctype set, not the bean's
                        // own graph.
                        SunApplicationClient newSunApplicationClient = new SunApplicationClient();
                        com.meltatra.ias.tools.forte.Utils.purgeSunApplicationClient(sunApplicationClient, newSunApplicationClient);
                        com.meltatra.ias.tools.forte.Utils.setDocType(newSunApplicationClient);
                        sunApplicationClient = newSunApplicationClient;

						archiveEntries[i]
						= new ArchiveEntryImplementation ( iasAltDD, sunApplicationClient );
					}
                }
			}
            else
            {
				// Any module that is not EJB, web or application client reaches this branch, and
				// its config bean is cast to the connector type.
				Reporter.verbose("is a rar module : ");
                DeploymentStandardData deploymentStandardData = 
                    (DeploymentStandardData) modules[i].getModuleStandardData();
                if (deploymentStandardData != null)
                {
                    IasConnectorOneZeroConfigBean connectorConfigBean = 
                        (IasConnectorOneZeroConfigBean) deploymentStandardData.getConfigBean ( server );
                    Reporter.verbose("config bean : " + connectorConfigBean);
                    if (connectorConfigBean != null)
                    {
                        SunConnector sunConnector = connectorConfigBean.getSunConnector();
                        String iasAltDD = sunAltDd(modules[i]);
						Reporter.verbose("iasAltDD :" + iasAltDD);

                        if (sunConnector == null)
                        {
                            sunConnector = SunConnector.createGraph();
                        }

                        // The doctype is set on the config bean's own graph, or on the new empty
                        // one, with no copy made.
                        IasConnectorConfigSupport.setDocType(sunConnector);

                        archiveEntries[i] = new ArchiveEntryImplementation(iasAltDD, sunConnector);
                    }
                }

            }
            // Runs after every branch, so a module without an alt-dd yields no entry whatever its
            // kind.
            if (archiveEntries[i] != null && archiveEntries[i].getName() == null)
                archiveEntries[i] = null; // no alt-dd: the module's own archive carries its descriptor
		}			

		Reporter.info("Adding sun-application#########");	

		// Create a new xml bean, and copy the one from the editor into 
		// it.
		
		SunApplication newSunApplication = new SunApplication();

		// Purging copies the editor's bean into the fresh one, so the editor's graph is left
		// unchanged by packaging.
		com.meltatra.ias.tools.forte.Utils.purgeSunApplication(sunApplication, newSunApplication);

		setDocType(newSunApplication);

		// Always the last slot, whatever happened to the module slots.
		archiveEntries[modules.length] = 
        new ArchiveEntryImplementation ( "META-INF/sun-application.xml", newSunApplication );		

		return archiveEntries;
	}

    /** The server's descriptor beside a module's alt-dd, named sun-<its file name>; null without one. */
    private static String sunAltDd(J2eeAppStandardData.AppModule m) {
        // Example: alt-dd "META-INF/ejb.xml" has its last slash at 8, so i is 9 and the result is
        // "META-INF/sun-ejb.xml". Without a slash i is 0, giving "sun-ejb.xml". The application DD
        // data is assumed to be non-null.
        String alt = m.getApplicationDDData().getAltDd();
        int i = alt == null ? 0 : alt.lastIndexOf('/') + 1;
        return alt == null ? null : alt.substring(0, i) + "sun-" + alt.substring(i);
    }

    /**
     * Reads both doctype ids from the resource bundle and applies them only when both are
     * non-empty; otherwise the graph keeps whatever doctype it already had.
     */
    private void setDocType(SunApplication sunApplication)
    {
        Reporter.verbose("setDocType");
        String docTypePublicId = null;
        String docTypeSystemId = null;
        docTypePublicId = NbBundle.getMessage(IASAppAsmPackager.class, 
            "VALUE_SUNONE_APP_DOCTYPE_PUBLIC_ID");
        docTypeSystemId = NbBundle.getMessage(IASAppAsmPackager.class, 
            "VALUE_SUNONE_APP_DOCTYPE_SYSTEM_ID");

        if(docTypePublicId != null && docTypeSystemId != null
        && docTypePublicId.length() > 0 && docTypeSystemId.length() > 0)
        {
            sunApplication.graphManager().setDoctype ( docTypePublicId, docTypeSystemId);
        }
    }

	/**
	 * Logs each current object, then builds the descriptor entries and collects CMP entries from
	 * every EJB module's IASEJBModuleItem. With no CMP entries the descriptor entries are returned
	 * as they are. Otherwise CMP entries come first in module order, followed by every descriptor
	 * slot. Example: two EJB modules with 2 and 1 CMP entries plus 3 descriptor slots give an
	 * array of 6.
	 */
	public ArchiveEntry [] getFinalJarInput(StandardData sd, Collection jarCurrentObjects) 
	{		
		Reporter.info(sd);		
  		Reporter.info(jarCurrentObjects);

			Iterator it = jarCurrentObjects.iterator();
            Reporter.info("Start iterating list");
            while(it.hasNext()){
                	Reporter.info("getFinalJarInput="+it.next());
			}
            Reporter.info("Finish iterating list");

		ArchiveEntry [] initialEntries = getDDEntries(sd, jarCurrentObjects);

		J2eeAppStandardData j2eeAppStandardData = (J2eeAppStandardData)sd;
		J2eeAppStandardData.AppModule[] modules = 
		j2eeAppStandardData.getAppModules();
	
		// Indexed like modules; a slot holds that module's CMP array, or null for non-EJB modules
		// and those without data.
		Object[] moduleEntries = new Object [modules.length];
	
		int finalSize = 0;

		for(int i = 0; i < modules.length ; i++)
		{	
			if ( modules[i].isEjbModule() ) 
			{
				EjbModuleStandardData.Module moduleData =
				(EjbModuleStandardData.Module) modules[i].getModuleStandardData();
			
				if (moduleData != null)
				{
					IASEJBModuleItem item = (IASEJBModuleItem) moduleData.
					getCustomData ( server );

					//Do things that only sun server handles.
					if (item != null)
					{
						Reporter.verbose("in the EAR:::  IASEJBModuleItem="+item);

						ArchiveEntry [] ae = item.getDDCMPEntriesForAssembly();
						moduleEntries[i] = ae;

						if (ae != null)
							finalSize += ae.length;
						}
					}
				}										
			}	
							
			if (finalSize == 0)
				return initialEntries;
			else
			{
				// The array's runtime type is ArchiveEntryImplementation, so each CMP entry is
				// cast when copied; an entry of another ArchiveEntry class would throw
				// ClassCastException.
				ArchiveEntry [] archiveEntries = 
					new ArchiveEntryImplementation [finalSize+initialEntries.length];

				int counter = 0;

				for (int k = 0; k < moduleEntries.length; k++)
				{
					if (moduleEntries[k] != null)
					{
						ArchiveEntry [] ae = (ArchiveEntry []) moduleEntries[k];

						for (int j = 0; j < ae.length; j++)
						{
							archiveEntries[counter] = (ArchiveEntryImplementation) ae[j];
							counter ++;
						}
					}
				}

				for (int g = 0; g < initialEntries.length; g++)
				{
					archiveEntries[counter] = initialEntries[g];
					counter++;
				}

				return archiveEntries;
			}
    }
	
	/**
	 * Walks the collection without inspecting any element and returns true for every archive.
	 */
	public boolean validate(StandardData sd, Collection jarCurrentFiles, MessageReporter reporter) {
		Iterator i = jarCurrentFiles.iterator();
		Object file = null;
		while ( i.hasNext() )
		file = i.next();	
		return true;
	}
	
	/**
	 * Only logs; nothing is done after the archive is written.
	 */
	public void archiveCreated(StandardData sd) 
	{
		Reporter.info("enter");
	}
	
    /**
     * Entry with a fixed name and byte buffer. Each createInputStream call returns a new stream
     * over the same array, so the content can be read more than once.
     */
    class ReplacementArchiveEntry implements ArchiveEntry {
      
        private String name;
        private byte [] buffer;

        public ReplacementArchiveEntry ( String name, byte [] buf )
        {
			this.name = name;
			buffer = buf;
        }

        public InputStream createInputStream() throws IOException {
			return new ByteArrayInputStream(buffer);
        }

        public String getName() {
            return name;
        }
    }
}
