package com.meltatra.ias.admin.common;

/**
 * A status reported by the admin server: a code and its text.
 */
public interface Status {

    /**
     * Codes are per class: ServerInstanceStatus uses 0 and 1, EntityStatus 4 and 5.
     */
    int getStatusCode();

    String getStatusString();
}
