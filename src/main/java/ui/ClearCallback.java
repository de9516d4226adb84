package ui;

import data.AppDb;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Body of the speak engine dialog's "clear" menu, run by the view model on the IO dispatcher:
 * deletes every online engine. The list follows through the dialog's flow of the table; no
 * online engine is left to export. Kind 0 is the only kind.
 */
public final class ClearCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakEngineDialog dialog;
    public final int kind;

    public ClearCallback(SpeakEngineDialog dialog, Continuation continuation, int kind) {
        super(2, continuation);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearCallback(dialog, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearCallback) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (kind != 0) {
            throw new IllegalStateException("ClearCallback kind " + kind);
        }
        AppDb.get().getHttpTTSDao().deleteAll();
        dialog.setSelectedIndex(-1);
        return Unit.INSTANCE;
    }
}
