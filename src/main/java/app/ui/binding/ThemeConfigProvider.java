package app.ui.binding;

import android.content.Context;

/**
 * The context a theme setting was changed in: DispatchRunnable 4 puts the app in the stored
 * day/night mode from it (ThemeConfig.applyDayNight).
 */
public final class ThemeConfigProvider {
    public final Context themeRoot;

    public ThemeConfigProvider(Context themeRoot) {
        this.themeRoot = themeRoot;
    }
}
