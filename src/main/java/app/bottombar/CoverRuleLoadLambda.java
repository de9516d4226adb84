/*
 * Loads the stored cover rule as a coroutine body with no suspension point, so it finishes in a
 * single step.
 */
package app.bottombar;

import io.legado.app.model.BookCover;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CoverRuleLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, and each call builds a fresh instance with arity 2.
        return new CoverRuleLoadLambda(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CoverRuleLoadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine resumed with a failure, before any rule is read.
        ResultKt.throwOnFailure(obj);
        return BookCover.INSTANCE.getCoverRule();
    }

    public CoverRuleLoadLambda(int i, Continuation completion) {
        super(i, completion);
    }
}
