package steps;

import android.content.Context;

import app.backup.LanBackupController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The LAN backup dialog's receive step (kind 8), run on IO: receives the offer payload
 * (LanBackupController.receiveBackup) and returns the ReceivedBackup.
 */
public final class ReceiveStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int KIND_RECEIVE = 8;

    public final String payload;
    public final Context context;
    public final int kind;
    public int label;

    public ReceiveStep(String payload, Context context, Continuation continuation, int kind) {
        super(2, continuation);
        if (kind != KIND_RECEIVE) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        this.payload = payload;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReceiveStep(payload, context, continuation, kind);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ReceiveStep) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                result = LanBackupController.INSTANCE.receiveBackup(context, payload, this);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
