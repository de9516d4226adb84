package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of dialog_highlight_underline.xml. */
public final class DialogHighlightUnderlineBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SeekBar seekThickness;
    public final SeekBar seekOffset;
    public final TextView tvCancel;
    public final TextView tvOk;

    public DialogHighlightUnderlineBinding(LinearLayout rootView, SeekBar seekThickness, SeekBar seekOffset, TextView tvCancel, TextView tvOk) {
        this.rootView = rootView;
        this.seekThickness = seekThickness;
        this.seekOffset = seekOffset;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogHighlightUnderlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogHighlightUnderlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_highlight_underline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogHighlightUnderlineBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.seek_thickness;
            SeekBar seekThickness = ViewBindings.findChildViewById(rootView, id);
            if (seekThickness == null) {
                break missingId;
            }
            id = R.id.seek_offset;
            SeekBar seekOffset = ViewBindings.findChildViewById(rootView, id);
            if (seekOffset == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new DialogHighlightUnderlineBinding((LinearLayout) rootView, seekThickness, seekOffset, tvCancel, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
