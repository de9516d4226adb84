package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_remote_book.xml. */
public final class ActivityRemoteBookBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBar titleBar;
    public final TextView tvPath;
    public final RecyclerView recyclerView;
    public final SelectActionBar selectActionBar;

    public ActivityRemoteBookBinding(LinearLayout rootView, TitleBar titleBar, TextView tvPath, RecyclerView recyclerView, SelectActionBar selectActionBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvPath = tvPath;
        this.recyclerView = recyclerView;
        this.selectActionBar = selectActionBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRemoteBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRemoteBookBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_remote_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRemoteBookBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_path;
            TextView tvPath = ViewBindings.findChildViewById(rootView, id);
            if (tvPath == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.select_action_bar;
            SelectActionBar selectActionBar = ViewBindings.findChildViewById(rootView, id);
            if (selectActionBar == null) {
                break missingId;
            }
            return new ActivityRemoteBookBinding((LinearLayout) rootView, titleBar, tvPath, recyclerView, selectActionBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
