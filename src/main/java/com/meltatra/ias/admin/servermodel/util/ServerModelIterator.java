/*
 * Passes hasNext and next through to one iterator taken from the Vector at construction; changing
 * the Vector afterwards can make next throw ConcurrentModificationException.
 */
package com.meltatra.ias.admin.servermodel.util;

import java.util.Iterator;
import java.util.Vector;

/**
 * Iterates over the beans of a server-model listing.
 */
public class ServerModelIterator implements Iterator {

    private final Iterator it;

    public ServerModelIterator(Vector items) {
        it = items.iterator();
    }

    public boolean hasNext() {
        return it.hasNext();
    }

    public Object next() {
        return it.next();
    }
}
