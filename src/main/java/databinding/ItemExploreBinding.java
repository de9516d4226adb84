package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_explore.xml: one source of the discovery page; its explore entries show when it is expanded. */
public final class ItemExploreBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final FlexboxLayout flexbox;

    public ItemExploreBinding(LinearLayout rootView, TextView tvName, FlexboxLayout flexbox) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.flexbox = flexbox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemExploreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExploreBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.flexbox;
            FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
            if (flexbox == null) {
                break missingId;
            }
            return new ItemExploreBinding((LinearLayout) rootView, tvName, flexbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
