package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import app.lambda.ReadBookController;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.page.ReadView;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadBookActivityTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    static String bookText() {
        StringBuilder sb = new StringBuilder("A few words before.\n");
        for (int c = 1; c <= 3; c++) {
            sb.append("Chapter ").append(c).append(" Title").append(c).append('\n');
            for (int p = 1; p <= 40; p++) {
                sb.append("Paragraph ").append(c).append('.').append(p).append(" of the chapter.\n\n");
            }
        }
        return sb.toString();
    }

    @Test
    public void aLocalTxtBookIsCutByTheEnabledRulesAndItsPagesTurnByTapsSwipesAndOnTheirOwn() throws Exception {
        TestReader.chapterRule();
        // A disabled rule that would find far more titles is not used
        AppDb.get().getTxtTocRuleDao().upsert(new TxtTocRule(2, "Any line", "^Paragraph.*$", 1, false));
        TestReader.localBook("Rain Book", bookText());
        ReadBookActivity reader = TestReader.openFromShelf();

        List<BookChapter> chapters = AppDb.get().getChapterDao().getChapterList(ReadBookController.book.getBookUrl());
        assertEquals(4, chapters.size());
        assertEquals("Rain Book", chapters.get(0).getTitle());
        assertEquals("Chapter 2 Title2", chapters.get(2).getTitle());
        assertTrue(TestReader.page(reader).getText().contains("A few words before."));

        // The preface fits one page: a tap on the right turns to chapter 1, which takes several pages
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        assertTrue(TestReader.page(reader).getText().contains("Chapter 1 Title1"));
        assertTrue(TestReader.page(reader).getPageSize() > 2);
        TestReader.swipe(reader, 0.8f, 0.2f);
        assertEquals(1, TestReader.page(reader).getIndex());
        TestReader.swipe(reader, 0.2f, 0.8f);
        assertEquals(0, TestReader.page(reader).getIndex());
        // Back from the chapter's first page: the last page of the chapter before
        TestReader.tap(reader, 0.1f, 0.5f);
        TestReader.awaitChapter(reader, 0);

        // Turning on their own: one page a second
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        ReadBookConfig.INSTANCE.setAutoReadSpeed(1);
        reader.autoPageStart();
        ReadView view = reader.getBinding().readView;
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30 && TestReader.page(reader).getIndex() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view.draw(canvas);
        }
        assertEquals(2, TestReader.page(reader).getIndex());
        reader.autoPageStop();
        assertTrue(!reader.isAutoPage());
    }

    /** Auto reading in scroll mode asks for the next frame itself, so the page keeps scrolling frame after frame. */
    @Test
    public void autoReadingInScrollModeKeepsScrolling() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", bookText());
        ReadBookConfig.INSTANCE.setPageAnim(3);
        try {
            ReadBookActivity reader = TestReader.openFromShelf();
            ReadBookConfig.INSTANCE.setAutoReadSpeed(1);
            reader.autoPageStart();
            ReadView view = reader.getBinding().readView;
            Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            // a frame is drawn only when the view asked for one
            for (int i = 0; i < 15; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (shadowOf(view).wasInvalidated()) {
                    shadowOf(view).clearWasInvalidated();
                    view.draw(canvas);
                }
            }
            assertTrue(TestReader.page(reader).getIndex() > 0);
        } finally {
            ReadBookConfig.INSTANCE.setPageAnim(0);
        }
    }

    /** The next chapter's CJK title makes no page's header taller, so turning into it lays no chapter out again. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPageHeaderWithACjkTitleKeepsTheLayoutOfTheChapters() throws Exception {
        AppDb.get().getTxtTocRuleDao().upsert(new TxtTocRule(1, "Kapitel", "^(Kapitel \\d+|\u7b2c\u4e8c\u7ae0).*$", 0, true));
        TestReader.localBook("Lampen", "Kapitel 1 Anfang\nText.\n\u7b2c\u4e8c\u7ae0 \u5c71\u4e2d\u7684\u706f\nText.\nKapitel 3 Ende\nText.\n");
        ReadBookActivity reader = TestReader.openFromShelf();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int version = io.legado.app.ui.book.read.page.provider.ChapterProvider.layoutVersion;
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(version, io.legado.app.ui.book.read.page.provider.ChapterProvider.layoutVersion);
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 2);
    }

    /** A stored highlight without a chapter url follows the chapter of its index once that is laid out. */
    @Test
    public void aStoredHighlightTakesTheUrlAndTitleLengthOfItsLaidOutChapter() throws Exception {
        TestReader.chapterRule();
        io.legado.app.data.entities.Book book = TestReader.localBook("Rain Book", bookText());
        dao.TestHighlights.add(1, book.getBookUrl(), "", -1);
        TestReader.openFromShelf();
        String url = AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).get(0).getUrl();
        TestLooper.await(() -> url.equals(dao.TestHighlights.get(1, "chapterUrl"))
                && String.valueOf(ReadBookController.curTextChapter.getLayoutTitleLength()).equals(dao.TestHighlights.get(1, "layoutTitleLength")));
    }

    /** A UTF-8 book with a byte order mark, its charset stored by an earlier cut, still finds the title on its first line. */
    @Test
    public void aStoredUtf8BookWithAByteOrderMarkKeepsItsFirstTitle() throws Exception {
        TestReader.chapterRule();
        io.legado.app.data.entities.Book book = TestReader.localBook("Marked", "\uFEFFChapter 1 Dawn\nText.\nChapter 2 Dusk\nText.\n");
        book.setCharset("UTF-8");
        AppDb.get().getBookDao().update(book);
        TestReader.openFromShelf();
        assertEquals("Chapter 1 Dawn", AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).get(0).getTitle());
    }
}
