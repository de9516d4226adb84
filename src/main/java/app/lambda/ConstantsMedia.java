package app.lambda;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import splitties.init.AppCtxKt;

/**
 * Media playback settings and state shared by the player screens. The settings live in the
 * app's default preferences (e.g. "longPressSpeed", "startFull").
 */
public final class ConstantsMedia {
    public static final ConstantsMedia INSTANCE = new ConstantsMedia();

    /** The subtitle of the media playing; null while there is none. */
    public static String subTitle;

    private ConstantsMedia() {
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppCtxKt.getAppCtx());
    }
}
