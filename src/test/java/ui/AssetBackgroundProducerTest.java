package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.ui.book.read.ReadBookActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The asset background list of the reader's review-icon style screen (ValueProducer 21) and its pick. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AssetBackgroundProducerTest {
    @After
    public void tearDown() throws Exception {
        TestReader.leave();
        TestDb.close();
    }

    @Test
    public void theListTakesTheScreensContextAndTextColour() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Styled", "Chapter 1\nSome text.\n");
        ReadBookActivity reader = TestReader.openFromShelf();
        reader.onMenuItem("theme");
        TestLooper.await(() -> reader.getSupportFragmentManager().findFragmentByTag("readStyle") != null
                && reader.getSupportFragmentManager().findFragmentByTag("readStyle").getView() != null);
        ReadStyleDialog styleDialog = (ReadStyleDialog) reader.getSupportFragmentManager().findFragmentByTag("readStyle");
        styleDialog.getBinding().tvReviewIcon.performClick();
        TestLooper.await(() -> styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle") != null
                && styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle").getView() != null);
        ImportViewModel settings = (ImportViewModel) styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle");

        AssetBackgroundAdapter list = (AssetBackgroundAdapter) settings.getBinding().recyclerView.getAdapter();
        assertEquals(settings.textColor, list.textColor);
        assertSame(settings.requireContext(), list.context);
        // the shipped pictures are listed, and a pick draws one behind the page
        assertEquals(java.util.Arrays.asList("mint.png", "paper.png"), new java.util.ArrayList<>(new java.util.TreeSet<>(list.getItems())));
        androidx.recyclerview.widget.RecyclerView rows = settings.getBinding().recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 400);
        rows.getChildAt(0).performClick();
        TestLooper.await(() -> reader.getBinding().getRoot().getBackground() instanceof android.graphics.drawable.BitmapDrawable);
    }
}
