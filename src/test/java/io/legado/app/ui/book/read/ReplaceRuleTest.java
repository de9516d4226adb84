package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import app.reader2.ReplaceRuleDialog;
import app.task2.ContentProcessor;
import app.util.ReaderUtils;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.ReplaceRule;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReplaceRuleTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    @Test
    public void plainRegexAndScriptRulesChangeTheShownTextAndTheReadersListSwitchesOneOff() throws Exception {
        AppDb.get().getReplaceRuleDao().insertRules(
                new ReplaceRule(1, "Dawn", null, "Title1", "Dawn", null, null, true, false, 0),
                new ReplaceRule(2, "Swap", null, "(\\d+)\\.(\\d+)", "$2-$1", null, null, true, true, 1),
                new ReplaceRule(3, "Loud", null, "chapter", "@js:result.toUpperCase()", null, null, true, false, 2),
                new ReplaceRule(4, "Off", null, "Paragraph", "Nothing", null, null, false, false, 3));
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        String text = TestReader.page(reader).getText();
        assertTrue(text, text.startsWith("Chapter 1 Dawn\n"));
        assertTrue(text, text.contains("Paragraph 1-1 of the CHAPTER."));

        reader.openReplaceRule();
        ShadowLooper.idleMainLooper();
        ReplaceRuleDialog list = (ReplaceRuleDialog) reader.getSupportFragmentManager().findFragmentByTag("replaceRule");
        TestLooper.await(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("Swap", ((TextView) rows.getChildAt(1).findViewById(R.id.text_view)).getText().toString());
        // the book's processor, shared per name and origin, reads the rules again when one is stored
        ContentProcessor processor = ReaderUtils.Companion.getCacheEntryForBook(ReadBookController.book);
        assertEquals(3, processor.replaceRules.size());
        rows.getChildAt(1).findViewById(R.id.ic_close).performClick();
        List<?> stored = AppDb.get().getReplaceRuleDao().getRulesByIds(2);
        assertFalse(((ReplaceRule) stored.get(0)).isEnabled());
        assertEquals(2, processor.replaceRules.size());
        list.dismissNow();
        TestLooper.await(() -> TestReader.page(reader) != null
                && TestReader.page(reader).getText().contains("Paragraph 1.1 of the CHAPTER."));
        assertEquals(1, TestReader.page(reader).getChapterIndex());
    }

    /** A regex rule that does not compile is skipped for the title as for the content: the chapter still loads. */
    @Test
    public void aBrokenRegexRuleIsSkippedAndTheChapterLoads() throws Exception {
        AppDb.get().getReplaceRuleDao().insertRules(
                new ReplaceRule(1, "Broken", null, "Absatz (\\d+:", "x", null, null, true, true, 0),
                new ReplaceRule(2, "Dawn", null, "Title1", "Dawn", null, null, true, false, 1));
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        assertTrue(TestReader.page(reader).getText().startsWith("Chapter 1 Dawn\n"));
    }
}
