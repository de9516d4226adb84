package screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Full screen for the video screen: the system bars hidden and the screen turned to the video's
 * orientation, and back.
 */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    public static Window windowOf(Activity activity) {
        return activity.getWindow();
    }

    /** Hides the system bars and turns the screen sideways, or keeps it upright for a vertical video. */
    public static void enterFullScreen(Activity activity, boolean verticalVideo) {
        Window window = windowOf(activity);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        activity.setRequestedOrientation(verticalVideo ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Puts the player back from the window full screen, shows the system bars and frees the orientation. */
    public static void exitFullScreen(Activity activity) {
        GSYVideoManager.backFromWindowFull(activity);
        Window window = windowOf(activity);
        WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.systemBars());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
