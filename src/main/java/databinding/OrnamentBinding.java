package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;

/** View binding of xuanjuan_ornament.xml: the shelf ornament (its root only). */
public final class OrnamentBinding implements ViewBinding {
    private final View rootView;

    public OrnamentBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OrnamentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.xuanjuan_ornament, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrnamentBinding bind(View rootView) {
        return new OrnamentBinding(rootView);
    }
}
