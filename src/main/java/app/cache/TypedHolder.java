package app.cache;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.autotask.AutoTaskSuspendAction;
import app.sync.CachedPoint;
import app.util.SourceTaskCoroutine;
import base.BaseViewModel;
import browse.QueryFragment;
import filter.FilterDialog;
import io.legado.app.ui.book.search.SearchActivity;
import io.legado.app.ui.book.searchContent.SearchContentActivity;
import io.legado.app.ui.book.source.debug.BookSourceDebugActivity;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import utils.ViewExtensions;
import vk.Coordinator;

/**
 * Shared holder whose behaviour depends on {@code kind}; {@code value} holds the object it works on.
 * Built here: the book search screen's listener (8), the folder query list's (9), the filter
 * dialog's (10), the in-book search's (21) and the search view listener of the book source debug
 * screen (the kinds other than 8, 9, 10 and 21); the camera, media, editor and EPUB members R8
 * merged into this class stay in pending/app/cache/TypedHolder.java.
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
            case 8:
                // getClass() throws on a null query before any state changes.
                str.getClass();
                SearchActivity searchActivity = (SearchActivity) this.value;
                browse.SearchModel viewModel = searchActivity.getViewModel();
                CachedPoint cachedPoint = viewModel.searchState;
                Coordinator coordinator = viewModel.searchCoordinator;
                ((AtomicLong) cachedPoint.counter).incrementAndGet();
                synchronized (cachedPoint.lock) {
                    coordinator.stop();
                }
                searchActivity.getBinding().searchProgress.setVisibility(android.view.View.GONE);
                searchActivity.upHistory(StringsKt.trim(str).toString());
                return false;
            case 9:
                QueryFragment fragment = (QueryFragment) this.value;
                fragment.searchKey = str;
                fragment.refreshList();
                return false;
            case 10:
                FilterDialog filterDialog = (FilterDialog) this.value;
                filterDialog.applyFilter(str);
                return false;
            case 21:
                str.getClass();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        switch (this.kind) {
            case 8:
                str.getClass();
                SearchActivity searchActivity = (SearchActivity) this.value;
                int i = SearchActivity.FLAGS;
                searchActivity.getSearchView().clearFocus();
                CharSequence trimmed = StringsKt.trim(str);
                String obj = trimmed.toString();
                searchActivity.manualStop = false;
                browse.SearchModel viewModel = searchActivity.getViewModel();
                obj.getClass();
                BaseViewModel.execute(viewModel, null, null, null, new AutoTaskSuspendAction(obj, null, 2), 31);
                searchActivity.getViewModel().searchKey = "";
                searchActivity.getViewModel().search(obj);
                searchActivity.openOrCloseHistory(false);
                return true;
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
            case 9:
            case 10:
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
