/*
 * Resumes a suspended save request: the resumed value is stored in data, the highest bit of label
 * is set while its lower bits stay, and the adapter's handleRequest is called again with this
 * continuation; book and result are not written here.
 */
package app.review;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.legado.app.api.ReturnData;
import io.legado.app.data.entities.Book;
import vk.TxtTocRuleAdapter;

public final class SaveBookContinuation extends ContinuationImpl {
    public Object data;
    public int label;
    public ReturnData result;
    public final TxtTocRuleAdapter service;
    public Book book;

    public SaveBookContinuation(TxtTocRuleAdapter adapter, Continuation completion) {
        super(completion);
        service = adapter;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        data = value;
        // Integer.MIN_VALUE is the single bit 0x80000000, so the OR changes only the top bit.
        label |= Integer.MIN_VALUE;
        return service.handleRequest(null, this);
    }
}
