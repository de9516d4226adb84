package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.cover.BookCopySaveTask;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.Book;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookDaoTest {
    private static Book book(String url, String name, String author) {
        Book book = new Book();
        book.setBookUrl(url);
        book.setName(name);
        book.setAuthor(author);
        return book;
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void insertedBookReadsBackWithItsReadConfig() {
        BookDao dao = AppDb.get().getBookDao();
        Book book = book("https://a/1", "Name", "Author");
        book.setDurChapterIndex(12);
        book.setReadConfig(new Book.ReadConfig(null, new java.util.ArrayList<>(List.of(3L, 5L))));
        dao.insert(book);
        assertEquals(-1L, dao.insert(null));
        Book stored = dao.getBookByUrl("https://a/1");
        assertEquals(12, stored.getDurChapterIndex());
        assertEquals(List.of(3L, 5L), stored.getReadConfig().getManualReplaceRuleIds());
        dao.delete(stored);
        assertNull(dao.getBookByUrl("https://a/1"));
    }

    @Test
    public void saveKeepsTheVariableOfTheSameBookUnderAnotherUrl() {
        BookDao dao = AppDb.get().getBookDao();
        Book old = book("https://old/1", "Name", "Author");
        old.setVariable("{\"k\":\"v\"}");
        dao.insert(old);
        Book moved = book("https://new/1", "Name", "Author");
        dao.save(moved, false);
        assertEquals("{\"k\":\"v\"}", dao.getBookByUrl("https://new/1").getVariable());

        Book renamed = book("https://new/1", "Other", "Author");
        renamed.setDurChapterPos(40);
        dao.save(renamed, false);
        Book stored = dao.getBookByUrl("https://new/1");
        assertEquals("Other", stored.getName());
        assertEquals(40, stored.getDurChapterPos());
        assertEquals("{\"k\":\"v\"}", stored.getVariable());
    }

    @Test
    public void replacingTheWholeRowKeepsItsRemark() {
        BookDao dao = AppDb.get().getBookDao();
        dao.insert(book("https://a/1", "Name", "Author"));
        dao.save(book("https://a/1", "Name", "Author"), false);
        assertNull(dao.getBookByUrl("https://a/1").getRemark());
        androidx.room.util.DBUtil.performBlocking(AppDb.get(), false, true, new RawQueryCallable(0,
                "UPDATE books SET remark = ? WHERE bookUrl = ?", List.of("keep me", "https://a/1")));
        Book again = book("https://a/1", "Name 2", "Author");
        dao.save(again, true);
        Book stored = dao.getBookByUrl("https://a/1");
        assertEquals("Name 2", stored.getName());
        assertEquals("keep me", stored.getRemark());
    }

    @Test
    public void turningSyncOffClearsTheSyncFlagOfEveryBook() throws Exception {
        BookDao dao = AppDb.get().getBookDao();
        Book book = book("https://a/1", "Name", "Author");
        book.setType(16 | 8);
        dao.insert(book);
        ArrayList<Book> books = new ArrayList<>(List.of(book));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new BookCopySaveTask(books, true).invokeSuspend(continuation));
        assertEquals(16 | 8, dao.getBookByUrl("https://a/1").getType());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new BookCopySaveTask(books, false).invokeSuspend(continuation));
        assertEquals(8, dao.getBookByUrl("https://a/1").getType());
        assertEquals(16 | 8, book.getType());
    }
}
