package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.book.coroutine.JsonUtils;
import app.lambda.ReadBookController;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.help.HighlightStyle;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.column.TextColumn;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightRuleReaderTest {
    @After
    public void closeDatabase() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    private static HighlightRule rule(String uuid, String pattern, boolean regex, String scope, boolean enabled, String style) {
        HighlightRule rule = new HighlightRule(uuid, uuid, 0, enabled);
        rule.setPattern(pattern);
        rule.setRegex(regex);
        rule.setScope(scope);
        rule.setStyle(style);
        return rule;
    }

    /** The style of each character of the line holding text (null: not marked). */
    private static List<HighlightStyle> styles(TextPage page, String text) {
        List<HighlightStyle> styles = new ArrayList<>();
        for (TextLine line : page.getLines()) {
            if (line.getText().contains(text)) {
                int from = line.getText().indexOf(text);
                for (int i = from; i < from + text.length(); i++) {
                    styles.add(((TextColumn) line.getColumn(i)).getHighlightStyle());
                }
            }
        }
        return styles;
    }

    @Test
    public void theEnabledRulesInTheBooksScopeArePaintedOnTheirMatches() throws Exception {
        HighlightStyle red = new HighlightStyle(0x80FF0000, 0, true, false, null, null, null, null, null, "");
        AppDb.get().getHighlightRuleDao().replaceHighlightRules(
                rule("red", "1.3 of", false, "Rain Book", true, JsonUtils.compactMapper().toJson(red)),
                rule("regex", "Paragraph 1\\.1\\d", true, null, true, ""),
                rule("off", "1.5", false, null, false, ""),
                rule("elsewhere", "1.6", false, "Other Book", true, ""));
        TestReader.chapterRule();
        TestReader.localBook("Rain Book", ReadBookActivityTest.bookText());
        ReadBookActivity reader = TestReader.openFromShelf();
        TestReader.tap(reader, 0.9f, 0.5f);
        TestReader.awaitChapter(reader, 1);
        TestLooper.await(() -> styles(TestReader.page(reader), "1.3 of").get(0) != null);
        TextPage page = TestReader.page(reader);
        assertEquals(red, styles(page, "1.3 of").get(5));
        assertNull(styles(page, "Paragraph 1.3").get(0));
        assertEquals(HighlightRule.DEFAULT_FILL, styles(page, "Paragraph 1.10").get(0).getFill());
        assertNull(styles(page, "1.5").get(0));
        assertNull(styles(page, "1.6").get(0));

        // Drawing the page paints each marked character's fill
        List<Integer> fills = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                fills.add(paint.getColor());
                super.drawRect(left, top, right, bottom, paint);
            }
        };
        ContentTextView content = reader.getBinding().readView.getCurPage().binding.contentTextView;
        content.draw(canvas);
        assertEquals(6, fills.stream().filter(c -> c == 0x80FF0000).count());
        assertTrue(fills.stream().filter(c -> c == HighlightRule.DEFAULT_FILL).count() >= "Paragraph 1.10".length());
    }
}
