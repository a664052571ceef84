package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * One piece of a file sent to or fetched from the admin server. The first chunk starts a new
 * file; the last one completes it.
 */
public class ByteChunk implements Serializable {

    private final byte[] bytes;
    private final String fileName;
    private final boolean first;
    private final boolean last;
    /**
     * Not part of the constructor; set it before the chunk is sent, or it stays null for the
     * default folder.
     */
    private String targetDir;

    /**
     * A file sent in one chunk has both isFirst and isLast true.
     */
    public ByteChunk(byte[] bytes, String fileName, boolean isFirst, boolean isLast) {
        this.bytes = bytes;
        this.fileName = fileName;
        this.first = isFirst;
        this.last = isLast;
    }

    /**
     * Returns the array itself, so a change to it changes this chunk.
     */
    public byte[] getBytes() {
        return bytes;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    /** The folder on the server the file goes to, e.g. the instance name; null for the default. */
    public String getTargetDir() {
        return targetDir;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }
}
