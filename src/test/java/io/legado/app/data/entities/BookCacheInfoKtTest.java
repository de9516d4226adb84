package io.legado.app.data.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import utils.DigestUtils;

public class BookCacheInfoKtTest {
    @Test
    public void cacheFolderIsTheCleanedNamePrefixPlusTheUrlDigest() {
        BookCacheInfo book = new BookCacheInfo("Moby:Dick? Novel", "https://a/1", "", "", 0);
        assertEquals("MobyDick " + DigestUtils.digest("https://a/1"), BookCacheInfoKt.getFolderName(book));
    }

    @Test
    public void onlyLocalBooksNamedEpubAreEpub() {
        assertTrue(BookCacheInfoKt.isEpub(new BookCacheInfo("b", "u", "loc_book", "b.EPUB", 0)));
        assertTrue(BookCacheInfoKt.isEpub(new BookCacheInfo("b", "u", "https://s", "b.epub", 256)));
        assertFalse(BookCacheInfoKt.isEpub(new BookCacheInfo("b", "u", "https://s", "b.epub", 0)));
        assertFalse(BookCacheInfoKt.isEpub(new BookCacheInfo("b", "u", "webDav::x", "b.txt", 0)));
    }
}
