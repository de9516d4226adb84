package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;

/**
 * View binding of bookshelf_pager.xml: the bookshelf page, one page per book group, under its header
 * and title bar (hidden on the built page).
 */
public final class BookshelfPagerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ShelfHeaderBinding shelfHeader;
    public final TitleBar titleBar;
    public final ViewPager viewPagerBookshelf;

    public BookshelfPagerBinding(LinearLayout rootView, ShelfHeaderBinding shelfHeader, TitleBar titleBar, ViewPager viewPagerBookshelf) {
        this.rootView = rootView;
        this.shelfHeader = shelfHeader;
        this.titleBar = titleBar;
        this.viewPagerBookshelf = viewPagerBookshelf;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BookshelfPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bookshelf_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookshelfPagerBinding bind(View rootView) {
        int id;
        missingId: {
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
            id = R.id.view_pager_bookshelf;
            ViewPager viewPagerBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerBookshelf == null) {
                break missingId;
            }
            id = R.id.xuanjuan_shelf_ornament;
            View xuanjuanShelfOrnament = ViewBindings.findChildViewById(rootView, id);
            if (xuanjuanShelfOrnament == null) {
                break missingId;
            }
            OrnamentBinding.bind(xuanjuanShelfOrnament);
            return new BookshelfPagerBinding((LinearLayout) rootView, shelfHeader, titleBar, viewPagerBookshelf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
