package app.actions;

import app.book.coroutine.ToastUtils;
import app.ui.history.HistoryPanel;
import app.sync.BookDao;

import data.AppDb;

import androidx.room.util.DBUtil;

import task.AudioTask;

import bookshelf.BookList;

import chapter.ChapterLoader;

import android.os.BaseBundle;

import androidx.lifecycle.Lifecycle;

import com.shp.novelassistant.R;

import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.code.CodeEditActivity;
import io.legado.app.ui.widget.text.ScrollTextView;

/**
 * Runnable that performs one of several small deferred actions, selected by {@code kind}.
 * Only the app's kinds whose classes are built are here (1 a chapter list scrolled to a chapter, 3 the code editor's read timeout, 4 a
 * book info screen's late refresh, 5 an audio book's play position stored, 6 a text view's scroll, 13 a shelf page's own sort, the default
 * the history bar's selection); the library kinds and the app kinds whose screens are not built wait in
 * pending/app/actions/ActionRunnable.java, and here throw IllegalStateException.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 13 falls to the default branch, which
     * casts target to HistoryPanel.
     */
    public final int kind;
    public final int arg;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                CodeEditActivity activity = (CodeEditActivity) target;
                int requestId = arg;
                int current = activity.readRequestId;
                // Acts only if this id is still the current one, so stale callbacks are ignored.
                // Incrementing the id also voids any other pending callback carrying this id.
                if (current == requestId) {
                    activity.readRequestId = current + 1;
                    activity.reading = false;
                    activity.readTask = null;
                    activity.updateReadState();
                    activity.refreshUi();
                    ToastUtils.showToast(activity, R.string.safe_code_editor_read_failed);
                }

                break;
            }

            case 4: {
                BookInfoActivity activity = (BookInfoActivity) target;
                final int requestId = arg;

                // Skipped when a newer refresh has started or the state is DESTROYED.
                if (requestId == activity.refreshRequestId && activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    activity.refreshBookInfo();
                }

                break;
            }

            case 6: {
                ScrollTextView textView = (ScrollTextView) target;
                int scrollY = arg;

                // Scrolling happens only while the view is attached.
                if (textView.isAttachedToWindow()) {
                    textView.scrollTo(0, scrollY);
                }

                break;
            }

            case 5: {
                BookDao bookDao;
                final String key;

                key = (String) target;

                bookDao = (BookDao) AppDb.get().getBookDao();
                DBUtil.performBlocking(bookDao.db, false, true, new AudioTask(bookDao, key, arg));

                break;
            }

            case 13: {
                BookList bookList = (BookList) target;
                int sort = arg;
                BaseBundle bundle = bookList.getArguments();
                // The bundle may be null. The field is still set and the sort still applied.
                if (bundle != null) {
                    bundle.putInt("bookSort", sort);
                }

                bookList.bookSort = sort;
                bookList.applyBookSort();

                break;
            }

            case 1: {
                ChapterLoader loader = (ChapterLoader) target;
                int index = arg;
                // A negative position means the index was not found, and then nothing scrolls.
                int position = loader.chapterPositions.find(index);
                if (position >= 0) {
                    loader.getLayoutManager().scrollToPositionWithOffset(position, 0);
                    loader.getAdapter().notifyItemChanged(position);
                }

                break;
            }

            case 0: case 2: case 7: case 8: case 9: case 10: case 11: case 12:
                throw new IllegalStateException("ActionRunnable kind " + kind);

            default: {
                HistoryPanel historyPanel = (HistoryPanel) target;
                historyPanel.select(arg);

                break;
            }
        }
    }

    public ActionRunnable(int arg, Object target, int kind) {
        this.kind = kind;

        this.arg = arg;
        this.target = target;
    }

    /**
     * Same fields as the other constructor; only the parameter order differs.
     */
    public ActionRunnable(Object target, int arg, int kind) {
        this.kind = kind;

        this.target = target;
        this.arg = arg;
    }
}
