/*
 * Shared strings: a method-entry log marker and an empty string.
 */
package com.meltatra.ias.tools.forte;

public interface DefaultConstants {
    String STRING_ENTER = "enter";
    String EMPTY = "";
}//end interface DefaultConstants
