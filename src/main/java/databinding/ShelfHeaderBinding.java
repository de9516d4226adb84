package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;

/** View binding of shelf_header.xml: the bookshelf header (its root only). */
public final class ShelfHeaderBinding implements ViewBinding {
    private final View rootView;

    public ShelfHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ShelfHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shelf_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShelfHeaderBinding bind(View rootView) {
        return new ShelfHeaderBinding(rootView);
    }
}
