package commands;

import androidx.preference.PreferenceManager;

import app.lambda.CurrentBook;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import splitties.init.AppCtxKt;

/**
 * A speak engine setting command the dialog's view model runs on the IO dispatcher. Command 2
 * ("default" menu): back to the system engine app-wide (the engine preference is removed) and
 * the read-aloud state reads it again. kind is 12, the only kind.
 */
public final class SpeakEngineCommand extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int USE_SYSTEM_ENGINE = 2;

    public final int command;
    public final int kind;

    public SpeakEngineCommand(int command, Continuation continuation, int kind) {
        super(2, continuation);
        this.command = command;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SpeakEngineCommand(command, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SpeakEngineCommand) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (kind != 12 || command != USE_SYSTEM_ENGINE) {
            throw new IllegalStateException("SpeakEngineCommand " + command + "/" + kind);
        }
        PreferenceManager.getDefaultSharedPreferences(AppCtxKt.getAppCtx()).edit()
                .remove(CurrentBook.PREF_TTS_ENGINE).apply();
        CurrentBook.prepare();
        return Unit.INSTANCE;
    }
}
