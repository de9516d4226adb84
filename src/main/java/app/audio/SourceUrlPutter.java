/*
 * Fills the Intent passed to invoke with the bound book source's URL under the "sourceUrl" extra.
 * Every kind performs the same put and returns Unit; the kinds differ only in which activity's
 * STABLE field is read first.
 */
package app.audio;

import android.content.Intent;

import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.source.edit.BookSourceEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SourceUrlPutter implements Function1 {
    /**
     * Every value other than 0 and 1 takes the default branch.
     */
    public final int kind;
    public final BookSource source;

    public SourceUrlPutter(BookSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        BookSource source = this.source;
        Intent intent = (Intent) o;
        switch (kind) {
            case 0:
                int audioStable = AudioPlayActivity.STABLE;
                // getClass throws NullPointerException for a null intent before the extra is
                // written.
                intent.getClass();
                intent.putExtra("sourceUrl", source.getBookSourceUrl());
                return unit;
            case 1:
                int editStable = BookSourceEditActivity.STABLE;
                intent.getClass();
                intent.putExtra("sourceUrl", source.getBookSourceUrl());
                return unit;
            default:
                int readStable = ReadBookActivity.STABLE;
                intent.getClass();
                intent.putExtra("sourceUrl", source.getBookSourceUrl());
                return unit;
        }
    }
}
