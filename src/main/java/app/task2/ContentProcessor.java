package app.task2;

import app.book.coroutine.ReplaceRuleUtils;
import app.log.AppLog;

import data.AppDb;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.ReplaceBook;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.help.config.ReadBookConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.Regex;

/**
 * Turns a chapter's stored text into the text shown or exported: the book's replace rules applied
 * (enabled rules whose scope takes the book, in their order), then one trimmed paragraph a line,
 * each indented.
 */
public final class ContentProcessor {
    /** How long one script rule may run over a chapter. */
    public static final long TIMEOUT_MILLIS = 3000L;
    /**
     * The processors handed out by ReaderUtils.getCacheEntry, held weakly under the book's name +
     * origin; ReaderUtils.refreshCachedInstances reads their rules again.
     */
    public static final Map<String, WeakReference<ContentProcessor>> instances = new ConcurrentHashMap<>();
    /** The rules that apply to the book (read again by refresh). */
    public volatile List<ReplaceRule> replaceRules;
    private final ReplaceBook replaceBook;
    /** The book it was made for, whose switch replaceContent follows; null for one made by name and origin. */
    private Book book;

    public ContentProcessor(Book book) {
        this(book.getName(), book.getOrigin());
        this.book = book;
    }

    /** The processor of the book named name from the source origin (the rules' scope is by both). */
    public ContentProcessor(String name, String origin) {
        this.replaceBook = new ReplaceBook(name, origin);
        refresh();
    }

    /** Reads the rules that apply to the book again (after rules were changed). */
    public void refresh() {
        List<ReplaceRule> rules = new ArrayList<>();
        for (Object item : AppDb.get().getReplaceRuleDao().getAllRules()) {
            ReplaceRule rule = (ReplaceRule) item;
            if (rule.appliesTo(replaceBook)) {
                rules.add(rule);
            }
        }
        rules.sort(Comparator.comparingInt(ReplaceRule::getOrder));
        this.replaceRules = rules;
    }

    /**
     * The chapter's content for display: with useReplace the rules (rules, else the book's) that
     * apply to replaceBook (else the book) are applied; with includeTitle the chapter's display
     * title is the first line. A rule that fails (a broken pattern) is logged and skipped.
     */
    public String getContent(Book book, BookChapter chapter, String content, boolean includeTitle, boolean useReplace,
            List<ReplaceRule> rules, ReplaceBook replaceBook) {
        List<ReplaceRule> applied = rules != null ? rules : replaceRules;
        ReplaceBook scope = replaceBook != null ? replaceBook : this.replaceBook;
        String text = content;
        if (useReplace) {
            for (ReplaceRule rule : applied) {
                if (!rule.appliesTo(scope)) {
                    continue;
                }
                text = applyRule(rule, chapter, text, scope);
            }
        }
        StringBuilder builder = new StringBuilder();
        if (includeTitle) {
            builder.append(chapter.getDisplayTitle(applied, useReplace, scope)).append('\n');
        }
        for (String line : text.split("\n")) {
            String paragraph = line.trim();
            if (!paragraph.isEmpty()) {
                builder.append(ReadBookConfig.paragraphIndent).append(paragraph).append('\n');
            }
        }
        return builder.toString();
    }

    /** The chapter's content with the book's rules applied (none when the book has them switched off). */
    public String replaceContent(BookChapter chapter, String content) {
        if (book != null && !book.getUseReplaceRule()) {
            return content;
        }
        String text = content;
        for (ReplaceRule rule : replaceRules) {
            text = applyRule(rule, chapter, text, replaceBook);
        }
        return text;
    }

    /**
     * One rule over text: a plain rule replaces its text, a regex rule its matches ($1 groups work);
     * a replacement starting with "@js:" is a script run for each match (result: the match; chapter,
     * book and java bound), also for a plain rule's text. A rule that fails is logged and skipped.
     */
    private static String applyRule(ReplaceRule rule, BookChapter chapter, String text, ReplaceBook scope) {
        if (rule.getPattern().isEmpty()) {
            return text;
        }
        try {
            if (!rule.getReplacement().startsWith("@js:")) {
                return rule.apply(text);
            }
            Regex regex = new Regex(rule.isRegex() ? rule.getPattern() : Regex.Companion.escape(rule.getPattern()));
            return ReplaceRuleUtils.replaceContent(text, rule.getName(), regex, rule.getReplacement(), TIMEOUT_MILLIS,
                    chapter, scope, 0);
        } catch (Exception e) {
            AppLog.put("Replace rule " + rule.getName() + " failed: " + e.getLocalizedMessage(), e);
            return text;
        }
    }
}
