/*
 * Runs two separate flows on one instance. In the timed-record flow built by getInstance,
 * callbacks holds the current record and handler holds the next one. dispatchNext moves the next
 * record into the current slot, scheduleTimeout posts its delayed message, and pause, resume and
 * dispatchMessage cancel or restart that message. In the dispatcher flow, queue is the h6.e_2
 * dispatcher, and registerHandler, addItem and addItemWithPriority use sets so each object reaches
 * the dispatcher once. startRun drives that dispatcher directly, while splitAndSort and
 * observeAllRules stand apart from both flows.
 */
package app.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.comparator.LambdaComparator;
import app.flow.MappedFlow;
import app.lambda.ComparatorLambda;
import app.pattern.AppPatterns;
import app.text.StringSplitter;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * The fields are typed Object and hold different things depending on which constructor,
 * getInstance or init set the instance up. Each method casts them to what it expects, so calling a
 * method meant for another setup throws ClassCastException. The replace-rule query methods are
 * in src/main/java/app/sync/ReplaceRuleDao.java.
 */
public final class ReplaceRuleDao {
    /**
     * Set only by getInstance when it finds this null; every later call returns this same object.
     */
    public static ReplaceRuleDao instance;
    public Object database;
    public Object queue;
    public Object callbacks;
    public Object handler;

    /**
     * Keeps the caller's objects as given, except items, which is replaced by the result of
     * nc.i0_2.j(items). A null items leaves database holding nc.y0_2.x instead.
     */
    public ReplaceRuleDao(nc.y0_2 items, BlockingCallGuard blockingCallGuard, la.c errorHandler, MultiHolder multiHolder) {
        nc.i0_2 copy;
        if (items != null) {
            copy = nc.i0_2.j(items);
        } else {
            nc.g0_2 ignored = nc.i0_2.d;
            copy = nc.y0_2.x;
        }
        this.database = copy;
        this.queue = blockingCallGuard;
        this.callbacks = errorHandler;
        this.handler = multiHolder;
    }

    public ReplaceRuleDao() {
    }

    /**
     * Nothing happens when the callback is already in the owner's callbacks set, since add returns
     * false for a duplicate. A new callback whose c is null goes to the front of the dispatcher's
     * e deque and gets this owner in c, and then dispatcher.b() runs. A new callback whose c is
     * already set is passed to q5.e_2.r with the two pieces of the already-registered message.
     */
    public static void registerHandler(ReplaceRuleDao owner, f.n_2 callback) {
        if (((LinkedHashSet) owner.callbacks).add(callback)) {
            h6.e_2 dispatcher = (h6.e_2) owner.queue;
            if (callback.c == null) {
                dispatcher.e.addFirst(callback);
                callback.c = owner;
                dispatcher.b();
                return;
            }
            q5.e_2.r(callback, "' is already registered with a dispatcher", "Handler '");
        }
    }

    /**
     * Splits every string with AppPatterns.separatorPattern and gathers the parts in a
     * LinkedHashSet, so each part is kept once in first-seen order. For example, parts a,b from
     * the first string and b,c from the second leave a,b,c. The set and a comparator wrapping
     * ComparatorLambda(23) are then handed to lp.o_2.H0, and its result is returned.
     */
    public static List splitAndSort(List list) {
        AbstractCollection collection = new LinkedHashSet<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String[] parts = StringSplitter.split((String) iterator.next(), AppPatterns.separatorPattern);
            for (String part : parts) {
                collection.add(part);
            }
        }
        ComparatorLambda comparator = new ComparatorLambda(23);
        return lp.o_2.H0(collection, new LambdaComparator(comparator, 7));
    }

    /**
     * Builds the timed-record setup on the first call. database becomes a plain object used only
     * as the lock of pause and resume. queue becomes a Handler on the main looper whose messages
     * go to dc.j_2 with this instance.
     */
    public static ReplaceRuleDao getInstance() {
        if (instance == null) {
            ReplaceRuleDao manager = new ReplaceRuleDao();
            manager.database = new Object();
            manager.queue = new Handler(Looper.getMainLooper(), new dc.j_2(manager, 0));
            instance = manager;
        }
        return instance;
    }

    /**
     * The item is forwarded to the dispatcher with priority -1 only when the handler set did not
     * hold it yet, so adding the same item twice reaches the dispatcher once.
     */
    public void addItem(h6.d_2 item) {
        if (((LinkedHashSet) this.handler).add(item)) {
            ((h6.e_2) queue).a(this, item, -1);
        }
    }

    public void addItemWithPriority(h6.k_2 item, int priority) {
        // Only 0 and 1 pass. Any other value, such as 2, is reported through h2.b_2.e with the
        // message, and the item is neither stored nor forwarded.
        if (priority != 1 && priority != 0) {
            h2.b_2.e(q.c0_2.m(priority, "Unsupported priority value: "));
            return;
        }
        if (((LinkedHashSet) handler).add(item)) {
            ((h6.e_2) queue).a(this, item, priority);
        }
    }

    /**
     * database and queue are replaced on every call, with u9.n_2 of 10 for false and xr.c for
     * true. callbacks and handler are created only while still null, so their contents survive
     * repeated calls.
     */
    public void init(boolean isMain) {
        this.database = !isMain ? new u9.n_2(10) : new xr.c();
        this.queue = !isMain ? new u9.n_2(10) : new xr.c();
        if ((xr.e_2) this.callbacks == null) {
            this.callbacks = new xr.e_2(10);
        }
        if ((xr.c) this.handler == null) {
            this.handler = new xr.c();
        }
    }

    /**
     * Returns false with no side effects when the record's reference yields null. Otherwise it
     * clears every message queued for this record, including a pending timeout from
     * scheduleTimeout, and sends message 1 to the shared dc.h_2.x handler with what as arg1 and
     * the callback's a as the object.
     */
    public boolean dispatchMessage(dc.k_2 record, int what) {
        dc.f_2 callback = (dc.f_2) record.a.get();
        if (callback != null) {
            ((Handler) this.queue).removeCallbacksAndMessages(record);
            Handler mainHandler = dc.h_2.x;
            mainHandler.sendMessage(mainHandler.obtainMessage(1, what, 0, callback.a));
            return true;
        }
        return false;
    }

    /**
     * Calls m() on each of the four fields that is non-null; a field that was never set up is
     * skipped.
     */
    public void releaseAll() {
        u9.n_2 requestCode = (u9.n_2) database;
        if (requestCode != null) {
            requestCode.m();
        }
        u9.n_2 resultCode = (u9.n_2) queue;
        if (resultCode != null) {
            resultCode.m();
        }
        u9.n_2 data = (xr.e_2) callbacks;
        if (data != null) {
            data.m();
        }
        xr.c q = (xr.c) handler;
        if (q != null) {
            q.m();
        }
    }

    /**
     * Acts only while dispatcher.g is 0 and sets g to -1 at once, so a second call does nothing
     * until g is reset elsewhere. The value from dispatcher.c(-1) and the target are stored in the
     * dispatcher first. If that value exists and its registry's d is 1, the manager held in
     * registry.e gets x() and then y(...). After that, the callback, wrapped in h6.g_2, is passed
     * to dispatcher.a.m with a null first argument.
     */
    public void startRun(h6.d_2 target, h6.b_2 callback) {
        h6.e_2 dispatcher = (h6.e_2) this.queue;
        if (dispatcher.g == 0) {
            f.n_2 current = dispatcher.c(-1);
            dispatcher.f = current;
            dispatcher.g = -1;
            dispatcher.h = target;
            if (callback != null) {
                if (current != null) {
                    f.t_2 registry = current.d;
                    new f.a_2(callback);
                    switch (registry.d) {
                        case 1: {
                            y2.m0_2 fragmentManager = (y2.m0_2) registry.e;
                            if (y2.m0_2.K(3)) {
                                Objects.toString(fragmentManager);
                            }
                            fragmentManager.x();
                            fragmentManager.y(new y2.l0_2(fragmentManager), false);
                            break;
                        }
                        default:
                            break;
                    }
                }
                wq.a1_2 state = dispatcher.a;
                h6.g_2 event = new h6.g_2(callback);
                state.m(null, event);
            }
        }
    }

    public wq.i_2 observeAllRules() {
        // Needs the instance to have been built with database holding an m6.t_2. The table name
        // replace_rules and DaoQuery(2) go to jq.a_2.v, and the flow that results is mapped with
        // this DAO before being handed on with ar.d_2.d.
        o6.j_2 flow = jq.a_2.v((m6.t_2) this.database, new String[]{"replace_rules"}, new DaoQuery(2));
        MappedFlow mappedFlow = new MappedFlow(flow, 2, this);
        ar.e_2 defaultDispatcher = tq.l0_2.a;
        return wq.u0_2.p(mappedFlow, ar.d_2.d);
    }

    /**
     * A record is current only when it sits in callbacks and its reference yields this very token,
     * compared by identity. A null token or an empty slot gives false.
     */
    public boolean isCurrent(dc.f_2 token) {
        dc.k_2 current = (dc.k_2) this.callbacks;
        return current != null && token != null && current.a.get() == token;
    }

    /**
     * Under the database lock, marks the current record paused once and drops its queued messages,
     * so its timeout does not fire. Pausing an already paused record, or a token that is not
     * current, does nothing.
     */
    public void pause(dc.f_2 token) {
        synchronized (database) {
            if (isCurrent(token)) {
                dc.k_2 record = (dc.k_2) callbacks;
                if (record.c) {
                    return;
                }
                record.c = true;
                ((Handler) queue).removeCallbacksAndMessages(record);
            }
        }
    }

    /**
     * The reverse of pause under the same lock: only a paused current record is unpaused. It then
     * gets a fresh timeout from scheduleTimeout with the full duration in b, not the time left
     * when it was paused.
     */
    public void resume(dc.f_2 token) {
        synchronized (database) {
            if (isCurrent(token)) {
                dc.k_2 record = (dc.k_2) callbacks;
                if (!record.c) {
                    return;
                }
                record.c = false;
                scheduleTimeout(record);
            }
        }
    }

    /**
     * Worked values: a b of 3000 waits 3000 ms, -1 waits 1500, and 0 or -5 wait 2750. A b of -2
     * posts nothing and leaves any queued message in place.
     */
    public void scheduleTimeout(dc.k_2 request) {
        Handler handler = (Handler) this.queue;

        // -2 never times out; -1 and other non-positive durations use the short and long defaults
        int timeout;
        if (request.b != -2) {
            if (request.b <= 0) {
                if (request.b == -1) {
                    timeout = 1500;
                } else {
                    timeout = 2750;
                }
            } else {
                timeout = request.b;
            }
            // Drops this record's earlier message so only one stays queued, which makes a
            // reschedule restart the wait rather than add a second timeout.
            handler.removeCallbacksAndMessages(request);

            // Tags the message with the record as its object, so
            // removeCallbacksAndMessages(record) in pause and dispatchMessage can cancel it.
            Message msg = Message.obtain(handler, 0, request);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Moves the queued record from handler into callbacks and empties handler. If its reference
     * still yields a token, message 0 with the token's a goes to dc.h_2.x. If it yields null, the
     * record is dropped and callbacks is cleared again, leaving both slots empty. With nothing
     * queued, the call does nothing.
     */
    public void dispatchNext() {
        dc.k_2 next = (dc.k_2) handler;
        if (next != null) {
            callbacks = next;
            handler = null;
            dc.f_2 token = (dc.f_2) next.a.get();
            if (token != null) {
                Handler mainHandler = dc.h_2.x;
                mainHandler.sendMessage(mainHandler.obtainMessage(0, token.a));
                return;
            }
            callbacks = null;
        }
    }

}
