package app.backup;

import app.book.coroutine.HashUtils;

import cn.hutool.crypto.symmetric.AES;

import text.StringUtils2;

/**
 * The AES key comes from the hash of the string, and null is keyed the same as an empty string.
 */
public final class KeyedAes extends AES {
    public KeyedAes(String str) {
        super(StringUtils2.toBytes(HashUtils.hash(str == null ? "" : str)));
    }
}
