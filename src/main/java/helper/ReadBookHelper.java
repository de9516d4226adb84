package helper;

import io.legado.app.ui.book.read.ReadBookActivity;

/** A helper of the reading screen: the screen it serves and whether it is active (off at first). */
public final class ReadBookHelper {
    public final ReadBookActivity activity;
    public boolean active;

    public ReadBookHelper(ReadBookActivity activity, boolean active) {
        this.activity = activity;
        this.active = active;
    }
}
