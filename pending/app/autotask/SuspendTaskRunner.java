package app.autotask;

import android.content.Context;

import com.shp.novelassistant.R;

import app.audio.DispatchTask;
import base.BaseViewModel;
import app.binding.FooterBinding;
import app.binding.StatusBinding;
import app.book.chapter.ChapterFetchViewModel;
import app.book.coroutine.ToastUtils;
import app.book.fetch.BaseReaderViewModel;
import app.cache.ClearCallback;
import app.callback.ResultCallback;
import app.codeeditor.CodeEditCallback;
import app.cover.CoverViewModel;
import app.callback.ErrorHandler;
import app.factory.LazyFactory;
import app.file.FileNode;
import app.file.FileTree;
import app.lambda.LambdaTask;
import app.lambda.PlaybackController;
import app.loader.ChapterContentLoader;
import app.loader.ListTools;
import app.media.MediaAction;
import app.media.MediaViewModel;
import app.reader2.ReadBookAction;
import app.session.SessionJob;
import app.sync.SyncCleanAction;
import app.sync.SyncCleanViewModel;
import app.sync.SyncErrorAction;
import app.sync.SyncFailAction;
import app.sync.SyncFetchAction;
import app.sync.SyncLoadAction;
import app.sync.SyncRemoteViewModel;
import app.sync.SyncResetAction;
import app.sync.SyncScanAction;
import app.sync.SyncTaskController;
import app.sync.SyncTaskViewModel;
import app.sync.SyncViewModel;
import app.tts.install.InstallViewModel;
import app.ui.ClearAction;
import app.util.LockedSet;
import app.worker.SyncResultAction;

import io.legado.app.ui.widget.dialog.BottomWebViewDialog;
import io.legado.app.ui.widget.text.AccentTextView;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function3;

/** Shared suspend lambda; caseIndex selects the target type and the action run on it. */
public final class SuspendTaskRunner extends rp.i_2 implements Function3 {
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
    public SuspendTaskRunner(Object target, pp.c $completion, int caseIndex) {
        super(3, $completion);
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object b(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        kp.v_2 unit = kp.v_2.a;
        Object target = this.target;
        // Each call makes a new runner with the same target and index and runs it at once. Only
        // the continuation is passed on; the other arguments are cast and then dropped.
        switch (caseIndex) {
            case 0: {
                tq.z_2 scope = (tq.z_2) p1;
                List list = (List) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((AutoTaskFragmentAction) target, continuation, 0).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((AutoTaskViewModel) target, continuation, 1).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((ClearCallback) target, continuation, 2).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((DispatchTask) target, continuation, 3).invokeSuspend(unit);
                return unit;
            }
            // Cases 4, 5, 16, 22 and 23 receive a Throwable as the second argument but never hand
            // it on, so every error gets the same handling.
            case 4: {
                wq.j_2 collector = (wq.j_2) p1;
                Throwable error = (Throwable) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((ChapterFetchViewModel) target, continuation, 4).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                wq.j_2 collector = (wq.j_2) p1;
                Throwable error = (Throwable) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((BaseReaderViewModel) target, continuation, 5).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((ResultCallback) target, continuation, 6).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((MediaAction) target, continuation, 7).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((MediaAction) target, continuation, 8).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((MediaAction) target, continuation, 9).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((MediaViewModel) target, continuation, 10).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((CodeEditCallback) target, continuation, 11).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((ClearAction) target, continuation, 12).invokeSuspend(unit);
                return unit;
            }
            case 13: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((ClearAction) target, continuation, 13).invokeSuspend(unit);
                return unit;
            }
            case 14: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((InstallViewModel) target, continuation, 14).invokeSuspend(unit);
                return unit;
            }
            case 15: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((LazyFactory) target, continuation, 15).invokeSuspend(unit);
                return unit;
            }
            case 16: {
                tq.z_2 scope = (tq.z_2) p1;
                Throwable error = (Throwable) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((LambdaTask) target, continuation, 16).invokeSuspend(unit);
                return unit;
            }
            case 17: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((CoverViewModel) target, continuation, 17).invokeSuspend(unit);
                return unit;
            }
            // Cases 18, 19 and 24 need a non-null Boolean second argument, since getClass() throws
            // on null. Its value is never read.
            case 18: {
                tq.z_2 scope = (tq.z_2) p1;
                ((Boolean) p2).getClass();
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((FileTree) target, continuation, 18).invokeSuspend(unit);
                return unit;
            }
            case 19: {
                tq.z_2 scope = (tq.z_2) p1;
                ((Boolean) p2).getClass();
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((FileNode) target, continuation, 19).invokeSuspend(unit);
                return unit;
            }
            case 20: {
                tq.z_2 scope = (tq.z_2) p1;
                File file = (File) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((ListTools) target, continuation, 20).invokeSuspend(unit);
                return unit;
            }
            case 21: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((ReadBookAction) target, continuation, 21).invokeSuspend(unit);
                return unit;
            }
            case 22: {
                tq.z_2 scope = (tq.z_2) p1;
                Throwable error = (Throwable) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((StatusBinding) target, continuation, 22).invokeSuspend(unit);
                return unit;
            }
            case 23: {
                tq.z_2 scope = (tq.z_2) p1;
                Throwable error = (Throwable) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((FooterBinding) target, continuation, 23).invokeSuspend(unit);
                return unit;
            }
            case 24: {
                tq.z_2 scope = (tq.z_2) p1;
                ((Boolean) p2).getClass();
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((BottomWebViewDialog) target, continuation, 24).invokeSuspend(unit);
                return unit;
            }
            // Case 25 never casts or reads p2, so any value, null included, is accepted.
            case 25: {
                tq.z_2 scope = (tq.z_2) p1;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((SyncViewModel) target, continuation, 25).invokeSuspend(unit);
                return unit;
            }
            case 26: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((SyncTaskViewModel) target, continuation, 26).invokeSuspend(unit);
                return unit;
            }
            case 27: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((SyncTaskController) target, continuation, 27).invokeSuspend(unit);
                return unit;
            }
            case 28: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((SyncRemoteViewModel) target, continuation, 28).invokeSuspend(unit);
                return unit;
            }
            // Any index outside 0 to 28 reaches this branch and is rebuilt with index 29.
            default: {
                tq.z_2 scope = (tq.z_2) p1;
                kp.v_2 value = (kp.v_2) p2;
                pp.c continuation = (pp.c) p3;
                new SuspendTaskRunner((SyncCleanViewModel) target, continuation, 29).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Every branch returns the same unit value, and none of them suspends.
        switch (this.caseIndex) {
            case 0:
                kp.a_2.e($result);
                ((AutoTaskFragmentAction) this.target).invoke();
                return kp.v_2.a;
            case 1:
                kp.a_2.e($result);
                AutoTaskViewModel viewModel = (AutoTaskViewModel) this.target;
                // Each run starts a separate launch on the view model. Nothing here checks whether
                // an earlier one is still running.
                BaseViewModel.launch$default(viewModel, null, null, null, new ViewModelAction(viewModel, null, 0), 31);
                return kp.v_2.a;
            case 2:
                kp.a_2.e($result);
                ((ClearCallback) this.target).invoke();
                return kp.v_2.a;
            case 3:
                kp.a_2.e($result);
                ((DispatchTask) this.target).invoke();
                return kp.v_2.a;
            case 4:
                kp.a_2.e($result);
                ((ChapterFetchViewModel) this.target).progressLiveData.k(new Integer(0));
                return kp.v_2.a;
            case 5:
                kp.a_2.e($result);
                tq.b0_2.n(getContext());
                BaseReaderViewModel viewModel2 = (BaseReaderViewModel) this.target;
                viewModel2.loadingLiveData.k(Boolean.FALSE);
                BaseReaderViewModel.reloadState(viewModel2);
                return kp.v_2.a;
            case 6:
                kp.a_2.e($result);
                ((ResultCallback) this.target).invoke(null);
                return kp.v_2.a;
            case 7:
                kp.a_2.e($result);
                ((MediaAction) this.target).invoke();
                return kp.v_2.a;
            case 8:
                kp.a_2.e($result);
                ((MediaAction) this.target).invoke();
                return kp.v_2.a;
            case 9:
                kp.a_2.e($result);
                ((MediaAction) this.target).invoke();
                return kp.v_2.a;
            case 10:
                kp.a_2.e($result);
                // Case 24 shows the same literal, but only when its dialog context is non-null.
                ToastUtils.showToast$default(((MediaViewModel) this.target).getContext(), "保存成功", 0);
                return kp.v_2.a;
            case 11:
                kp.a_2.e($result);
                ((CodeEditCallback) this.target).invoke();
                return kp.v_2.a;
            case 12:
                kp.a_2.e($result);
                ((ClearAction) this.target).invoke();
                return kp.v_2.a;
            case 13:
                kp.a_2.e($result);
                ((ClearAction) this.target).invoke();
                return kp.v_2.a;
            case 14:
                kp.a_2.e($result);
                ToastUtils.showToast(((InstallViewModel) this.target).getContext(), R.string.clear_cache_success);
                return kp.v_2.a;
            case 15:
                kp.a_2.e($result);
                ((LazyFactory) this.target).invoke();
                return kp.v_2.a;
            case 16:
                kp.a_2.e($result);
                // The HashSet inside LockedSet has no locking of its own, so removal holds the
                // LockedSet monitor. Removing a task that is not in the set changes nothing.
                LockedSet lockedSet = PlaybackController.activeTasks;
                LambdaTask target = (LambdaTask) this.target;
                synchronized (lockedSet) {
                    ((HashSet) lockedSet.set).remove(target);
                }
                return kp.v_2.a;
            case 17:
                kp.a_2.e($result);
                ToastUtils.showToast(((CoverViewModel) this.target).getContext(), R.string.clear_cache_success);
                return kp.v_2.a;
            case 18:
                kp.a_2.e($result);
                FileTree fileTree = (FileTree) this.target;
                // Writes the current selection back unchanged, so any side effect of the setter
                // runs again. Case 19 does the same for FileNode.
                fileTree.setSelection(fileTree.getSelection());
                return kp.v_2.a;
            case 19:
                kp.a_2.e($result);
                FileNode fileNode = (FileNode) this.target;
                fileNode.setSelection(fileNode.getSelection());
                return kp.v_2.a;
            case 20:
                kp.a_2.e($result);
                ListTools listTools = (ListTools) this.target;
                // The success toast is shown before the reload starts.
                ToastUtils.showToastFor(R.string.success, listTools);
                ChapterContentLoader chapterContentLoader = ListTools.defaultLoader;
                listTools.reload();
                return kp.v_2.a;
            case 21:
                kp.a_2.e($result);
                ((ReadBookAction) this.target).invoke();
                return kp.v_2.a;
            case 22:
                kp.a_2.e($result);
                ((AccentTextView) ((StatusBinding) this.target).textView).setText("err");
                return kp.v_2.a;
            case 23:
                kp.a_2.e($result);
                ((FooterBinding) this.target).errorText.setText("err");
                return kp.v_2.a;
            case 24:
                kp.a_2.e($result);
                Context dialogContext = ((BottomWebViewDialog) this.target).getDialogContext();
                // A null dialog context skips the toast, and the branch still returns normally.
                if (dialogContext != null) {
                    ToastUtils.showToast$default(dialogContext, "保存成功", 0);
                }
                return kp.v_2.a;
            case 25:
                kp.a_2.e($result);
                SyncViewModel syncViewModel = (SyncViewModel) this.target;
                SessionJob sessionJobLaunchSession = BaseViewModel.launchSession$default(syncViewModel, null, new SyncScanAction(2, null, syncViewModel), 15);
                SyncResultAction syncResultAction = new SyncResultAction(syncViewModel, null, 7);
                // Both handlers are assigned before start(), so they are in place when the session
                // begins. Case 28 follows the same order.
                sessionJobLaunchSession.onStart = new ErrorHandler(null, 29, syncResultAction);
                SyncErrorAction syncErrorAction = new SyncErrorAction(1, null, syncViewModel);
                sessionJobLaunchSession.onStop = new ErrorHandler(null, 29, syncErrorAction);
                sessionJobLaunchSession.start();
                return kp.v_2.a;
            case 26:
                kp.a_2.e($result);
                SyncTaskViewModel syncTaskViewModel = (SyncTaskViewModel) this.target;
                BaseViewModel.launch$default(syncTaskViewModel, null, null, null, new SyncLoadAction(syncTaskViewModel, null, 0), 31);
                return kp.v_2.a;
            case 27:
                kp.a_2.e($result);
                SyncTaskController syncTaskController = (SyncTaskController) this.target;
                BaseViewModel.launch$default(syncTaskController, null, null, null, new SyncResetAction(syncTaskController, null, 0), 31);
                return kp.v_2.a;
            case 28:
                kp.a_2.e($result);
                SyncRemoteViewModel syncRemoteViewModel = (SyncRemoteViewModel) this.target;
                SessionJob sessionJobLaunchSession2 = BaseViewModel.launchSession$default(syncRemoteViewModel, null, new SyncFetchAction(syncRemoteViewModel, null, 2), 15);
                SyncResultAction syncResultAction2 = new SyncResultAction(syncRemoteViewModel, null, 11);
                sessionJobLaunchSession2.onStart = new ErrorHandler(null, 29, syncResultAction2);
                SyncFailAction syncFailAction = new SyncFailAction(syncRemoteViewModel, null, 1);
                sessionJobLaunchSession2.onStop = new ErrorHandler(null, 29, syncFailAction);
                sessionJobLaunchSession2.start();
                return kp.v_2.a;
            default:
                kp.a_2.e($result);
                SyncCleanViewModel syncCleanViewModel = (SyncCleanViewModel) this.target;
                // This follows the same launch pattern as cases 1, 26 and 27.
                BaseViewModel.launch$default(syncCleanViewModel, null, null, null, new SyncCleanAction(syncCleanViewModel, null), 31);
                return kp.v_2.a;
        }
    }
}
