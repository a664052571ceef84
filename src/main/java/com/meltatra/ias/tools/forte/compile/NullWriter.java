package com.meltatra.ias.tools.forte.compile;

import java.io.IOException;
import java.io.Writer;

/**
 * A writer that discards everything written to it.
 */
public class NullWriter extends Writer {

    /**
     * No state is kept, so flush and close do nothing and writes still succeed after close.
     */
    public void flush() throws IOException {
    }

    // Write a portion of an array of characters.
    public void write(char cbuf[], int off, int len) throws IOException {
    }

    public void close() throws IOException {
    }
}

// End of NullWriter.java
