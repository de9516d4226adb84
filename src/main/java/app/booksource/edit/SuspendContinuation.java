/*
 * Continuation for SourceEditViewModel.process. When resumed, it keeps the result, sets the sign
 * bit of label, and calls process again with a null first argument and this continuation.
 */
package app.booksource.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SourceEditViewModel viewModel;

    public SuspendContinuation(SourceEditViewModel sourceEditViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = sourceEditViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.process(null, this);
    }
}
