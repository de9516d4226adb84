package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/** View binding of activity_highlight_rule.xml. */
public final class ActivityHighlightRuleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FastScrollRecyclerView recyclerView;
    public final SelectActionBar selectActionBar;
    public final TextView tvEmptyMsg;

    public ActivityHighlightRuleBinding(LinearLayout rootView, FastScrollRecyclerView recyclerView, SelectActionBar selectActionBar, TextView tvEmptyMsg) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.selectActionBar = selectActionBar;
        this.tvEmptyMsg = tvEmptyMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityHighlightRuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHighlightRuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_highlight_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHighlightRuleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.select_action_bar;
            SelectActionBar selectActionBar = ViewBindings.findChildViewById(rootView, id);
            if (selectActionBar == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_empty_msg;
            TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMsg == null) {
                break missingId;
            }
            return new ActivityHighlightRuleBinding((LinearLayout) rootView, recyclerView, selectActionBar, tvEmptyMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
