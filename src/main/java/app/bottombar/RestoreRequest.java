package app.bottombar;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.backup.BackupTask;
import app.book.task.StreamToFileWriter;

import http.HttpClientHolder;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import splitties.init.AppCtxKt;

/**
 * The suspend block of a restore; kind 0 restores the archive fileName of the backup folder with
 * its covers and backgrounds, opened with the backup password when one is set. Its result is the
 * archive's name. Kind 1 fetches the archive at the url fileName with the app's HTTP client into
 * the cache's restore_download folder, then restores it the same way. Another kind throws
 * IllegalStateException.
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
        if (kind != 0 && kind != 1) {
            throw new IllegalStateException("RestoreRequest kind " + kind);
        }
        Context context = AppCtxKt.getAppCtx();
        String path = kind == 0 ? new File(BackupTask.backupFolder(context), fileName).getPath() : download(context, fileName);
        String password = PreferenceManager.getDefaultSharedPreferences(context).getString("backupPassword", null);
        return BackupTask.INSTANCE.restore(context, path, true, true, null, password, continuation);
    }

    /** Fetches the archive at url into the cache's restore_download folder; returns the file's path. */
    private static String download(Context context, String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        File target = new File(new File(context.getCacheDir(), "restore_download"), name.isEmpty() ? "backup.zip" : name);
        target.getParentFile().mkdirs();
        try (Response response = HttpClientHolder.get().newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("GET " + url + ": " + response.code());
            }
            new StreamToFileWriter(target, body.byteStream(), 1).invoke();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return target.getPath();
    }
}
