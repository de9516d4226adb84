package io.legado.app.ui.config;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import app.async.DispatchRunnable;
import app.ui.binding.ThemeConfigProvider;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;

/**
 * The settings page of ConfigActivity: one row for each setting the app reads that no other screen
 * sets. The night theme switch puts the app in that mode (the first commit's DispatchRunnable 4,
 * once the value is stored); the text selection switch reaches an open reader ("selectText").
 */
public class ConfigFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_config);
        Preference night = findPreference("isNightTheme");
        if (night != null) {
            night.setOnPreferenceChangeListener((preference, value) -> {
                ((TwoStatePreference) preference).setChecked((Boolean) value);
                new DispatchRunnable(new ThemeConfigProvider(requireActivity()), 4).run();
                return true;
            });
        }
        Preference selectText = findPreference("selectText");
        if (selectText != null) {
            selectText.setOnPreferenceChangeListener((preference, value) -> {
                LiveEventBus.get("selectText").post(value);
                return true;
            });
        }
    }
}
