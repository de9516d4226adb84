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

/** View binding of item_text_select_menu_config.xml (zone title, or an entry with drag handle, title and move button). */
public final class ItemTextSelectMenuConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivDrag;
    public final AppCompatImageView ivMove;
    public final LinearLayout llEntry;
    public final TextView tvSection;
    public final TextView tvTitle;

    public ItemTextSelectMenuConfigBinding(LinearLayout rootView, AppCompatImageView ivDrag, AppCompatImageView ivMove, LinearLayout llEntry, TextView tvSection, TextView tvTitle) {
        this.rootView = rootView;
        this.ivDrag = ivDrag;
        this.ivMove = ivMove;
        this.llEntry = llEntry;
        this.tvSection = tvSection;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTextSelectMenuConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTextSelectMenuConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_text_select_menu_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTextSelectMenuConfigBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_drag;
            AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
            if (ivDrag == null) {
                break missingId;
            }
            id = R.id.iv_move;
            AppCompatImageView ivMove = ViewBindings.findChildViewById(rootView, id);
            if (ivMove == null) {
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
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ItemTextSelectMenuConfigBinding((LinearLayout) rootView, ivDrag, ivMove, llEntry, tvSection, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
