package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import app.book.coroutine.JsonUtils;
import app.lambda.DispatchLambda;
import app.lambda.ReadBookController;
import app.reader2.HighlightStyleDialog;
import com.shp.novelassistant.R;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.BookHighlight;
import io.legado.app.help.HighlightStyle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import reader.UnderlineSettingDialog;

@RunWith(RobolectricTestRunner.class)
public class HighlightMenuTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    /** The highlight menu's "style" opens the style dialog; its rows switch parts of the current highlight. */
    @Test
    public void theStyleDialogFromTheHighlightMenuEditsTheCurrentHighlight() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        BookHighlight highlight = new BookHighlight();
        highlight.setBookText("Paragraph 1.3");
        reader.setCurrentHighlight(highlight);
        new DispatchLambda(reader, 23, highlight).invoke("highlightStyle");
        TestLooper.await(() -> reader.highlightStyleDialog.getView() != null);
        HighlightStyleDialog dialog = (HighlightStyleDialog) reader.highlightStyleDialog;
        ViewGroup rows = dialog.requireView().findViewById(R.id.ll_channels);
        assertEquals(9, rows.getChildCount());
        // row 5: strike-through, row 4: underline
        rows.getChildAt(5).findViewById(R.id.cb_channel).performClick();
        HighlightStyle style = JsonUtils.compactMapper().fromJson(highlight.getStyle(), HighlightStyle.class);
        assertNotNull(style.getStrike());
        assertTrue(style.getStrike().getColor() != 0);
        rows.getChildAt(4).findViewById(R.id.cb_channel).performClick();
        rows.getChildAt(4).findViewById(R.id.tv_tune).performClick();
        TestLooper.await(() -> dialog.getChildFragmentManager().findFragmentByTag("underline") != null);
        assertTrue(dialog.getChildFragmentManager().findFragmentByTag("underline") instanceof UnderlineSettingDialog);
    }
}
