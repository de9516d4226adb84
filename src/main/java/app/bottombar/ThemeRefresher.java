package app.bottombar;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Applies a changed theme setting: the main screen is made again ("RECREATE") and picks it up.
 */
public final class ThemeRefresher {
    private ThemeRefresher() {
    }

    public static void refresh() {
        LiveEventBus.get("RECREATE").post("");
    }
}
