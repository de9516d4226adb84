/*
 * Saves the suspended state of ChapterProducer.emit. On resume it stores the incoming result in
 * input, sets the sign bit of label and calls emit again with this object as the continuation.
 */
package app.audio2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * ChapterProducer.emit 的挂起续体
 */
public final class CheckSourceContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final ChapterProducer owner;
    public Object input;

    public CheckSourceContinuation(ChapterProducer controller, Continuation continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
