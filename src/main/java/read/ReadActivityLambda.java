package read;

import android.content.DialogInterface;
import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Button actions of the reading screen's "add to bookshelf?" dialog, chosen by kind:
 * 17 adds the book to the bookshelf and closes the screen, 18 closes it without adding.
 */
public final class ReadActivityLambda implements Function1<DialogInterface, Unit> {
    public final ReadBookActivity activity;
    public final int kind;

    public ReadActivityLambda(ReadBookActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (kind == 17) {
            Book book = ReadBookController.book;
            if (book != null) {
                book.setDurChapterIndex(ReadBookController.durChapterIndex);
                book.setDurChapterPos(ReadBookController.durChapterPos);
                AppDb.get().getBookDao().insert(book);
                ReadBookController.inBookshelf = true;
            }
            activity.setResult(ReadBookActivity.RESULT_OK);
        }
        activity.finish();
        return Unit.INSTANCE;
    }
}
