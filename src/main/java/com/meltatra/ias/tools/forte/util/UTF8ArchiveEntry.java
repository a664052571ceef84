/*
 * Wraps a name and a string as an archive entry whose stream gives the string's UTF-8 bytes.
 */
package com.meltatra.ias.tools.forte.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/**
 * Archive entry whose content is a string, stored in the archive as UTF-8.
 */
public class UTF8ArchiveEntry implements ArchiveEntry {

    private final String name;
    private final String content;

    public UTF8ArchiveEntry(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public InputStream createInputStream() throws IOException {
        // The bytes are encoded again on every call, so each call gets a new stream from the
        // start; a null content throws here.
        return new ByteArrayInputStream(content.getBytes("UTF8"));
    }
}
