package app.support;

import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.WindowCompat;

/** Light (dark-icon) status bars on Android 11 and later. */
public final class WindowBarCompat {
    private WindowBarCompat() {
    }

    /** Android 15: through the window's insets controller compat. */
    public static void setLightStatusBarV35(Window window, boolean light) {
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    /** Android 11 to 14: the platform insets controller's status-bar appearance. */
    public static void setLightStatusBarV30(Window window, boolean light) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            controller.setSystemBarsAppearance(light ? flag : 0, flag);
        }
    }
}
