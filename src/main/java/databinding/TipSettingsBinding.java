package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.widget.DetailSeekBar;

/** View binding of dialog_tip_config.xml: the header, footer and title settings of the read menu. */
public final class TipSettingsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final DetailSeekBar dsbTipTextSize;
    public final DetailSeekBar dsbTitleBottom;
    public final DetailSeekBar dsbTitleLineSpacing;
    public final DetailSeekBar dsbTitleNumberSize;
    public final DetailSeekBar dsbTitleNumberSpacing;
    public final DetailSeekBar dsbTitleSize;
    public final DetailSeekBar dsbTitleTop;
    public final LinearLayout llFooterLeft;
    public final LinearLayout llFooterMiddle;
    public final LinearLayout llFooterRight;
    public final LinearLayout llFooterShow;
    public final LinearLayout llHeaderLeft;
    public final LinearLayout llHeaderMiddle;
    public final LinearLayout llHeaderRight;
    public final LinearLayout llHeaderShow;
    public final LinearLayout llTipColor;
    public final LinearLayout llTipDividerColor;
    public final LinearLayout llTitleColor;
    public final LinearLayout llTitleFont;
    public final LinearLayout llTitleNumberColor;
    public final LinearLayout llTitleNumberStyle;
    public final RadioGroup rgTitleMode;
    public final ThemeSwitch swSplitChapterTitle;
    public final TextView tvFooterLeft;
    public final TextView tvFooterMiddle;
    public final TextView tvFooterRight;
    public final TextView tvFooterShow;
    public final TextView tvHeaderLeft;
    public final TextView tvHeaderMiddle;
    public final TextView tvHeaderRight;
    public final TextView tvHeaderShow;
    public final TextView tvTipColor;
    public final TextView tvTipDividerColor;
    public final TextView tvTitleColor;
    public final TextView tvTitleFont;
    public final TextView tvTitleNumberColor;

    public TipSettingsBinding(NestedScrollView rootView, DetailSeekBar dsbTipTextSize, DetailSeekBar dsbTitleBottom, DetailSeekBar dsbTitleLineSpacing, DetailSeekBar dsbTitleNumberSize, DetailSeekBar dsbTitleNumberSpacing, DetailSeekBar dsbTitleSize, DetailSeekBar dsbTitleTop, LinearLayout llFooterLeft, LinearLayout llFooterMiddle, LinearLayout llFooterRight, LinearLayout llFooterShow, LinearLayout llHeaderLeft, LinearLayout llHeaderMiddle, LinearLayout llHeaderRight, LinearLayout llHeaderShow, LinearLayout llTipColor, LinearLayout llTipDividerColor, LinearLayout llTitleColor, LinearLayout llTitleFont, LinearLayout llTitleNumberColor, LinearLayout llTitleNumberStyle, RadioGroup rgTitleMode, ThemeSwitch swSplitChapterTitle, TextView tvFooterLeft, TextView tvFooterMiddle, TextView tvFooterRight, TextView tvFooterShow, TextView tvHeaderLeft, TextView tvHeaderMiddle, TextView tvHeaderRight, TextView tvHeaderShow, TextView tvTipColor, TextView tvTipDividerColor, TextView tvTitleColor, TextView tvTitleFont, TextView tvTitleNumberColor) {
        this.rootView = rootView;
        this.dsbTipTextSize = dsbTipTextSize;
        this.dsbTitleBottom = dsbTitleBottom;
        this.dsbTitleLineSpacing = dsbTitleLineSpacing;
        this.dsbTitleNumberSize = dsbTitleNumberSize;
        this.dsbTitleNumberSpacing = dsbTitleNumberSpacing;
        this.dsbTitleSize = dsbTitleSize;
        this.dsbTitleTop = dsbTitleTop;
        this.llFooterLeft = llFooterLeft;
        this.llFooterMiddle = llFooterMiddle;
        this.llFooterRight = llFooterRight;
        this.llFooterShow = llFooterShow;
        this.llHeaderLeft = llHeaderLeft;
        this.llHeaderMiddle = llHeaderMiddle;
        this.llHeaderRight = llHeaderRight;
        this.llHeaderShow = llHeaderShow;
        this.llTipColor = llTipColor;
        this.llTipDividerColor = llTipDividerColor;
        this.llTitleColor = llTitleColor;
        this.llTitleFont = llTitleFont;
        this.llTitleNumberColor = llTitleNumberColor;
        this.llTitleNumberStyle = llTitleNumberStyle;
        this.rgTitleMode = rgTitleMode;
        this.swSplitChapterTitle = swSplitChapterTitle;
        this.tvFooterLeft = tvFooterLeft;
        this.tvFooterMiddle = tvFooterMiddle;
        this.tvFooterRight = tvFooterRight;
        this.tvFooterShow = tvFooterShow;
        this.tvHeaderLeft = tvHeaderLeft;
        this.tvHeaderMiddle = tvHeaderMiddle;
        this.tvHeaderRight = tvHeaderRight;
        this.tvHeaderShow = tvHeaderShow;
        this.tvTipColor = tvTipColor;
        this.tvTipDividerColor = tvTipDividerColor;
        this.tvTitleColor = tvTitleColor;
        this.tvTitleFont = tvTitleFont;
        this.tvTitleNumberColor = tvTitleNumberColor;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static TipSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_tip_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TipSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dsb_tip_text_size;
            DetailSeekBar dsbTipTextSize = ViewBindings.findChildViewById(rootView, id);
            if (dsbTipTextSize == null) {
                break missingId;
            }
            id = R.id.dsb_title_bottom;
            DetailSeekBar dsbTitleBottom = ViewBindings.findChildViewById(rootView, id);
            if (dsbTitleBottom == null) {
                break missingId;
            }
            id = R.id.dsb_title_line_spacing;
            DetailSeekBar dsbTitleLineSpacing = ViewBindings.findChildViewById(rootView, id);
            if (dsbTitleLineSpacing == null) {
                break missingId;
            }
            id = R.id.dsb_title_number_size;
            DetailSeekBar dsbTitleNumberSize = ViewBindings.findChildViewById(rootView, id);
            if (dsbTitleNumberSize == null) {
                break missingId;
            }
            id = R.id.dsb_title_number_spacing;
            DetailSeekBar dsbTitleNumberSpacing = ViewBindings.findChildViewById(rootView, id);
            if (dsbTitleNumberSpacing == null) {
                break missingId;
            }
            id = R.id.dsb_title_size;
            DetailSeekBar dsbTitleSize = ViewBindings.findChildViewById(rootView, id);
            if (dsbTitleSize == null) {
                break missingId;
            }
            id = R.id.dsb_title_top;
            DetailSeekBar dsbTitleTop = ViewBindings.findChildViewById(rootView, id);
            if (dsbTitleTop == null) {
                break missingId;
            }
            id = R.id.ll_footer_left;
            LinearLayout llFooterLeft = ViewBindings.findChildViewById(rootView, id);
            if (llFooterLeft == null) {
                break missingId;
            }
            id = R.id.ll_footer_middle;
            LinearLayout llFooterMiddle = ViewBindings.findChildViewById(rootView, id);
            if (llFooterMiddle == null) {
                break missingId;
            }
            id = R.id.ll_footer_right;
            LinearLayout llFooterRight = ViewBindings.findChildViewById(rootView, id);
            if (llFooterRight == null) {
                break missingId;
            }
            id = R.id.ll_footer_show;
            LinearLayout llFooterShow = ViewBindings.findChildViewById(rootView, id);
            if (llFooterShow == null) {
                break missingId;
            }
            id = R.id.ll_header_left;
            LinearLayout llHeaderLeft = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderLeft == null) {
                break missingId;
            }
            id = R.id.ll_header_middle;
            LinearLayout llHeaderMiddle = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderMiddle == null) {
                break missingId;
            }
            id = R.id.ll_header_right;
            LinearLayout llHeaderRight = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderRight == null) {
                break missingId;
            }
            id = R.id.ll_header_show;
            LinearLayout llHeaderShow = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderShow == null) {
                break missingId;
            }
            id = R.id.ll_tip_color;
            LinearLayout llTipColor = ViewBindings.findChildViewById(rootView, id);
            if (llTipColor == null) {
                break missingId;
            }
            id = R.id.ll_tip_divider_color;
            LinearLayout llTipDividerColor = ViewBindings.findChildViewById(rootView, id);
            if (llTipDividerColor == null) {
                break missingId;
            }
            id = R.id.ll_title_color;
            LinearLayout llTitleColor = ViewBindings.findChildViewById(rootView, id);
            if (llTitleColor == null) {
                break missingId;
            }
            id = R.id.ll_title_font;
            LinearLayout llTitleFont = ViewBindings.findChildViewById(rootView, id);
            if (llTitleFont == null) {
                break missingId;
            }
            id = R.id.ll_title_number_color;
            LinearLayout llTitleNumberColor = ViewBindings.findChildViewById(rootView, id);
            if (llTitleNumberColor == null) {
                break missingId;
            }
            id = R.id.ll_title_number_style;
            LinearLayout llTitleNumberStyle = ViewBindings.findChildViewById(rootView, id);
            if (llTitleNumberStyle == null) {
                break missingId;
            }
            id = R.id.rg_title_mode;
            RadioGroup rgTitleMode = ViewBindings.findChildViewById(rootView, id);
            if (rgTitleMode == null) {
                break missingId;
            }
            id = R.id.sw_split_chapter_title;
            ThemeSwitch swSplitChapterTitle = ViewBindings.findChildViewById(rootView, id);
            if (swSplitChapterTitle == null) {
                break missingId;
            }
            id = R.id.tv_footer_left;
            TextView tvFooterLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterLeft == null) {
                break missingId;
            }
            id = R.id.tv_footer_middle;
            TextView tvFooterMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterMiddle == null) {
                break missingId;
            }
            id = R.id.tv_footer_right;
            TextView tvFooterRight = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterRight == null) {
                break missingId;
            }
            id = R.id.tv_footer_show;
            TextView tvFooterShow = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterShow == null) {
                break missingId;
            }
            id = R.id.tv_header_left;
            TextView tvHeaderLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderLeft == null) {
                break missingId;
            }
            id = R.id.tv_header_middle;
            TextView tvHeaderMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderMiddle == null) {
                break missingId;
            }
            id = R.id.tv_header_right;
            TextView tvHeaderRight = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderRight == null) {
                break missingId;
            }
            id = R.id.tv_header_show;
            TextView tvHeaderShow = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderShow == null) {
                break missingId;
            }
            id = R.id.tv_tip_color;
            TextView tvTipColor = ViewBindings.findChildViewById(rootView, id);
            if (tvTipColor == null) {
                break missingId;
            }
            id = R.id.tv_tip_divider_color;
            TextView tvTipDividerColor = ViewBindings.findChildViewById(rootView, id);
            if (tvTipDividerColor == null) {
                break missingId;
            }
            id = R.id.tv_title_color;
            TextView tvTitleColor = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleColor == null) {
                break missingId;
            }
            id = R.id.tv_title_font;
            TextView tvTitleFont = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleFont == null) {
                break missingId;
            }
            id = R.id.tv_title_number_color;
            TextView tvTitleNumberColor = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleNumberColor == null) {
                break missingId;
            }
            return new TipSettingsBinding((NestedScrollView) rootView, dsbTipTextSize, dsbTitleBottom, dsbTitleLineSpacing, dsbTitleNumberSize, dsbTitleNumberSpacing, dsbTitleSize, dsbTitleTop, llFooterLeft, llFooterMiddle, llFooterRight, llFooterShow, llHeaderLeft, llHeaderMiddle, llHeaderRight, llHeaderShow, llTipColor, llTipDividerColor, llTitleColor, llTitleFont, llTitleNumberColor, llTitleNumberStyle, rgTitleMode, swSplitChapterTitle, tvFooterLeft, tvFooterMiddle, tvFooterRight, tvFooterShow, tvHeaderLeft, tvHeaderMiddle, tvHeaderRight, tvHeaderShow, tvTipColor, tvTipDividerColor, tvTitleColor, tvTitleFont, tvTitleNumberColor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
