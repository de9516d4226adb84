/*
 * Resume frame for DbRepository.fetchEntries: invokeSuspend stores the resumed value, sets label's
 * sign bit and calls fetchEntries with null arguments, so the call continues from this frame.
 */
package app.codeeditor;

import database.DbRepository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CodeEditSuspendContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public Object result;

    public CodeEditSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DbRepository.fetchEntries(null, null, this);
    }
}
