/*
 * Adapts a RunTaskCoroutine to ScopeHelper: emit forwards each value and continuation unchanged to
 * the function's invoke. As a FunctionAdapter it exposes that function, and equality and hashing
 * use the function instance.
 */
package app.content;

import app.util.RunTaskCoroutine;

import bq.FunctionAdapter;

import kp.Function;

import pp.Continuation;

import wq.ScopeHelper;

public final class CoroutineFunctionWrapper implements ScopeHelper, FunctionAdapter {

    public final RunTaskCoroutine function;

    public CoroutineFunctionWrapper(final RunTaskCoroutine function) {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that implements both interfaces can match, not only this class, provided it
        // exposes the very same function instance.
        if ((obj instanceof ScopeHelper) && (obj instanceof FunctionAdapter)) {
            Function other = ((FunctionAdapter) obj).getFunctionDelegate();
            return this.function == other;
        }
        return false;
    }

    @Override
    public final Object emit(Object value, final Continuation continuation) {
        return this.function.invoke(value, continuation);
    }

    @Override
    public final int hashCode() {
        // Delegates to the function, so two equal wrappers, which share one instance, also share a
        // hash.
        return this.function.hashCode();
    }
}
