/*
 * Mutable reading position; setFromChapter marks it initialized and not at the end, then copies
 * the chapter's index and title.
 */
package app.book.fetch;

import io.legado.app.data.entities.BookChapter;

/**
 * 追踪当前阅读位置（章节索引和标题）。
 */
public final class ChapterPosition {
    public int index;
    public String title;
    public boolean atEnd;
    public boolean initialized;

    /** 从章节对象快速设置位置 */
    public final void setFromChapter(BookChapter chapter) {
        initialized = true;
        atEnd = false;
        index = chapter.getIndex();
        title = chapter.getTitle();
    }
}
