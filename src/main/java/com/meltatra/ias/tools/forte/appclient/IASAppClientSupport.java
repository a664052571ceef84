/*
 * Supplies the app-client config hooks: it creates, restores and saves IASACConfigBean instances
 * and exports a server-specific client JAR. exportClient parses the given descriptor stream and
 * passes the graph to createIASClientJar. That method copies only the resource, EJB and
 * resource-env references into a new graph, purges it and sets its doctype. It then serializes the
 * result as a UTF-8 entry at the descriptor path and writes the generic JAR's files plus this
 * entry to the output file. Export failures are reported to the user instead of being thrown.
 */
package com.meltatra.ias.tools.forte.appclient;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.appclient.SunApplicationClient;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.util.UTF8ArchiveEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/**
 * This class provides support for the export process in the Plugin API.
 *
 */
public class IASAppClientSupport implements AppClientConfigSupport {
    
    /**
     * The shared message bundle used for the export error texts.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(IASAppClientSupport.class);

    
    // IAS specific names.

    public static final String IAS_APPCLIENT_DD_FILENAME   = "META-INF/sun-application-client.xml";

    
    /**
     * @return a IAS client config bean.
     */
    public ConfigBean getClientConfigBean(StandardDDBean ddBean) {
        // The new bean starts with an empty graph and reads no stored data.
        return (ConfigBean)(new IASACConfigBean(ddBean));
    }

 /**
  * The config must be an IASACConfigBean, since the cast is needed to reach its save method, which
  * writes the bean's graph to the stream.
  */
 public void saveClientConfigBean(ConfigBean config, OutputStream filesystem) throws IOException {
        /*
         * Save the config to the given stream. 
         */
        ((IASACConfigBean)config).save(filesystem);
    }

    /**
     * @return a IAS client config bean restored from the given stream.
     */
    public ConfigBean restoreClientConfigBean(StandardDDBean ddBean, InputStream filesystem) throws ConfigurationException {
        // A null stream gives an empty configuration; a parse failure comes back as a
        // ConfigurationException from the constructor.
        return (ConfigBean)(new IASACConfigBean(ddBean, filesystem));
    }
    
    /**
     * Export a client jar for AppServer
     */
    public void exportClient(FileArchiveResource genericJar, InputStream config, AppAssemblyCustomData.ClientSupport support, File file) {
        Reporter.verbose("exportClient");
        try {
            // The whole export works from this parsed graph, not from any IASACConfigBean the
            // caller may hold.
            SunApplicationClient info = SunApplicationClient.createGraph(config);
            if(null == info)
                throw new ConfigurationException(bundle.getString("MSG_BadClientDD"));
            createIASClientJar(genericJar, info, file);
        }
        catch(Exception e) {
            // Any failure, whether a parse error, a null graph or an I/O error, ends here. The
            // exception text is added to the dialog message, and it is also printed and logged, so
            // the caller never sees an exception.
            NotifyDescriptor.Message message = new NotifyDescriptor.Message(bundle.getString("MSG_ErrorCreatingIASClientJar")+e, NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(message);
            e.printStackTrace();
            Reporter.critical(new StackTrace(e));
        }
   }

   /**
    * Creates appclient JAR with only neccessary part for App Server
    */
    public static void createIASClientJar(FileArchiveResource genericJar, 
                                           SunApplicationClient info, File outFile) throws ConfigurationException, IOException {
        Reporter.verbose("createIASClientJar");
        
         //--- Copy all invariable data
        
        // Create root element
        SunApplicationClient newInfo = new SunApplicationClient();
        
        // Clone resource-ref element
        int size = info.sizeResourceRef();
        Reporter.verbose("ResourceRef size :"+size);
        
        // An empty list is skipped so the new graph gets no resource-ref entries. Otherwise an
        // array of the right size is set first so the indexed setter below has slots to fill; for
        // example, 2 references give an array of length 2 with indices 0 and 1 replaced.
        if (size > 0) {
            ResourceRef[] arr = new ResourceRef[size];
            newInfo.setResourceRef(arr);
            
            ResourceRef ref = null;
            
            for (int i = 0; i < size; i++) {
                // Each entry is cloned so the new graph does not share nodes with the source
                // graph, which stays unchanged.
                ref = (ResourceRef) info.getResourceRef(i).clone();
                Reporter.verbose("ResourceRef("+i+"): "+ref);
                newInfo.setResourceRef(i, ref);
            }
        }    
        
        // Clone ejb-ref element
        size = info.sizeEjbRef();
        // The EJB references are copied the same way, each as a clone.
        Reporter.verbose("EjbRef size :"+size);
        
        EjbRef ref2 = null;
        
        if (size > 0) {
            EjbRef [] arr2 = new EjbRef[size];
            newInfo.setEjbRef(arr2);
            
            for (int i = 0; i < size; i++) {
                ref2 = (EjbRef) info.getEjbRef(i).clone();
                Reporter.verbose("EjbRef("+i+"): "+ref2);
                newInfo.setEjbRef(i, ref2);
            }
        }
        
        // Clone resource env-ref element
        size = info.sizeResourceEnvRef();
        // The resource-env references complete the copy; no other part of the source descriptor is
        // carried over.
        Reporter.verbose("ResourceEnvRef size :"+size);
        
        if (size > 0) {
            ResourceEnvRef[] arr = new ResourceEnvRef[size];
            newInfo.setResourceEnvRef(arr);
            
            ResourceEnvRef ref3 = null;
            
            for (int i = 0; i < size; i++) {
                ref3 = (ResourceEnvRef) info.getResourceEnvRef(i).clone();
                Reporter.verbose("ResourceEnvRef("+i+"): "+ref3);
                newInfo.setResourceEnvRef(i, ref3);
            }
        }
        
        //--- Cleanup
        
        // shorten sun-application-client.xml to contain less data
        SunApplicationClient cleanDD = new SunApplicationClient();
        // The purged copy then replaces newInfo, so only the purged graph gets a doctype and is
        // serialized.
        Utils.purgeSunApplicationClient(newInfo, cleanDD);
        Utils.setDocType(cleanDD);
        newInfo = cleanDD;
        
        // parse it to UTF8 string
        String newDDContent = Utils.getXmlAsString(newInfo);

        // create new IAS JAR             
        ArchiveEntry iasDescriptor = new UTF8ArchiveEntry(IAS_APPCLIENT_DD_FILENAME, newDDContent);

        // The output JAR is built from the generic JAR's file plus this single descriptor entry,
        // written to outFile.
        Utils.addFilesToJar(genericJar.getFile(), outFile, new ArchiveEntry[] {iasDescriptor} );
        
    }

}
