package com.meltatra.ias.tools.forte.i18n;

import org.openide.nodes.Node;

/**
 * The Import Localized JSPs window, opened on the WEB-INF node of a web module.
 */
public interface ImportLocalizedJSPInterface {
    /** Whether the module of node maps locales to charsets, so there is something to import for. */
    boolean isNLSDefined(Node node);

    /** Shows the window for the module of node. */
    void setNode(Node node);
}
