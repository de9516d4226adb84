package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;

/** View binding of item_reader_menu_config.xml (ll_entry is checked, not kept). */
public final class ItemReaderMenuConfigBinding implements ViewBinding {
    public final LinearLayout root;
    public final ThemeCheckBox checkBox;
    public final AppCompatImageView ivDrag;
    public final TextView tvSection;

    public ItemReaderMenuConfigBinding(LinearLayout rootView, ThemeCheckBox checkBox, AppCompatImageView ivDrag, TextView tvSection) {
        this.root = rootView;
        this.checkBox = checkBox;
        this.ivDrag = ivDrag;
        this.tvSection = tvSection;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemReaderMenuConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemReaderMenuConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_menu_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemReaderMenuConfigBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.check_box;
            ThemeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.iv_drag;
            AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
            if (ivDrag == null) {
                break missingId;
            }
            id = R.id.ll_entry;
            LinearLayout llEntry = ViewBindings.findChildViewById(rootView, id);
            if (llEntry == null) {
                break missingId;
            }
            id = R.id.tv_section;
            TextView tvSection = ViewBindings.findChildViewById(rootView, id);
            if (tvSection == null) {
                break missingId;
            }
            return new ItemReaderMenuConfigBinding((LinearLayout) rootView, checkBox, ivDrag, tvSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
