/*
 * Lets the user edit the four-side padding of the header, body and footer reading regions, writing
 * each value into the ReadBookConfig.INSTANCE singleton and posting an "upConfig" event. selectTab
 * loads the chosen region into four seek bars. Drags on the body are held as a single pending edit
 * behind a 150 ms debouncer, while header and footer drags, and final changes, are written at
 * once. Before the region or side being edited changes, and on dismiss or view teardown, the
 * pending edit is flushed so it is never lost. The dialog also adds itself to the activity's
 * open-dialog count and takes itself off again on dismiss.
 */
package ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.shp.novelassistant.R;

import anim.WindowAlphaListener;
import base.BaseDialogFragment;
import app.viewbinding.ViewBindingFactory;
import colors.TextColors;
import com.jeremyliao.liveeventbus.LiveEventBus;
import androidx.core.graphics.ColorUtils;
import app.theme.ThemeResolver;
import androidx.appcompat.widget.TooltipCompat;
import utils.DebounceUtils;
import utils.DelayedFunction;
import app.book.coroutine.BatchDelayReporter;
import app.ui.binding.ViewBindingProperty;

import databinding.MarginBinding;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.widget.DetailSeekBar;

import java.util.ArrayList;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class ReadPaddingDialog extends BaseDialogFragment {

    public final ViewBindingProperty binding;
    public int backgroundColor;
    public ValueAnimator alphaAnimator;
    public int textColor;
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(ReadPaddingDialog.class, "binding",
            "getBinding()Lio/legado/app/databinding/MarginBinding;", 0)};
    // Body edit that waits for the debounce delay before it is written to the config
    public PaddingEdit pendingChange;
    /**
     * When not null, edits go to this region instead of currentTab. It is cleared in
     * onDestroyView.
     */
    public ContentRegion pendingTab;
    public int pendingSide;
    public final ReadBookConfig.Config config;
    /**
     * Debounces with a 150 ms delay. cancelPending resets its posted task and its timing fields
     * directly.
     */
    public final DelayedFunction saveDebouncer;

    /**
     * Region whose values the seek bars show. It starts as BODY and only selectTab changes it.
     */
    public ContentRegion currentTab;
    /**
     * True when the current region's left and right paddings were equal at the time selectTab ran.
     * While true, a left or right edit to the current region is copied to the opposite side.
     */
    public boolean paddingsMatch;

    @Override
    public final void onFragmentCreated(View view, Bundle bundle) {
        ReadBookActivity activity = (ReadBookActivity) this.getActivity();
        // Paired with the decrement in onDismiss, so the activity count goes back to its old
        // value.
        activity.setOpenDialogCount(activity.openDialogCount + 1);

        MarginBinding binding = this.getBinding();
        Context context = this.requireContext();
        backgroundColor = ThemeResolver.backgroundColor(context);
        // Picks a text color for a light background when the background luminance is at least 0.5,
        // so text stays readable on either theme.
        textColor = TextColors.pickTextColor(this.requireContext(), ColorUtils.calculateLuminance(backgroundColor) >= 0.5);
        // The 8 dp radius is cut to a whole number before use as a float, so, for example, 21.0 px
        // stays 21 and 21.7 px becomes 21.
        float radius = (int) BatchDelayReporter.dp(8.0F);
        View background = binding.root;
        ThemeSwitch lineSwitch = binding.swShowLine;
        ThemeSwitch matchSwitch = binding.swLockLr;
        DetailSeekBar[] bars = new DetailSeekBar[]{binding.dsbTop, binding.dsbBottom, binding.dsbLeft, binding.dsbRight};
        final AppCompatImageView resetBtn = binding.ivReset;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(backgroundColor);
        background.setBackground(drawable);
        matchSwitch.setTextColor(textColor);
        lineSwitch.setTextColor(textColor);
        resetBtn.setColorFilter(textColor);

        TooltipCompat.setTooltipText(resetBtn, this.getString(R.string.restore_default));

        // Each of the four bars gets the same start and stop tracking handlers, so every bar
        // behaves alike when a drag begins or ends.
        for (DetailSeekBar bar : bars) {
            bar.setOnTrackingStart(new ReadAloudAction(this, 1));
            bar.setOnTrackingStop(new ReadAloudAction(this, 2));
        }

        DetailSeekBar topBar = binding.dsbTop;
        // Dragging handlers use codes 9, 0, 1, 2 and final-change handlers use codes 3 to 6, one
        // per bar in top, bottom, left, right order.
        topBar.setOnDragging(new SeekBarListener(this, 9));
        DetailSeekBar bottomBar = binding.dsbBottom;
        bottomBar.setOnDragging(new SeekBarListener(this, 0));
        DetailSeekBar leftBar = binding.dsbLeft;
        leftBar.setOnDragging(new SeekBarListener(this, 1));
        DetailSeekBar rightBar = binding.dsbRight;
        rightBar.setOnDragging(new SeekBarListener(this, 2));
        topBar.setOnChanged(new SeekBarListener(this, 3));
        bottomBar.setOnChanged(new SeekBarListener(this, 4));
        leftBar.setOnChanged(new SeekBarListener(this, 5));
        rightBar.setOnChanged(new SeekBarListener(this, 6));

        binding.btnRegionHeader.setOnClickListener(new ReadSectionClickListener(this, 0));
        binding.btnRegionBody.setOnClickListener(new ReadSectionClickListener(this, 1));
        binding.btnRegionFooter.setOnClickListener(new ReadSectionClickListener(this, 2));
        resetBtn.setOnClickListener(new ReadSectionClickListener(this, 3));
        matchSwitch.setOnUserCheckedChangeListener(new SeekBarListener(this, 7));
        lineSwitch.setOnUserCheckedChangeListener(new SeekBarListener(this, 8));

        // Fills the bars from the config and styles the tab buttons. currentTab is already BODY,
        // but this call is what loads the values.
        this.selectTab(ContentRegion.BODY);
    }

    /**
     * Switches the edited region, reloads all four bars from the config, and restyles the region
     * buttons.
     */
    public final void selectTab(ContentRegion region) {
        MarginBinding binding = this.getBinding();
        // Writes any pending edit into the config before the bars are reloaded from it, so the
        // reloaded bars show that edit.
        this.flushPending();
        this.currentTab = region;

        DetailSeekBar topBar = binding.dsbTop;
        ThemeSwitch lineSwitch = binding.swShowLine;
        topBar.setProgress(getPadding(region, PaddingSide.TOP));
        binding.dsbBottom.setProgress(getPadding(region, PaddingSide.BOTTOM));
        DetailSeekBar leftBar = binding.dsbLeft;
        leftBar.setProgress(getPadding(region, PaddingSide.LEFT));
        DetailSeekBar rightBar = binding.dsbRight;
        rightBar.setProgress(getPadding(region, PaddingSide.RIGHT));
        switch (region) {
            case HEADER:
                // Visibility 0 (VISIBLE) shows the line switch. Only the header and footer have a
                // separator line setting.
                lineSwitch.setVisibility(0);
                lineSwitch.setChecked(ReadBookConfig.INSTANCE.getShowHeaderLine());
                break;
            case BODY:
                // Visibility 4 (INVISIBLE) hides the switch but keeps its space, so the layout
                // does not jump when tabs change.
                lineSwitch.setVisibility(4);
                break;
            case FOOTER:
                lineSwitch.setVisibility(0);
                lineSwitch.setChecked(ReadBookConfig.INSTANCE.getShowFooterLine());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Recomputed for each region. For example, left 16 and right 16 give true and check the
        // lock switch, while 16 and 20 give false.
        this.paddingsMatch = getPadding(region, PaddingSide.LEFT) == getPadding(region, PaddingSide.RIGHT);
        binding.swLockLr.setChecked(this.paddingsMatch);
        AppCompatButton[] arr = new AppCompatButton[]{binding.btnRegionHeader, binding.btnRegionBody, binding.btnRegionFooter};
        Pair[] pairs = new Pair[]{new Pair(ContentRegion.HEADER, arr[0]), new Pair(ContentRegion.BODY, arr[1]), new Pair(ContentRegion.FOOTER, arr[2])};
        Map<ContentRegion, AppCompatButton> buttons = MapsKt.mapOf(pairs);

        for (Map.Entry<ContentRegion, AppCompatButton> entry : buttons.entrySet()) {
            AppCompatButton button = entry.getValue();
            boolean selected = entry.getKey() == this.currentTab;

            button.setSelected(selected);
            // The selected button is drawn inverted: text in the background color on a fill of the
            // text color. The others get a transparent fill, color 0, with a 1 dp outline.
            button.setTextColor(selected ? backgroundColor : textColor);
            // Clears the tint so it does not color over the GradientDrawable set just below.
            button.setBackgroundTintList(null);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius((int) BatchDelayReporter.dp(8.0F));
            drawable.setColor(selected ? textColor : 0);
            drawable.setStroke((int) BatchDelayReporter.dp(1.0F), textColor);
            button.setBackground(drawable);
        }
    }

    /**
     * Applies a final value at once. If a pending edit exists for another region or side, it is
     * flushed first so it is kept. A pending edit for the same region and side is dropped by
     * cancelPending, because this value replaces it. For example, a pending body LEFT 20 followed
     * by scheduleChange(LEFT, 24) writes only 24.
     */
    public final void scheduleChange(PaddingSide side, int value) {
        ContentRegion tab = this.pendingTab != null ? this.pendingTab : this.currentTab;
        // Sides are linked only when the lock is on and the target is the region shown, since
        // paddingsMatch was measured for currentTab.
        PaddingEdit change = new PaddingEdit(tab, side, value, this.paddingsMatch && tab == this.currentTab);
        if (this.pendingChange != null && (this.pendingChange.region != tab || this.pendingChange.side != side)) {
            this.flushPending();
        }

        this.cancelPending();
        this.applyPendingChange(change);
    }

    /**
     * Live update while dragging. For the body, the bar moves at once but the config write waits:
     * the edit is kept in pendingChange and the debouncer is restarted, so a quick run of drag
     * values becomes one pending edit. Header and footer values are applied immediately.
     */
    public final void previewPadding(PaddingSide side, int value) {
        ContentRegion tab = this.pendingTab != null ? this.pendingTab : this.currentTab;
        PaddingEdit change = new PaddingEdit(tab, side, value, this.paddingsMatch && tab == this.currentTab);
        if (tab == ContentRegion.BODY) {
            if (this.pendingChange != null && (this.pendingChange.region != tab || this.pendingChange.side != side)) {
                this.flushPending();
            }

            this.syncSeekBar(change);
            this.pendingChange = change;
            this.saveDebouncer.run();
        } else {
            this.applyPendingChange(change);
        }
    }

    /**
     * Moves the bar, writes the config value, copies it to the opposite side when sides are
     * linked, then posts one change event for the region.
     */
    public final void applyPendingChange(PaddingEdit change) {
        this.syncSeekBar(change);
        setConfigPadding(change.region, change.side, change.value);
        if (change.linkSides) {
            // Only LEFT and RIGHT have a mirror. For TOP or BOTTOM this is null and nothing extra
            // is written.
            PaddingSide mirrored = change.side == PaddingSide.LEFT ? PaddingSide.RIGHT : (change.side == PaddingSide.RIGHT ? PaddingSide.LEFT : null);
            if (mirrored != null) {
                setConfigPadding(change.region, mirrored, change.value);
                // The mirrored bar is moved only when its region is on screen. If the bar already
                // shows the value, setProgress is skipped.
                if (change.region == this.currentTab) {
                    MarginBinding binding = this.getBinding();
                    DetailSeekBar bar = mirrored == PaddingSide.LEFT ? binding.dsbLeft : binding.dsbRight;
                    if (bar.getProgress() != change.value) {
                        bar.setProgress(change.value);
                    }
                }
            }
        }

        notifyConfigChanged(change.region);
    }

    /**
     * Moves the bar for the edit's side only when the edit belongs to the region on screen. Edits
     * to other regions leave the bars alone, and a bar already at the value is not reset.
     */
    public final void syncSeekBar(PaddingEdit change) {
        if (change.region == this.currentTab) {
            MarginBinding binding = this.getBinding();
            DetailSeekBar bar;
            switch (change.side) {
                case TOP:
                    bar = binding.dsbTop;
                    break;
                case BOTTOM:
                    bar = binding.dsbBottom;
                    break;
                case LEFT:
                    bar = binding.dsbLeft;
                    break;
                case RIGHT:
                    bar = binding.dsbRight;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            if (bar.getProgress() != change.value) {
                bar.setProgress(change.value);
            }
        }
    }

    /**
     * Applies the pending edit right away instead of waiting for the debouncer.
     */
    public final void flushPending() {
        // Read before cancelPending, because cancelPending sets pendingChange to null.
        PaddingEdit change = this.pendingChange;
        this.cancelPending();
        if (change != null) {
            this.applyPendingChange(change);
        }
    }

    /**
     * Drops the pending edit without applying it, and removes any debouncer task already posted to
     * the shared handler.
     */
    public final void cancelPending() {
        DelayedFunction debouncer = this.saveDebouncer;
        if (debouncer.pending) {
            ((Handler) DelayedFunction.handler.getValue()).removeCallbacks(debouncer.task);
        }
        // Resets the debouncer's timing state so the next run starts a fresh delay instead of
        // continuing the old one.
        debouncer.lastInvokeTime = 0L;
        debouncer.lastCallTime = -1L;
        debouncer.pending = false;
        this.pendingChange = null;
    }

    /**
     * Reads the view binding through the ViewBindingProperty delegate, keyed by the single entry
     * in delegatedProperties.
     */
    public final MarginBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (MarginBinding) binding.getValue(this, property);
    }

    /**
     * Enables or disables the region buttons, reset icon and lock switch, fading them to 38% alpha
     * when disabled. The seek bars and line switch are not touched.
     */
    public final void setControlsEnabled(boolean enabled) {
        MarginBinding binding = this.getBinding();
        float alpha;
        if (enabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.38F;
        }

        AppCompatButton[] buttons = new AppCompatButton[]{binding.btnRegionHeader, binding.btnRegionBody, binding.btnRegionFooter};
        for (TextView button : CollectionsKt.listOf(buttons)) {
            button.setEnabled(enabled);
            button.setAlpha(alpha);
        }

        View resetView = binding.ivReset;
        View matchView = binding.swLockLr;
        resetView.setEnabled(enabled);
        binding.ivReset.setAlpha(alpha);
        matchView.setEnabled(enabled);
        matchView.setAlpha(alpha);
    }

    /**
     * Fades the dialog window over 120 ms, to 25% alpha when dimmed and back to full when not. It
     * does nothing if there is no dialog or window yet.
     */
    public final void setWindowDimmed(boolean dimmed) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                ValueAnimator previous = this.alphaAnimator;
                // Cancels an animation still running so two animators do not set the alpha against
                // each other. The new one starts from the current alpha, so there is no jump.
                if (previous != null) {
                    previous.cancel();
                }

                ValueAnimator animator = ValueAnimator.ofFloat(window.getAttributes().alpha, dimmed ? 0.25F : 1.0F);
                animator.setDuration(120L);
                animator.addUpdateListener(new WindowAlphaListener(window, 7));
                animator.start();
                this.alphaAnimator = animator;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, along with a zero dimAmount, leaves the
                // reading page behind the dialog undimmed.
                window.clearFlags(2);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0.0F;
                // Gravity 17 is Gravity.CENTER.
                attributes.gravity = 17;
                window.setAttributes(attributes);
            }
        }

        // Passes 0.9 and -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT.
        BatchDelayReporter.setLayout(this, 0.9F, -2);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Flushing before save ensures the last debounced body edit is in the config when it is
        // saved.
        this.flushPending();
        ReadBookConfig.INSTANCE.save();
        ReadBookActivity activity = (ReadBookActivity) this.getActivity();
        activity.setOpenDialogCount(activity.openDialogCount - 1);
        super.onDismiss(dialog);
    }

    @Override
    public final void onDestroyView() {
        // Applies the pending edit before the view goes away, while the bars it may update still
        // exist.
        this.flushPending();
        this.pendingSide = 0;
        this.pendingTab = null;
        ValueAnimator animator = this.alphaAnimator;
        if (animator != null) {
            animator.cancel();
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Returns the window to full alpha so a dim from setWindowDimmed is not left
                // behind after an animation is cancelled.
                attributes.alpha = 1.0F;
                window.setAttributes(attributes);
            }
        }

        super.onDestroyView();
    }

    /**
     * Reads the configured padding for one of the 12 region and side pairs from
     * ReadBookConfig.INSTANCE.
     */
    public static int getPadding(ContentRegion region, PaddingSide side) {
        int padding;
        switch (region) {
            case HEADER:
                switch (side) {
                    case TOP:
                        padding = ReadBookConfig.INSTANCE.getHeaderPaddingTop();
                        break;
                    case BOTTOM:
                        padding = ReadBookConfig.INSTANCE.getHeaderPaddingBottom();
                        break;
                    case LEFT:
                        padding = ReadBookConfig.INSTANCE.getHeaderPaddingLeft();
                        break;
                    case RIGHT:
                        padding = ReadBookConfig.INSTANCE.getHeaderPaddingRight();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            case BODY:
                switch (side) {
                    case TOP:
                        padding = ReadBookConfig.INSTANCE.getPaddingTop();
                        break;
                    case BOTTOM:
                        padding = ReadBookConfig.INSTANCE.getPaddingBottom();
                        break;
                    case LEFT:
                        padding = ReadBookConfig.INSTANCE.getPaddingLeft();
                        break;
                    case RIGHT:
                        padding = ReadBookConfig.INSTANCE.getPaddingRight();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            case FOOTER:
                switch (side) {
                    case TOP:
                        padding = ReadBookConfig.INSTANCE.getFooterPaddingTop();
                        break;
                    case BOTTOM:
                        padding = ReadBookConfig.INSTANCE.getFooterPaddingBottom();
                        break;
                    case LEFT:
                        padding = ReadBookConfig.INSTANCE.getFooterPaddingLeft();
                        break;
                    case RIGHT:
                        padding = ReadBookConfig.INSTANCE.getFooterPaddingRight();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return padding;
    }

    /**
     * Writes one padding value into ReadBookConfig.INSTANCE. It neither posts a change event nor
     * saves. applyPendingChange posts the event and onDismiss saves.
     */
    public static void setConfigPadding(ContentRegion region, PaddingSide side, int value) {
        switch (region) {
            case HEADER:
                switch (side) {
                    case TOP:
                        ReadBookConfig.INSTANCE.setHeaderPaddingTop(value);
                        break;
                    case BOTTOM:
                        ReadBookConfig.INSTANCE.setHeaderPaddingBottom(value);
                        break;
                    case LEFT:
                        ReadBookConfig.INSTANCE.setHeaderPaddingLeft(value);
                        break;
                    case RIGHT:
                        ReadBookConfig.INSTANCE.setHeaderPaddingRight(value);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            case BODY:
                switch (side) {
                    case TOP:
                        ReadBookConfig.INSTANCE.setPaddingTop(value);
                        break;
                    case BOTTOM:
                        ReadBookConfig.INSTANCE.setPaddingBottom(value);
                        break;
                    case LEFT:
                        ReadBookConfig.INSTANCE.setPaddingLeft(value);
                        break;
                    case RIGHT:
                        ReadBookConfig.INSTANCE.setPaddingRight(value);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            case FOOTER:
                switch (side) {
                    case TOP:
                        ReadBookConfig.INSTANCE.setFooterPaddingTop(value);
                        break;
                    case BOTTOM:
                        ReadBookConfig.INSTANCE.setFooterPaddingBottom(value);
                        break;
                    case LEFT:
                        ReadBookConfig.INSTANCE.setFooterPaddingLeft(value);
                        break;
                    case RIGHT:
                        ReadBookConfig.INSTANCE.setFooterPaddingRight(value);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Posts on the "upConfig" channel: the list [10, 5] for the body region and [2] for the header
     * or footer.
     */
    public static void notifyConfigChanged(ContentRegion region) {
        ArrayList list;
        if (region == ContentRegion.BODY) {
            Integer[] bodyCodes = new Integer[]{10, 5};
            list = CollectionsKt.arrayListOf(bodyCodes);
        } else {
            Integer[] otherCodes = new Integer[]{2};
            list = CollectionsKt.arrayListOf(otherCodes);
        }

        LiveEventBus.get("upConfig").post(list);
    }

    public ReadPaddingDialog() {
        super(R.layout.margin, false);
        // Builds the view binding lazily through the delegate that getBinding reads.
        ViewBindingFactory factory = new ViewBindingFactory(25);
        this.binding = new ViewBindingProperty(factory);
        this.config = new ReadBookConfig.Config();
        this.currentTab = ContentRegion.BODY;
        // Debounces, by 150 ms, the action built with code 0 on this dialog. Body drags feed it
        // through previewPadding.
        this.saveDebouncer = DebounceUtils.debounce(150L, new ReadAloudAction(this, 0));
    }
}
