package com.meltatra.ias.tools.forte.jdomanager;

import com.meltatra.ias.tools.common.dd.datasource.Otherproperty;
import com.meltatra.ias.tools.common.dd.datasource.PmfResource;
import com.meltatra.ias.tools.common.dd.datasource.Resources;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.FileOutputStream;

/**
 * This class contains utilites for creating the resources XML file for a 
 * persistence manager factory bean.
 */

public class PMFXmlUtil {
    
    /**
     * Creates an XML file from the given persistence manager factory bean.
     * 
     * @param bn the bean to be converted to XML.
     * @param fname the name of the file to be created
     */
    public static void beanToXml(PMFactoryBean bn, String fname) throws Exception {
        // Every failure, including a failed write, is logged and rethrown to the caller.
        try {
            PmfResource jr = new PmfResource();
            
            jr.setDescription(bn.getDescription());
            // These are XML attribute names for the resource file, not the server attribute names
            // used when talking to the server.
            jr.setAttributeValue("jndi-name", bn.getJndiName());
            jr.setAttributeValue("factory-class", 
                    bn.getFactoryClassName());
            jr.setAttributeValue("enabled", bn.getEnabled());
            jr.setAttributeValue("jdbc-resource-jndi-name", 
                    bn.getDataSourceName());
	    NameValuePair[] params = bn.getExtParams();
            // Each extra param becomes one nested property element carrying name, value and
            // description. Null or empty params add none.
            if ( (params != null) && (params.length > 0) ) {
                for(int i=0; i < params.length; i++){
                    Otherproperty prop = new Otherproperty();
                    prop.setAttributeValue("name", 
                        params[i].getParamName());
                    prop.setAttributeValue("value", 
                        params[i].getParamValue());
                    prop.setDescription(params[i].getParamDescription());
                    jr.addOtherproperty(prop);
                }
            }

            // The single resource is wrapped in a Resources root before writing. The dump below
            // goes only to the log.
            Resources res = new Resources();
            res.addPmfResource(jr);
            Reporter.info(res.dumpBeanNode());
            res.write(new FileOutputStream(fname));

        } catch ( Exception ex ) {
            Reporter.error(new StackTrace(ex));
            throw ex;
        }
    }
    
}
