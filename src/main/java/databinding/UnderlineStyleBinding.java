package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeSeekBar;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.widget.DetailSeekBar;
import io.legado.app.ui.widget.text.StrokeTextView;

/** View binding of underline_style.xml (underline styles: the style list and its actions, underline, colours, background and review icon). */
public final class UnderlineStyleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final DetailSeekBar dsbUnderlineDistance;
    public final DetailSeekBar dsbUnderlineWidth;
    public final ImageView ivDelete;
    public final ImageView ivEdit;
    public final ImageView ivExport;
    public final ImageView ivImport;
    public final RecyclerView recyclerView;
    public final LinearLayout root;
    public final ThemeSeekBar sbBgAlpha;
    public final AppCompatSpinner spUnderline;
    public final ThemeSwitch swDarkStatusIcon;
    public final ThemeSwitch swUnderlineBody;
    public final ThemeSwitch swUnderlineTitle;
    public final TextView tvBgAlpha;
    public final StrokeTextView tvBgColor;
    public final TextView tvBgImage;
    public final TextView tvName;
    public final TextView tvNameTitle;
    public final TextView tvRestore;
    public final StrokeTextView tvReviewIconColor;
    public final StrokeTextView tvReviewIconSize;
    public final StrokeTextView tvReviewIconSvg;
    public final StrokeTextView tvTextAccentColor;
    public final StrokeTextView tvTextColor;
    public final StrokeTextView tvUnderlineColor;
    public final LinearLayout underlineActionsRow;
    public final LinearLayout underlineStyleRow;

    public UnderlineStyleBinding(LinearLayout rootView,
            DetailSeekBar dsbUnderlineDistance,
            DetailSeekBar dsbUnderlineWidth,
            ImageView ivDelete,
            ImageView ivEdit,
            ImageView ivExport,
            ImageView ivImport,
            RecyclerView recyclerView,
            LinearLayout root,
            ThemeSeekBar sbBgAlpha,
            AppCompatSpinner spUnderline,
            ThemeSwitch swDarkStatusIcon,
            ThemeSwitch swUnderlineBody,
            ThemeSwitch swUnderlineTitle,
            TextView tvBgAlpha,
            StrokeTextView tvBgColor,
            TextView tvBgImage,
            TextView tvName,
            TextView tvNameTitle,
            TextView tvRestore,
            StrokeTextView tvReviewIconColor,
            StrokeTextView tvReviewIconSize,
            StrokeTextView tvReviewIconSvg,
            StrokeTextView tvTextAccentColor,
            StrokeTextView tvTextColor,
            StrokeTextView tvUnderlineColor,
            LinearLayout underlineActionsRow,
            LinearLayout underlineStyleRow) {
        this.rootView = rootView;
        this.dsbUnderlineDistance = dsbUnderlineDistance;
        this.dsbUnderlineWidth = dsbUnderlineWidth;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.ivExport = ivExport;
        this.ivImport = ivImport;
        this.recyclerView = recyclerView;
        this.root = root;
        this.sbBgAlpha = sbBgAlpha;
        this.spUnderline = spUnderline;
        this.swDarkStatusIcon = swDarkStatusIcon;
        this.swUnderlineBody = swUnderlineBody;
        this.swUnderlineTitle = swUnderlineTitle;
        this.tvBgAlpha = tvBgAlpha;
        this.tvBgColor = tvBgColor;
        this.tvBgImage = tvBgImage;
        this.tvName = tvName;
        this.tvNameTitle = tvNameTitle;
        this.tvRestore = tvRestore;
        this.tvReviewIconColor = tvReviewIconColor;
        this.tvReviewIconSize = tvReviewIconSize;
        this.tvReviewIconSvg = tvReviewIconSvg;
        this.tvTextAccentColor = tvTextAccentColor;
        this.tvTextColor = tvTextColor;
        this.tvUnderlineColor = tvUnderlineColor;
        this.underlineActionsRow = underlineActionsRow;
        this.underlineStyleRow = underlineStyleRow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UnderlineStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UnderlineStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.underline_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UnderlineStyleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dsb_underline_distance;
            DetailSeekBar dsbUnderlineDistance = ViewBindings.findChildViewById(rootView, id);
            if (dsbUnderlineDistance == null) {
                break missingId;
            }
            id = R.id.dsb_underline_width;
            DetailSeekBar dsbUnderlineWidth = ViewBindings.findChildViewById(rootView, id);
            if (dsbUnderlineWidth == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }
            id = R.id.iv_export;
            ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
            if (ivExport == null) {
                break missingId;
            }
            id = R.id.iv_import;
            ImageView ivImport = ViewBindings.findChildViewById(rootView, id);
            if (ivImport == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.sb_bg_alpha;
            ThemeSeekBar sbBgAlpha = ViewBindings.findChildViewById(rootView, id);
            if (sbBgAlpha == null) {
                break missingId;
            }
            id = R.id.sp_underline;
            AppCompatSpinner spUnderline = ViewBindings.findChildViewById(rootView, id);
            if (spUnderline == null) {
                break missingId;
            }
            id = R.id.sw_dark_status_icon;
            ThemeSwitch swDarkStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (swDarkStatusIcon == null) {
                break missingId;
            }
            id = R.id.sw_underline_body;
            ThemeSwitch swUnderlineBody = ViewBindings.findChildViewById(rootView, id);
            if (swUnderlineBody == null) {
                break missingId;
            }
            id = R.id.sw_underline_title;
            ThemeSwitch swUnderlineTitle = ViewBindings.findChildViewById(rootView, id);
            if (swUnderlineTitle == null) {
                break missingId;
            }
            id = R.id.tv_bg_alpha;
            TextView tvBgAlpha = ViewBindings.findChildViewById(rootView, id);
            if (tvBgAlpha == null) {
                break missingId;
            }
            id = R.id.tv_bg_color;
            StrokeTextView tvBgColor = ViewBindings.findChildViewById(rootView, id);
            if (tvBgColor == null) {
                break missingId;
            }
            id = R.id.tv_bg_image;
            TextView tvBgImage = ViewBindings.findChildViewById(rootView, id);
            if (tvBgImage == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_name_title;
            TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) {
                break missingId;
            }
            id = R.id.tv_restore;
            TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRestore == null) {
                break missingId;
            }
            id = R.id.tv_review_icon_color;
            StrokeTextView tvReviewIconColor = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewIconColor == null) {
                break missingId;
            }
            id = R.id.tv_review_icon_size;
            StrokeTextView tvReviewIconSize = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewIconSize == null) {
                break missingId;
            }
            id = R.id.tv_review_icon_svg;
            StrokeTextView tvReviewIconSvg = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewIconSvg == null) {
                break missingId;
            }
            id = R.id.tv_text_accent_color;
            StrokeTextView tvTextAccentColor = ViewBindings.findChildViewById(rootView, id);
            if (tvTextAccentColor == null) {
                break missingId;
            }
            id = R.id.tv_text_color;
            StrokeTextView tvTextColor = ViewBindings.findChildViewById(rootView, id);
            if (tvTextColor == null) {
                break missingId;
            }
            id = R.id.tv_underline_color;
            StrokeTextView tvUnderlineColor = ViewBindings.findChildViewById(rootView, id);
            if (tvUnderlineColor == null) {
                break missingId;
            }
            id = R.id.underline_actions_row;
            LinearLayout underlineActionsRow = ViewBindings.findChildViewById(rootView, id);
            if (underlineActionsRow == null) {
                break missingId;
            }
            id = R.id.underline_style_row;
            LinearLayout underlineStyleRow = ViewBindings.findChildViewById(rootView, id);
            if (underlineStyleRow == null) {
                break missingId;
            }
            return new UnderlineStyleBinding((LinearLayout) rootView, dsbUnderlineDistance, dsbUnderlineWidth, ivDelete, ivEdit, ivExport, ivImport, recyclerView, (LinearLayout) rootView, sbBgAlpha, spUnderline, swDarkStatusIcon, swUnderlineBody, swUnderlineTitle, tvBgAlpha, tvBgColor, tvBgImage, tvName, tvNameTitle, tvRestore, tvReviewIconColor, tvReviewIconSize, tvReviewIconSvg, tvTextAccentColor, tvTextColor, tvUnderlineColor, underlineActionsRow, underlineStyleRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
