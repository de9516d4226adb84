package app.reader2;

import android.content.Context;

import io.legado.app.ui.book.read.ReadBookActivity;

/** What the reading screen hands on to a part of it: its context and the screen to call back. */
public final class ReadBookDelegate {
    public final Context context;
    public final ReadBookActivity host;

    public ReadBookDelegate(Context context, ReadBookActivity host) {
        this.context = context;
        this.host = host;
    }
}
