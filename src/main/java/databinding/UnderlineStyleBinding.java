package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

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
}
