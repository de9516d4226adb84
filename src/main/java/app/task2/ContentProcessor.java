package app.task2;

import app.log.AppLog;

import data.AppDb;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.ReplaceBook;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.help.config.ReadBookConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Turns a chapter's stored text into the text shown or exported: the book's replace rules applied
 * (enabled rules whose scope takes the book, in their order), then one trimmed paragraph a line,
 * each indented.
 */
public final class ContentProcessor {
    /** The rules that apply to the book. */
    public final List<ReplaceRule> replaceRules;
    private final ReplaceBook replaceBook;

    public ContentProcessor(Book book) {
        this.replaceBook = book.toReplaceBook();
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
                try {
                    text = rule.apply(text);
                } catch (RuntimeException e) {
                    AppLog.put("Replace rule " + rule.getName() + " failed: " + e.getLocalizedMessage(), e);
                }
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
}
