package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;

/** View binding of activity_open_url_confirm.xml: an empty host for the confirm dialog. */
public final class OpenUrlConfirmBinding implements ViewBinding {
    private final FrameLayout rootView;

    public OpenUrlConfirmBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OpenUrlConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OpenUrlConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_open_url_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpenUrlConfirmBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new OpenUrlConfirmBinding((FrameLayout) rootView);
    }
}
