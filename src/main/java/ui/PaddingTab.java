package ui;

import app.alert.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the padding dialog's restore prompt (kind 0): OK puts the region's four paddings back to
 * the defaults of a fresh config (the dialog's config) and shows them; Cancel does nothing.
 */
public final class PaddingTab implements Function1<AlertBuilder, Unit> {
    public final ReadPaddingDialog dialog;
    public final ContentRegion region;
    public final int kind;

    public PaddingTab(ReadPaddingDialog dialog, ContentRegion region, int kind) {
        this.dialog = dialog;
        this.region = region;
        this.kind = kind;
    }

    @Override
    public Unit invoke(AlertBuilder builder) {
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        builder.okButton(d -> {
            restoreDefaults();
            return Unit.INSTANCE;
        });
        builder.cancelButton(null);
        return Unit.INSTANCE;
    }

    /** Writes the defaults of the region, then shows the region again if it is the tab on screen. */
    public void restoreDefaults() {
        dialog.flushPending();
        for (PaddingSide side : PaddingSide.values()) {
            ReadPaddingDialog.setConfigPadding(region, side, defaultPadding(side));
        }
        ReadPaddingDialog.notifyConfigChanged(region);
        if (dialog.currentTab == region) {
            dialog.selectTab(region);
        }
    }

    private int defaultPadding(PaddingSide side) {
        io.legado.app.help.config.ReadBookConfig.Config config = dialog.config;
        switch (region) {
            case HEADER:
                switch (side) {
                    case TOP: return config.headerPaddingTop;
                    case BOTTOM: return config.headerPaddingBottom;
                    case LEFT: return config.headerPaddingLeft;
                    default: return config.headerPaddingRight;
                }
            case BODY:
                switch (side) {
                    case TOP: return config.paddingTop;
                    case BOTTOM: return config.paddingBottom;
                    case LEFT: return config.paddingLeft;
                    default: return config.paddingRight;
                }
            default:
                switch (side) {
                    case TOP: return config.footerPaddingTop;
                    case BOTTOM: return config.footerPaddingBottom;
                    case LEFT: return config.footerPaddingLeft;
                    default: return config.footerPaddingRight;
                }
        }
    }
}
