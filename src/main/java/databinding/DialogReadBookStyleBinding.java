package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.DetailSeekBar;

/** View binding of dialog_read_book_style.xml: the reading style dialog. */
public final class DialogReadBookStyleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBox cbScroll;
    public final DetailSeekBar dsbLineSpacing;
    public final DetailSeekBar dsbTextSize;
    public final LinearLayout llStyles;
    public final TextView tvRename;
    public final TextView tvReviewIcon;
    public final TextView tvSaveAs;
    public final TextView tvTextIndent;
    public final TextView tvStyleName;

    public DialogReadBookStyleBinding(LinearLayout rootView, CheckBox cbScroll, DetailSeekBar dsbLineSpacing, DetailSeekBar dsbTextSize, LinearLayout llStyles, TextView tvRename, TextView tvReviewIcon, TextView tvSaveAs, TextView tvStyleName, TextView tvTextIndent) {
        this.rootView = rootView;
        this.cbScroll = cbScroll;
        this.dsbLineSpacing = dsbLineSpacing;
        this.dsbTextSize = dsbTextSize;
        this.llStyles = llStyles;
        this.tvRename = tvRename;
        this.tvReviewIcon = tvReviewIcon;
        this.tvSaveAs = tvSaveAs;
        this.tvStyleName = tvStyleName;
        this.tvTextIndent = tvTextIndent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogReadBookStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_read_book_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogReadBookStyleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_scroll;
            CheckBox cbScroll = ViewBindings.findChildViewById(rootView, id);
            if (cbScroll == null) {
                break missingId;
            }
            id = R.id.dsb_line_spacing;
            DetailSeekBar dsbLineSpacing = ViewBindings.findChildViewById(rootView, id);
            if (dsbLineSpacing == null) {
                break missingId;
            }
            id = R.id.dsb_text_size;
            DetailSeekBar dsbTextSize = ViewBindings.findChildViewById(rootView, id);
            if (dsbTextSize == null) {
                break missingId;
            }
            id = R.id.ll_styles;
            LinearLayout llStyles = ViewBindings.findChildViewById(rootView, id);
            if (llStyles == null) {
                break missingId;
            }
            id = R.id.tv_rename;
            TextView tvRename = ViewBindings.findChildViewById(rootView, id);
            if (tvRename == null) {
                break missingId;
            }
            id = R.id.tv_review_icon;
            TextView tvReviewIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewIcon == null) {
                break missingId;
            }
            id = R.id.tv_save_as;
            TextView tvSaveAs = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveAs == null) {
                break missingId;
            }
            id = R.id.tv_style_name;
            TextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
            if (tvStyleName == null) {
                break missingId;
            }
            id = R.id.tv_text_indent;
            TextView tvTextIndent = ViewBindings.findChildViewById(rootView, id);
            if (tvTextIndent == null) {
                break missingId;
            }
            return new DialogReadBookStyleBinding((LinearLayout) rootView, cbScroll, dsbLineSpacing, dsbTextSize, llStyles, tvRename, tvReviewIcon, tvSaveAs, tvStyleName, tvTextIndent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
