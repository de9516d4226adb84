package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of fragment_books.xml: the books of one shelf group, or the empty message. */
public final class FragmentBooksBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView rvBookshelf;
    public final TextView tvEmptyMsg;

    public FragmentBooksBinding(FrameLayout rootView, RecyclerView rvBookshelf, TextView tvEmptyMsg) {
        this.rootView = rootView;
        this.rvBookshelf = rvBookshelf;
        this.tvEmptyMsg = tvEmptyMsg;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentBooksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBooksBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_bookshelf;
            RecyclerView rvBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (rvBookshelf == null) {
                break missingId;
            }
            id = R.id.tv_empty_msg;
            TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMsg == null) {
                break missingId;
            }
            return new FragmentBooksBinding((FrameLayout) rootView, rvBookshelf, tvEmptyMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
