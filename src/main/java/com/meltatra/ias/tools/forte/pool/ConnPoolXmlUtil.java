/*
 * Turns a CPBean into a resources document that holds one jdbc-connection-pool element and writes
 * it to a file. The bean's properties are copied to the DTD's hyphenated attribute names, and its
 * extra parameters become Otherproperty children.
 */
package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.common.dd.datasource.JdbcConnectionPool;
import com.meltatra.ias.tools.common.dd.datasource.Otherproperty;
import com.meltatra.ias.tools.common.dd.datasource.Resources;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.FileOutputStream;

/**
 * Writes a connection pool bean to a resources XML file.
 */
public class ConnPoolXmlUtil {

    /**
     * Writes the pool as the one jdbc-connection-pool of fname, replacing any earlier file. The
     * optional validation table and isolation level are left out while empty. Failures are
     * logged and rethrown to the caller.
     */
    public static void beanToXml(CPBean bn, String fname) throws Exception {
        try {
            JdbcConnectionPool pool = new JdbcConnectionPool();
            pool.setDescription(bn.getDescription());
            pool.setAttributeValue("name", bn.getId());
            pool.setAttributeValue("datasource-classname", bn.getJdbcFactoryClassName());
            pool.setAttributeValue("res-type", bn.getResType());
            pool.setAttributeValue("steady-pool-size", bn.getMinConnectionsInPool());
            pool.setAttributeValue("max-pool-size", bn.getMaxConnectionsInPool());
            pool.setAttributeValue("max-wait-time-in-millis", bn.getMaxConnectionWaitTimeInMillis());
            pool.setAttributeValue("pool-resize-quantity", bn.getConnectionsIncrement());
            pool.setAttributeValue("idle-timeout-in-seconds", bn.getConnectionIdleTimeoutInSeconds());
            pool.setAttributeValue("is-connection-validation-required", bn.getIsConnectionValidationRequired());
            pool.setAttributeValue("connection-validation-method", bn.getConnectionValidationType());
            // A null or empty optional value is left out, so the blank isolation-level choice
            // writes no attribute rather than an empty one.
            if (bn.getValidationTableName() != null && bn.getValidationTableName().length() > 0)
                pool.setAttributeValue("validation-table-name", bn.getValidationTableName());
            pool.setAttributeValue("fail-all-connections", bn.getFailAllConnections());
            pool.setAttributeValue("is-isolation-level-guaranteed", bn.getIsIsolationLevelGuaranteed());
            if (bn.getXIsolationLevel() != null && bn.getXIsolationLevel().length() > 0)
                pool.setAttributeValue("transaction-isolation-level", bn.getXIsolationLevel());
            // A null extParams array writes no properties; each pair adds one child with its name,
            // value and description.
            NameValuePair[] params = bn.getExtParams();
            for (int i = 0; params != null && i < params.length; i++) {
                Otherproperty prop = new Otherproperty();
                prop.setAttributeValue("name", params[i].getParamName());
                prop.setAttributeValue("value", params[i].getParamValue());
                prop.setDescription(params[i].getParamDescription());
                pool.addOtherproperty(prop);
            }
            // The document holds this pool alone, so writing it replaces any other resources the
            // file held.
            Resources res = new Resources();
            res.addJdbcConnectionPool(pool);
            // FileOutputStream creates fname or truncates an existing file, so the old content is
            // lost even if the write then fails.
            FileOutputStream out = new FileOutputStream(fname);
            // Closing in finally releases the file even when write throws.
            try {
                res.write(out);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            // Every failure, including one from the file stream, is logged with its stack trace
            // and rethrown unchanged.
            Reporter.error(new StackTrace(ex));
            throw ex;
        }
    }
}
