package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.SearchBook;
import kotlin.jvm.internal.Ref;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merged runnable's shelf-add and chapter-list kinds. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    @After
    public void closeDb() throws Exception {
        data.TestDb.close();
    }

    private static BookChapter chapter(String bookUrl, int index) {
        BookChapter chapter = new BookChapter();
        chapter.setBookUrl(bookUrl);
        chapter.setUrl(bookUrl + "/" + index);
        chapter.setIndex(index);
        return chapter;
    }

    @Test
    public void aNewChapterListReplacesTheOldAndTheBookIsSaved() {
        String url = "http://127.0.0.1/toc";
        Book book = new Book();
        book.setBookUrl(url);
        book.setName("toc");
        AppDb.get().getChapterDao().insert(chapter(url, 0), chapter(url, 1), chapter(url, 2));
        List<BookChapter> fresh = Arrays.asList(chapter(url, 0), chapter(url, 1));
        new TaskRunnable(book, 4, fresh).run();
        assertEquals(2, AppDb.get().getChapterDao().getChapterList(url).size());
        assertNotNull(AppDb.get().getBookDao().getBookByUrl(url));
        // an empty list leaves the book with no chapters
        new TaskRunnable(book, 4, Collections.emptyList()).run();
        assertEquals(0, AppDb.get().getChapterDao().getChapterList(url).size());
    }

    private static SearchBook found(String name, int type) {
        SearchBook searchBook = new SearchBook();
        searchBook.setName(name);
        searchBook.setAuthor("a");
        searchBook.setBookUrl("http://127.0.0.1/" + name);
        searchBook.setType(type);
        return searchBook;
    }

    @Test
    public void searchBooksAddedToTheShelfGoBeforeItsFirstBook() {
        Book shelved = found("shelved", 8).toBook();
        shelved.setOrder(5);
        Book kept = found("kept", 8 | 1024).toBook();
        AppDb.get().getBookDao().insert(shelved);
        AppDb.get().getBookDao().insert(kept);
        Ref.ObjectRef<AddResult> box = new Ref.ObjectRef<>();
        new TaskRunnable(box, 0, Arrays.asList(found("shelved", 8), found("kept", 8), found("new", 8 | 1024))).run();
        // the book already on the shelf is not added again; the kept and the new one are
        assertEquals(3, box.element.total);
        assertEquals(2, box.element.addedBooks.size());
        Book added = AppDb.get().getBookDao().getBookByUrl("http://127.0.0.1/new");
        assertFalse(BookUtils.hasType(added, 1024));
        // the lowest order stored is the kept book's 0, so the two take -2 and -1 in turn
        assertEquals(-2, AppDb.get().getBookDao().getBookByUrl("http://127.0.0.1/kept").getOrder());
        assertEquals(-1, added.getOrder());
    }

    @Test
    public void onlyTheListedHighlightsWithoutAChapterUrlGetTheChaptersNewUrl() {
        dao.TestHighlights.add(1, "http://127.0.0.1/b", "", -1);
        dao.TestHighlights.add(2, "http://127.0.0.1/b", "http://127.0.0.1/b/old", -1);
        dao.TestHighlights.add(3, "http://127.0.0.1/b", "", -1);
        new TaskRunnable(new java.util.ArrayList<>(Arrays.asList(1L, 2L)), 5, chapter("http://127.0.0.1/b", 4)).run();
        assertEquals("http://127.0.0.1/b/4", dao.TestHighlights.get(1, "chapterUrl"));
        assertEquals("http://127.0.0.1/b/old", dao.TestHighlights.get(2, "chapterUrl"));
        assertEquals("", dao.TestHighlights.get(3, "chapterUrl"));
    }
}
