/*
 * Keeps the state of BackupTask.restore between suspensions: a context, file and entry names, six
 * include flags, a read config, entries, config JSON, a backup folder, selected files, a KeyedAes,
 * a file list and the step label. invokeSuspend saves the resumed value, sets the sign bit of
 * label and re-enters restore with null and false placeholders and itself.
 */
package app.backup;

import android.content.Context;

import io.legado.app.help.config.ReadBookConfig;

import java.io.File;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestoreContinuation extends ContinuationImpl {
    public Context context;
    public String fileName;
    public String entryName;
    public boolean includeBookshelf;
    public boolean includeCovers;
    public boolean includeBg;
    public boolean includeSettings;
    public boolean includeSources;
    public boolean includeRules;
    public ReadBookConfig.Config readConfig;
    public List entries;
    public String configJson;
    public File backupDir;
    public Set selectedFiles;
    public KeyedAes aes;
    public List files;
    public Object result;
    public int label;
    public final BackupTask this$0;

    public RestoreContinuation(BackupTask this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restore(null, null, false, false, null, null, this);
    }
}
