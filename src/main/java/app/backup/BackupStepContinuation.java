/*
 * Keeps the state of BackupTask.backupStep between suspensions: a context, a store, the resumed
 * value and a step label. invokeSuspend saves the value, sets the sign bit of label and calls
 * backupStep again with null and itself.
 */
package app.backup;

import android.content.Context;

import store.BackupStore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackupStepContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public int label;
    public BackupStore store;
    public final BackupTask this$0;

    public BackupStepContinuation(BackupTask this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.backupStep(null, this);
    }
}
