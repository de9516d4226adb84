package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.BookChapter;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterDaoTest {
    private static BookChapter chapter(String bookUrl, int index, String title) {
        return new BookChapter(bookUrl + "/" + index, title, false, bookUrl, bookUrl, index, null);
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void chaptersAreListedByIndexFoundAndDeletedPerBook() {
        ChapterDao dao = AppDb.get().getChapterDao();
        BookChapter one = chapter("https://a.example", 1, "Chapter 1");
        BookChapter prologue = chapter("https://a.example", 0, "Prologue");
        dao.insert(one, prologue, chapter("https://b.example", 0, "Other book"));
        assertEquals(List.of(prologue, one), dao.getChapterList("https://a.example"));
        assertEquals(one, dao.getChapter(1, "https://a.example"));
        dao.deleteByBook("https://a.example");
        assertNull(dao.getChapter(1, "https://a.example"));
        assertEquals(1, dao.getChapterList("https://b.example").size());
    }

    @Test
    public void titleSearchKeepsToTheBookAndTheIndexRange() {
        AppDatabase db = AppDb.get();
        db.getChapterDao().insert(chapter("https://a.example", 0, "Prologue"), chapter("https://a.example", 1, "Dawn"),
                chapter("https://a.example", 2, "Dusk"), chapter("https://a.example", 3, "Dawn again"),
                chapter("https://b.example", 1, "Dawn"));
        assertEquals(List.of(1), DBUtil.performBlocking(db, true, false, new ChapterQueryAction("https://a.example", 2, "Dawn", 0)));
    }
}
