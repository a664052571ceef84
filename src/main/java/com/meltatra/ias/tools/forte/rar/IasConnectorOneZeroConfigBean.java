/*
 * Adapts the connector descriptor model to the deployment ConfigBean interface. It pairs the model
 * with the StandardDDBean it was created for and exposes its contents as XML through getXml. It
 * registers no xpaths, gives out no child beans and does nothing when told of changes.
 */
package com.meltatra.ias.tools.forte.rar;

import com.meltatra.ias.tools.common.beans.IasConnectorOneZero;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.Utils;

import java.io.InputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;

public class IasConnectorOneZeroConfigBean
    extends IasConnectorOneZero
    implements ConfigBean {

    public IasConnectorOneZeroConfigBean(StandardDDBean sddb, InputStream is) {
	    // The stream goes to the superclass; it is null when the bean comes from
	    // getConnectorConfigBean.
	    super(is);
        buddy = sddb;
        interestingPaths = noPaths;
    }

    public StandardDDBean getStandardDDBean() {
        return buddy; 
    }
    
    public String[] getXpaths() { 
        return interestingPaths; 
    }

    public ConfigBean getConfigBean(StandardDDBean bean) 
                                        throws ConfigurationException {
        return null;        
    }

    public void removeConfigBean(ConfigBean bean) {
        return;
    }

    public void notifyStandardDDBeanChanged() {
    }

    public String getXml() {
        String xml = null;
        try { 
            // fileBean is inherited; any Throwable from serializing is reported as critical, and
            // null is returned instead of XML.
            xml = Utils.getXmlAsString(fileBean); 
        } catch (Throwable t) {
            Reporter.critical(new StackTrace(t));
        }
        return xml;
    }

    private String[] interestingPaths = noPaths;
    private StandardDDBean buddy;

    private static String[] paths = {
	"/connector/resourceadapter", 
    };
    /**
     * Zero-length array that getXpaths returns, since both the field initializer and the
     * constructor assign it.
     */
    private static String[] noPaths = {
    };
}
