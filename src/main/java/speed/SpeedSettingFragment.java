package speed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import bindings.ReadOptionsBinding;
import com.shp.novelassistant.R;
import model.ReadSettings;

/**
 * The reader's long-press speed option: a row showing the speed (preference "longPressSpeed",
 * stored in tenths: 30 = 3.0). The picker that changes it is the click hub's kind 9.
 */
public class SpeedSettingFragment extends Fragment {
    public static final String KEY = "longPressSpeed";
    /** Stored value when the preference is unset (mid-range of 5..60). */
    public static final int DEFAULT_SPEED = 30;

    private ReadOptionsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReadOptionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int stored = ReadSettings.prefs().getInt(KEY, DEFAULT_SPEED);
        binding.tvPressSpeed.setText(formatValue(stored / 10f));
    }

    /** The speed as shown on the row, e.g. "Press speed: 3.0". */
    public String formatValue(float speed) {
        return getString(R.string.press_speed) + ": " + speed;
    }
}
