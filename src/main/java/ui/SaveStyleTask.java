package ui;

import android.view.View;
import io.legado.app.help.config.ReadBookConfig;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Saves the style in use under name (ReadBookConfig.saveAs), then shows the name and the saved
 * styles in the style dialog.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SaveStyleTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String name;
    public final ReadStyleDialog dialog;

    public SaveStyleTask(String name, ReadStyleDialog dialog, Continuation completion) {
        super(2, completion);
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SaveStyleTask(name, dialog, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SaveStyleTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ReadBookConfig.INSTANCE.saveAs(name);
        View view = dialog.getView();
        if (view != null) {
            view.post(dialog::upView);
        }
        return Unit.INSTANCE;
    }
}
