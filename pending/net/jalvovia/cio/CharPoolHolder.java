/*
 * Holds the one shared char array pool. Setting the system property
 * ktor.internal.cio.disable.chararray.pooling to true swaps in a pool that allocates a fresh array
 * on every borrow.
 */
package net.jalvovia.cio;

import pooling.PooledCharArrayPool;

import pool.CharArrayPool;

public abstract class CharPoolHolder {
    public static final CharArrayPool CharPool;

    static {
        boolean disabled;
        String property = System.getProperty("ktor.internal.cio.disable.chararray.pooling");
        if (property != null) {
            disabled = Boolean.parseBoolean(property);
        } else {
            disabled = false;
        }
        CharPool = disabled ? new NoPoolCharArrayPool() : new PooledCharArrayPool(4096, 2);
    }
}
