package com.meltatra.ias.admin.common;

/**
 * An operation with a single argument, ready for an invoke: the signature names the class of
 * the argument.
 */
public class ParamInfo {

    private final String operationName;
    private final Object arg;

    public ParamInfo(String operationName, Object singleArg) {
        this.operationName = operationName;
        this.arg = singleArg;
    }

    public String getOperationName() {
        return operationName;
    }

    public Object[] getParams() {
        return new Object[] {arg};
    }

    /**
     * The signature is the runtime class of the argument, so it must match the operation's
     * parameter type exactly. A null argument cannot be described.
     */
    public String[] getSignature() {
        return new String[] {arg.getClass().getName()};
    }
}
