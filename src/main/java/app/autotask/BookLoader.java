package app.autotask;

import android.app.Activity;

import app.book.coroutine.ToastUtils;

import com.shp.novelassistant.R;

import data.AppDb;

import io.legado.app.data.entities.AutoTaskRule;
import io.legado.app.data.entities.Book;

import app.audio2.TaskRunner;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The schedule dialogs' save, started by ClickHandler once the cron parses. Kind 0 (the auto-task
 * screen): the rules of the list get the cron and are written back, so the task runner starts them
 * at its times; the count is shown on the screen. Kind 20 (the bookshelf-manage screen): the books
 * keep the cron as their variable CRON_KEY, and the task runner queues their catalog update at its
 * times. Another kind throws IllegalStateException.
 */
public final class BookLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList list;
    public final String cron;
    public final Activity host;
    public final int kind;
    /** The book variable holding the cron of the book's catalog update. */
    public static final String CRON_KEY = "updateCron";

    public BookLoader(ArrayList list, String cron, Activity host, Continuation continuation, int kind) {
        super(2, continuation);
        this.list = list;
        this.cron = cron;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BookLoader(list, cron, host, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BookLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 0: {
                AutoTaskRule[] rules = new AutoTaskRule[list.size()];
                for (int i = 0; i < rules.length; i++) {
                    AutoTaskRule rule = (AutoTaskRule) list.get(i);
                    rule.setCron(cron);
                    rules[i] = rule;
                }
                AppDb.get().getAutoTaskRuleDao().update(rules);
                String message = host.getString(R.string.auto_task_cron_set, rules.length);
                host.runOnUiThread(() -> ToastUtils.showToast(host, message));
                return Unit.INSTANCE;
            }
            case 20: {
                Book[] books = new Book[list.size()];
                for (int i = 0; i < books.length; i++) {
                    Book book = (Book) list.get(i);
                    book.putVariable(CRON_KEY, cron);
                    books[i] = book;
                }
                AppDb.get().getBookDao().update(books);
                TaskRunner.start(host, 6);
                String message = host.getString(R.string.book_cron_set, books.length);
                host.runOnUiThread(() -> ToastUtils.showToast(host, message));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("BookLoader kind " + kind);
        }
    }
}
