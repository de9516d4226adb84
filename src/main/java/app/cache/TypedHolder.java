package app.cache;

import androidx.appcompat.widget.SearchView;

import io.legado.app.ui.book.source.debug.BookSourceDebugActivity;

/**
 * Shared holder whose behaviour depends on {@code kind}; {@code value} holds the object it works on.
 * Only the search view listener of the book source debug screen (the kinds other than 8, 9, 10 and
 * 21) is built here; the book search, query list, filter dialog and in-book search kinds and the
 * camera, media, editor and EPUB members R8 merged into this class wait in
 * pending/app/cache/TypedHolder.java.
 */
public class TypedHolder implements SearchView.OnQueryTextListener {
    public Object value;
    public final int kind;

    public TypedHolder(Object value, int counter) {
        this.kind = counter;
        this.value = value;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        switch (this.kind) {
            default:
                return false;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        switch (this.kind) {
            default:
                BookSourceDebugActivity bookSourceDebugActivity = (BookSourceDebugActivity) this.value;
                int i2 = BookSourceDebugActivity.FLAGS;
                bookSourceDebugActivity.getSearchView().clearFocus();
                bookSourceDebugActivity.openOrCloseHelp(false);
                // A null query falls back to a fixed default string.
                if (str == null) {
                    str = "\u6211\u7684";
                }
                bookSourceDebugActivity.startSearch(str);
                return true;
        }
    }
}
