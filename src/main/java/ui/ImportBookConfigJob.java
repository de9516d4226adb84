/*
 * A suspend block that passes the raw config bytes to ReadBookConfig's import and returns that
 * call's result as the coroutine's value. create makes a new copy holding the same bytes, and
 * invoke starts that copy at once through invokeSuspend, which has no suspension point.
 */
package ui;

import io.legado.app.help.config.ReadBookConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImportBookConfigJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] configBytes;

    public ImportBookConfigJob(byte[] configBytes, Continuation continuation) {
        super(2, continuation);
        this.configBytes = configBytes;
    }

    @Override
    public final Continuation create(Object completion, Continuation continuation) {
        return new ImportBookConfigJob(this.configBytes, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ImportBookConfigJob) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the block is resumed with a failure, that failure is rethrown here and nothing is
        // imported.
        ResultKt.throwOnFailure(result);
        return ReadBookConfig.INSTANCE.import_(this.configBytes);
    }
}
