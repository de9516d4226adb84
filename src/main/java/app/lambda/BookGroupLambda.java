/*
 * Runs one of two short coroutine bodies bound to an id, chosen by variant. Variant 0 shows a
 * status text for the auto task, but only while that id is still the current task. Any other
 * variant takes a Pair whose first item is a Book, files the book under the group id when that id
 * is positive, and saves it. invoke() makes a copy with the new argument as payload and runs its
 * body at once.
 */
package app.lambda;

import io.legado.app.data.entities.Book;

import java.io.Serializable;

import app.task2.BookUtils;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class BookGroupLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Argument of the current call: a String for variant 0 and a Pair for any other variant.
     * invoke() sets it on the fresh copy before invokeSuspend() reads it.
     */
    public Serializable payload;
    public final int variant;
    /**
     * Task id for variant 0 and group id for the other variant.
     */
    public final long id;

    public BookGroupLambda(long id, Continuation continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.id = id;
    }

    @Override
    public final Object invoke(Object scope, Object value, Object completion) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        long id = this.id;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (variant) {
            case 0:
                String str = (String) value;
                BookGroupLambda bigneLambda = new BookGroupLambda(id, continuation, 0);
                bigneLambda.payload = str;
                // The body runs on this thread and its return value is dropped, so invoke() always
                // answers Unit.
                bigneLambda.invokeSuspend(unit);
                return unit;
            default:
                Pair pair = (Pair) value;
                BookGroupLambda bigneLambda2 = new BookGroupLambda(id, continuation, 1);
                bigneLambda2.payload = pair;
                bigneLambda2.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                String str = (String) this.payload;
                ResultKt.throwOnFailure(result);
                AutoTaskManager autoTaskManager = AutoTaskManager.INSTANCE;
                long id = this.id;
                // Holds the manager's monitor across the current-task check and both messages, so
                // code synchronized on the same object cannot run in between.
                synchronized (autoTaskManager) {
                    try {
                        Object current = autoTaskManager.getCurrent();
                        if (current != null && AutoTaskManager.currentId == id) {
                            AutoTaskManager.showMessage(autoTaskManager, AutoTaskManager.messageTarget, str, false, 0, 60);
                            AutoTaskManager.showMessage(autoTaskManager, AutoTaskManager.messageTarget, "︽内容页解析完成", false, 1000, 28);
                        }
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return Unit.INSTANCE;
            default:
                Pair pair = (Pair) this.payload;
                ResultKt.throwOnFailure(result);
                Book book = (Book) pair.getFirst();
                long groupId = this.id;
                // Zero or negative ids leave the book's group as it is. For example, id 4 calls
                // setGroup(4), while id 0 skips the call.
                if (groupId > 0) {
                    book.setGroup(groupId);
                }
                BookUtils.saveBook(book);
                return Unit.INSTANCE;
        }
    }
}
