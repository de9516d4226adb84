/*
 * Resumes a suspended call: the resumed value is kept in result, the highest bit of label is set
 * while its lower bits stay, and CallHelper.call is entered again with this frame.
 */
package reflect;

import async.Completion;

import frames.ContinuationFrame;

import invoker.CallHelper;

public final class SuspendResultB extends ContinuationFrame {
    public int label;
    public Object result;

    public SuspendResultB(Completion completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label = label | 0x80000000;
        return CallHelper.call(null, this);
    }
}
