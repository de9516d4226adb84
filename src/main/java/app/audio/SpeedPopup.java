/*
 * A full-width popup holding a seek bar and a value label for playback speed. The constructor
 * inflates the layout, binds both views, sets the 50–300 range and starting position from
 * PlaybackController.playSpeed, and attaches a LimbCodec of kind 0 that turns drags into speed
 * changes. Each show call re-reads the controller, so the bar reflects changes made elsewhere.
 */
package app.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.book.source.BookSourceHelper;

import binding.PopupSeekBarBinding;

import io.legado.app.lib.theme.view.ThemeSeekBar;
import app.lambda.PlaybackController;

import java.util.Arrays;

import errors.ErrorLog;

public final class SpeedPopup extends PopupWindow {
    public final Context context;
    /**
     * Set to 2 by the constructor, which selects the speed behaviour here and in LimbCodec; 1
     * would select timer minutes.
     */
    public final int mode;
    public final PopupSeekBarBinding binding;

    public SpeedPopup(Context context) {
        // -1 and -2 are the LayoutParams constants MATCH_PARENT for width and WRAP_CONTENT for
        // height.
        super(-1, -2);
        this.context = context;
        this.mode = 2;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_seek_bar, null, false);
        // missingId tracks the view being looked up, so the error names the first one not found.
        int missingId = R.id.seek_bar;
        ThemeSeekBar bar = (ThemeSeekBar) BookSourceHelper.findViewRecursive(view, R.id.seek_bar);
        if (bar != null) {
            missingId = R.id.tv_seek_value;
            TextView valueView = (TextView) BookSourceHelper.findViewRecursive(view, R.id.tv_seek_value);
            if (valueView != null) {
                LinearLayout layout;
                binding = new PopupSeekBarBinding(layout = (LinearLayout) view, bar, valueView);
                setContentView(layout);
                BatchDelayReporter.register(this);
                setTouchable(true);
                setOutsideTouchable(false);
                setFocusable(true);
                // Progress is speed times 100, so 50–300 spans 0.5x to 3.0x; a speed of 1.5 sets
                // progress 150 and the label "1.5X".
                bar.setMin(50);
                bar.setMax(300);
                bar.setProgress((int) (PlaybackController.playSpeed * 100.0F));
                valueView.setText(String.format("%.1fX", Arrays.copyOf(new Object[]{Float.valueOf(PlaybackController.playSpeed)}, 1)));
                // The listener is attached after the initial progress is set, so that setup does
                // not reach it.
                bar.setOnSeekBarChangeListener(new LimbCodec(this, 0));
                return;
            }
        }
        ErrorLog.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        // throw null raises NullPointerException after the missing view has been reported.
        throw null;
    }

    @Override
    public final void showAsDropDown(View view, int x, int y, int gravity) {
        super.showAsDropDown(view, x, y, gravity);
        int mode = this.mode;
        PopupSeekBarBinding binding = this.binding;
        if (mode == 1) {
            binding.seekBar.setProgress(PlaybackController.timerMinutes);
        } else {
            // Setting progress here calls the listener with fromUser false, so only the label
            // updates and no speed is written back.
            binding.seekBar.setProgress((int) (PlaybackController.playSpeed * 100.0F));
        }
    }

    @Override
    public final void showAtLocation(View view, int x, int y, int gravity) {
        super.showAtLocation(view, x, y, gravity);
        int mode = this.mode;
        PopupSeekBarBinding binding = this.binding;
        if (mode == 1) {
            binding.seekBar.setProgress(PlaybackController.timerMinutes);
        } else {
            // Same re-sync as showAsDropDown, for a popup placed at a fixed location.
            binding.seekBar.setProgress((int) (PlaybackController.playSpeed * 100.0F));
        }
    }
}
