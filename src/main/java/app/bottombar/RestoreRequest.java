package app.bottombar;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.backup.BackupTask;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import splitties.init.AppCtxKt;

/**
 * The suspend block of a restore; kind 0 restores the archive fileName of the backup folder with
 * its covers and backgrounds, opened with the backup password when one is set. Its result is the
 * archive's name. Another kind throws IllegalStateException.
 */
public final class RestoreRequest implements Function2<Object, Continuation<? super Object>, Object> {
    public final String fileName;
    public final int kind;

    public RestoreRequest(String fileName, Continuation<?> completion, int kind) {
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        if (kind != 0) {
            throw new IllegalStateException("RestoreRequest kind " + kind);
        }
        Context context = AppCtxKt.getAppCtx();
        String path = new File(BackupTask.backupFolder(context), fileName).getPath();
        String password = PreferenceManager.getDefaultSharedPreferences(context).getString("backupPassword", null);
        return BackupTask.INSTANCE.restore(context, path, true, true, null, password, continuation);
    }
}
