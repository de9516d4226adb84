package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;

/** View binding of item_chapter_select.xml: a chapter row with its check box. */
public final class ChapterItemBinding implements ViewBinding {
    public final LinearLayout itemRoot;
    public final ThemeCheckBox checkBox;
    public final TextView titleView;
    public final TextView tagView;
    public final ImageView checkedIcon;

    public ChapterItemBinding(LinearLayout itemRoot, ThemeCheckBox checkBox, TextView titleView, TextView tagView,
                              ImageView checkedIcon) {
        this.itemRoot = itemRoot;
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.tagView = tagView;
        this.checkedIcon = checkedIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return itemRoot;
    }

    public static ChapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chapter_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChapterItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.check_box;
            ThemeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tag_view;
            TextView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }
            id = R.id.checked_icon;
            ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon == null) {
                break missingId;
            }
            return new ChapterItemBinding((LinearLayout) rootView, checkBox, titleView, tagView, checkedIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
