/*
 * Carries the state of a suspended AutoTaskViewModel.importRules call. On resume it stores the
 * result, flags label and calls importRules again with itself, so the call continues from label.
 */
package app.autotask;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation of AutoTaskViewModel.importRules; the sign bit of label marks a resumed call. */
public final class ViewModelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AutoTaskViewModel viewModel;

    public ViewModelContinuation(AutoTaskViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.importRules(null, this);
    }
}
