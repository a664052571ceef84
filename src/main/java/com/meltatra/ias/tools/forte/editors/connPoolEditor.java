/*
 * Supplies a property-sheet choice of JDBC connection pools and holds the chosen entry as a plain
 * String. getTags asks each admin instance held by the global options settings for its server
 * instances. It collects every pool name, tagged with the instance and host:port it came from, and
 * the sheet offers these tags. A pick comes back through setAsText, which stores it and notifies
 * listeners. Until something is chosen the shown text is "UnConfigured".
 */
package com.meltatra.ias.tools.forte.editors;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

public class connPoolEditor extends PropertyEditorSupport  implements EnhancedPropertyEditor{
    public String curr_Sel=null;
    public String[] connPool;
    String[] sel;

    public  String getAsText(){
        // A null selection is shown as "UnConfigured", while getValue still returns null.
        if (curr_Sel == null) return "UnConfigured";
        return curr_Sel;
    }

    public void setAsText(String string) throws IllegalArgumentException{
        curr_Sel=string;
        firePropertyChange();

    }
    public void setValue(Object val){
        // Only String values are accepted; null also fails the instanceof test and throws. Unlike
        // setAsText, this fires no property change.
        if (!(val instanceof String)) {
            throw new IllegalArgumentException();
        }
        curr_Sel = (String) val;
    }
    public Object getValue(){
        return curr_Sel;
    }

    public String getJavaInitializationString(){
        return getAsText();
    }
    public Component getInPlaceCustomEditor(){
        return null;
    }
    public boolean hasInPlaceCustomEditor(){
        return false;
    }
    public boolean supportsEditingTaggedValues(){
        return false;
    }
    /** Returns the connection pools deployed on every server instance of the configured admin servers. */
    public String[] getTags(){
        Vector pool = new Vector();
        String val;
        List adinstances = IasGlobalOptionsSettings.getSingleton().getAdminInstances();
        if(adinstances.size() != 0) {
            for(int i=0; i<adinstances.size(); i++) {
                AdminInstanceBean bn = (AdminInstanceBean)IasGlobalOptionsSettings.getSingleton().getAdminInstance(i);
                // Each admin instance has its own try, so a failure on one is reported through
                // Reporter and the loop moves on to the next; the tags then hold only the pools
                // that were reached.
                try {
                    HostAndPort hp = new HostAndPort(bn.getHost(), bn.getPort());
                    Iterator it = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(hp, bn.getUserName(), bn.getPassword()).getAllServerInstances();
                    while (it.hasNext()){
                        AppServerInstance si = (AppServerInstance) it.next();
                        Iterator deployedConnPool = si.getJDBCConnectionPools();
                        while (deployedConnPool.hasNext()){
                            val = deployedConnPool.next().toString();
                            // Tag format is pool(instance:hostport); for example pool P on
                            // instance s1 becomes "P(s1:" plus the HostAndPort string plus ")".
                            val = val + "(" + si.getName() + ":" + hp + ")";
                            pool.addElement(val);
                        }
                    }
                }catch(AFTargetNotFoundException te) {
                    Reporter.error("Got Exception: "+ te.getMessage());
                }catch(AFException ex) {
                    Reporter.error("Got Exception: "+ ex.getMessage());
                }catch(Exception exp) {
                    Reporter.error("Got Exception: "+exp.getMessage());
                }
            }
        }
        // connPool is rebuilt on every call and holds the tags from the latest query; with no
        // admin instances the result is an empty array.
        connPool = new String[pool.size()];
        pool.copyInto(connPool);
        return connPool;
    }

}
