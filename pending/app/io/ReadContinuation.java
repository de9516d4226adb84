/*
 * Holds the suspended state of ReadStep.read: on resumption it stores the value in result, sets
 * the sign bit of label and re-enters read with 0 and itself.
 */
package app.io;

import continuation.BaseContinuation;

public final class ReadContinuation extends BaseContinuation {
    public int count;
    public Object result;
    public int label;
    public final ReadStep this$0;

    public ReadContinuation(ReadStep this$0, BaseContinuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override // BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.read(0, this);
    }
}
