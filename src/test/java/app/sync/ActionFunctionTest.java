package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.Book;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionFunctionTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static Book book(String url) {
        Book book = new Book();
        book.setBookUrl(url);
        book.setName(url);
        book.setAuthor("Author");
        return book;
    }

    @Test
    public void flagUpdateBindsTheFlagFirstAndTheKeysAfterIt() {
        BookDao dao = AppDb.get().getBookDao();
        dao.insert(book("https://a/1"));
        dao.insert(book("https://a/2"));
        dao.insert(book("https://a/3"));
        Object changed = DBUtil.performBlocking(AppDb.get(), false, true, new ActionFunction(0,
                Arrays.asList("https://a/1", "https://a/3"),
                "UPDATE books SET canUpdate = ? WHERE bookUrl IN (?, ?)", false));
        assertEquals(2, changed);
        assertFalse(dao.getBookByUrl("https://a/1").getCanUpdate());
        assertTrue(dao.getBookByUrl("https://a/2").getCanUpdate());
        assertFalse(dao.getBookByUrl("https://a/3").getCanUpdate());
    }

    @Test
    public void tocExpandedIsWrittenIntoTheStoredReadingSettings() {
        BookDao dao = AppDb.get().getBookDao();
        Book book = book("https://a/1");
        book.getConfig().setReverseToc(true);
        dao.insert(book);
        dao.insert(book("https://a/2"));

        new ActionFunction(dao, "https://a/1", true).invoke(Boolean.TRUE);
        Book stored = dao.getBookByUrl("https://a/1");
        assertTrue(stored.getTocExpanded());
        assertTrue(stored.getReverseToc());

        // A book stored without settings gets a new set holding the flag.
        new ActionFunction(dao, "https://a/2", true).invoke(Boolean.TRUE);
        assertTrue(dao.getBookByUrl("https://a/2").getTocExpanded());
    }
}
