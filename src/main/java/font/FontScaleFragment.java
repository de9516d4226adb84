package font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import bindings.EditorOptionsBinding;
import com.shp.novelassistant.R;
import config.AppConfig;
import defaults.FontScaleDefaults;

/**
 * The code editor's font scale option: a row showing the scale (preference "editFontScale");
 * scaleState holds the value shown and every change is stored.
 */
public class FontScaleFragment extends Fragment {
    public static final String KEY = "editFontScale";

    public final MutableLiveData<Integer> scaleState =
            new MutableLiveData<>(AppConfig.prefs().getInt(KEY, FontScaleDefaults.defaultScale));
    private EditorOptionsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EditorOptionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        scaleState.observe(getViewLifecycleOwner(), scale -> {
            AppConfig.prefs().edit().putInt(KEY, scale).apply();
            binding.label.setText(formatScale(scale));
        });
    }

    /** The scale as shown on the row, e.g. "Font scale: 16". */
    public String formatScale(int scale) {
        return getString(R.string.font_scale) + ": " + scale;
    }
}
