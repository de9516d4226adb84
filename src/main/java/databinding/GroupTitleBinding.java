package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of group_title.xml (app.ui.binding.ViewBindingFactory kind 14). */
public final class GroupTitleBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ThemeEditText editGroup;
    public final ThemeEditText editTitle;
    public final Toolbar toolBar;
    public final AccentTextView tvCancel;
    public final AccentTextView tvFooterLeft;
    public final AccentTextView tvOk;

    public GroupTitleBinding(FrameLayout rootView,
            ThemeEditText editGroup,
            ThemeEditText editTitle,
            Toolbar toolBar,
            AccentTextView tvCancel,
            AccentTextView tvFooterLeft,
            AccentTextView tvOk) {
        this.rootView = rootView;
        this.editGroup = editGroup;
        this.editTitle = editTitle;
        this.toolBar = toolBar;
        this.tvCancel = tvCancel;
        this.tvFooterLeft = tvFooterLeft;
        this.tvOk = tvOk;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static GroupTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.group_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupTitleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.edit_group;
            ThemeEditText editGroup = ViewBindings.findChildViewById(rootView, id);
            if (editGroup == null) {
                break missingId;
            }
            id = R.id.edit_title;
            ThemeEditText editTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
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
            return new GroupTitleBinding((FrameLayout) rootView, editGroup, editTitle, toolBar, tvCancel, tvFooterLeft, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
