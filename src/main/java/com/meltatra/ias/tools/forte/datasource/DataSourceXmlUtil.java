/*
 * Serialises one DSBean as a resources document holding a single JDBC resource, with its
 * description, JNDI name, pool name, enabled flag and each extra parameter as a nested property
 * carrying name, value and description.
 */
package com.meltatra.ias.tools.forte.datasource;

import com.meltatra.ias.tools.common.dd.datasource.JdbcResource;
import com.meltatra.ias.tools.common.dd.datasource.Otherproperty;
import com.meltatra.ias.tools.common.dd.datasource.Resources;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.FileOutputStream;

public class DataSourceXmlUtil {
   
    /**
     * Writes a single JDBC resource to fname and replaces any existing file. Failures are
     * logged and rethrown to the caller.
     */
    public static void beanToXml(DSBean bn,String fname) throws Exception {
        try {
            Resources res = new Resources();
        
            JdbcResource dataSource = new JdbcResource();
            dataSource.setDescription(bn.getDescription());
            // The pool name is taken from getRegPoolName, not from the getPoolName accessor.
            dataSource.setAttributeValue("jndi-name",bn.getJndiName());
            dataSource.setAttributeValue("pool-name",bn.getRegPoolName());
            dataSource.setAttributeValue("enabled",bn.getEnabled());
            
            NameValuePair[] params = bn.getExtParams();
            // A null or empty parameter array simply produces a resource without nested
            // properties.
            if ((params != null) && (params.length>0)) {
                for (int i=0;i<params.length;i++) {
                    Otherproperty prop = new Otherproperty();
                    prop.setAttributeValue("name",params[i].getParamName());
                    prop.setAttributeValue("value",params[i].getParamValue());
                    prop.setDescription(params[i].getParamDescription()); 
                    dataSource.addOtherproperty(prop);
                 }
               }
            res.addJdbcResource(dataSource);
            // The stream is closed even if writing fails, before the exception reaches the handler
            // below.
            try (FileOutputStream out = new FileOutputStream(fname)) {
                res.write(out);
            }
        } catch (Exception ex) {
               Reporter.error(new StackTrace(ex));
               // Logging happens first, so the caller still receives the original exception.
               throw ex;
       }
    }
}
