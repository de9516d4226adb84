/*
 * Holds the suspended state of LanBackupController.receiveBackup. On resume it records the value,
 * sets label's sign bit and re-enters receiveBackup.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * LanBackupController.receiveBackup 的挂起续体
 */
public final class ReceiveBackupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LanBackupController owner;

    public ReceiveBackupContinuation(LanBackupController controller, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.receiveBackup(null, null, this);
    }
}
