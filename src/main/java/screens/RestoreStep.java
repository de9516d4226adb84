package screens;

import app.backup.LanBackupController;
import app.backup.ReceivedBackup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import splitties.init.AppCtxKt;

/**
 * The LAN backup dialog's two steps after a receive, run on IO: kind 0 ("backup") keeps the
 * received archive among this device's backups (LanBackupController.saveReceivedBackup), kind 1
 * ("restore") restores it by this device's backup options (receiveBackupStep).
 */
public final class RestoreStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int KIND_KEEP = 0;
    public static final int KIND_RESTORE = 1;

    public final ReceivedBackup archive;
    public final int kind;
    public int label;

    public RestoreStep(ReceivedBackup archive, Continuation continuation, int kind) {
        super(2, continuation);
        if (kind != KIND_KEEP && kind != KIND_RESTORE) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        this.archive = archive;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RestoreStep(archive, continuation, kind);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((RestoreStep) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                result = kind == KIND_KEEP
                        ? LanBackupController.INSTANCE.saveReceivedBackup(archive, AppCtxKt.getAppCtx(), false, this)
                        : LanBackupController.INSTANCE.receiveBackupStep(archive, false, this);
                return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
