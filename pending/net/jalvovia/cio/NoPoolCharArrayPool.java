package net.jalvovia.cio;

import pool.CharArrayPool;

/**
 * A pool that keeps nothing; borrowing always allocates.
 */
public final class NoPoolCharArrayPool implements CharArrayPool {
    @Override
    public final void recycle(Object instance) {
        // nothing is pooled, so nothing is kept
    }

    @Override
    public final Object borrow() {
        // Every borrow returns a new 2048-char array.
        return new char[2048];
    }

    @Override
    public final void dispose() {
    }
}
