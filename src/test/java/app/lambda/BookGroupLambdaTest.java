package app.lambda;

import static org.junit.Assert.assertEquals;

import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.Book;
import kotlin.Pair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookGroupLambdaTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static Book book(long group) {
        Book book = new Book();
        book.setBookUrl("https://a/1");
        book.setName("Name");
        book.setAuthor("Author");
        book.setGroup(group);
        return book;
    }

    @Test
    public void filesTheBookIntoAPositiveGroupAndSavesIt() {
        new BookGroupLambda(4L, null, 1).invoke(null, new Pair<>(book(1L), null), null);
        assertEquals(4L, AppDb.get().getBookDao().getBookByUrl("https://a/1").getGroup());

        // Zero keeps the book's group; the book is saved over the stored row.
        Book renamed = book(2L);
        renamed.setName("Other");
        new BookGroupLambda(0L, null, 1).invoke(null, new Pair<>(renamed, null), null);
        Book stored = AppDb.get().getBookDao().getBookByUrl("https://a/1");
        assertEquals(2L, stored.getGroup());
        assertEquals("Other", stored.getName());
    }
}
