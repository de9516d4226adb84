package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of view_load_status.xml (a load status line in the accent colour). */
public final class StatusBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AccentTextView textView;

    public StatusBinding(FrameLayout rootView, AccentTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_load_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatusBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.text_view;
            AccentTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            return new StatusBinding((FrameLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
