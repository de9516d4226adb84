package binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.recycler.LoadMoreView;

/** View binding of fragment_rss_articles.xml (an RSS sort's article list). */
public final class EmptyListBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final LoadMoreView loadMoreView;

    public EmptyListBinding(LinearLayout rootView, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreView loadMoreView) {
        this.root = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadMoreView = loadMoreView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EmptyListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.load_more_view;
            LoadMoreView loadMoreView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreView == null) {
                break missingId;
            }
            return new EmptyListBinding((LinearLayout) rootView, refreshLayout, recyclerView, loadMoreView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
