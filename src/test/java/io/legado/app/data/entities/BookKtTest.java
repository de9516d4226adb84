package io.legado.app.data.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BookKtTest {
    @Test
    public void aCoverIsKeptOnlyFromTheDomainOfItsSource() {
        assertEquals("https://img.example.com/c.jpg",
                BookKt.coverSourceOrigin("https://img.example.com/c.jpg", "https://www.EXAMPLE.com/book"));
        assertNull(BookKt.coverSourceOrigin("https://other.org/c.jpg", "https://www.example.com/book"));
        assertNull(BookKt.coverSourceOrigin("not a url", "https://www.example.com/book"));
        assertEquals("https://other.org/c.jpg", BookKt.coverSourceOrigin("https://other.org/c.jpg", ""));
    }
}
