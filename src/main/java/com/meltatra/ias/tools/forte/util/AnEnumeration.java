/*
 * Supplies a set of string values through getValues.
 */
package com.meltatra.ias.tools.forte.util;

public interface AnEnumeration
{
    public String [] getValues();
}
