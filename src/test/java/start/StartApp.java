package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric (the host) and writes a PNG screenshot of its screen (by default the
 * launcher, followed to the screen it opens as it closes):
 * mvn -B test -Dtest=StartApp [-Dscreen=full.activity.ClassName] [-Dextras=key=value,...] [-Ddata=uri] [-DbookSources=file.json] [-Dtaps=x,y;x,y>x2,y2...] [-Dshot=target/screenshot.png]
 * (-DbookSources stores the book sources of a JSON file first; -Dtaps taps the topmost window at those
 * screen points, or drags from one point to another, one after another, before the shot)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // By default the launcher, as the home screen starts it
        String screen = System.getProperty("screen");
        if (System.getProperty("bookSources") != null) {
            data.AppDb.get().getBookSourceDao().insert(new com.google.gson.Gson().fromJson(new String(java.nio.file.Files.readAllBytes(
                    new File(System.getProperty("bookSources")).toPath()), "UTF-8"), io.legado.app.data.entities.BookSource[].class));
        }
        Intent intent = screen != null ? new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen))
                : RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        if (System.getProperty("data") != null) intent.setData(android.net.Uri.parse(System.getProperty("data")));
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        // The launcher is followed to the screen it hands on to as it closes (the welcome screen to the main screen)
        while (screen == null) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (!activity.isFinishing() || next == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // its first data (the shelf's books) is read on other threads
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
        }
        screen = activity.getClass().getName();
        View root = activity.getWindow().getDecorView();
        Rect screenRect = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (tap.isEmpty()) continue;
            String[] points = (tap.contains(">") ? tap : tap + ">" + tap).split(">");
            String[] from = points[0].split(","), to = points[1].split(",");
            List<View> windows = windows();
            View top = windows.get(windows.size() - 1);
            Rect at = placed(top, screenRect);
            float x = Float.parseFloat(from[0].trim()) - at.left, y = Float.parseFloat(from[1].trim()) - at.top;
            float x2 = Float.parseFloat(to[0].trim()) - at.left, y2 = Float.parseFloat(to[1].trim()) - at.top;
            long now = SystemClock.uptimeMillis();
            top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10 && (x2 != x || y2 != y); step++) {
                top.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 50, MotionEvent.ACTION_MOVE,
                        x + (x2 - x) * step / 10, y + (y2 - y) * step / 10, 0));
            }
            // held still at the end before it is let go, so that a drag does not fling
            top.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x2, y2, 0));
            top.dispatchTouchEvent(MotionEvent.obtain(now, now + 1050, MotionEvent.ACTION_UP, x2, y2, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Math.round(params.dimAmount * 255) << 24);
            }
            Rect at = placed(window, screenRect);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("shot", "target/screenshot.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot of " + screen + ": " + out.getAbsolutePath());
    }

    /** The activity's window first, then the windows shown over it (dialogs), topmost last. */
    private static List<View> windows() {
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        windows.removeIf(w -> w.getWidth() == 0 || w.getHeight() == 0);
        windows.sort(Comparator.comparingInt(w -> ((WindowManager.LayoutParams) w.getLayoutParams()).type));
        return windows;
    }

    /** Where a window stands on the screen, placed by its gravity as the window manager would. */
    private static Rect placed(View window, Rect screen) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Rect at = new Rect();
        Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity, window.getWidth(),
                window.getHeight(), screen, params.x, params.y, at);
        return at;
    }
}
