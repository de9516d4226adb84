package app.audio2;

import android.content.SharedPreferences;

import java.util.List;

/** Runs its action when one of the read-aloud preferences it watches changes. */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final List<String> keys;
    private final Runnable action;

    public PrefsChangeListener(List<String> keys, Runnable action) {
        this.keys = keys;
        this.action = action;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (keys.contains(key)) {
            action.run();
        }
    }
}
