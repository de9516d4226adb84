/*
 * Runs one of many short deferred jobs, picked by the integer kind and applied to the one target
 * object stored at construction. run switches on kind, casts target to the type that branch needs
 * and does a single step, such as delivering a held result, rebuilding a menu, cancelling a timer,
 * draining a serial queue or scrolling a list. Kinds 14 and 17 post this same instance again on
 * the next animation frame, so one object drives a whole scroll loop until its stop condition
 * holds. Kind 7 does not return until its thread is interrupted, so it needs a thread of its own.
 */
package app.scroll;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import actionbar.ActionBarHost;

import app.async.DataTable;
import app.future.ObservableFuture;
import app.sync.FragmentStateManager;
import app.sync.PooledState;
import app.tasks.BookLoader;
import app.tasks.Task;

import autoscroll.EdgeScroller;
import autoscroll.ScrollState;

import checks.Checks;

import com.google.android.material.textfield.TextInputLayout;
import com.shuyu.gsyvideoplayer.subtitle.GSYSubtitleView;

import download.DownloadTask;

import dropdown.TouchView;

import errors.ErrorHandler;

import executor.Scheduled;
import executor.SerialExecutor;

import heartbeat.HeartbeatHandler;
import heartbeat.Poller;
import heartbeat.Timer;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayDeque;

import listeners.ListenerHolder;

import logging.Logger;

import observe.ResultHolder;

import panel.Panel;
import panel.Recorder;
import panel.Worker;

import recycler.DragTouchHandler;
import recycler.FieldPair;
import recycler.ItemViewHolder;

import refs.KeyedRef;

import sheet.SheetAnimator;

import source.SourceBinder;

import spec.Spec;

import subtitle.SubtitleHolder;

import toggle.Toggler;

/**
 * Each kind expects a specific target type. A mismatched pair fails with ClassCastException when
 * run.
 * The app kinds (0 the drag-select auto-scroll frame, 2, 5, 23) are in src/main/java/app/scroll/TaskRunner.java.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; any kind without its own case, such as 0, 2, 5 or 23, falls to
     * the default branch, which needs a TouchView target.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing checks that kind and obj match here, so a wrong pairing surfaces only when run
     * performs its cast.
     */
    public TaskRunner(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixes the kind at 28, the subtitle branch, with the task as target.
     */
    public TaskRunner(Task task, Exception error) {
        this.kind = 28;
        this.target = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long total = -1L;
        long position = 0L;
        switch (kind) {
            // The value is swapped for EMPTY under the lock so each stored value is handed out
            // once; deliver runs after the lock is released, so its callbacks never hold it, and a
            // second run with no new value delivers EMPTY.
            case 1:
                ResultHolder resultHolder = (ResultHolder) this.target;
                Object value;
                synchronized (resultHolder.lock) {
                    value = ((ResultHolder) this.target).value;
                    ((ResultHolder) this.target).value = ResultHolder.EMPTY;
                }
                ((ResultHolder) this.target).deliver(value);
                return;
            // Setting the view's own current text back on it makes the TextView process the same
            // content again.
            case 3:
                TextView textView2 = (TextView) this.target;
                textView2.setText(textView2.getText());
                return;
            // skipNext swallows exactly one run: a set flag is cleared and apply is skipped, and
            // the following run applies.
            case 4:
                Toggler toggler = (Toggler) this.target;
                if (toggler.skipNext) {
                    toggler.skipNext = false;
                    return;
                } else {
                    toggler.apply();
                    return;
                }
            // The click runs first, then jumpDrawablesToCurrentState ends any drawable state
            // animation it started at once.
            case 6:
                View view2 = ((TextInputLayout) this.target).i.N2;
                view2.performClick();
                view2.jumpDrawablesToCurrentState();
                return;
            // savedStates must be a ReferenceQueue whose entries are KeyedRef; each released
            // reference is handed over one at a time, in queue order.
            case 7:
                FragmentStateManager fragmentStateManager = (FragmentStateManager) this.target;
                while (true) {
                    try {
                        // Blocks until a reference is enqueued, then hands it to onEntryReleased.
                        // The loop ends only when its thread is interrupted.
                        fragmentStateManager.onEntryReleased((KeyedRef) ((ReferenceQueue) fragmentStateManager.savedStates).remove());
                    } catch (InterruptedException e) {
                        // Catching InterruptedException clears the interrupt flag, so it is set
                        // again for whoever owns this thread.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 8:
                ((Recorder) this.target).reset();
                return;
            // The group passes itself, so its parent chain is told that this group has a focusable
            // view available.
            case 9:
                ViewGroup group = ((Panel) this.target).list;
                group.focusableViewAvailable(group);
                return;
            case 10:
                synchronized (this) {
                    ((PreferenceGroup) this.target).r3.clear();
                }
                return;
            case 11:
                ((Worker) this.target).flush();
                return;
            // 0 is ViewPager.SCROLL_STATE_IDLE, and the state is set before r() is called.
            case 12:
                ViewPager viewPager2 = (ViewPager) this.target;
                viewPager2.setScrollState(0);
                viewPager2.r();
                return;
            // Every spec in the array has its handler looked up from the shared ErrorHandler
            // instance and called in array order; an empty array does nothing.
            case 13:
                for (Spec spec : (Spec[]) this.target) {
                    ErrorHandler.getInstance().handlerFor(spec).handle("");
                }
                return;
            // One frame of edge auto-scroll, which runs only while running is set and posts itself
            // again until it stops.
            case 14:
                EdgeScroller edgeScroller = (EdgeScroller) this.target;
                TouchView touchView = edgeScroller.view;
                ScrollState scrollState2 = edgeScroller.state;
                if (edgeScroller.running) {
                    // Timing is set up once on the first frame: start and last time become now,
                    // endTime -1 marks that no end has been asked for, and fraction starts at 0.5.
                    if (edgeScroller.needsStart) {
                        edgeScroller.needsStart = false;
                        long currentAnimationTimeMillis = scrollState2.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollState2.endTime = -1L;
                        scrollState2.lastTime = currentAnimationTimeMillis;
                        scrollState2.fraction = 0.5f;
                    }
                    // The loop stops once an end time is set and now has passed endTime plus
                    // duration, or when canScroll reports false; either way running is cleared and
                    // no further frame is posted.
                    if (scrollState2.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState2.endTime + scrollState2.duration) {
                        edgeScroller.running = false;
                        return;
                    } else if (!edgeScroller.canScroll()) {
                        edgeScroller.running = false;
                        return;
                    } else {
                        // A synthetic ACTION_CANCEL (action 3) at 0,0 is sent once, so the touch
                        // view ends its own gesture handling while the list scrolls beneath it.
                        if (edgeScroller.needsCancel) {
                            edgeScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            touchView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // lastTime is still zero only if no start time was ever recorded, in which
                        // case Checks.fail runs instead of scrolling.
                        if (scrollState2.lastTime != 0) {
                            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                            float interpolate = scrollState2.interpolate(currentAnimationTimeMillis2);
                            long j7 = currentAnimationTimeMillis2 - scrollState2.lastTime;
                            scrollState2.lastTime = currentAnimationTimeMillis2;
                            // Pixels equal elapsed ms times (4v - 4v²) times scale, where v is the
                            // interpolated value; the factor is 1 at v = 0.5 and 0 at v = 0 or 1,
                            // so a 16 ms frame at v = 0.25 gives 16 × 0.75 = 12 × scale, truncated
                            // toward zero.
                            edgeScroller.list.scrollListBy((int) (j7 * (interpolate * 4.0f + -4.0f * interpolate * interpolate) * scrollState2.scale));
                            touchView.postOnAnimation(this);
                            return;
                        }
                        Checks.fail("Cannot compute scroll delta before calling start()");
                        return;
                    }
                } else {
                    return;
                }
            // Rebuilds the options menu (panel 0 is Window.FEATURE_OPTIONS_PANEL) from the window
            // callback.
            case 15:
                Window.Callback callback2 = ((ActionBarHost) this.target).callback;
                Menu menu2 = ((ActionBarHost) this.target).getMenu();
                MenuBuilder menuBuilder = menu2 instanceof MenuBuilder ? (MenuBuilder) menu2 : null;
                // Item-changed dispatch is paused so the clear and the refill reach listeners as
                // one update; a menu that is not a MenuBuilder is rebuilt without pausing.
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu2.clear();
                    // If either callback returns false, the menu is cleared again and left empty.
                    if (!callback2.onCreatePanelMenu(0, menu2) || !callback2.onPreparePanel(0, null, menu2)) {
                        menu2.clear();
                    }
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    // Dispatch is switched back on before rethrowing, so a failing callback does
                    // not leave the menu silenced.
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                    throw th2;
                }
            // States 1 and 2 both move to state 3 and fade from the current animated value down to
            // 0; state 1's running animator is cancelled first, and any other state returns
            // without change.
            case 16:
                FieldPair fieldPair = (FieldPair) this.target;
                ValueAnimator valueAnimator = fieldPair.animator;
                int animState = fieldPair.state;
                if (animState != 1) {
                    if (animState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fieldPair.state = 3;
                // The animator must be producing Float values; for example a value of 0.7 restarts
                // as a 500 ms run from 0.7 to 0.
                Float f4 = (Float) valueAnimator.getAnimatedValue();
                valueAnimator.setFloatValues(f4.floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            // One frame of auto-scroll while an item is dragged; with no dragged item (target
            // null) it does nothing and posts no further frame.
            case 17:
                DragTouchHandler dragTouchHandler = (DragTouchHandler) this.target;
                if (dragTouchHandler.target != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastScrollTime = dragTouchHandler.lastScrollTime;
                    // elapsed counts ms since this scroll streak began; Long.MIN_VALUE marks that
                    // no streak is running, giving 0.
                    long elapsed = lastScrollTime != Long.MIN_VALUE ? currentTimeMillis - lastScrollTime : 0L;
                    androidx.recyclerview.widget.a_2 layoutManager = dragTouchHandler.recyclerView.getLayoutManager();
                    // The Rect is allocated on first use and reused on later frames.
                    if (dragTouchHandler.bounds == null) {
                        dragTouchHandler.bounds = new Rect();
                    }
                    layoutManager.n(dragTouchHandler.bounds, dragTouchHandler.target.itemView);
                    int scrollX;
                    // Horizontal scroll is computed only when o() returns true; otherwise scrollX
                    // stays 0.
                    if (layoutManager.o()) {
                        int edgeX = (int) (dragTouchHandler.startX + dragTouchHandler.dx);
                        scrollX = edgeX - dragTouchHandler.bounds.left - dragTouchHandler.recyclerView.getPaddingLeft();
                        float f5 = dragTouchHandler.dx;
                        // A leftward drag whose edge has crossed the left padding keeps its
                        // negative overshoot; a rightward drag uses its overshoot past the right
                        // padding, clamped to at least 0; no horizontal movement gives 0.
                        if (!(f5 < 0.0f) || scrollX >= 0) {
                            if (!(f5 > 0.0f)) {
                                scrollX = 0;
                            } else {
                                scrollX = dragTouchHandler.target.itemView.getWidth() + edgeX + dragTouchHandler.bounds.right - (dragTouchHandler.recyclerView.getWidth() - dragTouchHandler.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            }
                        }
                    } else {
                        scrollX = 0;
                    }
                    int scrollY = 0;
                    // Vertical scroll mirrors the horizontal case and runs only when p() returns
                    // true.
                    if (layoutManager.p()) {
                        int edgeY = (int) (dragTouchHandler.startY + dragTouchHandler.dy);
                        // For example startY 100 and dy -60 give edgeY 40; with bounds.top 0 and
                        // paddingTop 50 this gives -10, an upward scroll of 10 px before
                        // adjustment.
                        int paddingTop = edgeY - dragTouchHandler.bounds.top - dragTouchHandler.recyclerView.getPaddingTop();
                        float f6 = dragTouchHandler.dy;
                        if (f6 < 0.0f && paddingTop < 0) {
                            scrollY = paddingTop;
                        } else if (f6 > 0.0f) {
                            int paddingBottom = dragTouchHandler.target.itemView.getHeight() + edgeY + dragTouchHandler.bounds.bottom - (dragTouchHandler.recyclerView.getHeight() - dragTouchHandler.recyclerView.getPaddingBottom());
                            if (paddingBottom > 0) {
                                scrollY = paddingBottom;
                            }
                        }
                    }
                    // The adjuster turns the raw overshoot into the step used, given the item size
                    // and the streak time so far.
                    if (scrollX != 0) {
                        int width = dragTouchHandler.target.itemView.getWidth();
                        dragTouchHandler.recyclerView.getWidth();
                        scrollX = dragTouchHandler.adjuster.adjust(dragTouchHandler.recyclerView, width, scrollX, elapsed);
                    }
                    if (scrollY != 0) {
                        int height = dragTouchHandler.target.itemView.getHeight();
                        dragTouchHandler.recyclerView.getHeight();
                        scrollY = dragTouchHandler.adjuster.adjust(dragTouchHandler.recyclerView, height, scrollY, elapsed);
                    }
                    // After a nonzero scroll the streak start is kept, the dragged holder is
                    // selected again, any pending scrollRunnable is removed so only this frame
                    // chain remains, and this runner is posted for the next frame.
                    if (scrollX != 0 || scrollY != 0) {
                        if (dragTouchHandler.lastScrollTime == Long.MIN_VALUE) {
                            dragTouchHandler.lastScrollTime = currentTimeMillis;
                        }
                        dragTouchHandler.recyclerView.scrollBy(scrollX, scrollY);
                        ItemViewHolder selected = dragTouchHandler.target;
                        if (selected != null) {
                            dragTouchHandler.select(selected);
                        }
                        dragTouchHandler.recyclerView.removeCallbacks(dragTouchHandler.scrollRunnable);
                        View view3 = dragTouchHandler.recyclerView;
                        view3.postOnAnimation(this);
                        return;
                    }
                    // No scroll this frame ends the streak, so the next one counts elapsed time
                    // from zero.
                    dragTouchHandler.lastScrollTime = Long.MIN_VALUE;
                    return;
                }
                return;
            case 18:
                ((StaggeredGridLayoutManager) this.target).S0();
                return;
            // getAndSet(null) clears the pending slot atomically, so only the caller that finds it
            // non-null removes the callbacks, and a second run finds nothing to cancel.
            case 19:
                PooledState pooledState = (PooledState) this.target;
                Scheduled scheduled = (Scheduled) pooledState.tertiaryPool;
                if (scheduled.pending.getAndSet(null) != null) {
                    ((Handler) pooledState.primaryPool).removeCallbacks(scheduled);
                    return;
                }
                return;
            // An Error thrown by a task resets state to 1 under the queue lock before it
            // propagates, so the state no longer reads 4 and a later drainQueue can claim the
            // queue.
            case 20:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).state = 1;
                    }
                    throw error;
                }
            case 21:
                Carousel carousel2 = (Carousel) this.target;
                carousel2.W2.setProgress(0.0f);
                throw null;
            case 22:
                ((ObservableFuture) this.target).cancel(true);
                return;
            case 24:
                ((ListenerHolder) this.target).pending = false;
                return;
            case 25:
                ((SheetAnimator) this.target).setState(0);
                return;
            // Only while the handler is both running and alive, any queued message 12 is replaced
            // by a single one 100 ms later, so repeated runs push the message back instead of
            // stacking copies.
            case 26:
                HeartbeatHandler pace = (HeartbeatHandler) ((Poller) this.target).heartbeat.handler;
                if (pace.running && pace.alive) {
                    pace.removeMessages(12);
                    pace.sendEmptyMessageDelayed(12, 100L);
                    return;
                }
                return;
            // Marks the heartbeat stopped with lastBeat reset to 0, and cancels the timer when one
            // exists.
            case 27:
                HeartbeatHandler beat2 = (HeartbeatHandler) this.target;
                beat2.lastBeat = 0L;
                beat2.stopped = true;
                Timer timer = beat2.timer;
                if (timer != null) {
                    timer.cancel();
                    return;
                }
                return;
            // A result whose rowId no longer equals the holder's currentId is dropped; for example
            // rowId 5 against currentId 6 does nothing.
            case 28:
                DataTable dataTable = (DataTable) ((Task) this.target).payload;
                int rowId = dataTable.rowId;
                SubtitleHolder subtitleHolder3 = (SubtitleHolder) dataTable.holder;
                if (rowId == subtitleHolder3.currentId) {
                    // Non-empty, visible text goes straight to the subtitle view when it exists;
                    // in every other case refresh runs instead.
                    if (!TextUtils.isEmpty(subtitleHolder3.text) && subtitleHolder3.visible) {
                        GSYSubtitleView subtitleView = subtitleHolder3.subtitleView;
                        if (subtitleView != null) {
                            subtitleView.c(subtitleHolder3.text);
                            return;
                        }
                    }
                    subtitleHolder3.refresh();
                    return;
                } else {
                    return;
                }
            // Clearing pendingState before drawableStateChanged makes the view recompute its
            // drawable state without it.
            default:
                TouchView touchView2 = (TouchView) this.target;
                touchView2.pendingState = null;
                touchView2.drawableStateChanged();
                return;
        }
    }

    /**
     * Claims the executor by setting state 4 and bumping counter once per drain; if another drain
     * already holds state 4 it returns at once. Tasks are polled one at a time under the queue
     * lock and run outside it; an empty queue sets state 1 and ends the drain. A RuntimeException
     * from a task is logged and the loop moves on to the next task, while an Error leaves this
     * method.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                ArrayDeque arrayDeque = ((SerialExecutor) this.target).queue;
                Runnable runnable;
                synchronized (arrayDeque) {
                    // hasSetRunning makes the claim happen only on the first pass, so counter
                    // rises by one per drain, not per task.
                    if (!hasSetRunning) {
                        SerialExecutor serialExecutor = (SerialExecutor) this.target;
                        if (serialExecutor.state != 4) {
                            serialExecutor.counter++;
                            serialExecutor.state = 4;
                            hasSetRunning = true;
                        } else {
                            return;
                        }
                    }
                    runnable = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    if (runnable == null) {
                        ((SerialExecutor) this.target).state = 1;
                        return;
                    }
                }
                // Tasks run outside the lock; an interrupt seen between them is restored at the end.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    runnable.toString();
                    Logger.log("SequentialExecutor");
                }
            }
        } finally {
            // Restores an interrupt that was cleared between tasks, so the thread still reports it
            // after the drain.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public TaskRunner(ListenerHolder holder, String name, int flags) {
        this.kind = 24;
        this.target = holder;
    }
}
