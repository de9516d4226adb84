/*
 * Keeps the state of BackupTask.process between suspensions: a context, a path, a store, the
 * resumed value and a step label. invokeSuspend saves the value, sets the sign bit of label and
 * calls process again with nulls and itself.
 */
package app.backup;

import android.content.Context;

import store.BackupStore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public int label;
    public String path;
    public BackupStore store;
    public final BackupTask this$0;

    public ProcessContinuation(BackupTask this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(null, null, this);
    }
}
