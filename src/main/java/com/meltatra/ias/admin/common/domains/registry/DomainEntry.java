package com.meltatra.ias.admin.common.domains.registry;

import java.io.Serializable;

/**
 * One administrative domain, known by its name.
 */
public class DomainEntry implements Serializable {

    private final String name;

    /**
     * Serializable, so it can come back in a serialized admin server reply.
     */
    public DomainEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
