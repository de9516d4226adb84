/*
 * Saves the source, book, chapter, next-chapter URL, content state and partial text of
 * getChapterContent between suspension points. invokeSuspend stores the resumed value and calls
 * that method again with this object, so it can pick up at the step recorded in label.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;

import content.ContentState;

/**
 * 章节正文获取的协程续体
 *
 * 为 {@code TxtTocRuleAdapter.getChapterContent} 在挂起点之间保存参数与中间结果。
 */
public final class ChapterContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object value;
    public String text;
    public boolean flag;
    public BookSource source;
    public Book book;
    public BookChapter chapter;
    public String nextChapterUrl;
    public ContentState contentState;
    public String content;
    public final TxtTocRuleAdapter adapter;

    public ChapterContentContinuation(TxtTocRuleAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, which lets getChapterContent tell this call apart from
        // a first call that happens to carry a continuation.
        this.label |= Integer.MIN_VALUE;
        // The nulls and false are ignored on resumption, because all parameters were saved in the
        // fields above.
        return this.adapter.getChapterContent(null, null, null, null, false, this);
    }
}
