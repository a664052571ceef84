/*
 * Gives a mail resource bean whose backing store comes from the global settings' mail resources,
 * and orders such beans by JNDI name.
 */
package com.meltatra.ias.tools.forte.mail;

import com.meltatra.ias.tools.common.deploy.IMailResource;
import com.meltatra.ias.tools.common.deploy.MailResource;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MailResourceBean  extends MailResource implements Serializable, IMailResource,  Comparable{

    private PropertyChangeSupport propertySupport;

    public MailResourceBean () {
        super(IasGlobalOptionsSettings.getSingleton().getMailResources());
    }

    public String getName () {
        return super.getName();
    }

    public int compareTo(Object obj) {

        // Throws ClassCastException for a non-MailResourceBean argument; "mail/a" sorts before
        // "mail/b".
        return getJndiName().compareTo(((MailResourceBean)obj).getJndiName());
    }

}
