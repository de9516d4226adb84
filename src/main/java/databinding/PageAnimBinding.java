package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.book.read.config.ChineseConverter;
import io.legado.app.ui.book.read.config.TextFontWeightConverter;
import io.legado.app.ui.widget.DetailSeekBar;
import io.legado.app.ui.widget.checkbox.SmoothCheckBox;
import io.legado.app.ui.widget.text.StrokeTextView;

/** View binding of page_anim.xml (reading style: page animation, text settings, style list and shared layout). */
public final class PageAnimBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SmoothCheckBox cbShareLayout;
    public final ChineseConverter chineseConverter;
    public final DetailSeekBar dsbLineSize;
    public final DetailSeekBar dsbParagraphSpacing;
    public final DetailSeekBar dsbTextLetterSpacing;
    public final DetailSeekBar dsbTextSize;
    public final RadioGroup rgPageAnim;
    public final LinearLayout root;
    public final RecyclerView rvStyle;
    public final TextFontWeightConverter textFontWeightConverter;
    public final TextView tvBgTs;
    public final StrokeTextView tvPadding;
    public final TextView tvPageAnim;
    public final TextView tvShareLayout;
    public final StrokeTextView tvTextFont;
    public final StrokeTextView tvTextIndent;
    public final StrokeTextView tvTip;
    public final View vwBgFg;
    public final View vwBgFg1;

    public PageAnimBinding(LinearLayout rootView,
            SmoothCheckBox cbShareLayout,
            ChineseConverter chineseConverter,
            DetailSeekBar dsbLineSize,
            DetailSeekBar dsbParagraphSpacing,
            DetailSeekBar dsbTextLetterSpacing,
            DetailSeekBar dsbTextSize,
            RadioGroup rgPageAnim,
            LinearLayout root,
            RecyclerView rvStyle,
            TextFontWeightConverter textFontWeightConverter,
            TextView tvBgTs,
            StrokeTextView tvPadding,
            TextView tvPageAnim,
            TextView tvShareLayout,
            StrokeTextView tvTextFont,
            StrokeTextView tvTextIndent,
            StrokeTextView tvTip,
            View vwBgFg,
            View vwBgFg1) {
        this.rootView = rootView;
        this.cbShareLayout = cbShareLayout;
        this.chineseConverter = chineseConverter;
        this.dsbLineSize = dsbLineSize;
        this.dsbParagraphSpacing = dsbParagraphSpacing;
        this.dsbTextLetterSpacing = dsbTextLetterSpacing;
        this.dsbTextSize = dsbTextSize;
        this.rgPageAnim = rgPageAnim;
        this.root = root;
        this.rvStyle = rvStyle;
        this.textFontWeightConverter = textFontWeightConverter;
        this.tvBgTs = tvBgTs;
        this.tvPadding = tvPadding;
        this.tvPageAnim = tvPageAnim;
        this.tvShareLayout = tvShareLayout;
        this.tvTextFont = tvTextFont;
        this.tvTextIndent = tvTextIndent;
        this.tvTip = tvTip;
        this.vwBgFg = vwBgFg;
        this.vwBgFg1 = vwBgFg1;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PageAnimBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PageAnimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PageAnimBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_share_layout;
            SmoothCheckBox cbShareLayout = ViewBindings.findChildViewById(rootView, id);
            if (cbShareLayout == null) {
                break missingId;
            }
            id = R.id.chinese_converter;
            ChineseConverter chineseConverter = ViewBindings.findChildViewById(rootView, id);
            if (chineseConverter == null) {
                break missingId;
            }
            id = R.id.dsb_line_size;
            DetailSeekBar dsbLineSize = ViewBindings.findChildViewById(rootView, id);
            if (dsbLineSize == null) {
                break missingId;
            }
            id = R.id.dsb_paragraph_spacing;
            DetailSeekBar dsbParagraphSpacing = ViewBindings.findChildViewById(rootView, id);
            if (dsbParagraphSpacing == null) {
                break missingId;
            }
            id = R.id.dsb_text_letter_spacing;
            DetailSeekBar dsbTextLetterSpacing = ViewBindings.findChildViewById(rootView, id);
            if (dsbTextLetterSpacing == null) {
                break missingId;
            }
            id = R.id.dsb_text_size;
            DetailSeekBar dsbTextSize = ViewBindings.findChildViewById(rootView, id);
            if (dsbTextSize == null) {
                break missingId;
            }
            id = R.id.rg_page_anim;
            RadioGroup rgPageAnim = ViewBindings.findChildViewById(rootView, id);
            if (rgPageAnim == null) {
                break missingId;
            }
            id = R.id.rv_style;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }
            id = R.id.text_font_weight_converter;
            TextFontWeightConverter textFontWeightConverter = ViewBindings.findChildViewById(rootView, id);
            if (textFontWeightConverter == null) {
                break missingId;
            }
            id = R.id.tv_bg_ts;
            TextView tvBgTs = ViewBindings.findChildViewById(rootView, id);
            if (tvBgTs == null) {
                break missingId;
            }
            id = R.id.tv_padding;
            StrokeTextView tvPadding = ViewBindings.findChildViewById(rootView, id);
            if (tvPadding == null) {
                break missingId;
            }
            id = R.id.tv_page_anim;
            TextView tvPageAnim = ViewBindings.findChildViewById(rootView, id);
            if (tvPageAnim == null) {
                break missingId;
            }
            id = R.id.tv_share_layout;
            TextView tvShareLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvShareLayout == null) {
                break missingId;
            }
            id = R.id.tv_text_font;
            StrokeTextView tvTextFont = ViewBindings.findChildViewById(rootView, id);
            if (tvTextFont == null) {
                break missingId;
            }
            id = R.id.tv_text_indent;
            StrokeTextView tvTextIndent = ViewBindings.findChildViewById(rootView, id);
            if (tvTextIndent == null) {
                break missingId;
            }
            id = R.id.tv_tip;
            StrokeTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.vw_bg_fg;
            View vwBgFg = ViewBindings.findChildViewById(rootView, id);
            if (vwBgFg == null) {
                break missingId;
            }
            id = R.id.vw_bg_fg1;
            View vwBgFg1 = ViewBindings.findChildViewById(rootView, id);
            if (vwBgFg1 == null) {
                break missingId;
            }
            return new PageAnimBinding((LinearLayout) rootView, cbShareLayout, chineseConverter, dsbLineSize, dsbParagraphSpacing, dsbTextLetterSpacing, dsbTextSize, rgPageAnim, (LinearLayout) rootView, rvStyle, textFontWeightConverter, tvBgTs, tvPadding, tvPageAnim, tvShareLayout, tvTextFont, tvTextIndent, tvTip, vwBgFg, vwBgFg1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
