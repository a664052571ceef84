package com.meltatra.ias.tools.forte;

/**
 * useful constants for tpcmp
 */
public interface TpCmpConstants {
    // this suffix is appended to all fields that
    // persist shadow classstate
    public static final String SHADOW_SUFFIX = "_JDOState";
}
