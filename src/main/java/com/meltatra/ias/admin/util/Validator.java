package com.meltatra.ias.admin.util;

/**
 * A check applied to an argument by {@link ArgChecker#checkValid(Object, String, Validator)}.
 */
public interface Validator {

    /**
     * @return null if the value is valid, else the reason it is not
     */
    String validate(Object value);
}
