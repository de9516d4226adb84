package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;

/** View binding of activity_js_source_edit.xml: only the root frame, the editor is added into it. */
public final class JsSourceEditBinding implements ViewBinding {
    private final FrameLayout rootView;

    public JsSourceEditBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static JsSourceEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static JsSourceEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_js_source_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JsSourceEditBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new JsSourceEditBinding((FrameLayout) rootView);
    }
}
