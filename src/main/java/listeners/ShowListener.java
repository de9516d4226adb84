package listeners;

import android.content.SharedPreferences;

import app.book.coroutine.BatchDelayReporter;
import bindings.EditorOptionsBinding;
import bindings.ReadOptionsBinding;
import font.ConfigHelper;
import font.FontScaleFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ReadSettings;
import speed.SpeedSettingFragment;

/**
 * What a number picker's OK does with the picked value (pickers.AlertBuilder.show).
 * kind 6: first = FontScaleFragment, second = its EditorOptionsBinding: the value becomes the
 * font scale ("editFontScale") and the row label shows it.
 * kind 29: first = ReadOptionsBinding, second = SpeedSettingFragment: the value is stored as
 * "longPressSpeed" (tenths) and the row label shows it as speed (value / 10).
 */
public final class ShowListener implements Function1<Integer, Unit> {
    public final Object first;
    public final int kind;
    public final Object second;

    public ShowListener(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public Unit invoke(Integer picked) {
        int value = picked;
        if (kind == 6) {
            FontScaleFragment fragment = (FontScaleFragment) first;
            EditorOptionsBinding binding = (EditorOptionsBinding) second;
            BatchDelayReporter.record(value, "editFontScale", fragment);
            ConfigHelper.configure(fragment.scaleState, value, null, null, null, 14);
            binding.label.setText(fragment.formatScale(value));
        } else {
            ReadOptionsBinding binding = (ReadOptionsBinding) first;
            SpeedSettingFragment fragment = (SpeedSettingFragment) second;
            // apply() writes asynchronously; the label does not wait for the write.
            SharedPreferences.Editor editor = ReadSettings.prefs().edit();
            editor.putInt("longPressSpeed", value);
            editor.apply();
            binding.tvPressSpeed.setText(fragment.formatValue(value / 10f));
        }
        return Unit.INSTANCE;
    }
}
