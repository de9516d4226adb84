package io.legado.app.ui.book.read.page.entities;

import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.help.HighlightStyle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import reader.page.select.TextRegion;
import reader.page.select.TextSelectionItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlinx.coroutines.Job;
import io.legado.app.model.analyzeRule.ReviewRuleParser;
import io.legado.app.ui.book.read.page.entities.column.ReviewColumn;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;
import kotlin.jvm.functions.Function2;

/**
 * A chapter as laid out for the reader: its source chapter, the title shown, and its pages. It is
 * complete once the layout has delivered the last page.
 */
public final class TextChapter {
    private final BookChapter chapter;
    private final String title;
    private final List<TextPage> pages = new ArrayList<>();
    /** Length of the title as laid out at the start of the text; negative until it is known. */
    private int layoutTitleLength = -1;
    private volatile boolean completed;
    /** ChapterProvider's layout version the pages were made for. */
    private int layoutVersion;
    private Job layoutJob;
    private Job highlightRuleMatchesJob;
    private ReviewRuleParser.SummaryResult reviewSummary;

    public TextChapter(BookChapter chapter, String title) {
        this.chapter = chapter;
        this.title = title;
    }

    public BookChapter getChapter() {
        return chapter;
    }

    public String getTitle() {
        return title;
    }

    public int getLayoutTitleLength() {
        return layoutTitleLength;
    }

    public void setLayoutTitleLength(int layoutTitleLength) {
        this.layoutTitleLength = layoutTitleLength;
    }

    public int getLayoutVersion() {
        return layoutVersion;
    }

    public void setLayoutVersion(int layoutVersion) {
        this.layoutVersion = layoutVersion;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** Adds the next laid-out page; the last one marks the chapter complete. */
    public synchronized void addPage(TextPage page, boolean last) {
        pages.add(page);
        if (last) {
            completed = true;
            layoutJob = null;
        }
    }

    public synchronized List<TextPage> getPages() {
        return Collections.unmodifiableList(new ArrayList<>(pages));
    }

    public synchronized int getPageSize() {
        return pages.size();
    }

    /** The laid-out text of all pages, in order. */
    public synchronized String getContent() {
        StringBuilder sb = new StringBuilder();
        for (TextPage page : pages) {
            sb.append(page.getText());
        }
        return sb.toString();
    }

    /** The page at index, or null when there is none (yet). */
    public synchronized TextPage getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public synchronized TextPage getLastPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** Index of the page holding the character at chapter offset charIndex (the last page past the end). */
    public synchronized int getPageIndexByCharIndex(int charIndex) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (charIndex >= pages.get(i).getChapterPosition()) {
                return i;
            }
        }
        return 0;
    }

    /** Index of the chapter in the book. */
    public int getChapterIndex() {
        return chapter.getIndex();
    }

    public void setLayoutJob(Job job) {
        this.layoutJob = job;
    }

    /** Stops a layout still running; pages laid out so far are kept. */
    public void cancelLayout() {
        Job job = layoutJob;
        if (job != null) {
            job.cancel(null);
            layoutJob = null;
        }
    }

    /**
     * Marks the characters the rules match (in their order; a later rule wins where two overlap)
     * with the rule's style, and clears the marks of characters no rule matches. A match may run
     * across the lines of a paragraph, not across paragraphs. A rule whose pattern does not compile
     * is passed over.
     */
    public synchronized void applyHighlightRules(List<HighlightRule> rules) {
        List<TextSelectionItem> columns = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        List<Integer> owner = new ArrayList<>();
        for (TextPage page : pages) {
            for (TextLine line : page.getLines()) {
                for (TextRegion column : line.getColumns()) {
                    if (column instanceof TextSelectionItem) {
                        TextSelectionItem item = (TextSelectionItem) column;
                        item.setHighlightStyle(null);
                        String chars = item.getCharData();
                        for (int i = 0; i < chars.length(); i++) {
                            text.append(chars.charAt(i));
                            owner.add(columns.size());
                        }
                        columns.add(item);
                    }
                }
                if (line.isParagraphEnd()) {
                    text.append('\n');
                    owner.add(-1);
                }
            }
        }
        for (HighlightRule rule : rules) {
            String find = rule.getMatchText();
            if (find.isEmpty()) {
                continue;
            }
            Pattern pattern;
            try {
                pattern = rule.isRegex() ? Pattern.compile(find) : Pattern.compile(Pattern.quote(find));
            } catch (PatternSyntaxException e) {
                continue;
            }
            HighlightStyle style = rule.getHighlightStyle();
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                for (int i = matcher.start(); i < matcher.end(); i++) {
                    int index = owner.get(i);
                    if (index >= 0) {
                        columns.get(index).setHighlightStyle(style);
                    }
                }
            }
        }
    }

    /**
     * Shows the comment counts of summary beside the paragraphs: the last line of each paragraph
     * that counts (chapter index, paragraph number) gives more than 0 ends with a ReviewColumn
     * (after its text, kept inside the view); other lines lose theirs.
     */
    public synchronized void applyReviewSummary(ReviewRuleParser.SummaryResult summary,
                                                Function2<Object, Object, Object> counts) {
        reviewSummary = summary;
        float size = ReviewColumn.iconSize();
        for (TextPage page : pages) {
            for (TextLine line : page.getLines()) {
                line.removeReviewColumn();
                if (line.isTitle() || !line.isParagraphEnd()) {
                    continue;
                }
                int count = (Integer) counts.invoke(getChapterIndex(), line.getParagraphNum());
                if (count <= 0) {
                    continue;
                }
                float lastEnd = line.getColumnCount() > 0
                        ? line.getColumn(line.getColumnCount() - 1).getEnd() : ChapterProvider.paddingLeft;
                float start = Math.min(lastEnd + size / 4, ChapterProvider.viewWidth - size);
                line.addColumn(new ReviewColumn(start, start + size, count));
            }
        }
    }

    /** The summary whose counts the pages show; null when none was applied. */
    public synchronized ReviewRuleParser.SummaryResult getReviewSummary() {
        return reviewSummary;
    }

    /** The text of paragraph paragraphNum (1 = first), its indent dropped. */
    public synchronized String getParagraphText(int paragraphNum) {
        StringBuilder sb = new StringBuilder();
        for (TextPage page : pages) {
            for (TextLine line : page.getLines()) {
                if (!line.isTitle() && line.getParagraphNum() == paragraphNum) {
                    sb.append(line.getText());
                }
            }
        }
        String text = sb.toString();
        String indent = io.legado.app.help.config.ReadBookConfig.paragraphIndent;
        return (text.startsWith(indent) ? text.substring(indent.length()) : text).trim();
    }

    public Job getHighlightRuleMatchesJob() {
        return highlightRuleMatchesJob;
    }

    public void setHighlightRuleMatchesJob(Job job) {
        this.highlightRuleMatchesJob = job;
    }
}
