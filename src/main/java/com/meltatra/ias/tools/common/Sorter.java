package com.meltatra.ias.tools.common;

import java.util.Collections;
import java.util.Vector;

/**
 * Sorts a Vector in place by the natural order of its elements, which must be mutually
 * Comparable (Strings, Roles).
 */
public class Sorter {

    public static void sort(Vector v) {
        // Elements that cannot be compared throw ClassCastException; equal elements keep their
        // order.
        Collections.sort(v);
    }
}
