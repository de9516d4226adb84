package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * A view model's running task: block launched in scope on context as soon as it is made.
 */
public final class Coroutine {
    public final Job job;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Coroutine(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                     Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block) {
        this.job = BuildersKt.launch(scope, context, start, (Function2) block);
    }
}
