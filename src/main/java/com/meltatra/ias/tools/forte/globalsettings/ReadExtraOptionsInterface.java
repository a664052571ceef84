package com.meltatra.ias.tools.forte.globalsettings;

import java.io.IOException;
import java.util.List;

/**
 * Reads and writes the plug-in's options one object after another; reads return them in the
 * order they were written.
 */
public interface ReadExtraOptionsInterface {

    /**
     * Returns the next object in the stream. It must have been written as a list at that position.
     */
    List readList() throws IOException, ClassNotFoundException;

    void saveList(List list) throws IOException, ClassNotFoundException;

    String readString() throws IOException, ClassNotFoundException;

    /**
     * Each save appends after the previous one, so values must be written in the order they will
     * be read.
     */
    void saveString(String str) throws IOException, ClassNotFoundException;

    /** Closes the streams opened by the reads and writes. */
    void close();
}
