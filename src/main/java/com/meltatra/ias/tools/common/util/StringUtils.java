package com.meltatra.ias.tools.common.util;

/**
 * String helpers shared by the tools.
 */
public class StringUtils {

    /** True for null and for the empty string; blanks are not empty. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** "port" gives "Port"; null and "" come back unchanged. */
    public static String UpperCaseFirstLetter(String s) {
        if (isEmpty(s))
            return s;
        // Only the first character changes: "pORT" gives "PORT".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
