/*
 * Runs one small deferred action picked by kind. It casts the stored target to the type that
 * branch needs and reads arg as the branch's integer input. The constructors only store the three
 * final fields, so one instance always runs the same branch on the same target. A kind with no
 * matching case in this switch does nothing, because the switch has no default branch. Branch 2
 * restores thread state after its work, branch 10 locks each session it touches, and branch 12
 * checks the calling thread's looper before queuing an update.
 */
package app.actions;

import android.net.TrafficStats;
import android.os.Looper;
import android.view.View;



import chapter.ChapterLoader;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.shp.novelassistant.R;



import app.dispatch2.f0_2;

import app.ui.history.HistoryPanel;

import io.legado.app.ui.code.CodeEditActivity;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import k0.m;
import k0.q0;

import n3.d0_2;
import n3.g0_2;


import ui.y2_2;

import app.book.coroutine.ToastUtils;

import v3.u_2;

import x.e1_2;

/**
 * Runnable that performs one of several small deferred actions, selected by {@code kind}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Kinds 1, 3, 4, 5, 6, 13, 14 and the default branch (a HistoryPanel's select) are in
     * the built half of this class.
     */
    public final int kind;
    public final int arg;
    public final Object target;

    /**
     * Sets kind to 7, so run() treats target as the player and arg as an index into its c_2 array.
     */
    public ActionRunnable(androidx.media3.exoplayer.a_2 player, int index, boolean flag) {
        this.kind = 7;

        this.target = player;
        this.arg = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                int state = arg;
                Reference reference = sideSheetBehavior.T2;
                View child;

                // The reference may be null or already cleared. Either way child stays null, and
                // the sheet is left alone instead of being moved to state arg.
                if (reference != null)
                    child = (View) reference.get();
                else
                    child = null;

                if (child != null) {
                    sideSheetBehavior.z(child, state, false);
                }

                break;
            }

            case 2: {
                Runnable runnable = (Runnable) target;
                int tag = arg;
                // The thread's current tag is saved so the finally block can put it back even if
                // the wrapped runnable throws. Without that, tag arg would stay on the thread and
                // label its later traffic too.
                int previousTag = TrafficStats.getThreadStatsTag();

                TrafficStats.setThreadStatsTag(tag);

                try {
                    runnable.run();
                } finally {
                    TrafficStats.setThreadStatsTag(previousTag);
                }

                break;
            }

            case 7: {
                androidx.media3.exoplayer.a_2 player = (androidx.media3.exoplayer.a_2) target;
                int index = arg;
                w3.f_2 collector = player.a3;
                int value = ((v3.a_2) player.c_2[index].e).d;

                collector.N(collector.M(), 1033, new w3.c(0));
                break;
            }

            case 8: {
                MaterialButton button = (MaterialButton) target;
                int size = arg;
                int[] states = MaterialButton.u3;
                button.setIconSize(size);

                break;
            }

            case 9: {
                ((m) target).a(arg);

                break;
            }

            case 10: {
                LinkedHashSet sessions = (LinkedHashSet) target;
                int state = arg;
                Iterator iterator = sessions.iterator();

                while (iterator.hasNext()) {
                    e1_2 session = (e1_2) iterator.next();
                    // Only state 5 acts on sessions. For any other state each element just gets
                    // getClass(), which throws NullPointerException if the set holds a null.
                    if (state == 5) {

                        // The check of l() and q and the walk over q both run while holding
                        // session.p's monitor, so they see one consistent state of the session.
                        synchronized (session.p) {
                            if (session.l() && session.q != null) {
                                e1_2.k();

                                Iterator surfaces = ((ArrayList) session.q).iterator();

                                while (surfaces.hasNext()) {
                                    ((q0) surfaces.next()).a();
                                }
                            }
                        }

                        continue;
                    }

                    session.getClass();
                }

                break;
            }

            case 11: {
                x1.a_2 handler = (x1.a_2) target;
                handler.h(arg);

                break;
            }

            case 12: {
                px.b_2 holder = (px.b_2) target;
                int value = arg;
                u_2 session = (u_2) holder.i;
                String tag = g0_2.a;

                l6.b_2 listeners = session.c.C;
                p00.h_2 update = new p00.h_2(value, 4);

                // Looper.myLooper() is null on a thread without a looper, so such a thread passes
                // false here, just like a thread with a different looper.
                y2_2.v(Looper.myLooper() == ((d0_2) listeners.d).a.getLooper());

                // Counter b is raised before the update is queued through u and before A(value) is
                // applied.
                listeners.b++;
                listeners.u(new f0_2(listeners, 25, update));
                Integer current = (Integer) listeners.f;
                listeners.A(value);

                break;
            }

        }
    }

    /**
     * The two remaining constructors store the same three fields and differ only in whether arg or
     * target comes first; kind is the last parameter in each.
     */
    public ActionRunnable(int arg, Object target, int kind) {
        this.kind = kind;

        this.arg = arg;
        this.target = target;
    }

    public ActionRunnable(Object target, int arg, int kind) {
        this.kind = kind;

        this.target = target;
        this.arg = arg;
    }
}
