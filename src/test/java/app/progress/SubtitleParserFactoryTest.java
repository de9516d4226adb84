package app.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.os.Bundle;

import app.lambda.ReadBookController;
import app.reader2.ChapterFragment;

import com.google.gson.Gson;

import io.legado.app.data.entities.Book;
import io.legado.app.help.HighlightPresets;
import io.legado.app.help.HighlightStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubtitleParserFactoryTest {
    @After
    public void closeBook() {
        ReadBookController.book = null;
        ReadBookController.curTextChapter = null;
    }

    @Test
    public void twoColoursAreMixedChannelByChannel() {
        int mixed = SubtitleParserFactory.blendColors(Color.argb(255, 200, 0, 100), 0.5f, Color.argb(255, 100, 50, 0));
        assertEquals(Color.argb(255, 150, 25, 50), mixed);
    }

    @Test
    public void aTextGetsANewHighlightRuleWithTheFirstPresetStyleUnlessOneIsGiven() {
        Bundle args = SubtitleParserFactory.newSearchDialog$default(new SubtitleParserFactory(0), "word", "Book", null, 8)
                .getArguments();
        assertEquals("word", args.getString("pattern"));
        assertEquals("Book", args.getString("scope"));
        HighlightStyle style = new Gson().fromJson(args.getString("style"), HighlightStyle.class);
        assertEquals(HighlightPresets.presets.get(0).getFill(), style.getFill());
        assertEquals("{}", SubtitleParserFactory.newSearchDialog$default(new SubtitleParserFactory(0), "word", null, "{}", 0)
                .getArguments().getString("style"));
    }

    @Test
    public void theChapterPageShowsTheOpenBooksChapterWithItsStoredTitle() {
        ReadBookController.book = null;
        assertNull(SubtitleParserFactory.createChapterFragment());
        Book book = new Book();
        book.setBookUrl("https://a/book");
        book.setDurChapterIndex(4);
        book.setDurChapterTitle("Chapter 5");
        ReadBookController.book = book;
        ReadBookController.durChapterIndex = 4;
        ReadBookController.durChapterPos = 120;
        Bundle args = SubtitleParserFactory.createChapterFragment().getArguments();
        assertEquals("https://a/book", args.getString("bookUrl"));
        assertEquals(4, args.getInt("chapterIndex"));
        assertEquals(120, args.getInt("chapterPos"));
        assertEquals("Chapter 5", args.getString("title"));

        // a reading position in another chapter than the stored one has no title yet
        ReadBookController.durChapterIndex = 5;
        assertNull(SubtitleParserFactory.createChapterFragment().getArguments().getString("title"));
    }
}
