/*
 * Keeps LanBackupController.receiveBackupStep's working state alive between suspensions. That
 * state includes the record, the chapter list, the restored maps and list, and the pending entries
 * and names.
 */
package app.backup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * LanBackupController.receiveBackupStep 的挂起续体
 */
public final class ReceiveBackupStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public boolean overwrite;
    public final LanBackupController owner;
    public BackupRecord record;
    public List chapterList;
    public String backupName;
    public HashMap restoredMap;
    public HashMap restoredIndex;
    public ArrayList restoredList;
    public List pendingEntries;
    public List pendingNames;

    public ReceiveBackupStepContinuation(LanBackupController controller, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sets label's sign bit so receiveBackupStep resumes at its saved point instead of
        // starting again. Null and false go in for the inputs.
        return owner.receiveBackupStep(null, false, this);
    }
}
