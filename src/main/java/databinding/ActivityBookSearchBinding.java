package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of activity_book_search.xml: the search screen: the key, the progress over the sources, the results, the searched keys (history) over them. */
public final class ActivityBookSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SearchView searchView;
    public final ProgressBar searchProgress;
    public final RecyclerView recyclerView;
    public final TextView tvEmptyMsg;
    public final LinearLayout llHistory;

    public ActivityBookSearchBinding(LinearLayout rootView, SearchView searchView, ProgressBar searchProgress, RecyclerView recyclerView, TextView tvEmptyMsg, LinearLayout llHistory) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.searchProgress = searchProgress;
        this.recyclerView = recyclerView;
        this.tvEmptyMsg = tvEmptyMsg;
        this.llHistory = llHistory;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBookSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_book_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBookSearchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.search_progress;
            ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
            if (searchProgress == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_empty_msg;
            TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMsg == null) {
                break missingId;
            }
            id = R.id.ll_history;
            LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
            if (llHistory == null) {
                break missingId;
            }
            return new ActivityBookSearchBinding((LinearLayout) rootView, searchView, searchProgress, recyclerView, tvEmptyMsg, llHistory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
