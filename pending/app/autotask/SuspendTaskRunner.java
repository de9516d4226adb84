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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.codeeditor.CodeEditCallback;
import app.cover.CoverViewModel;
import app.callback.ErrorHandler;
import app.factory.LazyFactory;
import file.FileNode;
import file.FileManageViewModel;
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
import home.MainViewModel;
import app.sync.SyncTaskViewModel;
import app.sync.SyncViewModel;
import app.worker.SyncResultAction;

import io.legado.app.ui.widget.dialog.BottomWebViewDialog;
import io.legado.app.ui.widget.text.AccentTextView;

import java.io.File;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.FlowCollector;

/** Shared suspend lambda; caseIndex selects the target type and the action run on it. */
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
            case 1: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((AutoTaskViewModel) target, continuation, 1).invokeSuspend(unit);
                return unit;
            }
            // Cases 4, 5, 16, 22 and 23 receive a Throwable as the second argument but never hand
            // it on, so every error gets the same handling.
            // Cases 18, 19 and 24 need a non-null Boolean second argument, since getClass() throws
            // on null. Its value is never read.
            case 21: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((ReadBookAction) target, continuation, 21).invokeSuspend(unit);
                return unit;
            }
            // Case 25 never casts or reads p2, so any value, null included, is accepted.
            case 25: {
                CoroutineScope scope = (CoroutineScope) p1;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((SyncViewModel) target, continuation, 25).invokeSuspend(unit);
                return unit;
            }
            case 26: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((SyncTaskViewModel) target, continuation, 26).invokeSuspend(unit);
                return unit;
            }
            case 27: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((MainViewModel) target, continuation, 27).invokeSuspend(unit);
                return unit;
            }
            case 28: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((SyncRemoteViewModel) target, continuation, 28).invokeSuspend(unit);
                return unit;
            }
            // Any index outside 0 to 28 reaches this branch and is rebuilt with index 29.
            default: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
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
                ResultKt.throwOnFailure($result);
                ((AutoTaskFragmentAction) this.target).invoke();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure($result);
                AutoTaskViewModel viewModel = (AutoTaskViewModel) this.target;
                // Each run starts a separate launch on the view model. Nothing here checks whether
                // an earlier one is still running.
                BaseViewModel.execute(viewModel, null, null, null, new ViewModelAction(viewModel, null, 0), 31);
                return Unit.INSTANCE;
                // Case 24 shows the same literal, but only when its dialog context is non-null.
                ToastUtils.showToast$default(((BaseViewModel) this.target).getContext(), "保存成功", 0);
                return Unit.INSTANCE;
            case 21:
                ResultKt.throwOnFailure($result);
                ((ReadBookAction) this.target).invoke();
                return Unit.INSTANCE;
            case 25:
                ResultKt.throwOnFailure($result);
                SyncViewModel syncViewModel = (SyncViewModel) this.target;
                SessionJob sessionJobLaunchSession = BaseViewModel.launchSession$default(syncViewModel, null, new SyncScanAction(2, null, syncViewModel), 15);
                SyncResultAction syncResultAction = new SyncResultAction(syncViewModel, null, 7);
                // Both handlers are assigned before start(), so they are in place when the session
                // begins. Case 28 follows the same order.
                sessionJobLaunchSession.onStart = new ErrorHandler(null, syncResultAction);
                SyncErrorAction syncErrorAction = new SyncErrorAction(1, null, syncViewModel);
                sessionJobLaunchSession.onStop = new ErrorHandler(null, syncErrorAction);
                sessionJobLaunchSession.start();
                return Unit.INSTANCE;
            case 26:
                ResultKt.throwOnFailure($result);
                SyncTaskViewModel syncTaskViewModel = (SyncTaskViewModel) this.target;
                BaseViewModel.execute(syncTaskViewModel, null, null, null, new SyncLoadAction(syncTaskViewModel, null, 0), 31);
                return Unit.INSTANCE;
            case 27:
                ResultKt.throwOnFailure($result);
                MainViewModel syncTaskController = (MainViewModel) this.target;
                BaseViewModel.execute(syncTaskController, null, null, null, new SyncResetAction(syncTaskController, null, 0), 31);
                return Unit.INSTANCE;
            case 28:
                ResultKt.throwOnFailure($result);
                SyncRemoteViewModel syncRemoteViewModel = (SyncRemoteViewModel) this.target;
                SessionJob sessionJobLaunchSession2 = BaseViewModel.launchSession$default(syncRemoteViewModel, null, new SyncFetchAction(syncRemoteViewModel, null, 2), 15);
                SyncResultAction syncResultAction2 = new SyncResultAction(syncRemoteViewModel, null, 11);
                sessionJobLaunchSession2.onStart = new ErrorHandler(null, syncResultAction2);
                SyncFailAction syncFailAction = new SyncFailAction(syncRemoteViewModel, null, 1);
                sessionJobLaunchSession2.onStop = new ErrorHandler(null, syncFailAction);
                sessionJobLaunchSession2.start();
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure($result);
                SyncCleanViewModel syncCleanViewModel = (SyncCleanViewModel) this.target;
                // This follows the same launch pattern as cases 1, 26 and 27.
                BaseViewModel.execute(syncCleanViewModel, null, null, null, new SyncCleanAction(syncCleanViewModel, null), 31);
                return Unit.INSTANCE;
        }
    }
}
