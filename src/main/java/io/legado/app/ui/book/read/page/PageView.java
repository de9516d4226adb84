package io.legado.app.ui.book.read.page;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.lambda.ReadBookController;
import databinding.ViewBookPageBinding;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.help.config.ReadTipConfig;
import io.legado.app.ui.book.read.page.entities.TextPage;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One page of the reading view: the content (ContentTextView) between the header and footer
 * tips, which show what ReadBookConfig's tip slots name (title, time, battery, page, progress).
 */
public class PageView extends FrameLayout {
    public final ViewBookPageBinding binding;
    private int battery = 100;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewBookPageBinding.inflate(LayoutInflater.from(context), this, true);
        upStyle();
    }

    public TextPage getTextPage() {
        return binding.contentTextView.getTextPage();
    }

    public void setContent(TextPage page) {
        binding.contentTextView.setContent(page);
        refreshTip();
    }

    /** Applies the tip colours and shows or hides the header and footer as the style says. */
    public void upStyle() {
        ReadBookConfig.Config config = ReadBookConfig.INSTANCE.getDurConfig();
        int textColor;
        try {
            textColor = Color.parseColor(config.curTextColor());
        } catch (IllegalArgumentException e) {
            textColor = Color.BLACK;
        }
        int tipColor = config.tipColor == 0 ? textColor : config.tipColor;
        for (TextView tv : new TextView[]{binding.tvHeaderLeft, binding.tvHeaderMiddle, binding.tvHeaderRight,
                binding.tvFooterLeft, binding.tvFooterMiddle, binding.tvFooterRight}) {
            tv.setTextColor(tipColor);
            tv.setTextSize(config.tipTextSize);
        }
        int dividerColor = config.tipDividerColor == 0 ? tipColor : config.tipDividerColor;
        binding.vwTopDivider.setBackgroundColor(dividerColor);
        binding.vwBottomDivider.setBackgroundColor(dividerColor);
        binding.llHeader.setVisibility(config.headerMode == 2 ? View.GONE : View.VISIBLE);
        binding.vwTopDivider.setVisibility(config.headerMode != 2 && config.showHeaderLine ? View.VISIBLE : View.GONE);
        binding.llFooter.setVisibility(config.footerMode == 1 ? View.GONE : View.VISIBLE);
        binding.vwBottomDivider.setVisibility(config.footerMode != 1 && config.showFooterLine ? View.VISIBLE : View.GONE);
        refreshTip();
    }

    /** Fills the header and footer slots for the page shown. */
    public void refreshTip() {
        ReadBookConfig.Config config = ReadBookConfig.INSTANCE.getDurConfig();
        binding.tvHeaderLeft.setText(tipText(config.tipHeaderLeft));
        binding.tvHeaderMiddle.setText(tipText(config.tipHeaderMiddle));
        binding.tvHeaderRight.setText(tipText(config.tipHeaderRight));
        binding.tvFooterLeft.setText(tipText(config.tipFooterLeft));
        binding.tvFooterMiddle.setText(tipText(config.tipFooterMiddle));
        binding.tvFooterRight.setText(tipText(config.tipFooterRight));
    }

    /** Takes the battery level shown by a battery tip. */
    public void updateStatus(int battery) {
        this.battery = battery;
        refreshTip();
    }

    private String tipText(int tip) {
        TextPage page = getTextPage();
        switch (tip) {
            case ReadTipConfig.CHAPTER_TITLE:
                return page.getTitle();
            case ReadTipConfig.TIME:
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            case ReadTipConfig.BATTERY:
                return battery + "%";
            case ReadTipConfig.PAGE:
                return page.getPageSize() == 0 ? "" : (page.getIndex() + 1) + "/" + page.getPageSize();
            case ReadTipConfig.TOTAL_PROGRESS:
                return page.getReadProgress();
            case ReadTipConfig.PAGE_AND_TOTAL:
                return page.getPageSize() == 0 ? "" : (page.getIndex() + 1) + "/" + page.getPageSize() + "  " + page.getReadProgress();
            case ReadTipConfig.BOOK_NAME:
                return ReadBookController.book == null ? "" : ReadBookController.book.getName();
            default:
                return "";
        }
    }
}
