package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of view_manga_menu.xml (manga reader menu head: chapter title and chapter URL). */
public final class EngineRadioBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView urlText;

    public EngineRadioBinding(LinearLayout rootView, TextView titleText, TextView urlText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.urlText = urlText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EngineRadioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EngineRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_manga_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EngineRadioBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.url_text;
            TextView urlText = ViewBindings.findChildViewById(rootView, id);
            if (urlText == null) {
                break missingId;
            }
            return new EngineRadioBinding((LinearLayout) rootView, titleText, urlText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
