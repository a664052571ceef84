package com.meltatra.ias.admin.common.domains.registry;

import java.io.Serializable;

/**
 * One administrative domain: its name and its root folder on the server.
 */
public class DomainEntry implements Serializable {

    private final String name;
    private final String root;

    public DomainEntry(String name, String root) {
        this.name = name;
        this.root = root;
    }

    public String getName() {
        return name;
    }

    public String getRoot() {
        return root;
    }
}
