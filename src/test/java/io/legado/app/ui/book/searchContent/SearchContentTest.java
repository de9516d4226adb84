package io.legado.app.ui.book.searchContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lambda.ReadBookController;

import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.ui.book.read.ReadBookActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import searchcontent.SearchResult;

@RunWith(RobolectricTestRunner.class)
public class SearchContentTest {
    @After
    public void tearDown() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    /** A shelf book of a source with three stored chapters; the texts of those in cached are in the cache folder. */
    private static Book sourceBook(int... cached) throws Exception {
        Book book = new Book();
        book.setBookUrl("https://books.example/book/moon");
        book.setOrigin("https://books.example");
        book.setOriginName("Example");
        book.setName("Moon Notes");
        book.setType(8);
        AppDb.get().getBookDao().insert(book);
        BookChapter[] chapters = new BookChapter[3];
        for (int i = 0; i < 3; i++) {
            chapters[i] = new BookChapter("https://books.example/book/moon/" + i, "Chapter " + (i + 1), false,
                    "", book.getBookUrl(), i, null);
        }
        AppDb.get().getChapterDao().insert(chapters);
        book.setTotalChapterNum(3);
        AppDb.get().getBookDao().update(book);
        for (int i : cached) {
            File file = ReadBookController.chapterFile(book, chapters[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("Night " + i + " began.\n\nA silver moon rose in chapter " + i
                    + ".\n\nThe moon set.\n").getBytes(StandardCharsets.UTF_8));
        }
        return book;
    }

    private static SearchContentActivity openSearch(ReadBookActivity reader) {
        reader.getBinding().readMenu.showMenu();
        reader.getBinding().readMenu.menuItem("search").performClick();
        Intent started = shadowOf(reader).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SearchContentActivity.class, started).setup().get();
    }

    private static void search(SearchContentActivity search, String key) throws InterruptedException {
        search.getSearchView().setQuery(key, true);
        TestLooper.await(() -> search.getBinding().refreshProgressBar.getVisibility() == View.GONE
                && search.getBinding().statusView.getVisibility() == View.GONE);
    }

    @Test
    public void theReaderSearchListsTheHitsOfTheCachedChaptersAndATappedHitOpensInTheReader() throws Exception {
        Book book = sourceBook(0, 2);
        ReadBookActivity reader = TestReader.openFromShelf();
        SearchContentActivity search = openSearch(reader);
        search(search, "moon");

        // chapter 2 is not cached: only chapters 1 and 3 are searched, two hits each
        assertEquals(4, search.getAdapter().getItemCount());
        assertEquals("Results: 4", search.getBinding().searchInfo.getText().toString());
        SearchResult third = search.getAdapter().getItem(2);
        assertEquals(2, third.chapterIndex);
        assertTrue(third.resultText, third.resultText.contains("silver moon rose in chapter 2"));

        RecyclerView list = search.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertTrue(((TextView) list.getChildAt(2)).getText().toString().startsWith("Chapter 3\n"));
        list.getChildAt(2).performClick();
        ShadowActivity shadow = shadowOf(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(reader).receiveResult(new Intent(reader, SearchContentActivity.class), Activity.RESULT_OK,
                shadow.getResultIntent());
        TestReader.awaitChapter(reader, 2);
        assertTrue(TestReader.page(reader).getText().contains("silver moon rose in chapter 2"));
        assertEquals(third.queryIndexInChapter, ReadBookController.durChapterPos);
        TestReader.leave();
    }

    @Test
    public void aNewKeyDropsTheEarlierHitsAndAKeyFoundNowhereShowsTheNoResultsRow() throws Exception {
        sourceBook(0, 1, 2);
        ReadBookActivity reader = TestReader.openFromShelf();
        SearchContentActivity search = openSearch(reader);
        search(search, "moon");
        assertEquals(6, search.getAdapter().getItemCount());

        search(search, "sun");
        assertEquals(0, search.getViewModel().searchResultCounts);
        assertEquals(1, search.getAdapter().getItemCount());
        SearchResult row = search.getAdapter().getItem(0);
        assertEquals(search.getString(com.shp.novelassistant.R.string.search_content_empty), row.resultText);
        // the message row opens nothing
        search.openResult(row);
        assertTrue(!search.isFinishing());
        TestReader.leave();
    }
}
