package io.legado.app.ui.book.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import data.AppDb;
import data.BookSite;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.ui.book.info.edit.BookInfoEditActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** The book info screen as the shelf's long press opens it: its editor, and a pull that reads the book afresh. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoEditTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static BookInfoActivity open(Book book) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class)
                .putExtra("name", book.getName()).putExtra("bookUrl", book.getBookUrl());
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        TestLooper.await(() -> info.book != null);
        return info;
    }

    @Test
    public void anEditedMangaBookKeepsItsTypeAndTheInfoScreenShowsTheSavedName() throws Exception {
        Book book = new Book();
        book.setBookUrl("local://Ink");
        book.setName("Ink");
        book.setType(64);
        AppDb.get().getBookDao().insert(book);
        BookInfoActivity info = open(book);

        info.onCompatOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        BookInfoEditActivity edit = Robolectric.buildActivity(BookInfoEditActivity.class, started.intent).setup().get();
        TestLooper.await(() -> "Ink".contentEquals(edit.getBinding().nameEdit.getText()));
        assertEquals(2, edit.getBinding().kindSpinner.getSelectedItemPosition());
        edit.getBinding().nameEdit.setText("Ink and Wash");
        edit.onCompatOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        TestLooper.await(edit::isFinishing);
        assertEquals(64, AppDb.get().getBookDao().getBookByUrl("local://Ink").getType());

        shadowOf(info).receiveResult(started.intent, shadowOf(edit).getResultCode(), null);
        TestLooper.await(() -> "Ink and Wash".contentEquals(info.getBinding().tvName.getText()));
    }

    @Test
    public void aPullDropsTheCachedTextsAndReadsTheChaptersAgain() throws Exception {
        try (BookSite site = new BookSite()) {
            AppDb.get().getBookSourceDao().insert(site.cssSource());
            Book book = new Book();
            book.setBookUrl(site.url() + "/book/1");
            book.setOrigin(site.url());
            book.setName("Moon Tale");
            book.setLatestChapterTime(5L);
            AppDb.get().getBookDao().insert(book);
            BookChapter old = new BookChapter(site.url() + "/chapter/9", "Old", false, site.url() + "/book/1/toc",
                    book.getBookUrl(), 0, null);
            AppDb.get().getChapterDao().insert(old);
            File cached = ReadBookController.chapterFile(book, old);
            cached.getParentFile().mkdirs();
            Files.writeString(cached.toPath(), "old text");
            BookInfoActivity info = open(book);
            assertTrue(cached.isFile());

            info.reloadBook();
            TestLooper.await(() -> AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).size() == 3);
            assertFalse(cached.isFile());
            assertEquals("Chapter 1", AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).get(0).getTitle());
        }
    }
}
