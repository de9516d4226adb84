package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.book.read.ReadMenu;
import io.legado.app.ui.book.read.page.ReadView;

/** View binding of activity_book_read.xml: the reading view, the load error panel, the selection handles and text actions, the read menu. */
public final class ActivityBookReadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView cursorLeft;
    public final ImageView cursorRight;
    public final LinearLayout llError;
    public final LinearLayout llTextAction;
    public final ReadMenu readMenu;
    public final ReadView readView;
    public final FrameLayout root;
    public final TextView tvErrorMsg;
    public final TextView tvErrorToc;
    public final TextView tvRetry;
    public final TextView tvUpdateToc;
    public final TextView tvChangeSource;

    private ActivityBookReadBinding(FrameLayout rootView, ImageView cursorLeft, ImageView cursorRight, LinearLayout llError, LinearLayout llTextAction, ReadMenu readMenu, ReadView readView, FrameLayout root, TextView tvErrorMsg, TextView tvErrorToc, TextView tvRetry, TextView tvUpdateToc, TextView tvChangeSource) {
        this.rootView = rootView;
        this.cursorLeft = cursorLeft;
        this.cursorRight = cursorRight;
        this.llError = llError;
        this.llTextAction = llTextAction;
        this.readMenu = readMenu;
        this.readView = readView;
        this.root = root;
        this.tvErrorMsg = tvErrorMsg;
        this.tvErrorToc = tvErrorToc;
        this.tvRetry = tvRetry;
        this.tvUpdateToc = tvUpdateToc;
        this.tvChangeSource = tvChangeSource;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityBookReadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBookReadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_book_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBookReadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cursor_left;
            ImageView cursorLeft = ViewBindings.findChildViewById(rootView, id);
            if (cursorLeft == null) {
                break missingId;
            }
            id = R.id.cursor_right;
            ImageView cursorRight = ViewBindings.findChildViewById(rootView, id);
            if (cursorRight == null) {
                break missingId;
            }
            id = R.id.ll_error;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) {
                break missingId;
            }
            id = R.id.ll_text_action;
            LinearLayout llTextAction = ViewBindings.findChildViewById(rootView, id);
            if (llTextAction == null) {
                break missingId;
            }
            id = R.id.read_menu;
            ReadMenu readMenu = ViewBindings.findChildViewById(rootView, id);
            if (readMenu == null) {
                break missingId;
            }
            id = R.id.read_view;
            ReadView readView = ViewBindings.findChildViewById(rootView, id);
            if (readView == null) {
                break missingId;
            }
            FrameLayout root = (FrameLayout) rootView;
            id = R.id.tv_error_msg;
            TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMsg == null) {
                break missingId;
            }
            id = R.id.tv_error_toc;
            TextView tvErrorToc = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorToc == null) {
                break missingId;
            }
            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }
            id = R.id.tv_update_toc;
            TextView tvUpdateToc = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateToc == null) {
                break missingId;
            }
            id = R.id.tv_change_source;
            TextView tvChangeSource = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeSource == null) {
                break missingId;
            }
            return new ActivityBookReadBinding((FrameLayout) rootView, cursorLeft, cursorRight, llError, llTextAction, readMenu, readView, root, tvErrorMsg, tvErrorToc, tvRetry, tvUpdateToc, tvChangeSource);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
