package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.lambda.ReadBookController;
import data.TestDb;
import data.TestReader;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.ReadView;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's content laid out again (BookActionCoroutine 5) keeps or drops the scroll offset by the position version. */
@RunWith(RobolectricTestRunner.class)
public class ReadContentVersionTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    @Test
    public void aStaleVersionShowsThePageFromItsTopWhileTheCurrentOneOrANeighbourKeepsTheOffset() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        ReadView view = reader.getBinding().readView;
        view.isScroll = true;
        ContentTextView content = view.getCurPage().binding.contentTextView;
        long version = view.getReadPositionVersion();

        content.scroll(-5);
        reader.upContent(0, version, null);
        assertEquals(-5f, content.getPageOffset(), 0f);
        reader.upContent(1, version + 1, null);
        assertEquals(-5f, content.getPageOffset(), 0f);

        AtomicBoolean done = new AtomicBoolean();
        reader.upContent(0, version + 1, () -> {
            done.set(true);
            return Unit.INSTANCE;
        });
        assertEquals(0f, content.getPageOffset(), 0f);
        assertTrue(done.get());
        assertTrue(TestReader.page(reader).getText().contains("A few words before."));
    }
}
