package reader;

import static org.junit.Assert.assertEquals;

import data.AppDb;
import data.TestDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.ReplaceRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextProcessorTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void aScriptsDollarSignsStayTextAFailingRuleIsSkippedAndScopesAndTheBookSwitchHold() {
        AppDb.get().getReplaceRuleDao().insertRules(
                new ReplaceRule(1, "Broken", null, "a", "@js:no.such.thing", null, null, true, false, 0),
                new ReplaceRule(2, "Price", null, "(\\d+) coins", "@js:result.length + '$1'", null, null, true, true, 1),
                new ReplaceRule(3, "Other book", null, "cat", "dog", "Another Book", null, true, false, 2),
                new ReplaceRule(4, "Excluded", null, "cat", "cow", null, "Rain Book", true, false, 3));
        Book book = new Book();
        book.setName("Rain Book");
        book.setOrigin("loc_book");
        BookChapter chapter = new BookChapter();
        chapter.setTitle("One");
        assertEquals("a cat paid 8$1", TextProcessor.of(book).replaceContent(chapter, "a cat paid 12 coins"));
        book.setUseReplaceRule(false);
        assertEquals("a cat paid 12 coins", TextProcessor.of(book).replaceContent(chapter, "a cat paid 12 coins"));
    }
}
