/*
 * Writes and loads the resource adapter descriptor (sun-ra.xml) for a connector module in the
 * IDE's J2EE deployment framework. createRar parses a descriptor from a stream, sets its doctype
 * through setDocType, turns it into a string and adds it to a jar as a META-INF/sun-ra.xml entry.
 * The get and restore methods share one cached IasConnectorOneZeroConfigBean, so whichever of them
 * runs first fixes the bean for this instance, and saveConnectorConfigBean writes such a bean back
 * out.
 */
package com.meltatra.ias.tools.forte.rar;

import com.meltatra.ias.tools.common.dd.connector.SunConnector;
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
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class IasConnectorConfigSupport implements ConnectorConfigSupport {

    private static ResourceBundle bundle = 
	NbBundle.getBundle(IasConnectorConfigSupport.class);

    /**
     * Cached bean shared by getConnectorConfigBean and restoreConnectorConfigBean; once set, it is
     * returned by every later call, whatever StandardDDBean or stream is passed.
     */
    IasConnectorOneZeroConfigBean cfgBean = null;

    public IasConnectorConfigSupport() {
        Reporter.info(null);
    }

    //-------------------------------------
    //ConnectorConfigSupport Implementation
    //-------------------------------------

    public void createRar(FileArchiveResource fileArchiveResource, 
        InputStream is, File file) {
	    String j2eeXml = null;
	    ArchiveEntry entry = null;
        try {
            // Any Throwable from these steps goes to the catch, so the caller never sees an
            // exception, and if parsing or serializing fails, addFilesToJar is not reached.
            SunConnector sunConnector = SunConnector.createGraph(is); 
            setDocType(sunConnector);
            j2eeXml = Utils.getXmlAsString(sunConnector); 
            entry = new UTF8ArchiveEntry("META-INF/sun-ra.xml", j2eeXml);
            Utils.addFilesToJar(fileArchiveResource.getFile(), 
				file, new ArchiveEntry[]{entry});
        } catch (Throwable t) {
            // The failure is shown to the user as an error dialog holding the bundle message
            // followed by the throwable's text, and the stack trace is reported as critical.
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                bundle.getString("MSG_ErrorAddingFileToJar") + t, 
                NotifyDescriptor.ERROR_MESSAGE));
            Reporter.critical(new StackTrace(t));
        }
    }

    public static void setDocType(SunConnector sunConnector) {
        Reporter.verbose("setDocType");  //NOI18N

        String docTypePublicId =
            NbBundle.getMessage(IasConnectorConfigSupport.class, 
            										"VALUE_SUNONE_RAR_DOCTYPE_PUBLIC_ID");
        String docTypeSystemId =
            NbBundle.getMessage(IasConnectorConfigSupport.class, 
            										"VALUE_SUNONE_RAR_DOCTYPE_SYSTEM_ID");
        
            // The doctype is applied only when both bundle values are non-null and non-empty;
            // otherwise this method does not touch the graph's doctype.
            if ((docTypePublicId != null) && (docTypeSystemId != null)  &&
            	(docTypePublicId.length() > 0) && (docTypeSystemId.length() > 0)) {
             
            sunConnector.graphManager().setDoctype(docTypePublicId, docTypeSystemId);
        }
    }

    public ConfigBean getConnectorConfigBean(StandardDDBean standardDDBean) throws ConfigurationException {
        Reporter.info(null);
        if (null == cfgBean) {
            // Built with a null stream, unlike restoreConnectorConfigBean, which hands its stream
            // to the bean.
            cfgBean = new IasConnectorOneZeroConfigBean(standardDDBean, (InputStream) null); 
        }
        return cfgBean;
    }

    public ConfigBean restoreConnectorConfigBean(StandardDDBean sddb, 
                            InputStream is) 
        throws  ConfigurationException {
            Reporter.info(null);
        if (null == cfgBean) {
            // If getConnectorConfigBean ran first, the cached bean is returned and this stream is
            // not passed on.
            cfgBean = new IasConnectorOneZeroConfigBean(sddb, is);
        }
        return cfgBean;
    }

    public void saveConnectorConfigBean(ConfigBean configBean, OutputStream os) throws IOException {
        Reporter.info(null);
        // Only an IasConnectorOneZeroConfigBean can be written; any other bean raises
        // IllegalArgumentException, and a null bean fails with NullPointerException from toString.
        if (configBean instanceof IasConnectorOneZeroConfigBean) { 
            IasConnectorOneZeroConfigBean iasBean = (IasConnectorOneZeroConfigBean) configBean;
            iasBean.outTo(os);
        } else {
            throw new IllegalArgumentException(configBean.toString());
        }
    }

    // file name for deployment descriptor
    public static final String DD_FILENAME    = "META-INF/sun-ra.xml";
}
