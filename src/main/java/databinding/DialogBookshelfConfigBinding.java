package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.DetailSeekBar;

/** View binding of dialog_bookshelf_config.xml: the bookshelf layout settings. */
public final class DialogBookshelfConfigBinding implements ViewBinding {
    private final ScrollView rootView;
    public final DetailSeekBar dsbMargin;
    public final RadioGroup rgLayout;
    public final RadioGroup rgNameLayout;
    public final RadioGroup rgSort;
    public final Spinner spGroupStyle;
    public final Spinner spReadProgress;
    public final SwitchCompat swAutoFollow;
    public final SwitchCompat swShowFastScroller;
    public final SwitchCompat swShowLastUpdateTime;
    public final SwitchCompat swShowRecentReading;
    public final SwitchCompat swShowStats;
    public final SwitchCompat swShowUnread;
    public final SwitchCompat swShowWaitUpCount;

    public DialogBookshelfConfigBinding(ScrollView rootView, DetailSeekBar dsbMargin, RadioGroup rgLayout,
            RadioGroup rgNameLayout, RadioGroup rgSort, Spinner spGroupStyle, Spinner spReadProgress,
            SwitchCompat swAutoFollow, SwitchCompat swShowFastScroller, SwitchCompat swShowLastUpdateTime,
            SwitchCompat swShowRecentReading, SwitchCompat swShowStats, SwitchCompat swShowUnread,
            SwitchCompat swShowWaitUpCount) {
        this.rootView = rootView;
        this.dsbMargin = dsbMargin;
        this.rgLayout = rgLayout;
        this.rgNameLayout = rgNameLayout;
        this.rgSort = rgSort;
        this.spGroupStyle = spGroupStyle;
        this.spReadProgress = spReadProgress;
        this.swAutoFollow = swAutoFollow;
        this.swShowFastScroller = swShowFastScroller;
        this.swShowLastUpdateTime = swShowLastUpdateTime;
        this.swShowRecentReading = swShowRecentReading;
        this.swShowStats = swShowStats;
        this.swShowUnread = swShowUnread;
        this.swShowWaitUpCount = swShowWaitUpCount;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static DialogBookshelfConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bookshelf_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBookshelfConfigBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dsb_margin;
            DetailSeekBar dsbMargin = ViewBindings.findChildViewById(rootView, id);
            if (dsbMargin == null) {
                break missingId;
            }
            id = R.id.rg_layout;
            RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
            if (rgLayout == null) {
                break missingId;
            }
            id = R.id.rg_name_layout;
            RadioGroup rgNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (rgNameLayout == null) {
                break missingId;
            }
            id = R.id.rg_sort;
            RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
            if (rgSort == null) {
                break missingId;
            }
            id = R.id.sp_group_style;
            Spinner spGroupStyle = ViewBindings.findChildViewById(rootView, id);
            if (spGroupStyle == null) {
                break missingId;
            }
            id = R.id.sp_read_progress;
            Spinner spReadProgress = ViewBindings.findChildViewById(rootView, id);
            if (spReadProgress == null) {
                break missingId;
            }
            id = R.id.sw_auto_follow;
            SwitchCompat swAutoFollow = ViewBindings.findChildViewById(rootView, id);
            if (swAutoFollow == null) {
                break missingId;
            }
            id = R.id.sw_show_fast_scroller;
            SwitchCompat swShowFastScroller = ViewBindings.findChildViewById(rootView, id);
            if (swShowFastScroller == null) {
                break missingId;
            }
            id = R.id.sw_show_last_update_time;
            SwitchCompat swShowLastUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (swShowLastUpdateTime == null) {
                break missingId;
            }
            id = R.id.sw_show_recent_reading;
            SwitchCompat swShowRecentReading = ViewBindings.findChildViewById(rootView, id);
            if (swShowRecentReading == null) {
                break missingId;
            }
            id = R.id.sw_show_stats;
            SwitchCompat swShowStats = ViewBindings.findChildViewById(rootView, id);
            if (swShowStats == null) {
                break missingId;
            }
            id = R.id.sw_show_unread;
            SwitchCompat swShowUnread = ViewBindings.findChildViewById(rootView, id);
            if (swShowUnread == null) {
                break missingId;
            }
            id = R.id.sw_show_wait_up_count;
            SwitchCompat swShowWaitUpCount = ViewBindings.findChildViewById(rootView, id);
            if (swShowWaitUpCount == null) {
                break missingId;
            }
            return new DialogBookshelfConfigBinding((ScrollView) rootView, dsbMargin, rgLayout, rgNameLayout, rgSort,
                    spGroupStyle, spReadProgress, swAutoFollow, swShowFastScroller, swShowLastUpdateTime,
                    swShowRecentReading, swShowStats, swShowUnread, swShowWaitUpCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
