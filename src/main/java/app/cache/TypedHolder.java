package app.cache;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.util.SourceTaskCoroutine;

import io.legado.app.ui.book.searchContent.SearchContentActivity;
import io.legado.app.ui.book.source.debug.BookSourceDebugActivity;

import java.util.concurrent.CancellationException;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import utils.ViewExtensions;

/**
 * Shared holder whose behaviour depends on {@code kind}; {@code value} holds the object it works on.
 * The search view listeners of the book source debug screen (the kinds other than 8, 9, 10 and
 * 21) and of the in-book search (21) are built here; the book search, query list and filter dialog
 * kinds and the camera, media, editor and EPUB members R8 merged into this class wait in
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
            case 21:
                str.getClass();
                SearchContentActivity searchContentActivity = (SearchContentActivity) this.value;
                String obj2 = StringsKt.trim((CharSequence) str).toString();
                obj2.getClass();
                // A blank query only clears focus. Otherwise the previous job is cancelled and the
                // results and count are reset, and the new job is stored so the next submit can
                // cancel it.
                if (!StringsKt.isBlank(obj2)) {
                    Job coroutineJob = searchContentActivity.searchJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel((CancellationException) null);
                    }
                    searchContentActivity.getAdapter().clearItems();
                    searchContentActivity.getViewModel().searchResultList.clear();
                    searchContentActivity.getViewModel().searchResultCounts = 0;
                    searchContentActivity.getViewModel();
                    searchContentActivity.getBinding().refreshProgressBar.setAutoLoading(true);
                    ViewExtensions.visible(searchContentActivity.getBinding().contentView);
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(searchContentActivity);
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    searchContentActivity.searchJob = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SourceTaskCoroutine(searchContentActivity, obj2, null, 2));
                }
                searchContentActivity.getSearchView().clearFocus();
                return false;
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
