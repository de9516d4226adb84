package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.lambda.ReadBookController;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderCacheTest {
    @Test
    public void executeDeletesTheBooksCachedChaptersSoTheReaderReadsThemAgain() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://site.example/book/1");
        BookChapter chapter = new BookChapter();
        chapter.setIndex(2);
        File file = ReadBookController.chapterFile(book, chapter);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "old text".getBytes(StandardCharsets.UTF_8));
        assertEquals("old text", ReadBookController.readContent(book, chapter));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ReaderCache(book).execute(c));

        assertFalse(file.exists());
        Files.write(file.toPath(), "new text".getBytes(StandardCharsets.UTF_8));
        assertEquals("new text", ReadBookController.readContent(book, chapter));
    }
}
