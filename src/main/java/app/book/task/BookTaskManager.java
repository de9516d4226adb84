package app.book.task;

import io.legado.app.data.entities.Book;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Runs book tasks one per name: a task started under a name cancels the one still running under
 * it, so a newer request for the same book supersedes the older one; runTask names a book's task
 * by the book's url.
 */
public final class BookTaskManager {
    public static final BookTaskManager INSTANCE = new BookTaskManager();

    private final ConcurrentHashMap<String, Job> running = new ConcurrentHashMap<>();

    private BookTaskManager() {
    }

    /**
     * Runs block on context as the task named name (the calling coroutine's job), cancelling the
     * task that runs under that name; returns the block's result.
     */
    public final Object runNamedTask(String name, CoroutineContext context, Function2 block, Continuation completion) {
        ContinuationWithName frame;
        if (completion instanceof ContinuationWithName
                && (((ContinuationWithName) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (ContinuationWithName) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ContinuationWithName(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = frame.result;
        switch (frame.state) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Job job = JobKt.getJob(frame.getContext());
                Job previous = running.put(name, job);
                if (previous != null && previous != job) {
                    previous.cancel(null);
                }
                frame.name = name;
                frame.state = 1;
                try {
                    result = BuildersKt.withContext(context, block, frame);
                } catch (Throwable thrown) {
                    running.remove(name, job);
                    throw thrown;
                }
                if (result == suspended) {
                    return suspended;
                }
                running.remove(name, job);
                return result;
            }
            case 1:
                running.remove(frame.name, JobKt.getJob(frame.getContext()));
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Runs block on context as the book's task (runNamedTask under the book's url). */
    public final Object runTask(Book book, CoroutineContext context, Function2 block, Continuation completion) {
        ContinuationWithResult frame;
        if (completion instanceof ContinuationWithResult
                && (((ContinuationWithResult) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (ContinuationWithResult) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ContinuationWithResult(this, completion);
        }
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = this;
                frame.state = 1;
                // suspended or the block's result
                return runNamedTask(book.getBookUrl(), context, block, frame);
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
