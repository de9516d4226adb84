package io.legado.app.ui.book.read.page.entities;

import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlinx.coroutines.Job;

/**
 * A chapter as laid out for the reader: its source chapter, the title shown, and the text of its
 * pages. It is complete once the layout has delivered the last page.
 */
public final class TextChapter {
    private final BookChapter chapter;
    private final String title;
    private final List<String> pages = new ArrayList<>();
    /** Length of the title as laid out at the start of the text; negative until it is known. */
    private int layoutTitleLength = -1;
    private volatile boolean completed;
    private Job layoutJob;
    private Job highlightRuleMatchesJob;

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

    public boolean isCompleted() {
        return completed;
    }

    /** Adds the next laid-out page; the last one marks the chapter complete. */
    public synchronized void addPage(String text, boolean last) {
        pages.add(text);
        if (last) {
            completed = true;
            layoutJob = null;
        }
    }

    public synchronized List<String> getPages() {
        return Collections.unmodifiableList(new ArrayList<>(pages));
    }

    public synchronized int getPageSize() {
        return pages.size();
    }

    /** The laid-out text of all pages, in order. */
    public synchronized String getContent() {
        StringBuilder sb = new StringBuilder();
        for (String page : pages) {
            sb.append(page);
        }
        return sb.toString();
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

    public Job getHighlightRuleMatchesJob() {
        return highlightRuleMatchesJob;
    }

    public void setHighlightRuleMatchesJob(Job job) {
        this.highlightRuleMatchesJob = job;
    }
}
