package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.lambda.ReadBookController;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.Book;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's intent through the first commit's IntentBookOpener. */
@RunWith(RobolectricTestRunner.class)
public class ReadIntentTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    @Test
    public void aHighlightsPlaceIsOpenedAtItsAnchorOnce() throws Exception {
        TestReader.chapterRule();
        Book book = TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        // Taken where the title was not laid out: the place is before the anchor's paragraph
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBookActivity.class)
                .putExtra("bookUrl", book.getBookUrl())
                .putExtra("index", 2)
                .putExtra("chapterPos", 20)
                .putExtra("highlightLayoutTitleLength", 0)
                .putExtra("highlightAnchorText", "Paragraph 2.30");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        TestLooper.await(() -> TestReader.page(reader) != null && TestReader.page(reader).getChapterIndex() == 2
                && TestReader.page(reader).getText().contains("Paragraph 2.30"));
        assertTrue(TestReader.page(reader).getIndex() > 0);
        assertTrue(ReadBookController.chapterChanged);
        // The jump is not made again by the same intent
        assertFalse(intent.hasExtra("index"));
        assertFalse(intent.hasExtra("highlightAnchorText"));
        assertEquals(book.getBookUrl(), ReadBookController.book.getBookUrl());
    }
}
