package model;

import android.content.SharedPreferences;
import app.lambda.ConstantsMedia;

/**
 * The preferences holding the player's long-press speed ("longPressSpeed"): the video settings,
 * where the speed dialog's default button (audio.DispatchTask 18) writes it.
 */
public final class ReadSettings {
    private ReadSettings() {
    }

    public static SharedPreferences prefs() {
        return ConstantsMedia.getPrefs();
    }
}
