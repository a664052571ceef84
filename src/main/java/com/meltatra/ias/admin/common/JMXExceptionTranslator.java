package com.meltatra.ias.admin.common;

import com.meltatra.ias.admin.comm.AFConnectionException;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFOtherException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

/**
 * Maps a failure of a JMX call to the AF exception the callers test for. The JMX wrappers
 * (MBeanException, RuntimeMBeanException, ReflectionException) are unwrapped first; an
 * AFException raised by the MBean is returned unchanged. The two unchecked AF failures, a
 * configuration changed by hand (AFRuntimeStoreException) and a lost connection
 * (AFConnectionException), are thrown rather than returned so they reach the IDE's handlers.
 */
public final class JMXExceptionTranslator {

    private JMXExceptionTranslator() {
    }

    public static AFException translate(Exception e) {
        Exception cause = e;
        // Wrappers may nest, e.g. an MBeanException around a ReflectionException, so unwrapping
        // repeats until a non-wrapper is reached.
        while (true) {
            Exception inner = null;
            if (cause instanceof MBeanException) {
                inner = ((MBeanException) cause).getTargetException();
            } else if (cause instanceof RuntimeMBeanException) {
                inner = ((RuntimeMBeanException) cause).getTargetException();
            } else if (cause instanceof ReflectionException) {
                inner = ((ReflectionException) cause).getTargetException();
            }
            // A wrapper with a null target is kept as it is and ends up as AFOtherException.
            if (inner == null) {
                break;
            }
            cause = inner;
        }
        // Both unchecked AF types must be tested before the final fallback, or they would be
        // wrapped in AFOtherException.
        if (cause instanceof AFRuntimeStoreException) {
            throw (AFRuntimeStoreException) cause;
        }
        if (cause instanceof AFConnectionException) {
            throw (AFConnectionException) cause;
        }
        if (cause instanceof AFException) {
            return (AFException) cause;
        }
        // The JMX types share simple names with AF types, hence the fully qualified javax names;
        // only the message is kept.
        if (cause instanceof InstanceNotFoundException) {
            return new AFTargetNotFoundException(cause.getMessage());
        }
        if (cause instanceof javax.management.AttributeNotFoundException) {
            return new AttributeNotFoundException(cause.getMessage());
        }
        if (cause instanceof javax.management.InvalidAttributeValueException) {
            return new InvalidAttributeValueException(cause.getMessage());
        }
        if (cause instanceof SecurityException) {
            return new AccessViolationException(cause.getMessage());
        }
        // Everything else, runtime exceptions included, is wrapped with its cause. Never returns
        // null.
        return new AFOtherException(cause);
    }
}
