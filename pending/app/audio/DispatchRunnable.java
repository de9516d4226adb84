/*
 * Runs one deferred action, chosen by id, against a receiver and passes it one boolean. Id 1
 * changes field a of its receiver: it either sends an update that was held back while inactive or
 * fails a waiting completer. Id 2 merges pending queue entries into a sorted list under a lock and
 * then runs an update callback. Id 4 stores a flag on an x.v_2 object. Any other id syncs field e0
 * on a listener's player. The receiver, id and flag are fixed at construction, so each call to run
 * repeats the same action.
 */
package app.audio;

import androidx.camera.core.CameraControl;

import app.book.coroutine.ImageUtils;

import ag.EntryComparator;
import eg.QueueEntry;
import eg.SortedQueueState;
import io.legado.app.ui.book.audio.AudioPlayActivity;



/**
 * receiver is cast to a different type for each id, so a receiver that does not match its id fails
 * with ClassCastException when run. Ids 0 (the audio player's loading view) and 3 (the source
 * login form's rows) are built under the same name in src/main/java.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * The flag each action applies. For id 2 it instead chooses between waiting for the lock
     * (true) and a single tryLock that skips the merge when the lock is busy (false).
     */
    public final boolean value;
    public final Object receiver;
    public final int id;

    public DispatchRunnable(Object obj, int i, boolean z) {
        this.id = i;
        this.receiver = obj;
        this.value = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 1: {
                d0.b_2 control = (d0.b_2) this.receiver;
                boolean active = this.value;
                // Nothing happens when the requested state already equals field a, so repeated
                // runs with the same value change nothing.
                if (control.a != active) {
                    control.a = active;
                    if (active) {
                        // an update requested while inactive is applied now
                        if (control.b) {
                            x.j_2 cameraControl = (x.j_2) control.c;
                            // The completer and its future are linked before the task is posted,
                            // so the task on cameraControl.c can settle the future, and a refused
                            // execute can fail it directly.
                            androidx.concurrent.futures.b_2 completer = new androidx.concurrent.futures.b_2();
                            completer.c = new h1.j_2();
                            h1.i_2 future = new h1.i_2(completer);
                            completer.b = future;
                            completer.a = x.f_2.class;
                            try {
                                cameraControl.c.execute(new x.e_2(cameraControl, completer, 0));
                                completer.a = "updateSessionConfigAsync";
                            } catch (Exception e) {
                                // If execute throws, the future fails with that exception instead
                                // of staying pending.
                                future.b(e);
                            }
                            n0.j_2.d(future).a(new app.async.ListenerRunnable(control, 16), (m0.f_2) control.d);
                            // Field b is cleared after posting, so a later activation does not
                            // send the same update again.
                            control.b = false;
                        }
                    } else {
                        CameraControl.OperationCanceledException e = new CameraControl.OperationCanceledException("The camera control has became inactive.");
                        androidx.concurrent.futures.b_2 completer = (androidx.concurrent.futures.b_2) control.g;
                        // Going inactive fails the completer held in g with
                        // OperationCanceledException and clears g, so it is failed once and a
                        // later deactivation finds nothing to cancel.
                        if (completer != null) {
                            completer.b(e);
                            control.g = null;
                        }
                    }
                }
                return;
            }
            case 2:
                SortedQueueState sortedQueueState = (SortedQueueState) this.receiver;
                // With skipMerge set, onUpdate runs without taking the lock, and pending is left
                // untouched.
                if (sortedQueueState.skipMerge) {
                    sortedQueueState.onUpdate.run();
                    return;
                }
                // When value is true the thread waits for the lock. When it is false it tries
                // once, and if another thread holds the lock it returns without running onUpdate.
                if (this.value) {
                    sortedQueueState.lock.lock();
                } else if (!sortedQueueState.lock.tryLock()) {
                    return;
                }
                // The finally block releases the lock on every path out of the try, including the
                // early return for an empty pending list and any exception from the comparator or
                // onUpdate.
                try {
                    // An empty pending list still runs onUpdate while the lock is held.
                    if (sortedQueueState.pending.isEmpty()) {
                        sortedQueueState.onUpdate.run();
                        return;
                    }
                    EntryComparator entryComparator = sortedQueueState.comparator;
                    if (entryComparator != null) {
                        // Entries leave pending one at a time from the front and each is inserted
                        // at its sorted place, so pending ends empty.
                        while (!sortedQueueState.pending.isEmpty()) {
                            QueueEntry remove = (QueueEntry) sortedQueueState.pending.remove(0);
                            int size = sortedQueueState.entries.size();
                            int size2 = size;
                            int i = 0;
                            // binary search for the insertion point of the pending entry
                            while (i <= size2) {
                                // Example: entries [A, B, C], where A and B compare below X and C
                                // above it. Start with size2=3 and i=0. At i2=1 the comparison is
                                // below, so i=2. At i2=2 it is above, so size2=1. The loop ends
                                // with i=2 and X goes before C. An equal entry stops the search at
                                // i2, placing X before it. If i2 reaches size, the search stops
                                // there and X is appended.
                                int i2 = (i + size2) / 2;
                                if (i2 >= 0 && i2 < size) {
                                    int compare = entryComparator.compare((QueueEntry) sortedQueueState.entries.get(i2), remove);
                                    if (compare < 0) {
                                        i = i2 + 1;
                                        continue;
                                    }
                                    if (compare > 0) {
                                        size2 = i2 - 1;
                                        continue;
                                    }
                                }
                                i = i2;
                                break;
                            }
                            // The clamp keeps the index within 0..size, the range List.add
                            // accepts.
                            sortedQueueState.entries.add(Math.max(0, Math.min(size, i)), remove);
                        }
                    } else {
                        // Without a comparator, pending entries are appended in their existing
                        // order and pending is cleared in one step.
                        sortedQueueState.entries.addAll(sortedQueueState.pending);
                        sortedQueueState.pending.clear();
                    }
                    // onUpdate runs before the finally block releases the lock.
                    sortedQueueState.onUpdate.run();
                    return;
                } finally {
                    sortedQueueState.lock.unlock();
                }
            case 4:
                x.v_2 camera = (x.v_2) this.receiver;
                camera.k3 = this.value;
                // After the flag is stored, K(false) is called only when the flag is true and p3
                // is 4 or 5.
                if (camera.k3 && (camera.p3 == 4 || camera.p3 == 5)) {
                    camera.K(false);
                }
                return;
            default:
                // Every id other than 1, 2 and 4, including 0 and 3, lands here and casts the
                // receiver to px.b_2.
                v3.u_2 listener = (v3.u_2) ((px.b_2) this.receiver).i;
                v3.y_2 player = listener.c;
                // player.m.e is called only when e0 actually changes, so repeating the same value
                // posts nothing.
                if (player.e0 != this.value) {
                    player.e0 = this.value;
                    player.m.e(23, new v3.o_2(1, this.value));
                }
                return;
        }
    }
}
