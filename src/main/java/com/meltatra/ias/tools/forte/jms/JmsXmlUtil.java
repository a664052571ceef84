/*
 * Writes a JmsResourceBean out as a resources descriptor file. beanToXml copies the description,
 * jndi-name, res-type and enabled values onto a new JmsResource. It adds one Otherproperty per
 * extra parameter, wraps the resource in a new Resources root, logs the dumped tree and writes it
 * to the named file.
 */
package com.meltatra.ias.tools.forte.jms;

import com.meltatra.ias.tools.common.dd.datasource.JmsResource;
import com.meltatra.ias.tools.common.dd.datasource.Otherproperty;
import com.meltatra.ias.tools.common.dd.datasource.Resources;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.FileOutputStream;

public class JmsXmlUtil {

    /**
     * The file holds exactly one jms-resource inside a new resources root, replacing any earlier
     * content. Every exception is logged and rethrown to the caller.
     */
    public static void beanToXml(JmsResourceBean bn, String fname) throws Exception {
        try {
            JmsResource jr = new JmsResource();
            jr.setDescription(bn.getDescription());
            jr.setAttributeValue("jndi-name", bn.getJndiName());
            jr.setAttributeValue("res-type", bn.getResType());
            jr.setAttributeValue("enabled", bn.getEnabled());
            NameValuePair[] params = bn.getExtParams();
            // A null or empty parameter array adds no other-property elements.
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    Otherproperty prop = new Otherproperty();
                    prop.setAttributeValue("name", params[i].getParamName());
                    prop.setAttributeValue("value", params[i].getParamValue());
                    prop.setDescription(params[i].getParamDescription());
                    jr.addOtherproperty(prop);
                }
            }

            Resources res = new Resources();
            res.addJmsResource(jr);
            
            Reporter.info(res.dumpBeanNode());
            // Opening the output stream truncates an existing file.
            res.write(new FileOutputStream(fname));
        } catch (Exception ex) {
            Reporter.error(new StackTrace(ex));
            // The caller still receives the original exception after it is logged.
            throw ex;
        }
    }

}
