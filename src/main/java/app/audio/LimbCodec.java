/*
 * Listens to a seek bar and mirrors its position into a label and the playback settings. Kind 0
 * serves a SpeedPopup: in mode 1 progress counts timer minutes; otherwise it is hundredths of
 * playback speed, shown rounded to one decimal. Only user drags push that value to
 * PlaybackController, the current book, and either the playback service or the event bus. Any
 * other kind just shows the raw progress in a PopupSeekBarBinding's label.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shp.novelassistant.R;

import com.jeremyliao.liveeventbus.LiveEventBus;
import app.lambda.PlaybackController;
import app.lambda.SpeedUpdateTask;

import binding.PopupSeekBarBinding;
import binding.PopupSeekBarBinding;

import io.legado.app.data.entities.Book;
import kotlin.ranges.RangesKt;

import java.util.Arrays;

import listener.ProgressObserver;

public final class LimbCodec implements ProgressObserver {
    public final int kind;
    public final Object owner;

    public LimbCodec(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        int kind = this.kind;
        Object owner = this.owner;
        // Throws NullPointerException if no seek bar is passed.
        bar.getClass();
        switch (kind) {
            case 0:
                SpeedPopup popup = (SpeedPopup) owner;
                PopupSeekBarBinding binding = popup.binding;
                if (popup.mode == 1) {
                    // The label shows progress as minutes; only user drags change the timer, so
                    // setting progress in code updates the label alone.
                    binding.valueText.setText(popup.context.getString(R.string.timer_m, Integer.valueOf(progress)));
                    if (fromUser) {
                        PlaybackController.INSTANCE.getClass();
                        PlaybackController.setTimer(progress);
                    }
                } else {
                    Object[] values = new Object[1];
                    // Rounds to one decimal: progress 137 becomes 13.7, rounds to 14 and ends as
                    // 1.4, shown as "1.4X".
                    float speed = Math.round(progress / 10.0F) / 10.0F;
                    TextView valueText = binding.valueText;
                    values[0] = speed;
                    valueText.setText(String.format("%.1fX", Arrays.copyOf(values, 1)));
                    if (fromUser) {
                        PlaybackController.INSTANCE.getClass();
                        // Clamped to 0.5–3.0 before it is stored, matching the popup's 50–300
                        // progress range.
                        float clamped = RangesKt.coerceIn(speed, 0.5F, 3.0F);
                        PlaybackController.playSpeed = clamped;
                        Book book = PlaybackController.book;
                        if (book != null) {
                            // An unchanged speed skips the book update and its background save.
                            if (book.getPlaySpeed() == clamped) {
                                book = null;
                            }
                            if (book != null) {
                                String bookUrl = book.getBookUrl();
                                book.setPlaySpeed(clamped);
                                // The book URL is read before setPlaySpeed and passed, together
                                // with the speed, to a SpeedUpdateTask on the controller's
                                // executor.
                                PlaybackController.executor.execute(new SpeedUpdateTask(bookUrl, clamped));
                            }
                        }
                        // A running service receives the speed in a "setSpeed" intent; otherwise
                        // the speed is posted under "audioSpeed" instead.
                        if (PlaybackController.isRunning()) {
                            Context context = PlaybackController.getContext();
                            Intent intent = new Intent(context, PlaybackController.serviceClass);
                            intent.setAction("setSpeed");
                            intent.putExtra("speed", clamped);
                            context.startService(intent);
                        }
                        else {
                            Float boxed = clamped;
                            LiveEventBus.get("audioSpeed").post(boxed);
                        }
                    }
                }
                break;
            default:
                ((PopupSeekBarBinding) owner).valueText.setText(String.valueOf(progress));
                break;
        }
    }
}
