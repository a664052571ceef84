package com.meltatra.ias.tools.common.ui;

/**
 * Where the shared tools send what the user should see; the IDE implements it.
 */
public interface UIMessenger {

    /** A short message for the status line. */
    void setStatusText(String message);

    /** A message the user must acknowledge. */
    void setNotify(String msg);

    /** The configuration of the named server changed on the server side. */
    void ConfigXmlChanged(String server);
}
