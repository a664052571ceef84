package com.meltatra.ias.admin.comm;

/**
 * The admin server could not be reached or its answer could not be read.
 */
public class AFConnectionException extends RuntimeException {

    public AFConnectionException(String msg) {
        super(msg);
    }
}
