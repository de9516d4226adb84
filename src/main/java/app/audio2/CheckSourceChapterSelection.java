/*
 * Immutable pairing of a chosen BookChapter with the URL of the chapter after it. Equality and
 * hashing cover both fields, so two selections compare equal only when they name the same chapter
 * and the same next link.
 */
package app.audio2;

import io.legado.app.data.entities.BookChapter;

import java.util.Objects;

/**
 * 选中的 BookChapter 与下一章链接
 */
public final class CheckSourceChapterSelection {

    public final BookChapter chapter;
    public final String nextChapterUrl;

    public CheckSourceChapterSelection(BookChapter chapter, String nextChapterUrl) {
        this.chapter = chapter;
        this.nextChapterUrl = nextChapterUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckSourceChapterSelection)) {
            return false;
        }
        CheckSourceChapterSelection that = (CheckSourceChapterSelection) other;
        // chapter is compared with equals, so it must be non-null. nextChapterUrl goes through
        // Objects.equals, so two null links count as a match.
        return this.chapter.equals(that.chapter)
                && Objects.equals(this.nextChapterUrl, that.nextChapterUrl);
    }

    @Override
    public int hashCode() {
        int result = this.chapter.hashCode();
        // The hash is chapter.hashCode()*31 plus the next URL's hash. For example, 2 and 5 give
        // 67.
        return result * 31 + this.nextChapterUrl.hashCode();
    }

    @Override
    public String toString() {
        return "CheckSourceChapterSelection(chapter=" + this.chapter
                + ", nextChapterUrl=" + this.nextChapterUrl + ")";
    }
}
