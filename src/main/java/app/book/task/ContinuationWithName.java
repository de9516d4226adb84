package app.book.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for BookTaskManager.runNamedTask: on resumption it stores the value, sets the sign
 * bit of state and re-enters runNamedTask with itself as continuation.
 */
public final class ContinuationWithName extends ContinuationImpl {
        public final BookTaskManager owner; public String name; public int state; public Object result;
        public ContinuationWithName(BookTaskManager manager, Continuation completion) {
            super(completion); this.owner = manager; }
        @Override
        public final java.lang.Object invokeSuspend(java.lang.Object value) { this.result = value;
            this.state |= Integer.MIN_VALUE; return this.owner.runNamedTask(null, null, null, this); }
    }
