package app.dispatch2;

import android.app.Activity;
import android.webkit.WebView;

import app.book.coroutine.ToastUtils;
import app.codeeditor.LoadState;

import com.shp.novelassistant.R;

import io.github.rosemoe.sora.text.CharPosition;
import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.ui.browser.WebViewActivity;
import io.legado.app.ui.code.CodeEditActivity;
import io.legado.app.ui.rss.read.ReadRssActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Runnable that performs one of several small tasks, selected by {@link #kind}. These are the
 * app's kinds (screen orientation of the RSS reader and the web view, closing the web view, moving
 * the code editor's cursor, 12 the HTML editor's load timeout); the library kinds R8 merged into this class, and the app kinds whose
 * classes are not built yet, wait in pending/app/dispatch2/DispatchTask.java.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values 3, 5, 6, 12 and 13 have their own branch and any other value
     * throws IllegalStateException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        // Only one branch runs per call, so the shared local orientation always starts at 8 in
        // the branch that uses it.
        int taskKind = this.kind;
        int orientation = 8;
        switch (taskKind) {
            case 3: {
                Activity activity = (ReadRssActivity) this.argument;
                String name = (String) this.target;
                // Maps a screen-orientation name to an Android ActivityInfo orientation constant.
                // A null name makes the string switch throw NullPointerException.
                switch (name) {
                    case "unspecified":
                        orientation = 4;
                        break;
                    case "portrait-primary":
                        orientation = 1;
                        break;
                    // No assignment, so this name keeps the initial value 8
                    // (SCREEN_ORIENTATION_REVERSE_LANDSCAPE).
                    case "landscape-secondary":
                        break;
                    case "any":
                        orientation = 4;
                        break;
                    case "portrait":
                        orientation = 1;
                        break;
                    case "landscape":
                        orientation = 6;
                        break;
                    case "landscape-primary":
                        orientation = 0;
                        break;
                    case "portrait-secondary":
                        orientation = 9;
                        break;
                    default:
                        // Unknown names give -1 (SCREEN_ORIENTATION_UNSPECIFIED), while
                        // "unspecified" itself maps to 4 above.
                        orientation = -1;
                }
                activity.setRequestedOrientation(orientation);
                return;
            }
            case 5: {
                WebViewActivity activity = (WebViewActivity) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                boolean active = WebViewActivity.active;
                try {
                    activity.finish();
                    return;
                } finally {
                    latch.countDown();
                }
            }
            case 6: {
                Activity activity = (WebViewActivity) this.argument;
                String name = (String) this.target;
                // Same name-to-orientation table as the kind-3 branch; the two tables must stay
                // identical.
                switch (name) {
                    case "unspecified":
                        orientation = 4;
                        break;
                    case "portrait-primary":
                        orientation = 1;
                        break;
                    case "landscape-secondary":
                        break;
                    case "any":
                        orientation = 4;
                        break;
                    case "portrait":
                        orientation = 1;
                        break;
                    case "landscape":
                        orientation = 6;
                        break;
                    case "landscape-primary":
                        orientation = 0;
                        break;
                    case "portrait-secondary":
                        orientation = 9;
                        break;
                    default:
                        orientation = -1;
                }
                activity.setRequestedOrientation(orientation);
                return;
            }
            case 12: {
                CodeEditActivity activity = (CodeEditActivity) this.target;
                WebView webView = (WebView) this.argument;
                // Callbacks from a WebView the activity no longer holds are ignored.
                if (activity.webView == webView) {
                    // Only a load still in progress is marked failed, so a load that already
                    // finished or failed is not overwritten and the toast shows at most once per
                    // load.
                    if (activity.loadState == LoadState.LOADING) {
                        activity.loadState = LoadState.FAILED;
                        activity.updateLoadState();
                        ToastUtils.show(activity, R.string.safe_code_editor_load_failed);
                        return;
                    }
                    return;
                }
                return;
            }
            case 13: {
                CodeEditor editor = (CodeEditor) this.target;
                CodeEditActivity activity = (CodeEditActivity) this.argument;
                boolean active = CodeEditActivity.active;
                // Moves the editor cursor to the line and column resolved from the view model's
                // stored position.
                CharPosition result = editor.getCursor().getIndexer().getCharPosition(activity.getViewModel().position);
                editor.setSelection(result.line, result.column, true, 0);
                return;
            }
            default:
                // The other kinds (library code, and app kinds whose classes are not built yet)
                // wait in pending/.
                throw new IllegalStateException("DispatchTask kind " + taskKind);
        }
    }

    /**
     * The first parameter becomes argument and the second becomes target, the reverse of the field
     * order.
     */
    public DispatchTask(Object argument, String target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * The second parameter becomes kind and selects the branch in run().
     */
    public DispatchTask(Object attrs, int theme, Object listener) {
        this.kind = theme;
        this.target = attrs;
        this.argument = listener;
    }
}
