package model;

import android.content.SharedPreferences;
import config.AppConfig;

/**
 * The preferences holding the reading settings (e.g. "longPressSpeed").
 */
public final class ReadSettings {
    private ReadSettings() {
    }

    public static SharedPreferences prefs() {
        return AppConfig.prefs();
    }
}
