package lambdas;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import app.book.coroutine.BatchDelayReporter;
import base.BaseViewModel;
import config.LocalConfig;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import java.util.Collections;
import kotlin.jvm.internal.Ref;
import manage.DeleteBooksLambda;

import databinding.DialogDownloadChoiceBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.cache.CacheActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog button's action, by kind. Kind 28 is the OK of the chapter download dialog (the first
 * commit's DispatchLambda 20): the range in its fields (1-based chapter numbers, both included; a
 * blank or unreadable field stands for the first or the last chapter, numbers kept inside the
 * book) is cached by the cache screen that opened it. Kind 25 is the OK of the bookshelf manager's
 * delete of one book (the first commit's DispatchLambda 3): the book and its chapters go, a local
 * book's file too when its checkbox is ticked. Another kind throws IllegalStateException.
 */
public final class DialogLambda implements Function1<DialogInterface, Unit> {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogLambda(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (kind == 25) {
            CheckBox deleteFile = (CheckBox) ((Ref.ObjectRef) first).element;
            BookshelfManageActivity activity = (BookshelfManageActivity) second;
            boolean deleteOriginal = deleteFile != null && deleteFile.isChecked();
            // A local book's choice becomes the next default, as the manager's batch delete does.
            if (deleteFile != null) {
                BatchDelayReporter.putPrefBoolean(LocalConfig.INSTANCE, "deleteBookOriginal", deleteOriginal);
            }
            BaseViewModel.execute(activity.getManageViewModel(), null, null, null,
                    new DeleteBooksLambda(Collections.singletonList((Book) third), deleteOriginal, null), 31);
            return Unit.INSTANCE;
        }
        if (kind != 28) {
            throw new IllegalStateException("DialogLambda kind " + kind);
        }
        DialogDownloadChoiceBinding binding = (DialogDownloadChoiceBinding) first;
        CacheActivity activity = (CacheActivity) second;
        Book book = (Book) third;
        int total = book.getTotalChapterNum();
        int start = Math.max(Math.min(number(binding.editStart, 1), total), 1);
        int end = Math.max(Math.min(number(binding.editEnd, total), total), 1);
        if (start > end) {
            int swap = start;
            start = end;
            end = swap;
        }
        activity.cacheBook(book, start - 1, end - 1);
        return Unit.INSTANCE;
    }

    private static int number(EditText field, int fallback) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
