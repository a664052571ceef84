package com.meltatra.ias.admin.comm;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * The MBean calls the admin client makes on a remote admin server. Each method throws whatever
 * the server's MBean threw.
 */
public interface ConnectorClient {

    /**
     * signature holds the class names of params in the same order, and they must match the MBean
     * operation.
     */
    Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
            throws Exception;

    Object getAttribute(ObjectName name, String attribute) throws Exception;

    void setAttribute(ObjectName name, Attribute attribute) throws Exception;

    AttributeList getAttributes(ObjectName name, String[] attributes) throws Exception;

    /**
     * Returns the attributes actually set, which may be fewer than were given.
     */
    AttributeList setAttributes(ObjectName name, AttributeList attributes) throws Exception;
}
