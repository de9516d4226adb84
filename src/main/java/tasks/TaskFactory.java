package tasks;

import app.session.SessionJob;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.sync.Semaphore;

/** Starts a job not tied to a screen: block runs on context in scope, its callbacks on owner. */
public final class TaskFactory {
    private TaskFactory() {
    }

    public static SessionJob launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            CoroutineContext owner, Semaphore semaphore, Function2 block) {
        return new SessionJob(scope, context, start, owner, semaphore, block);
    }
}
