package task;

import androidx.preference.PreferenceManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import splitties.init.AppCtxKt;

/**
 * A restore's success callback holding a server id. Kind 1: the server the archive came from
 * becomes the backup server of the settings (remoteServerId). Another kind throws
 * IllegalStateException.
 */
public final class SourceIdLambda implements Function3<Object, Object, Object, Object> {
    public final long sourceId;
    public final int kind;

    public SourceIdLambda(long sourceId, Continuation<?> completion, int kind) {
        this.sourceId = sourceId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object value, Object continuation) {
        if (kind != 1) {
            throw new IllegalStateException("SourceIdLambda kind " + kind);
        }
        PreferenceManager.getDefaultSharedPreferences(AppCtxKt.getAppCtx()).edit()
                .putString("remoteServerId", String.valueOf(sourceId)).apply();
        return Unit.INSTANCE;
    }
}
