package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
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
 * mvn -B test -Dtest=StartApp [-Dscreen=full.activity.ClassName] [-Dextras=key=value,...] [-Ddata=uri] [-DbookSources=file.json] [-Dshot=target/screenshot.png]
 * (-DbookSources stores the book sources of a JSON file first)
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
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity's window first, then the windows shown over it (dialogs), topmost last,
        // each placed by its gravity as the window manager would
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        windows.sort(Comparator.comparingInt(w -> ((WindowManager.LayoutParams) w.getLayoutParams()).type));
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window.getWidth() == 0 || window.getHeight() == 0) continue;
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Math.round(params.dimAmount * 255) << 24);
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity, window.getWidth(),
                    window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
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
}
