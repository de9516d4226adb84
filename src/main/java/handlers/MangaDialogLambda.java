package handlers;

import android.content.DialogInterface;
import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.manga.ReadMangaActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Buttons of the manga screen's "add to bookshelf?" dialog: kind 0 adds the book and closes
 * the screen, any other kind closes it without adding.
 */
public final class MangaDialogLambda implements Function1<DialogInterface, Unit> {
    public final ReadMangaActivity activity;
    public final int kind;

    public MangaDialogLambda(ReadMangaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (kind == 0) {
            Book book = ReadBookController.book;
            if (book != null) {
                book.setDurChapterIndex(ReadBookController.durChapterIndex);
                book.setDurChapterPos(ReadBookController.durChapterPos);
                AppDb.get().getBookDao().insert(book);
                ReadBookController.inBookshelf = true;
            }
            activity.setResult(ReadMangaActivity.RESULT_OK);
        }
        activity.finish();
        return Unit.INSTANCE;
    }
}
