package app.session;

import aq.SuspendFunction2;

import cr.TaskScope;

import app.book.coroutine.BookCoroutine;

import io.legado.app.help.coroutine.ActivelyCancelException;

import kotlin.jvm.functions.Function3;

import app.lambda.HandlerTask;

import pp.CoroutineContext;

import tq.StartMode;
import tq.BuildersKt;
import tq.CoroutineJob;
import tq.Job;
import tq.CoroutineScope;

import yq.ContextScope;

public final class SessionJob {
    /**
     * Shared scope for close handlers, so they are not tied to the cancelled job.
     */
    public static final ContextScope DISPATCHER = BuildersKt.mainScope();

    public Long timeout;

    public SessionHolder pendingJob;

    public SessionHolder cancelHandler;

    public SessionHolder closeHandler;

    public la.ErrorHandler onStart;

    public la.ErrorHandler onStop;

    public final Job job;

    public final CoroutineContext owner;

    public final TaskScope scope;

    /**
     * The job is launched here with the given start mode, in the scope's context plus owner.
     */
    public SessionJob(CoroutineScope coroutineScope, CoroutineContext mainDispatcher, StartMode start, CoroutineContext owner, TaskScope scope, SuspendFunction2 block) {
        this.owner = owner;
        this.scope = scope;
        this.job = BuildersKt.launch(new ContextScope(coroutineScope.getCoroutineContext().plus(owner)), null, start, new BookCoroutine(this, mainDispatcher, block, null, 10), 1);
    }

    /**
     * Cancels with ActivelyCancelException unless the job is already cancelled. The close handler
     * still runs on DISPATCHER in both cases.
     */
    public static void cancelActively(SessionJob sessionJob) {
        ActivelyCancelException activelyCancelException = new ActivelyCancelException();
        CoroutineJob job = sessionJob.job;
        if (!job.isCancelled()) {
            job.cancel(activelyCancelException);
        }

        SessionHolder closeHandler = sessionJob.closeHandler;
        if (closeHandler != null) {
            BuildersKt.launch(DISPATCHER, sessionJob.owner, null, new HandlerTask(closeHandler, null, 5), 2);
        }
    }

    /**
     * Replaces any earlier close handler. Each call adds another completion callback.
     */
    public static void attachSession(SessionJob sessionJob, SuspendFunction2 block) {
        sessionJob.closeHandler = new SessionHolder(block);
        sessionJob.job.invokeOnCompletion(new app.bottombar.DispatchFunction(sessionJob, 18));
    }

    /**
     * Replaces any earlier start action.
     */
    public static void setStartAction(SessionJob sessionJob, Function3 callback) {
        sessionJob.onStart = new la.ErrorHandler(null, 29, callback);
    }

    public final void start() {
        this.job.start();
    }
}
