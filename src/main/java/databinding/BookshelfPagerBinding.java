package databinding;

import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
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
}
