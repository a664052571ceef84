package com.meltatra.ias.tools.forte.execution;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerOutput;

/**
 * Holds a display name and an input stream for one server output channel. Each call to getStream
 * returns the same stream object given to the constructor.
 */
public class ServerOutputImpl implements ServerOutput {

    private String displayName = null;
    private InputStream inputStream = null;

    public ServerOutputImpl(String displayName, InputStream inputStream) {
        this.displayName = displayName;
        this.inputStream = inputStream;
    }

    // implementation of ServerOutput interface.
    public String getDisplayName() {
        return displayName;
    };

    // implementation of ServerOutput interface.
    public java.io.InputStream getStream() throws ServerException {
        // Declares ServerException but never throws it. All callers share the one stream and its
        // read position.
        return inputStream;
    }
}
