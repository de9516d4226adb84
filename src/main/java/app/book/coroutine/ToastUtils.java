package app.book.coroutine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.caverock.androidsvg.SVG;
import com.google.android.material.snackbar.Snackbar;
import com.shp.novelassistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import splitties.init.AppCtxKt;

/**
 * Toasts shown on the main thread, plus the small string, url and view helpers the app
 * calls through the same class.
 */
public final class ToastUtils {

    /** The shared toast, reused so a new message replaces the one on screen. */
    public static Toast toast;

    private static Handler mainHandler;

    private static final String[] IMAGE_EXTENSIONS = {
            ".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp", ".svg", ".ico", ".heic", ".avif"};

    private ToastUtils() {
    }

    // ---- toasts ----

    /** Shows text on the main thread; the shared toast is reused when it exists. */
    private static void post(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final CharSequence message = text == null ? "null" : text;
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable show = () -> {
            try {
                Toast current = toast;
                if (current != null) {
                    current.setText(message);
                    current.setDuration(length);
                } else {
                    current = Toast.makeText(appContext, message, length);
                    toast = current;
                }
                current.show();
            } catch (Throwable ignored) {
                // A toast must never break the caller.
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            synchronized (ToastUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(show);
        }
    }

    private static void post(Context context, int resId, int duration) {
        if (context != null) {
            post(context, context.getString(resId), duration);
        }
    }

    private static Context contextOf(Fragment fragment) {
        return fragment == null ? null : fragment.getContext();
    }

    public static void showToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, Fragment fragment) {
        post(contextOf(fragment), resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Fragment fragment, CharSequence text) {
        post(contextOf(fragment), text, Toast.LENGTH_SHORT);
    }

    public static void showToast$default(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    public static void showToastFor(int resId, Fragment fragment) {
        post(contextOf(fragment), resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    public static void showTextToast(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    /** Error text from code that holds no context: shown with the application context. */
    public static void showError(CharSequence text) {
        post(AppCtxKt.getAppCtx(), text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        post(AppCtxKt.getAppCtx(), text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    public static void toast(Fragment fragment, CharSequence text) {
        post(contextOf(fragment), text, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId, Fragment fragment) {
        post(contextOf(fragment), resId, Toast.LENGTH_SHORT);
    }

    public static void toastOnUi(int resId, Fragment fragment) {
        post(contextOf(fragment), resId, Toast.LENGTH_SHORT);
    }

    public static void toastMessage(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    public static void toastMessage(Fragment fragment, CharSequence text) {
        post(contextOf(fragment), text, Toast.LENGTH_SHORT);
    }

    public static void toastRes(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toastText(Context context, CharSequence text, int duration) {
        post(context, text, duration);
    }

    /** A long snackbar on root saying the link is not opened here, with an action to open it. */
    public static void showSnackbar(View root, Function0<?> openAction) {
        Snackbar.make(root, R.string.link_not_opened_here, Snackbar.LENGTH_LONG)
                .setAction(R.string.open, v -> openAction.invoke())
                .show();
    }

    // ---- failures of exhaustive branches ----

    /** A branch that an exhaustive switch over an enum or sealed type cannot reach. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpected() {
        throw new NoWhenBranchMatchedException();
    }

    public static void onUnexpectedResult() {
        throw new NoWhenBranchMatchedException();
    }

    /** Throws with the "Index: i, Size: " prefix completed by the size. */
    public static void indexOutOfBounds(String message, int size) {
        throw new IndexOutOfBoundsException(message + size);
    }

    // ---- strings and urls ----

    /** Makes text safe as a Matcher replacement, so $ and \ are taken literally. */
    public static String escapeReplacement(String text) {
        return Matcher.quoteReplacement(text);
    }

    /** True for an http or https url. */
    public static boolean isAbsUrl(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim().toLowerCase(Locale.ROOT);
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private static boolean hasImageExtension(String text) {
        String path = text.toLowerCase(Locale.ROOT);
        int cut = path.length();
        for (char c : new char[]{'?', '#', ','}) {
            int i = path.indexOf(c);
            if (i >= 0 && i < cut) {
                cut = i;
            }
        }
        path = path.substring(0, cut);
        for (String ext : IMAGE_EXTENSIONS) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /** A remote image: a data:image uri, or an http(s) url whose path ends in an image extension. */
    public static boolean isImageUrl(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        if (s.regionMatches(true, 0, "data:image/", 0, 11)) {
            return true;
        }
        return isAbsUrl(s) && hasImageExtension(s);
    }

    /** A local image: a file path, file:// or content:// uri ending in an image extension. */
    public static boolean isLocalImage(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        String lower = s.toLowerCase(Locale.ROOT);
        boolean local = lower.startsWith("/") || lower.startsWith("file://") || lower.startsWith("content://");
        return local && hasImageExtension(s);
    }

    /** True when the text is a JSON object or array by its first and last characters. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        if (s.length() < 2) {
            return false;
        }
        char first = s.charAt(0);
        char last = s.charAt(s.length() - 1);
        return (first == '{' && last == '}') || (first == '[' && last == ']');
    }

    /** Splits on any of the delimiters, trims each part and drops blank parts. */
    public static List<String> splitNotBlank(String text, String... delimiters) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        int start = 0;
        int i = 0;
        while (i <= text.length()) {
            String hit = null;
            if (i < text.length()) {
                for (String d : delimiters) {
                    if (d != null && !d.isEmpty() && text.startsWith(d, i)) {
                        hit = d;
                        break;
                    }
                }
            }
            if (hit != null || i == text.length()) {
                String part = text.substring(start, i).trim();
                if (!part.isEmpty()) {
                    parts.add(part);
                }
                if (hit == null) {
                    break;
                }
                i += hit.length();
                start = i;
            } else {
                i++;
            }
        }
        return parts;
    }

    /** Same as splitNotBlank. */
    public static List<String> split(String text, String... delimiters) {
        return splitNotBlank(text, delimiters);
    }

    // ---- views ----

    /** The first descendant whose content description equals the text, or null. */
    public static View findViewByDescription(ViewGroup root, String description) {
        if (root == null || description == null) {
            return null;
        }
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : found) {
            CharSequence d = v.getContentDescription();
            if (d != null && description.contentEquals(d)) {
                return v;
            }
        }
        return null;
    }

    /** Lets the WebView darken pages for a night theme. */
    @SuppressWarnings("deprecation")
    public static void setDarkening(WebSettings settings, boolean night) {
        if (Build.VERSION.SDK_INT >= 33) {
            settings.setAlgorithmicDarkeningAllowed(night);
        } else if (Build.VERSION.SDK_INT >= 29) {
            settings.setForceDark(night ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    /**
     * Renders the svg into a bitmap width pixels wide. With a height the bitmap is width x height;
     * without one the height follows the document's aspect ratio.
     */
    public static Bitmap createBitmap(SVG svg, int width, Integer height) {
        float docWidth = svg.getDocumentWidth();
        float docHeight = svg.getDocumentHeight();
        if (docWidth <= 0 || docHeight <= 0) {
            android.graphics.RectF box = svg.getDocumentViewBox();
            if (box != null) {
                docWidth = box.width();
                docHeight = box.height();
            }
        }
        int h;
        if (height != null) {
            h = height;
        } else if (docWidth > 0 && docHeight > 0) {
            h = Math.max(1, Math.round(width * docHeight / docWidth));
        } else {
            h = width;
        }
        if (svg.getDocumentViewBox() == null && docWidth > 0 && docHeight > 0) {
            svg.setDocumentViewBox(0, 0, docWidth, docHeight);
        }
        svg.setDocumentWidth(Math.max(1, width));
        svg.setDocumentHeight(Math.max(1, h));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, h), Bitmap.Config.ARGB_8888);
        svg.renderToCanvas(new Canvas(bitmap));
        return bitmap;
    }
}
