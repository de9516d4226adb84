/*
 * Dispatches a deferred UI action: run() switches on type, casts target and arg to the classes
 * that case expects and acts on them, mostly on app screens such as the RSS list, the chapter
 * list, search-content results, the auto-task debug log and a scrolling text view. Any type
 * without its own case shows arg as a long toast through the host's context. Some cases act only
 * while a condition still holds, such as a callback still being the pending action or a refresh
 * actually having started.
 */
package app.async;

import app.autotask.ClickDispatcher;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.CallbackHolder;
import app.book.coroutine.ToastUtils;
import app.book.coroutine.LogDispatcher;
import app.dispatch2.MessageHost;
import app.rss.RssListFragment;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.EmptyListBinding;

import com.shp.novelassistant.R;

import io.legado.app.ui.rss.article.RssSortActivity;
import io.legado.app.ui.widget.text.ScrollTextView;

import java.util.List;
import java.util.logging.LogRecord;

import kotlin.Result.Failure;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import io.legado.app.ui.book.searchContent.SearchContentActivity;

import searchcontent.SearchContentAdapter;
import searchcontent.SearchResult;

import toc.ChapterListFragment;

/**
 * Runs one of several deferred actions, chosen by {@code type}, on {@code target} with {@code arg}.
 * Only the app's own types are here; the library types R8 merged into this class (CameraX, media3,
 * Chromium proxy, code editor) stay in pending/app/async/DispatchRunnable2.java.
 */
public final class DispatchRunnable2 implements Runnable {
    public final Object arg;
    public final Object target;
    public final int type;

    /**
     * Each type value expects a fixed pair of target and arg classes, and run() casts them without
     * checking. A mismatch throws ClassCastException only when run() executes. Any type not handled
     * here is handled as the toast case.
     */
    public DispatchRunnable2(Object target, int type, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Stays -1 unless case 28 finds the chapter.
        int i = -1;
        switch (this.type) {
            case 20:
                EmptyListBinding binding = (EmptyListBinding) this.target;
                RssListFragment rssFragment = (RssListFragment) this.arg;
                SwipeRefreshLayout swipeRefreshLayout = binding.refreshLayout;
                // The spinner is shown before trying and hidden again at once if tryRefresh
                // returns false.
                swipeRefreshLayout.setRefreshing(true);
                if (!rssFragment.tryRefresh()) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
            case 22:
                LogDispatcher.dispatch((LogDispatcher) this.target, (LogRecord) this.arg);
                return;
            case 24:
                Toolbar toolbar = (Toolbar) this.target;
                CallbackHolder callbackHolder = (CallbackHolder) this.arg;
                Object overflowDescription;
                try {
                    // A failed string lookup is turned into a Failure value, and the view search
                    // then gets null instead of a description.
                    overflowDescription = toolbar.getContext().getString(R.string.abc_action_menu_overflow_description);
                } catch (Throwable th3) {
                    overflowDescription = new Failure(th3);
                }
                View overflowButton = ToastUtils.findViewByDescription(toolbar,
                        !(overflowDescription instanceof Failure) ? (String) overflowDescription : null);
                if (overflowButton != null) {
                    // Clicks go to a ClickDispatcher of kind 19 holding the toolbar and the
                    // callback holder; if no view matches, the toolbar is left unchanged.
                    overflowButton.setOnClickListener(new ClickDispatcher(toolbar, 19, callbackHolder));
                    return;
                }
                return;
            case 28:
                ChapterListFragment tocFragment = (ChapterListFragment) this.target;
                String chapterUrl = (String) this.arg;
                ChapterListFragment.ChapterAdapter tocAdapter = tocFragment.getAdapter();
                int index = 0;
                // Linear scan for the first chapter whose URL equals chapterUrl;
                // Intrinsics.areEqual also treats two nulls as equal.
                for (BookChapter item : (List<BookChapter>) tocAdapter.getItems()) {
                    if (Intrinsics.areEqual(item.getUrl(), chapterUrl)) {
                        i = index;
                        break;
                    }
                    index++;
                }
                // A found chapter is scrolled to the top with offset 0 and selected; otherwise the
                // first visible row is selected, which is -1 (RecyclerView.NO_POSITION) when no
                // row is visible.
                if (i >= 0) {
                    tocFragment.getLayoutManager().scrollToPositionWithOffset(i, 0);
                    tocFragment.getAdapter().setSelectedIndex(i);
                    return;
                }
                tocFragment.getAdapter().setSelectedIndex(tocFragment.getLayoutManager().findFirstVisibleItemPosition());
                return;
            case 15:
                ScrollTextView scrollTextView = (ScrollTextView) this.target;
                Function0 actionCallback = (Function0) this.arg;
                // Runs the callback only if it is still the view's pending action, so an action
                // replaced since it was posted is skipped.
                if (scrollTextView.pendingAction == actionCallback) {
                    actionCallback.invoke();
                    return;
                }
                return;
            case 21:
                View targetView = (View) this.target;
                HorizontalScrollView scrollView = (HorizontalScrollView) this.arg;
                int sortDefault = RssSortActivity.DEFAULT_VALUE;
                int left = targetView.getLeft();
                int right = targetView.getRight();
                int width = scrollView.getWidth();
                // Keeps a 12 dp margin around the view. If 12 dp is 36 px, a view spanning 500 to
                // 600 in a 400-wide scroll view at scrollX 0 gives 464, which is not left of 0,
                // but 636 > 400, so it scrolls to 600 - 400 + 36 = 236.
                int margin = (int) BatchDelayReporter.dp(12.0f);
                int scrollX = left - margin;
                if (scrollX < scrollView.getScrollX()) {
                    scrollView.smoothScrollTo(scrollX, 0);
                    return;
                } else {
                    if (right + margin > scrollView.getScrollX() + width) {
                        scrollView.smoothScrollTo((right - width) + margin, 0);
                        return;
                    }
                    return;
                }
            case 2:
                AutoTaskDebugActivity debugActivity = (AutoTaskDebugActivity) this.target;
                String msg = (String) this.arg;
                int debugDefault = AutoTaskDebugActivity.DEFAULT_STATE;
                debugActivity.appendLog(msg);
                return;
            case 6:
                SearchContentActivity searchActivity = (SearchContentActivity) this.target;
                List<SearchResult> list = (List) this.arg;
                // The count label is set from the view model's searchResultCounts before the rows
                // are added.
                searchActivity.getBinding().searchInfo.setText(searchActivity.getString(R.string.search_content_size) + ": " + searchActivity.getViewModel().searchResultCounts);
                SearchContentAdapter adapter = searchActivity.getAdapter();
                // Appending and notifying happen under the adapter's lock so concurrent calls
                // don't interleave. An empty adapter without headers gets a full refresh;
                // otherwise only the new range after the old items and headers is notified, e.g. 5
                // items, 1 header and 3 new rows notify 3 items from position 6.
                synchronized (adapter) {
                    // Throws NullPointerException for a null list before any item is touched.
                    list.getClass();
                    try {
                        int size = adapter.items.size();
                        // addAll returns false for an empty list, so nothing is notified.
                        if (adapter.items.addAll(list)) {
                            if (size == 0 && adapter.headerCount() == 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(size + adapter.headerCount(), list.size());
                            }
                        }
                    } catch (Throwable th) {
                    }
                }
                return;
            case 7:
                SearchContentActivity contentActivity = (SearchContentActivity) this.target;
                SearchResult searchResult = (SearchResult) this.arg;
                int searchDefault = SearchContentActivity.DEFAULT_VALUE;
                contentActivity.getAdapter().updateItem(searchResult);
                return;
            default:
                MessageHost host = (MessageHost) this.target;
                String message = (String) this.arg;
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText((Context) host.context, message, 1).show();
                return;
        }
    }
}
