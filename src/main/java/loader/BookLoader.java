package loader;

import app.log.AppLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * The error callback of an article opened through its source's content rule
 * (util2.AppUtils.openArticle, kind 3): the failure goes to the app log and is shown.
 */
public final class BookLoader implements Function3<CoroutineScope, Object, Continuation<? super Unit>, Object> {
    public final int kind;

    public BookLoader(int kind, Continuation<?> completion, int mask) {
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Object error, Continuation<? super Unit> continuation) {
        Throwable throwable = (Throwable) error;
        AppLog.put("正文加载失败: " + throwable.getLocalizedMessage(), throwable, true);
        return Unit.INSTANCE;
    }
}
