package app.autotask;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;
import app.loader.ListTools;
import file.FileManageViewModel;

import java.io.File;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shared suspend lambda; caseIndex selects the target type and the action run on it.
 * Only the app's cases whose classes are built are here (0 the auto-task import's save, 18 the
 * file manager's list after a delete, 20 the font picker's import); the others wait in
 * pending/app/autotask/SuspendTaskRunner.java. Another case throws IllegalStateException.
 */
public final class SuspendTaskRunner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Picks both the cast applied to target and the branch run. Values 0 to 28 each have a branch,
     * and any other value runs the SyncCleanViewModel branch.
     */
    public final int caseIndex;
    /**
     * Its runtime type must match the branch chosen by caseIndex, or the cast in b or
     * invokeSuspend throws ClassCastException.
     */
    public final Object target;

    /**
     * 3 is the number of arguments b takes.
     */
    public SuspendTaskRunner(Object target, Continuation $completion, int caseIndex) {
        super(3, $completion);
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        // Each call makes a new runner with the same target and index and runs it at once. Only
        // the continuation is passed on; the other arguments are cast and then dropped.
        switch (caseIndex) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) p1;
                List list = (List) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((AutoTaskFragmentAction) target, continuation, 0).invokeSuspend(unit);
                return unit;
            }
            case 18: {
                CoroutineScope scope = (CoroutineScope) p1;
                ((Boolean) p2).getClass();
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((FileManageViewModel) target, continuation, 18).invokeSuspend(unit);
                return unit;
            }
            case 20: {
                CoroutineScope scope = (CoroutineScope) p1;
                File file = (File) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((ListTools) target, continuation, 20).invokeSuspend(unit);
                return unit;
            }
            default:
                throw new IllegalStateException("SuspendTaskRunner case " + caseIndex);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Every branch returns the same unit value, and none of them suspends.
        switch (this.caseIndex) {
            case 0:
                ResultKt.throwOnFailure($result);
                ((AutoTaskFragmentAction) this.target).invoke();
                return Unit.INSTANCE;
            case 18:
                ResultKt.throwOnFailure($result);
                FileManageViewModel fileTree = (FileManageViewModel) this.target;
                // Lists the current folder again, so a deleted file leaves the list.
                fileTree.refresh(fileTree.getCurrentFolder());
                return Unit.INSTANCE;
            case 20:
                ResultKt.throwOnFailure($result);
                ListTools listTools = (ListTools) this.target;
                // The success toast is shown before the reload starts.
                ToastUtils.showToastFor(R.string.success, listTools);
                int chapterContentLoader = ListTools.STABLE;
                listTools.refresh();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SuspendTaskRunner case " + caseIndex);
        }
    }
}
