package databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.RecyclerViewAtPager2;
import io.legado.app.ui.widget.recycler.scroller.FastScroller;

/**
 * View binding of bookshelf_refresh.xml: a shelf page, a refreshable list of books with its header;
 * the first commit's ui.BindingFactory 12 binds it.
 */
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
}
