package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.image.ImageButton;

/** View binding of custom_chapter.xml: chapter and time presets with a custom entry. */
public final class CustomChapterBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ThemeEditText etCustom;
    public final ImageButton ivOff;
    public final LinearLayout llCustomInput;
    public final TextView tvChapterCustom;
    public final TextView tvChapterLabel;
    public final TextView tvChapterP1;
    public final TextView tvChapterP2;
    public final TextView tvChapterP3;
    public final TextView tvChapterP4;
    public final TextView tvCustomOk;
    public final TextView tvStatus;
    public final TextView tvTimeCustom;
    public final TextView tvTimeP1;
    public final TextView tvTimeP2;
    public final TextView tvTimeP3;
    public final TextView tvTimeP4;

    public CustomChapterBinding(NestedScrollView rootView, ThemeEditText etCustom, ImageButton ivOff, LinearLayout llCustomInput, TextView tvChapterCustom, TextView tvChapterLabel, TextView tvChapterP1, TextView tvChapterP2, TextView tvChapterP3, TextView tvChapterP4, TextView tvCustomOk, TextView tvStatus, TextView tvTimeCustom, TextView tvTimeP1, TextView tvTimeP2, TextView tvTimeP3, TextView tvTimeP4) {
        this.rootView = rootView;
        this.etCustom = etCustom;
        this.ivOff = ivOff;
        this.llCustomInput = llCustomInput;
        this.tvChapterCustom = tvChapterCustom;
        this.tvChapterLabel = tvChapterLabel;
        this.tvChapterP1 = tvChapterP1;
        this.tvChapterP2 = tvChapterP2;
        this.tvChapterP3 = tvChapterP3;
        this.tvChapterP4 = tvChapterP4;
        this.tvCustomOk = tvCustomOk;
        this.tvStatus = tvStatus;
        this.tvTimeCustom = tvTimeCustom;
        this.tvTimeP1 = tvTimeP1;
        this.tvTimeP2 = tvTimeP2;
        this.tvTimeP3 = tvTimeP3;
        this.tvTimeP4 = tvTimeP4;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static CustomChapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_chapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomChapterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.et_custom;
            ThemeEditText etCustom = ViewBindings.findChildViewById(rootView, id);
            if (etCustom == null) {
                break missingId;
            }
            id = R.id.iv_off;
            ImageButton ivOff = ViewBindings.findChildViewById(rootView, id);
            if (ivOff == null) {
                break missingId;
            }
            id = R.id.ll_custom_input;
            LinearLayout llCustomInput = ViewBindings.findChildViewById(rootView, id);
            if (llCustomInput == null) {
                break missingId;
            }
            id = R.id.tv_chapter_custom;
            TextView tvChapterCustom = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterCustom == null) {
                break missingId;
            }
            id = R.id.tv_chapter_label;
            TextView tvChapterLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterLabel == null) {
                break missingId;
            }
            id = R.id.tv_chapter_p1;
            TextView tvChapterP1 = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterP1 == null) {
                break missingId;
            }
            id = R.id.tv_chapter_p2;
            TextView tvChapterP2 = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterP2 == null) {
                break missingId;
            }
            id = R.id.tv_chapter_p3;
            TextView tvChapterP3 = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterP3 == null) {
                break missingId;
            }
            id = R.id.tv_chapter_p4;
            TextView tvChapterP4 = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterP4 == null) {
                break missingId;
            }
            id = R.id.tv_custom_ok;
            TextView tvCustomOk = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomOk == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.tv_time_custom;
            TextView tvTimeCustom = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeCustom == null) {
                break missingId;
            }
            id = R.id.tv_time_p1;
            TextView tvTimeP1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeP1 == null) {
                break missingId;
            }
            id = R.id.tv_time_p2;
            TextView tvTimeP2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeP2 == null) {
                break missingId;
            }
            id = R.id.tv_time_p3;
            TextView tvTimeP3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeP3 == null) {
                break missingId;
            }
            id = R.id.tv_time_p4;
            TextView tvTimeP4 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeP4 == null) {
                break missingId;
            }
            return new CustomChapterBinding((NestedScrollView) rootView, etCustom, ivOff, llCustomInput, tvChapterCustom, tvChapterLabel, tvChapterP1, tvChapterP2, tvChapterP3, tvChapterP4, tvCustomOk, tvStatus, tvTimeCustom, tvTimeP1, tvTimeP2, tvTimeP3, tvTimeP4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
