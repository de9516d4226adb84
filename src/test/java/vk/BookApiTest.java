package vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.lambda.ReadBookController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.api.ReturnData;
import io.legado.app.data.entities.Book;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The web API's progress and book saves for a shelf book open in the reader: a progress of
 * another chapter is stored and the reader moves there; a saved book (renamed) is stored and the
 * reader reads it anew; a progress of a book not on the shelf is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookApiTest {
    @After
    public void tearDown() throws Exception {
        TestReader.leave();
        TestDb.close();
    }

    private static ReturnData call(boolean progress, String body) throws Exception {
        TxtTocRuleAdapter api = new TxtTocRuleAdapter();
        Deferred<Object> call = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> progress ? api.load(body, continuation) : api.handleRequest(body, continuation));
        TestLooper.await(call::isCompleted);
        return (ReturnData) call.getCompleted();
    }

    @Test
    public void progressAndBookSaves() throws Exception {
        TestReader.chapterRule();
        Book book = TestReader.localBook("Synced", "Chapter 1\nFirst.\nChapter 2\nSecond.\n");
        TestReader.openFromShelf();

        JsonObject progress = new JsonObject();
        progress.addProperty("name", "Synced");
        progress.addProperty("author", "");
        progress.addProperty("durChapterIndex", 1);
        progress.addProperty("durChapterTitle", "Chapter 2");
        assertTrue(call(true, progress.toString()).isSuccess());
        assertEquals(1, AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getDurChapterIndex());
        TestLooper.await(() -> ReadBookController.curTextChapter != null
                && ReadBookController.curTextChapter.getChapter().getIndex() == 1);

        Book stored = AppDb.get().getBookDao().getBookByUrl(book.getBookUrl());
        stored.setName("Synced again");
        assertTrue(call(false, new Gson().toJson(stored)).isSuccess());
        assertEquals("Synced again", AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()).getName());
        TestLooper.await(() -> "Synced again".equals(ReadBookController.book.getName()));

        progress.addProperty("name", "Not on the shelf");
        assertFalse(call(true, progress.toString()).isSuccess());
    }
}
