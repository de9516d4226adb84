package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of edit_book_text.xml (app.ui.binding.ViewBindingFactory kind 4). */
public final class EditBookTextBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ThemeEditText editBookText;
    public final ThemeEditText editContent;
    public final Toolbar toolBar;
    public final AccentTextView tvCancel;
    public final TextView tvChapterName;
    public final AccentTextView tvFooterLeft;
    public final AccentTextView tvOk;

    public EditBookTextBinding(FrameLayout rootView,
            ThemeEditText editBookText,
            ThemeEditText editContent,
            Toolbar toolBar,
            AccentTextView tvCancel,
            TextView tvChapterName,
            AccentTextView tvFooterLeft,
            AccentTextView tvOk) {
        this.rootView = rootView;
        this.editBookText = editBookText;
        this.editContent = editContent;
        this.toolBar = toolBar;
        this.tvCancel = tvCancel;
        this.tvChapterName = tvChapterName;
        this.tvFooterLeft = tvFooterLeft;
        this.tvOk = tvOk;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static EditBookTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditBookTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_book_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditBookTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.edit_book_text;
            ThemeEditText editBookText = ViewBindings.findChildViewById(rootView, id);
            if (editBookText == null) {
                break missingId;
            }
            id = R.id.edit_content;
            ThemeEditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            AccentTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_chapter_name;
            TextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterName == null) {
                break missingId;
            }
            id = R.id.tv_footer_left;
            AccentTextView tvFooterLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterLeft == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            AccentTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            id = R.id.vw_bg;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            return new EditBookTextBinding((FrameLayout) rootView, editBookText, editContent, toolBar, tvCancel, tvChapterName, tvFooterLeft, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
