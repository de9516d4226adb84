package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_1line_text_and_close.xml: a one-line text with a close icon. */
public final class Item1lineTextAndCloseBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView icClose;
    public final TextView textView;

    public Item1lineTextAndCloseBinding(LinearLayout rootView, ImageView icClose, TextView textView) {
        this.rootView = rootView;
        this.icClose = icClose;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static Item1lineTextAndCloseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_1line_text_and_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Item1lineTextAndCloseBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            return new Item1lineTextAndCloseBinding((LinearLayout) rootView, icClose, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
