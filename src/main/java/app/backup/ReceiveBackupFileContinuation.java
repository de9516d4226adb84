/*
 * Carries LanBackupController.receiveBackupFile's backup name, overwrite flag and a Mutex across
 * suspensions. When resumed, it re-enters receiveBackupFile with this object as the continuation.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * LanBackupController.receiveBackupFile 的挂起续体
 */
public final class ReceiveBackupFileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LanBackupController owner;
    public String backupName;
    public kotlinx.coroutines.sync.Mutex cacheEntry;
    public boolean overwrite;

    public ReceiveBackupFileContinuation(LanBackupController controller, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null and false for the inputs, since the saved backupName and overwrite travel
        // with this object.
        return owner.receiveBackupFile(null, false, this);
    }
}
