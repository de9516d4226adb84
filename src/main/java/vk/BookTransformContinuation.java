/*
 * Keeps the filter function and book for transformBook across suspension. invokeSuspend stores the
 * resumed value and re-enters transformBook with this object.
 */
package vk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.legado.app.data.entities.Book;

import kotlin.jvm.functions.Function3;

/**
 * {@code FieldPair.transformBook} 的协程续体，在挂起点之间保存局部状态。
 */
public final class BookTransformContinuation extends ContinuationImpl {
    public Function3 filter;
    public Book book;
    public Object result;
    public int label;
    public final FieldPair pair;

    public BookTransformContinuation(FieldPair pair, ContinuationImpl continuation) {
        super(continuation);
        this.pair = pair;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags re-entry through the sign bit, so transformBook reads the filter and book back
        // from these fields instead of its arguments.
        this.label |= Integer.MIN_VALUE;
        return this.pair.transformBook(null, null, null, null, null, null, false, null, this);
    }
}
