package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.audio.CacheTarget;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.AudioCacheService;
import io.legado.app.service.AudioPlayService;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChapterCacheLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Book book() {
        Book book = new Book();
        book.setBookUrl("http://127.0.0.1:1/book/1");
        return book;
    }

    private static BookChapter chapter() {
        BookChapter chapter = new BookChapter();
        chapter.setIndex(2);
        return chapter;
    }

    @Test
    public void aBrokenCachedChapterIsDroppedAndCachedAgain() throws Exception {
        Book book = book();
        BookChapter chapter = chapter();
        File broken = AudioCacheService.cacheFile(app, book.getBookUrl(), 2);
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[]{1, 2});
        List<BookChapter> told = new ArrayList<>();

        new ChapterCacheLoader(book, chapter, new CacheTarget(app), new BookSource(),
                (b, c) -> told.add(c), 3).onReadFailed(new IOException("bad header"));

        assertFalse(broken.exists());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioCacheService.ACTION_START, started.getAction());
        assertEquals(2, started.getIntExtra("start", -1));
        assertEquals(2, started.getIntExtra("end", -1));
        assertSame(chapter, told.get(0));
    }

    @Test
    public void withoutASourceTheChapterIsPlayedAgainWhileTriesAreLeft() throws Exception {
        Book book = book();
        File cached = AudioCacheService.cacheFile(app, book.getBookUrl(), 2);
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        new ChapterCacheLoader(book, chapter(), new CacheTarget(app), null, (b, c) -> { }, 0)
                .onReadFailed(new IOException("bad header"));
        assertNull(shadowOf(app).getNextStartedService());

        new ChapterCacheLoader(book, chapter(), new CacheTarget(app), null, (b, c) -> { }, 1)
                .onReadFailed(new IOException("bad header"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioPlayService.class.getName(), started.getComponent().getClassName());
        assertEquals(AudioPlayService.ACTION_PLAY, started.getAction());
    }
}
