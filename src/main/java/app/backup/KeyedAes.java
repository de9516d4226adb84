/*
 * AES cipher keyed by the UTF-8 bytes of HashUtils.hash of the text, with null taken as empty.
 */
package app.backup;

import app.book.coroutine.HashUtils;

import cn.hutool.crypto.symmetric.AES;

import kotlin.text.StringsKt;

public final class KeyedAes extends AES {
    public KeyedAes(String str) {
        super(StringsKt.encodeToByteArray(HashUtils.hash(str == null ? "" : str)));
    }
}
