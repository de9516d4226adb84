package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.RecyclerViewAtPager2;
import io.legado.app.ui.widget.recycler.scroller.FastScroller;

/** View binding of bookshelf_refresh.xml: a refreshable bookshelf list with its header. */
public final class BookshelfRefreshBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FastScroller fastScroller;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerViewAtPager2 rvBookshelf;
    public final ShelfHeaderBinding shelfHeader;
    public final TitleBar titleBar;
    public final TextView tvEmptyMsg;

    public BookshelfRefreshBinding(ConstraintLayout rootView, FastScroller fastScroller, SwipeRefreshLayout refreshLayout, RecyclerViewAtPager2 rvBookshelf, ShelfHeaderBinding shelfHeader, TitleBar titleBar, TextView tvEmptyMsg) {
        this.rootView = rootView;
        this.fastScroller = fastScroller;
        this.refreshLayout = refreshLayout;
        this.rvBookshelf = rvBookshelf;
        this.shelfHeader = shelfHeader;
        this.titleBar = titleBar;
        this.tvEmptyMsg = tvEmptyMsg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BookshelfRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bookshelf_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookshelfRefreshBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fast_scroller;
            FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
            if (fastScroller == null) {
                break missingId;
            }
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.rv_bookshelf;
            RecyclerViewAtPager2 rvBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (rvBookshelf == null) {
                break missingId;
            }
            id = R.id.shelf_header;
            View shelfHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (shelfHeaderView == null) {
                break missingId;
            }
            ShelfHeaderBinding shelfHeader = ShelfHeaderBinding.bind(shelfHeaderView);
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
            id = R.id.xuanjuan_shelf_ornament;
            View xuanjuanShelfOrnamentView = ViewBindings.findChildViewById(rootView, id);
            if (xuanjuanShelfOrnamentView == null) {
                break missingId;
            }
            OrnamentBinding.bind(xuanjuanShelfOrnamentView);
            return new BookshelfRefreshBinding((ConstraintLayout) rootView, fastScroller, refreshLayout, rvBookshelf, shelfHeader, titleBar, tvEmptyMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
