/*
 * Runs a block as a coroutine job tied to a session. The constructor launches the block, wrapped
 * in a BookCoroutine, in a scope made from the given scope's context plus the owner context. The
 * start mode decides whether the block runs at once or waits for start(). cancelActively cancels
 * the job and then runs any close handler, which attachSession must have stored beforehand.
 * attachSession also registers a completion callback on the job.
 */
package app.session;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.sync.Semaphore;

import app.book.coroutine.BookCoroutine;

import io.legado.app.help.coroutine.ActivelyCancelException;

import kotlin.jvm.functions.Function3;

import app.lambda.HandlerTask;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineScopeKt;

public final class SessionJob {
    /**
     * A scope independent of any session job, so a close handler launched here still runs after
     * that job is cancelled.
     */
    public static final CoroutineScope DISPATCHER = CoroutineScopeKt.MainScope();

    public Long timeout;

    public SessionHolder pendingJob;

    public SessionHolder cancelHandler;

    public SessionHolder closeHandler;

    public app.callback.ErrorHandler onStart;

    public app.callback.ErrorHandler onStop;

    public final Job job;

    public final CoroutineContext owner;

    public final Semaphore scope;

    public SessionJob(CoroutineScope coroutineScope, CoroutineContext mainDispatcher, CoroutineStart start, CoroutineContext owner, Semaphore scope, Function2 block) {
        this.owner = owner;
        this.scope = scope;
        // Adding owner last lets its context elements replace any with the same key in the given
        // scope's context.
        this.job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineScope.getCoroutineContext().plus(owner)), EmptyCoroutineContext.INSTANCE, start, (Function2) new BookCoroutine(10, null, this, mainDispatcher, block));
    }

    public static void cancelActively(SessionJob sessionJob) {
        ActivelyCancelException activelyCancelException = new ActivelyCancelException();
        Job job = sessionJob.job;
        // A job that is already cancelled keeps its original cause instead of receiving a new
        // ActivelyCancelException.
        if (!job.isCancelled()) {
            job.cancel(activelyCancelException);
        }

        SessionHolder closeHandler = sessionJob.closeHandler;
        // The close handler is read at call time, so a handler attached after cancelling is not
        // run here.
        if (closeHandler != null) {
            BuildersKt.launch(DISPATCHER, sessionJob.owner, CoroutineStart.DEFAULT, (Function2) new HandlerTask(closeHandler, null, 5));
        }
    }

    public static void attachSession(SessionJob sessionJob, Function2 block) {
        sessionJob.closeHandler = new SessionHolder(block);
        // Besides storing the handler, this registers a completion callback with the job.
        sessionJob.job.invokeOnCompletion(new app.bottombar.DispatchFunction(sessionJob, 18));
    }

    public static void setStartAction(SessionJob sessionJob, Function3 callback) {
        sessionJob.onStart = new app.callback.ErrorHandler(null, callback);
    }

    public final void start() {
        this.job.start();
    }
}
