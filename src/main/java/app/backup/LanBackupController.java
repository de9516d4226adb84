package app.backup;

import android.content.Context;

import app.log.AppLog;
import app.util.SourceTaskCoroutineKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import splitties.init.AppCtxKt;

import store.BackupStore;

/**
 * The receiving side of a LAN backup (the sender serves the sealed archive with
 * BackupFileHandler in a LanBackupSession): receives an offer, keeps the received archive among
 * this device's backups and restores it. The LAN backup dialog runs these steps (BookCoroutine 4:
 * ReceiveStep, then RestoreStep 0 "backup" and RestoreStep 1 "restore").
 */
public final class LanBackupController {
    public static final LanBackupController INSTANCE = new LanBackupController();

    /** One received archive is filed into the backup folder at a time. */
    public final Mutex lock = MutexKt.Mutex(false);

    private LanBackupController() {
    }

    /**
     * Receives the offer payload (its JSON): the file is fetched from the sender, checked and
     * opened into a zip (SourceTaskCoroutine's receiveBackup). Nothing is kept across the wait.
     */
    public final Object receiveBackup(Context context, String payload, Continuation<? super ReceivedBackup> completion) {
        ReceiveBackupContinuation frame;
        if (completion instanceof ReceiveBackupContinuation
                && (((ReceiveBackupContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReceiveBackupContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReceiveBackupContinuation(this, completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                // suspended or the received backup
                return SourceTaskCoroutineKt.receiveBackup(context, payload, frame);
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Copies the archive at the path backupName into the backup folder under its name, holding
     * the lock (cacheEntry) while it does; an archive of that name already there is replaced only
     * with overwrite. Returns the archive in the backup folder.
     */
    public final Object receiveBackupFile(String backupName, boolean overwrite, Continuation<? super File> completion) {
        ReceiveBackupFileContinuation frame;
        if (completion instanceof ReceiveBackupFileContinuation
                && (((ReceiveBackupFileContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReceiveBackupFileContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReceiveBackupFileContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Mutex mutex;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                mutex = this.lock;
                frame.backupName = backupName;
                frame.overwrite = overwrite;
                frame.cacheEntry = mutex;
                frame.label = 1;
                if (mutex.lock(null, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                backupName = frame.backupName;
                overwrite = frame.overwrite;
                mutex = frame.cacheEntry;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            File source = new File(backupName);
            File folder = BackupTask.backupFolder(AppCtxKt.getAppCtx());
            folder.mkdirs();
            File target = new File(folder, source.getName());
            if (overwrite || !target.exists()) {
                FilesKt.copyTo(source, target, true, 8192);
            }
            return target;
        } finally {
            mutex.unlock(null);
        }
    }

    /**
     * The "backup" step: keeps the received archive among this device's backups, named "backup"
     * and the time like a backup made here (receiveBackupFile); returns the kept archive.
     */
    public final Object saveReceivedBackup(ReceivedBackup archive, Context context, boolean overwrite,
            Continuation<? super File> completion) {
        ReceiveBackupSaveContinuation frame;
        if (completion instanceof ReceiveBackupSaveContinuation
                && (((ReceiveBackupSaveContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReceiveBackupSaveContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReceiveBackupSaveContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                File named = new File(archive.file.getParentFile(), BackupTask.PREFIX
                        + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ROOT).format(new Date()) + ".zip");
                FilesKt.copyTo(archive.file, named, true, 8192);
                frame.backupName = named.getPath();
                frame.overwrite = overwrite;
                frame.label = 1;
                Object kept = receiveBackupFile(frame.backupName, overwrite, frame);
                if (kept == suspended) {
                    return suspended;
                }
                new File(frame.backupName).delete();
                return kept;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                new File(frame.backupName).delete();
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * The "restore" step: restores the received archive (BackupTask.restore), every file it holds
     * with overwrite, else the files this device's backup options choose; logs and returns the
     * record of it.
     */
    public final Object receiveBackupStep(ReceivedBackup archive, boolean overwrite, Continuation<? super BackupRecord> completion) {
        ReceiveBackupStepContinuation frame;
        if (completion instanceof ReceiveBackupStepContinuation
                && (((ReceiveBackupStepContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReceiveBackupStepContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReceiveBackupStepContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.overwrite = overwrite;
                frame.backupName = archive.file.getName();
                frame.record = new BackupRecord(archive.descriptor.getDeviceName(), frame.backupName,
                        archive.uncompressedBytes, System.currentTimeMillis());
                frame.label = 1;
                if (BackupTask.INSTANCE.restore(AppCtxKt.getAppCtx(), archive.file.getPath(), true, true,
                        overwrite ? new HashSet<>(BackupStore.FILES) : null, null, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        AppLog.put("LAN backup restored: " + frame.record);
        return frame.record;
    }
}
