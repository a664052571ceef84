/*
 * Describes one JavaMail resource as a ResourceFields entry keyed by its JNDI name. It holds
 * String properties for the store and transport protocols and their classes, the host, user,
 * sender and debug flag, and each set fires a change event through the base class.
 */
package com.meltatra.ias.tools.common.deploy;

import java.util.List;

/**
 * A JavaMail resource definition, keyed by its JNDI name. Protocols and debug start at the
 * defaults of the resources DTD.
 */
public class MailResource extends ResourceFields {

    public MailResource(List list) {
        // The key starts as mail/MailResource followed by the first free number, e.g.
        // mail/MailResource1 when the list is empty.
        super(list, "mail/MailResource");
        set("StoreProtocol", "imap");
        set("StoreProtocolClass", "com.sun.mail.imap.IMAPStore");
        set("TransportProtocol", "smtp");
        set("TransportProtocolClass", "com.sun.mail.smtp.SMTPTransport");
        set("Debug", "false");
    }

    /**
     * setJndiName fires "JndiName" then "name"; simpleSetJndiName changes the key without firing.
     */
    public String getJndiName() { return getName(); }
    public void setJndiName(String v) { setKey("JndiName", v); }
    public void simpleSetJndiName(String v) { simpleSetKey(v); }

    public String getStoreProtocol() { return get("StoreProtocol"); }
    public void setStoreProtocol(String v) { set("StoreProtocol", v); }

    public String getStoreProtocolClass() { return get("StoreProtocolClass"); }
    public void setStoreProtocolClass(String v) { set("StoreProtocolClass", v); }

    public String getTransportProtocol() { return get("TransportProtocol"); }
    public void setTransportProtocol(String v) { set("TransportProtocol", v); }

    public String getTransportProtocolClass() { return get("TransportProtocolClass"); }
    public void setTransportProtocolClass(String v) { set("TransportProtocolClass", v); }

    /**
     * Host, User and From have no default and read as null until set.
     */
    public String getHost() { return get("Host"); }
    public void setHost(String v) { set("Host", v); }

    public String getUser() { return get("User"); }
    public void setUser(String v) { set("User", v); }

    public String getFrom() { return get("From"); }
    public void setFrom(String v) { set("From", v); }

    public String getDebug() { return get("Debug"); }
    public void setDebug(String v) { set("Debug", v); }
}
