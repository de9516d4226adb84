package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.anima.RefreshProgressBar;

/** View binding of activity_search_content.xml: the in-book full-text search. */
public final class ActivitySearchContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentView;
    public final RecyclerView recyclerView;
    public final RefreshProgressBar refreshProgressBar;
    public final TextView searchInfo;
    public final SearchView searchView;
    public final TextView statusView;

    public ActivitySearchContentBinding(LinearLayout rootView, LinearLayout contentView, RecyclerView recyclerView,
                                        RefreshProgressBar refreshProgressBar, TextView searchInfo,
                                        SearchView searchView, TextView statusView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.refreshProgressBar = refreshProgressBar;
        this.searchInfo = searchInfo;
        this.searchView = searchView;
        this.statusView = statusView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.content_view;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.refresh_progress_bar;
            RefreshProgressBar refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (refreshProgressBar == null) {
                break missingId;
            }
            id = R.id.search_info;
            TextView searchInfo = ViewBindings.findChildViewById(rootView, id);
            if (searchInfo == null) {
                break missingId;
            }
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.status_view;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            return new ActivitySearchContentBinding((LinearLayout) rootView, contentView, recyclerView,
                    refreshProgressBar, searchInfo, searchView, statusView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
