/*
 * Debug screen that runs an auto-task rule and shows the log it produces. A lifecycle-scoped IO
 * coroutine starts at creation and the run button is wired up. runDebug does nothing while rule is
 * null; otherwise it cancels any previous job, clears the log, and starts a run only if
 * AutoTaskManager.startDebug accepts it. Messages reach log() and are moved to the UI thread,
 * where appendLog adds them to a size-capped buffer. onDestroy cancels the job and ends the debug
 * session with the shared manager.
 */
package io.legado.app.ui.autoTask;

import app.async.DispatchRunnable;
import app.async.DispatchRunnable2;

import app.util.DebugRunCoroutine;
import app.util.RunTaskCoroutine;

import app.autotask.BindingFactory;
import app.autotask.ViewClickDispatcher;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import base.BaseActivity;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;

import io.legado.app.data.entities.AutoTaskRule;

import databinding.AutoTaskDebugBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.lambda.AutoTaskRuleUtils;
import app.lambda.DebugLogListener;
import app.lambda.AutoTaskManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class AutoTaskDebugActivity extends BaseActivity implements DebugLogListener {

    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BindingFactory(this, 1));

    /**
     * Holds the whole text shown in tvOutput, which is reset from this buffer on every append.
     */
    public final StringBuilder logBuilder = new StringBuilder();

    public Job job;

    /**
     * runDebug returns early while this is null.
     */
    public AutoTaskRule rule;

    public static final int DEFAULT_STATE = 0;

    public AutoTaskDebugActivity() {
        super(63);
    }

    @Override
    public final AutoTaskDebugBinding getBinding() {
        return (AutoTaskDebugBinding) this.binding.getValue();
    }

    /**
     * Touches views, so it must run on the UI thread; log() gets here through runOnUiThread.
     */
    public final void appendLog(String msg) {
        StringBuilder sb2 = this.logBuilder;
        // The separator goes only between entries, so the output never begins with a blank line.
        if (sb2.length() > 0) {
            sb2.append('\n');
        }
        sb2.append(msg);
        int length = sb2.length();
        // Keep only the most recent 20000 characters of the log
        if (length > 20000) {
            // For example, 20050 characters gives delete(0, 50), which drops the oldest 50 and may
            // cut a line partway.
            sb2.delete(0, sb2.length() - 20000);
        }
        getBinding().tvOutput.setText(sb2.toString());
        getBinding().scrollView.post(new DispatchRunnable(this, 3));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        getBinding().btnRun.setOnClickListener(new ViewClickDispatcher(this, 0));
        // Tied to the lifecycle scope, so it is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DebugRunCoroutine(this, null, 3));
    }

    @Override
    public final void log(int type, String msg) {
        // May be called from worker threads, so the message is handed to the UI thread before any
        // view is touched.
        runOnUiThread(new DispatchRunnable2(this, 2, msg));
    }

    public final void runDebug() {
        AutoTaskRule rule = this.rule;
        if (rule == null) {
            return;
        }
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        // Ends any earlier session for this screen before startDebug is called for the new run.
        AutoTaskManager autoTaskManager = AutoTaskManager.INSTANCE;
        autoTaskManager.stopDebug(this);
        StringBuilder sb2 = this.logBuilder;
        sb2.setLength(0);
        getBinding().tvOutput.setText("");
        // 0 is View.VISIBLE; here it shows the progress bar while the run starts.
        getBinding().progress.setVisibility(0);
        if (!autoTaskManager.startDebug(this, AutoTaskRuleUtils.toBookSource(rule).getBookSourceUrl())) {
            // Another debug run is still in progress
            getBinding().progress.setVisibility(8);
            ToastUtils.showToast(this, R.string.auto_task_debug_busy);
        } else {
            // The handle is kept so the next runDebug or onDestroy can cancel this run.
            this.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RunTaskCoroutine(this, rule, null, 4));
        }
    }

    @Override
    public final void onDestroy() {
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        AutoTaskManager.INSTANCE.stopDebug(this);
        super.onDestroy();
    }
}
