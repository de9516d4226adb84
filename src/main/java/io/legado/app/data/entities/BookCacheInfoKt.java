/*
 * Derives a cache folder name from a BookCacheInfo and decides whether the book is a local EPUB.
 */
package io.legado.app.data.entities;


import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import patterns.NamePatterns;

import utils.DigestUtils;


public final class BookCacheInfoKt {

    /**
     * Removes NamePatterns.invalidNameChars matches from the name, keeps at most 9 characters and
     * appends the digest of the book URL. A clean name of 12 characters contributes its first 9;
     * one of 4 contributes all 4.
     */
    public static final String getFolderName(BookCacheInfo bookCacheInfo) {
        ThreadLocal threadLocal = DigestUtils.digests;
        String name = bookCacheInfo.getName();
        String cleaned = NamePatterns.invalidNameChars.replace(name, "");
        return cleaned.substring(0, Math.min(9, cleaned.length())).concat(DigestUtils.digest(bookCacheInfo.getBookUrl()));
    }

    /**
     * True only for a local book whose original name ends with .epub, in any letter case.
     */
    public static final boolean isEpub(BookCacheInfo bookCacheInfo) {
        return isLocal(bookCacheInfo) && StringsKt.endsWith(bookCacheInfo.getOriginName(), ".epub", true);
    }

    private static final boolean isLocal(BookCacheInfo bookCacheInfo) {
        // For type 0, the book is local only when origin is loc_book or starts with webDav::
        // (case-sensitive). For any other type it is local when bit 256 is set.
        if (bookCacheInfo.getType() == 0 ? Intrinsics.areEqual(bookCacheInfo.getOrigin(), "loc_book") || StringsKt.startsWith(bookCacheInfo.getOrigin(), "webDav::", false) : (bookCacheInfo.getType() & 256) > 0) {
            return true;
        }
        return false;
    }
}
