package com.meltatra.ias.tools.forte.server;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.openide.awt.HtmlBrowser;

/** The IDE's URL displayer in the tests: keeps the URLs it is asked to show. */
public class ShownUrls extends HtmlBrowser.URLDisplayer {

    /**
     * Static, so tests can read it without a handle on the displayer; nothing clears it between
     * tests.
     */
    static final List<URL> shown = new ArrayList<>();

    public void showURL(URL u) {
        shown.add(u);
    }
}
