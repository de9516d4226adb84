package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** Binding of item_theme_config: one theme preset row (colour swatch and name). */
public final class ItemThemeConfigBinding implements ViewBinding {
    public final LinearLayout root;
    public final View viewColor;
    public final TextView tvName;

    private ItemThemeConfigBinding(LinearLayout root, View viewColor, TextView tvName) {
        this.root = root;
        this.viewColor = viewColor;
        this.tvName = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemThemeConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_theme_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemThemeConfigBinding bind(View rootView) {
        int id = R.id.view_color;
        View viewColor = ViewBindings.findChildViewById(rootView, id);
        if (viewColor != null) {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName != null) {
                return new ItemThemeConfigBinding((LinearLayout) rootView, viewColor, tvName);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
