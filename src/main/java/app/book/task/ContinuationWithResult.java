package app.book.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for BookTaskManager.runTask: on resumption it keeps the incoming value, sets the
 * sign bit of state and calls runTask again, passing itself as continuation.
 */
public final class ContinuationWithResult extends ContinuationImpl {
        public final BookTaskManager owner; public BookTaskManager source; public int state; public Object result;
        public ContinuationWithResult(BookTaskManager manager, Continuation completion) { super(completion); this.owner = manager; }
        @Override
        public final java.lang.Object invokeSuspend(java.lang.Object value) {
            this.result = value; this.state |= Integer.MIN_VALUE;
            return this.owner.runTask(null, null, null, this); } }
