package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of bookshelf_pager.xml: the bookshelf page, one page per book group. */
public final class BookshelfPagerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager viewPagerBookshelf;

    public BookshelfPagerBinding(LinearLayout rootView, ViewPager viewPagerBookshelf) {
        this.rootView = rootView;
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
            id = R.id.view_pager_bookshelf;
            ViewPager viewPagerBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerBookshelf == null) {
                break missingId;
            }
            return new BookshelfPagerBinding((LinearLayout) rootView, viewPagerBookshelf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
