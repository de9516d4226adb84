/*
 * Resumes a suspended call like SuspendResultB but through CallHelper.callWithArgs; callable
 * carries a function reference alongside the frame and is not written here.
 */
package reflect;

import async.Completion;

import frames.ContinuationFrame;

import invoker.CallHelper;

import runtime.FunctionRef;

public final class SuspendResultC extends ContinuationFrame {
    public FunctionRef callable;
    public int label;
    public Object result;

    public SuspendResultC(Completion completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label = label | 0x80000000;
        return CallHelper.callWithArgs(null, null, null, null, this);
    }
}
