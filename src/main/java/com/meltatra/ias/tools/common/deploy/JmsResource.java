package com.meltatra.ias.tools.common.deploy;

import java.util.List;

/**
 * A JMS resource definition, keyed by its JNDI name, with its resource type.
 */
public class JmsResource extends ResourceFields {

    public JmsResource(List list) {
        // The key starts as jms/JmsResource1, or the next free number in list. The type defaults
        // to javax.jms.Queue.
        super(list, "jms/JmsResource");
        set("ResType", "javax.jms.Queue");
    }

    public String getJndiName() { return getName(); }
    public void setJndiName(String v) { setKey("JndiName", v); }
    public void simpleSetJndiName(String v) { simpleSetKey(v); }

    public String getResType() { return get("ResType"); }
    public void setResType(String v) { set("ResType", v); }
}
