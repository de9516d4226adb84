/*
 * Holds LanBackupController.saveReceivedBackup's backup name and overwrite flag across a
 * suspension. On resume it flags label and calls the method again with this continuation.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * LanBackupController.saveReceivedBackup 的挂起续体
 */
public final class ReceiveBackupSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LanBackupController owner;
    public String backupName;
    public boolean overwrite;

    public ReceiveBackupSaveContinuation(LanBackupController controller, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null, null and false go in for the inputs. The values that matter are the fields saved
        // on this object.
        return owner.saveReceivedBackup(null, null, false, this);
    }
}
