package app.toc.rule;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import audio.AudioCallback;

import base.BaseViewModel;

import common.ActivityAction;

import io.legado.app.ui.book.import_.local.ImportBookActivity;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import io.legado.app.ui.rss.source.debug.RssSourceDebugActivity;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

import app.callback.ErrorHandler;
import app.permission.PermissionRequest;
import app.permission.TaskQueue;
import app.session.SessionHolder;
import app.session.SessionJob;

import results.ResultCallback;

import rssdebug.ControllerHolder;
import rssdebug.RetryCallback;
import rssdebug.ViewScope;

import tasks.AutoTaskAction;

import kotlin.jvm.functions.Function0;

import splitties.init.AppCtxKt;

/**
 * The app's search-bar listeners that R8 merged into this adapter class. kind picks the screen,
 * and target is the screen the text goes to: kind 0 the TXT TOC rules, other kinds the local book
 * import, kind 1 a search view model, kind 14 the RSS source debug screen (a submitted key is
 * debugged). The CameraX, protobuf, RTSP header, fling and JSON-path roles wait in
 * pending/app/toc/rule/ProxyDispatcher.java. Kind 13 is the builder of a permission request
 * (target the PermissionRequest), kind 12 its callback that runs a Function0 on grant.
 */
public final class ProxyDispatcher implements SearchView.OnQueryTextListener, PermissionRequest.Callback {
    public int kind;
    public Object target;

    public ProxyDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind selects the target that gets created: kind 13 a new permission request. Another kind
     * throws IllegalStateException.
     */
    public ProxyDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.target = new PermissionRequest();
                return;
            default:
                throw new IllegalStateException("ProxyDispatcher kind " + kind);
        }
    }

    public void setCallback(Function0 runnable) {
        PermissionRequest self = (PermissionRequest) this.target;
        ProxyDispatcher task2 = new ProxyDispatcher(runnable, 12);
        self.getClass();
        self.callback = task2;
    }

    public void setTitleRes(int titleRes) {
        PermissionRequest self = (PermissionRequest) this.target;
        self.getClass();
        self.title = AppCtxKt.getAppCtx().getString(titleRes);
    }

    public void addPermissions(String... permissions) {
        PermissionRequest self = (PermissionRequest) this.target;
        String[] copy = Arrays.copyOf(permissions, permissions.length);
        self.getClass();
        self.permissions.addAll(Arrays.asList(Arrays.copyOf(copy, copy.length)));
    }

    /**
     * Puts this task on top of the shared stack, creating the stack on first use. The top task
     * then starts unless the current one began within the last 5000 ms.
     */
    public void enqueueDelayed() {
        PermissionRequest self = (PermissionRequest) this.target;
        Stack<PermissionRequest> permissionTasks = TaskQueue.pendingTasks;
        if (self == null) {
            return;
        }
        if (TaskQueue.pendingTasks == null) {
            TaskQueue.pendingTasks = new Stack<>();
        }
        Stack<PermissionRequest> tasks = TaskQueue.pendingTasks;
        if (tasks != null) {
            int index = tasks.indexOf(self);
            if (index >= 0) {
                int lastIndex = tasks.size() - 1;
                if (index != lastIndex) {
                    // This is a swap, not a move. The previous top task takes this task's old
                    // slot, so the order below the top is not kept.
                    Collections.swap(tasks, index, lastIndex);
                }
            } else {
                tasks.push(self);
            }
            if (!tasks.isEmpty()) {
                PermissionRequest current = TaskQueue.currentTask;
                // A task requested more than 5000 ms ago is not waited on. The next task is popped
                // and posted to the main handler.
                if (current == null || System.currentTimeMillis() - current.requestTime > 5000L) {
                    TaskQueue.currentTask = tasks.pop();
                    TaskQueue.mainHandler.post(TaskQueue.runner);
                }
            }
        }
    }

    /** Kind 12: the grant runs the Function0. */
    @Override
    public void onPermissionsGranted() {
        ((Function0) this.target).invoke();
    }

    /** Kind 12 is a grant-only callback: a denial runs nothing. */
    @Override
    public void onPermissionsDenied(String[] deniedPermissions) {
        // Nothing to run: the Function0 is for the grant only
    }

    /**
     * Kinds 0 and 1 return true, kind 14 ignores the text. Every other kind forwards the text and
     * returns false.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        switch (this.kind) {
            case 0:
                TxtTocRuleActivity self = (TxtTocRuleActivity) this.target;
                // A null query is treated as empty text.
                if (newText == null) {
                    newText = "";
                }
                // A new search key clears the selection before the list is refreshed. The partial
                // rebind uses a "selected" payload, so only selection state is redrawn.
                if (!newText.equals(self.searchKey)) {
                    TxtTocRuleAdapter adapterL0 = self.getAdapter();
                    AbstractCollection selected = adapterL0.selected;
                    if (!selected.isEmpty()) {
                        selected.clear();
                        int itemCount = adapterL0.getItemCount();
                        Bundle bundle = new Bundle();
                        bundle.putString("selected", null);
                        adapterL0.notifyItemRangeChanged(0, itemCount, bundle);
                        adapterL0.activity.updateSelectCount();
                    }
                }
                self.searchKey = newText;
                TxtTocRuleActivity.refreshRules(self);
                return true;
            case 1:
                SearchViewModel self2 = (SearchViewModel) this.target;
                if (newText == null) {
                    newText = "";
                }
                self2.searchText = newText;
                SearchViewModel.refreshSearch(self2);
                return true;
            case 14:
                break;
            default:
                ((ImportBookActivity) this.target).onSearchTextChange(newText);
                break;
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        switch (this.kind) {
            case 0:
                return false;
            case 1:
                return false;
            case 14:
                RssSourceDebugActivity self = (RssSourceDebugActivity) this.target;
                int marker = RssSourceDebugActivity.companionMarker;
                self.getSearchView().clearFocus();
                self.setHistoryVisible(false);
                // A null query falls back to a fixed default key.
                String key = newText == null ? "我的" : newText;
                self.setHistoryVisible(false);
                ((RetryCallback) self.adapterLazy.getValue()).reset();
                ViewScope vc = self.getViewModel();
                ControllerHolder onDone = new ControllerHolder(self, 3);
                ActivityAction onFinish = new ActivityAction(self, 21);
                // The run starts first. Its completion and stop handlers are then attached to the
                // returned job.
                SessionJob sessionJob = BaseViewModel.execute(vc, null, null, null, new AutoTaskAction(vc, key, null, 9), 31);
                AudioCallback callback2 = new AudioCallback(onDone, null, 21);
                sessionJob.pendingJob = new SessionHolder(callback2);
                ResultCallback onError = new ResultCallback(onFinish, null, 18);
                sessionJob.onStop = new ErrorHandler(null, onError);
                return true;
            default:
                return false;
        }
    }
}
