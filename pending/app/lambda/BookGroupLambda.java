package app.lambda;

import io.legado.app.data.entities.Book;

import java.io.Serializable;

import app.task2.BookUtils;
import kotlin.jvm.functions.Function3;

/**
 * Variant 0 reports a message for a running auto task. Any other variant files a book into a group
 * and saves it.
 */
public final class BookGroupLambda extends rp.i_2 implements Function3 {
    public Serializable payload;
    public final int variant;
    public final long id;

    public BookGroupLambda(long id, pp.c continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.id = id;
    }

    @Override
    public final Object b(Object scope, Object value, Object completion) {
        int variant = this.variant;
        kp.v_2 unit = kp.v_2.a;
        long id = this.id;
        tq.z_2 coroutineScope = (tq.z_2) scope;
        pp.c continuation = (pp.c) completion;
        switch (variant) {
            case 0:
                String str = (String) value;
                BookGroupLambda bigneLambda = new BookGroupLambda(id, continuation, 0);
                bigneLambda.payload = str;
                bigneLambda.invokeSuspend(unit);
                return unit;
            default:
                kp.g_2 pair = (kp.g_2) value;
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
                kp.a_2.e(result);
                AutoTaskManager autoTaskManager = AutoTaskManager.INSTANCE;
                long id = this.id;
                // The check and both messages run under the manager's lock, so other code locking
                // the manager cannot change its state between the id match and the display.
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
                return kp.v_2.a;
            default:
                kp.g_2 pair = (kp.g_2) this.payload;
                kp.a_2.e(result);
                Book book = (Book) pair.c;
                long groupId = this.id;
                // Only a positive id sets the group. Zero or a negative id keeps the book's
                // existing group, and the book is still saved.
                if (groupId > 0) {
                    book.setGroup(groupId);
                }
                BookUtils.saveBook(book);
                return kp.v_2.a;
        }
    }
}
