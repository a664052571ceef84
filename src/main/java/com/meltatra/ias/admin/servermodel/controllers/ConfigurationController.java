/*
 * Declares the attribute operations a configuration controller offers: single and batch reads and
 * writes, default lookup and a final apply step.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;

import javax.management.AttributeList;

/**
 * Reads and writes the configuration attributes of one MBean.
 */
public interface ConfigurationController extends Controller {

    /**
     * Each single-value failure has its own checked exception: unknown name, denied access,
     * missing target.
     */
    Object getAttribute(String attributeName)
            throws AttributeNotFoundException, AccessViolationException, AFTargetNotFoundException;

    /**
     * Adds InvalidAttributeValueException for a value the attribute refuses.
     */
    void setAttribute(String attributeName, Object value) throws AttributeNotFoundException,
            AccessViolationException, InvalidAttributeValueException, AFTargetNotFoundException;

    /**
     * Batch calls declare only the general AFException.
     */
    AttributeList getAttributes(String[] attributeNames) throws AFException;

    AttributeList setAttributes(AttributeList al) throws AFException;

    Object getDefaultAttributeValue(String attributeName) throws AFException;

    boolean applyChanges() throws AFException;
}
