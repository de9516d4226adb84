/*
 * Wraps many small follow-up actions in one SuspendLambda type, so each can be passed where a
 * three-argument suspend callback is expected. invoke casts its arguments to the types its case
 * expects, creates a new runner bound to the given continuation with the same target and case, and
 * calls that runner's invokeSuspend with Unit right away. invokeSuspend then switches on
 * caseIndex. Depending on the case, it calls the target, posts a LiveData value, shows a toast or
 * starts further view-model work. Nothing is kept between calls beyond the two final fields, and
 * every path returns Unit.
 */
package app.autotask;

import com.shp.novelassistant.R;

import android.content.Context;

import app.audio.DispatchTask;
import app.binding.FooterBinding;
import app.binding.StatusBinding;
import app.book.chapter.ChapterFetchViewModel;
import app.book.coroutine.ToastUtils;
import app.codeeditor.CodeEditCallback;
import app.cover.CoverViewModel;
import app.factory.LazyFactory;
import app.lambda.LambdaTask;
import app.lambda.PlaybackController;
import app.loader.ListTools;
import app.reader2.ReadBookAction;
import app.util.LockedSet;
import app.callback.ErrorHandler;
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
import app.sync.SyncTaskViewModel;
import app.sync.SyncViewModel;
import app.worker.SyncResultAction;
import home.MainViewModel;
import base.BaseViewModel;
import file.FileManageViewModel;
import file.FileNode;
import app.book.fetch.BaseReaderViewModel;
import kotlinx.coroutines.JobKt;

import io.legado.app.ui.widget.dialog.BottomWebViewDialog;
import io.legado.app.ui.widget.text.AccentTextView;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shared suspend lambda; caseIndex selects the target type and the action run on it: 0 the
 * auto-task import's save; 1 the import model's rules compared again with the stored ones
 * (ViewModelAction 0); 2, 6-9, 11-13, 15, 3 a function or hub run; 4 a chapter fetch's progress
 * reset; 10, 24 "saved", 14, 17 "cache cleared" toasts; 16 a failed playback task taken out of the
 * running ones; 5 a reader model's load ended by an error; 18 the file manager's list after a
 * delete; 19 the file picker's list after a new folder; 20 the font picker's import; 21 a reader
 * action (ReadBookAction) run; 22, 23 an error shown on a status or footer line; 25-28 and any
 * other value the sync view models' work (scan, load, reset, remote fetch, cleanup).
 */
public final class SuspendTaskRunner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Chooses both the cast applied to target and the branch taken in invoke and invokeSuspend;
     * the two switches must stay in step for every value.
     */
    public final int caseIndex;
    /**
     * The object the chosen case acts on; its runtime class must match that case's cast, or a
     * ClassCastException is thrown.
     */
    public final Object target;

    /**
     * Arity 3 marks this lambda as taking a receiver, a value and the continuation.
     */
    public SuspendTaskRunner(Object target, Continuation $completion, int caseIndex) {
        super(3, $completion);
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * The casts on p1 and p2 only check their types and let null through. Their values go no
     * further, since the new runner receives just target, continuation and case.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (caseIndex) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) p1;
                List list = (List) p2;
                Continuation continuation = (Continuation) p3;
                // A fresh runner per call fixes the continuation in the new object, leaving this
                // one reusable; its body runs here synchronously with Unit as the result.
                new SuspendTaskRunner((AutoTaskFragmentAction) target, continuation, 0).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                // Case 1 only schedules work; the comparison itself runs later inside
                // BaseViewModel.execute.
                new SuspendTaskRunner((AutoTaskViewModel) target, continuation, 1).invokeSuspend(unit);
                return unit;
            }
            // Cases 4, 5, 16, 22 and 23 receive a Throwable as the second argument but never hand
            // it on, so every error gets the same handling.
            // Cases 18, 19 and 24 need a non-null Boolean second argument, since getClass() throws
            // on null. Its value is never read.
            case 2: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((Function0) target, continuation, 2).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                // DispatchTask, CodeEditCallback, LazyFactory and ReadBookAction targets are run
                // through a no-argument invoke() in invokeSuspend, just like the Function0 cases.
                new SuspendTaskRunner((DispatchTask) target, continuation, 3).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                FlowCollector collector = (FlowCollector) p1;
                Throwable error = (Throwable) p2;
                Continuation continuation = (Continuation) p3;
                // A FlowCollector receiver marks cases 4 and 5 as flow callbacks rather than scope
                // callbacks.
                new SuspendTaskRunner((ChapterFetchViewModel) target, continuation, 4).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                FlowCollector collector = (FlowCollector) p1;
                Throwable error = (Throwable) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((BaseReaderViewModel) target, continuation, 5).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((Function1) target, continuation, 6).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((Function0) target, continuation, 7).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((Function0) target, continuation, 8).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((Function0) target, continuation, 9).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                // Cases 10 and 14 share BaseViewModel as the target type; only caseIndex tells the
                // "saved" toast from the cache one.
                new SuspendTaskRunner((BaseViewModel) target, continuation, 10).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((CodeEditCallback) target, continuation, 11).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((Function0) target, continuation, 12).invokeSuspend(unit);
                return unit;
            }
            case 13: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((Function0) target, continuation, 13).invokeSuspend(unit);
                return unit;
            }
            case 14: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((BaseViewModel) target, continuation, 14).invokeSuspend(unit);
                return unit;
            }
            case 15: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((LazyFactory) target, continuation, 15).invokeSuspend(unit);
                return unit;
            }
            case 16: {
                CoroutineScope scope = (CoroutineScope) p1;
                Throwable error = (Throwable) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((LambdaTask) target, continuation, 16).invokeSuspend(unit);
                return unit;
            }
            case 17: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((CoverViewModel) target, continuation, 17).invokeSuspend(unit);
                return unit;
            }
            case 21: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((ReadBookAction) target, continuation, 21).invokeSuspend(unit);
                return unit;
            }
            case 22: {
                CoroutineScope scope = (CoroutineScope) p1;
                Throwable error = (Throwable) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((StatusBinding) target, continuation, 22).invokeSuspend(unit);
                return unit;
            }
            case 23: {
                CoroutineScope scope = (CoroutineScope) p1;
                Throwable error = (Throwable) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((FooterBinding) target, continuation, 23).invokeSuspend(unit);
                return unit;
            }
            case 24: {
                CoroutineScope scope = (CoroutineScope) p1;
                ((Boolean) p2).getClass();
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((BottomWebViewDialog) target, continuation, 24).invokeSuspend(unit);
                return unit;
            }
            case 18: {
                CoroutineScope scope = (CoroutineScope) p1;
                ((Boolean) p2).getClass();
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((FileManageViewModel) target, continuation, 18).invokeSuspend(unit);
                return unit;
            }
            case 19: {
                CoroutineScope scope = (CoroutineScope) p1;
                ((Boolean) p2).getClass();
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((FileNode) target, continuation, 19).invokeSuspend(unit);
                return unit;
            }
            case 20: {
                CoroutineScope scope = (CoroutineScope) p1;
                // Case 20 receives the imported File as p2 but only refreshes the list, so which
                // file was imported does not change the outcome.
                File file = (File) p2;
                Continuation continuation = (Continuation) p3;
                new SuspendTaskRunner((ListTools) target, continuation, 20).invokeSuspend(unit);
                return unit;
            }
            case 25: {
                CoroutineScope scope = (CoroutineScope) p1;
                // Case 25 reads no second argument at all, so a value of any type is accepted
                // there.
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
            default: {
                CoroutineScope scope = (CoroutineScope) p1;
                Unit value = (Unit) p2;
                Continuation continuation = (Continuation) p3;
                // Any caseIndex not listed above lands here and builds a runner with caseIndex 29,
                // which invokeSuspend also sends to its default branch; an instance made with 30,
                // for example, runs the sync cleanup too.
                new SuspendTaskRunner((SyncCleanViewModel) target, continuation, 29).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Each branch first calls throwOnFailure, which throws only when $result holds a failure;
     * invoke always passes Unit, so it rethrows only when resumed with an error.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        switch (this.caseIndex) {
            case 0:
                ResultKt.throwOnFailure($result);
                ((AutoTaskFragmentAction) this.target).invoke();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure($result);
                AutoTaskViewModel viewModel = (AutoTaskViewModel) this.target;
                // This only hands ViewModelAction case 0 to execute, and nothing waits for it, so
                // this runner finishes before the rules are compared.
                BaseViewModel.execute(viewModel, null, null, null, new ViewModelAction(viewModel, null, 0), 31);
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure($result);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure($result);
                ((DispatchTask) this.target).invoke();
                return Unit.INSTANCE;
            case 4:
                // Sets progress back to 0 after a flow error, so the indicator does not keep its
                // last value.
                ResultKt.throwOnFailure($result);
                ((ChapterFetchViewModel) this.target).progressLiveData.setValue(new Integer(0));
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure($result);
                // ensureActive throws CancellationException when this coroutine's job is
                // cancelled, so a cancelled load leaves loadingLiveData and the reload untouched;
                // with no job in the context it does nothing.
                JobKt.ensureActive(getContext());
                BaseReaderViewModel viewModel2 = (BaseReaderViewModel) this.target;
                viewModel2.loadingLiveData.setValue(Boolean.FALSE);
                // The loading flag is cleared first, so reloadState starts with loading already
                // false.
                BaseReaderViewModel.reloadState(viewModel2);
                return Unit.INSTANCE;
            case 6:
                ResultKt.throwOnFailure($result);
                ((Function1) this.target).invoke(null);
                return Unit.INSTANCE;
            case 7:
                ResultKt.throwOnFailure($result);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 8:
                ResultKt.throwOnFailure($result);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure($result);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 10:
                ResultKt.throwOnFailure($result);
                ToastUtils.showToast$default(((BaseViewModel) this.target).getContext(), "保存成功", 0);
                return Unit.INSTANCE;
            case 11:
                ResultKt.throwOnFailure($result);
                ((CodeEditCallback) this.target).invoke();
                return Unit.INSTANCE;
            case 12:
                ResultKt.throwOnFailure($result);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 13:
                ResultKt.throwOnFailure($result);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 14:
                ResultKt.throwOnFailure($result);
                // Cases 14 and 17 show the same string resource; they differ only in which view
                // model provides the context.
                ToastUtils.showToast(((BaseViewModel) this.target).getContext(), R.string.clear_cache_success);
                return Unit.INSTANCE;
            case 15:
                ResultKt.throwOnFailure($result);
                ((LazyFactory) this.target).invoke();
                return Unit.INSTANCE;
            case 16:
                ResultKt.throwOnFailure($result);
                LockedSet lockedSet = PlaybackController.activeTasks;
                LambdaTask target = (LambdaTask) this.target;
                // The removal runs while holding the LockedSet's monitor, so it does not
                // interleave with other code synchronizing on the same object. Removing a task
                // that is not in the set leaves the set unchanged.
                synchronized (lockedSet) {
                    ((HashSet) lockedSet.set).remove(target);
                }
                return Unit.INSTANCE;
            case 17:
                ResultKt.throwOnFailure($result);
                ToastUtils.showToast(((CoverViewModel) this.target).getContext(), R.string.clear_cache_success);
                return Unit.INSTANCE;
            case 21:
                ResultKt.throwOnFailure($result);
                ((ReadBookAction) this.target).invoke();
                return Unit.INSTANCE;
            case 22:
                // The status line gets the fixed text "err", not the error's message.
                ResultKt.throwOnFailure($result);
                ((AccentTextView) ((StatusBinding) this.target).textView).setText("err");
                return Unit.INSTANCE;
            case 23:
                // The footer's errorText gets the same fixed "err" text.
                ResultKt.throwOnFailure($result);
                ((FooterBinding) this.target).errorText.setText("err");
                return Unit.INSTANCE;
            case 24:
                ResultKt.throwOnFailure($result);
                Context dialogContext = ((BottomWebViewDialog) this.target).getDialogContext();
                // When getDialogContext returns null, the toast is skipped with no other feedback.
                if (dialogContext != null) {
                    ToastUtils.showToast$default(dialogContext, "保存成功", 0);
                }
                return Unit.INSTANCE;
            case 18:
                ResultKt.throwOnFailure($result);
                FileManageViewModel fileTree = (FileManageViewModel) this.target;
                // Lists the current folder again, so a deleted file leaves the list.
                fileTree.refresh(fileTree.getCurrentFolder());
                return Unit.INSTANCE;
            case 19:
                ResultKt.throwOnFailure($result);
                FileNode fileNode = (FileNode) this.target;
                // Writes the current selection back through its setter; the value is unchanged, so
                // whatever the setter does runs again for the same selection.
                fileNode.setSelection(fileNode.getSelection());
                return Unit.INSTANCE;
            case 20:
                ResultKt.throwOnFailure($result);
                ListTools listTools = (ListTools) this.target;
                ToastUtils.showToastFor(R.string.success, listTools);
                int chapterContentLoader = ListTools.STABLE;
                // refresh runs on the same ListTools after the success toast; the imported file
                // itself is never passed to it.
                listTools.refresh();
                return Unit.INSTANCE;
            case 25:
                ResultKt.throwOnFailure($result);
                SyncViewModel syncViewModel = (SyncViewModel) this.target;
                // The session job wraps SyncScanAction. Its onStart and onStop handlers are set
                // next, and start() is called only after both are in place.
                SessionJob sessionJobLaunchSession = BaseViewModel.launchSession$default(syncViewModel, null, new SyncScanAction(2, null, syncViewModel), 15);
                SyncResultAction syncResultAction = new SyncResultAction(syncViewModel, null, 7);
                sessionJobLaunchSession.onStart = new ErrorHandler(null, syncResultAction);
                SyncErrorAction syncErrorAction = new SyncErrorAction(1, null, syncViewModel);
                sessionJobLaunchSession.onStop = new ErrorHandler(null, syncErrorAction);
                sessionJobLaunchSession.start();
                return Unit.INSTANCE;
            case 26:
                ResultKt.throwOnFailure($result);
                SyncTaskViewModel syncTaskViewModel = (SyncTaskViewModel) this.target;
                // Cases 26, 27 and the default hand a single action to BaseViewModel.execute and
                // return at once; they differ only in the view model and the action used.
                BaseViewModel.execute(syncTaskViewModel, null, null, null, new SyncLoadAction(syncTaskViewModel, null, 0), 31);
                return Unit.INSTANCE;
            case 27:
                ResultKt.throwOnFailure($result);
                MainViewModel mainViewModel = (MainViewModel) this.target;
                BaseViewModel.execute(mainViewModel, null, null, null, new SyncResetAction(mainViewModel, null, 0), 31);
                return Unit.INSTANCE;
            case 28:
                ResultKt.throwOnFailure($result);
                SyncRemoteViewModel syncRemoteViewModel = (SyncRemoteViewModel) this.target;
                // Same sequence as case 25 for the remote view model: the fetch action,
                // SyncResultAction case 11 on start, SyncFailAction on stop, then start().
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
                // SyncCleanAction takes no case index, unlike the other sync actions built here.
                BaseViewModel.execute(syncCleanViewModel, null, null, null, new SyncCleanAction(syncCleanViewModel, null), 31);
                return Unit.INSTANCE;
        }
    }
}
