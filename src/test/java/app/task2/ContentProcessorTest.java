package app.task2;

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

/** Which replace rules a book's text gets, and how. */
@RunWith(RobolectricTestRunner.class)
public class ContentProcessorTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static ReplaceRule rule(long id, String pattern, String replacement, boolean regex, String scope, String exclude) {
        ReplaceRule rule = new ReplaceRule();
        rule.setId(id);
        rule.setName("rule" + id);
        rule.setPattern(pattern);
        rule.setReplacement(replacement);
        rule.setRegex(regex);
        rule.setScope(scope);
        rule.setExcludeScope(exclude);
        rule.setOrder((int) id);
        return rule;
    }

    @Test
    public void onlyTheRulesWhoseScopeTakesTheBookApplyInTheirOrder() {
        AppDb.get().getReplaceRuleDao().insertRules(
                rule(1, "(\\d+)", "<$1>", true, null, null),
                rule(2, "Dusk", "Night", false, "Dusk Book", null),
                rule(3, "Dawn", "Morning", false, "Dusk Book;https://books.example", null),
                rule(4, "Morning", "Noon", false, null, "Dawn Book"));
        Book book = new Book();
        book.setName("Dawn Book");
        book.setOrigin("https://books.example");
        ContentProcessor processor = new ContentProcessor(book);
        assertEquals(2, processor.replaceRules.size());

        BookChapter chapter = new BookChapter();
        chapter.setTitle("Chapter 7 Dawn");
        String text = processor.getContent(book, chapter, "Dawn and Dusk 12\n\n  late  ", true, true, null, null);
        assertEquals("Chapter <7> Morning\n\u3000\u3000Morning and Dusk <12>\n\u3000\u3000late\n", text);
        assertEquals("Dawn and Dusk 12\n", processor.getContent(book, chapter, "Dawn and Dusk 12", false, false, null, null)
                .replace("\u3000", ""));
    }

    @Test
    public void aScriptsDollarSignsStayTextAFailingRuleIsSkippedAndTheBookSwitchHolds() {
        AppDb.get().getReplaceRuleDao().insertRules(
                rule(1, "a", "@js:no.such.thing", false, null, null),
                rule(2, "(\\d+) coins", "@js:result.length + '$1'", true, null, null));
        Book book = new Book();
        book.setName("Rain Book");
        book.setOrigin("loc_book");
        BookChapter chapter = new BookChapter();
        chapter.setTitle("One");
        assertEquals("a cat paid 8$1", new ContentProcessor(book).replaceContent(chapter, "a cat paid 12 coins"));
        book.setUseReplaceRule(false);
        assertEquals("a cat paid 12 coins", new ContentProcessor(book).replaceContent(chapter, "a cat paid 12 coins"));
    }
}
