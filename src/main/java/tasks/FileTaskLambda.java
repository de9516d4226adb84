package tasks;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block (receiver: the scope) working on one file; kind picks the body.
 * 5: deletes the file, a folder with everything in it, and gives true; fails when something is left.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FileTaskLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final File file;
    public final int kind;

    public FileTaskLambda(File file, Continuation completion, int kind) {
        super(2, completion);
        this.file = file;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new FileTaskLambda(file, completion, kind);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation completion) {
        return ((FileTaskLambda) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 5) {
            // A file already gone counts as deleted; the result (true) goes to the success stage.
            if (file.exists() && !FilesKt.deleteRecursively(file)) {
                throw new IllegalStateException("删除失败: " + file.getPath());
            }
            return Boolean.TRUE;
        }
        throw new IllegalArgumentException("FileTaskLambda kind " + kind);
    }
}
