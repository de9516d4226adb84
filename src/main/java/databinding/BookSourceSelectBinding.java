package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeRadioNoButton;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of book_source_select.xml (app.ui.binding.ViewBindingFactory kind 1). */
public final class BookSourceSelectBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ThemeRadioNoButton rbGroup;
    public final ThemeRadioNoButton rbSource;
    public final FastScrollRecyclerView recyclerView;
    public final RadioGroup rgScope;
    public final Toolbar toolBar;
    public final AccentTextView tvAllSource;
    public final TextView tvCancel;
    public final AccentTextView tvOk;

    public BookSourceSelectBinding(ConstraintLayout rootView,
            ThemeRadioNoButton rbGroup,
            ThemeRadioNoButton rbSource,
            FastScrollRecyclerView recyclerView,
            RadioGroup rgScope,
            Toolbar toolBar,
            AccentTextView tvAllSource,
            TextView tvCancel,
            AccentTextView tvOk) {
        this.rootView = rootView;
        this.rbGroup = rbGroup;
        this.rbSource = rbSource;
        this.recyclerView = recyclerView;
        this.rgScope = rgScope;
        this.toolBar = toolBar;
        this.tvAllSource = tvAllSource;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BookSourceSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookSourceSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.book_source_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookSourceSelectBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ll_bottom_bar;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.rb_group;
            ThemeRadioNoButton rbGroup = ViewBindings.findChildViewById(rootView, id);
            if (rbGroup == null) {
                break missingId;
            }
            id = R.id.rb_source;
            ThemeRadioNoButton rbSource = ViewBindings.findChildViewById(rootView, id);
            if (rbSource == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.rg_scope;
            RadioGroup rgScope = ViewBindings.findChildViewById(rootView, id);
            if (rgScope == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_all_source;
            AccentTextView tvAllSource = ViewBindings.findChildViewById(rootView, id);
            if (tvAllSource == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            AccentTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new BookSourceSelectBinding((ConstraintLayout) rootView, rbGroup, rbSource, recyclerView, rgScope, toolBar, tvAllSource, tvCancel, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
