package app.book.task;

import continuation.BaseContinuation;

public final class ContinuationWithName extends BaseContinuation {
        public final BookTaskManager owner; public String name; public int state; public Object result;
        public ContinuationWithName(BookTaskManager manager, BaseContinuation completion) {
            super(completion); this.owner = manager; }
        @Override
        public final java.lang.Object invokeSuspend(java.lang.Object value) { this.result = value;
            // Setting the sign bit of state marks a resumption before runNamedTask is re-entered
            // with this continuation.
            this.state |= Integer.MIN_VALUE; return this.owner.runNamedTask(null, null, null, this); }
    }
