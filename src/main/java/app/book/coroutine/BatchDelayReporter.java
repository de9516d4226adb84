package app.book.coroutine;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.Flow;

/**
 * Context, preference, dialog and popup helpers the screens share.
 */
public final class BatchDelayReporter {

    private BatchDelayReporter() {
    }

    // ---- screens ----

    /** Shows text as the screen's subtitle (its action bar's), e.g. the episode a player plays. */
    public static void handleText(AppCompatActivity activity, String text) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(text);
        }
    }

    // ---- sizes ----

    /** dp to pixels with the system density. */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dp(float dp) {
        return dpToPx(dp);
    }

    // ---- preferences ----

    public static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(SharedPreferences prefs, String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static boolean readBoolean(SharedPreferences prefs, String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return getDefaultPrefs(context).getBoolean(key, defValue);
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        putBoolean(getDefaultPrefs(context), key, value);
    }

    public static void putPrefBoolean(SharedPreferences prefs, String key, boolean value) {
        putBoolean(prefs, key, value);
    }

    public static int getPrefInt(int defValue, Context context, String key) {
        return getDefaultPrefs(context).getInt(key, defValue);
    }

    public static void putPrefInt(int value, Context context, String key) {
        getDefaultPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putPref(int value, Context context, String key) {
        putPrefInt(value, context, key);
    }

    /** Stores a measured value (such as a batch delay) under its key. */
    public static void report(int value, Context context, String key) {
        putPrefInt(value, context, key);
    }

    /** Sets the batch change-source delay back to its default: the stored value is dropped. */
    public static void report(Context context) {
        getDefaultPrefs(context).edit().remove("batchChangeSourceDelay").apply();
    }

    /** Stores a value under its key in the fragment's context (e.g. a reset font scale). */
    public static void record(int value, String key, Fragment fragment) {
        putPrefInt(value, fragment.requireContext(), key);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return getDefaultPrefs(context).getString(key, defValue);
    }

    public static void putPrefString(Context context, String key, String value) {
        putString(getDefaultPrefs(context), key, value);
    }

    // ---- resources and files ----

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The external cache folder, or the internal one when no external storage is mounted. */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File cacheDir(Context context) {
        return getCacheDir(context);
    }

    // ---- clipboard ----

    public static void sendToClip(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void copyText(Context context, String text) {
        sendToClip(context, text);
    }

    public static void copyToClipboard(Context context, String text) {
        sendToClip(context, text);
    }

    // ---- services and intents ----

    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /** Starts a service that goes to the foreground at once (startForegroundService on API 26+). */
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    private static void startView(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, e.getLocalizedMessage(), 0);
        }
    }

    /** Opens the uri in another app. */
    public static void openUri(Context context, Uri uri) {
        startView(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Opens the url in a browser. */
    public static void openUrl(Context context, String url) {
        openUri(context, Uri.parse(url));
    }

    /** Opens a file of this app in another app, shared through the app's FileProvider. */
    public static void openFile(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startView(context, intent);
    }

    // ---- menus ----

    private static int primaryTextColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            return a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    /** Tints the menu's icons with the theme's primary text colour; with withSubMenus also those of sub menus. */
    public static void applyTint(Menu menu, Context context, boolean withSubMenus, int unused) {
        ColorStateList tint = ColorStateList.valueOf(primaryTextColor(context));
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable wrapped = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTintList(wrapped, tint);
                item.setIcon(wrapped);
            }
            if (withSubMenus && item.hasSubMenu() && item.getSubMenu() != null) {
                applyTint(item.getSubMenu(), context, true, unused);
            }
        }
    }

    public static void applyTint(Menu menu, Context context) {
        applyTint(menu, context, false, 0);
    }

    public static void applyMenuTint(Menu menu, Context context, boolean withSubMenus, int unused) {
        applyTint(menu, context, withSubMenus, unused);
    }

    // ---- popups ----

    /** A popup that draws its own background, closes on an outside touch and takes focus. */
    public static void applyPopupStyle(PopupWindow popup) {
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setElevation(dpToPx(8f));
    }

    public static void register(PopupWindow popup) {
        applyPopupStyle(popup);
    }

    // ---- dialogs ----

    /** Shows the dialog from the fragment's child fragment manager, under its class name. */
    public static void showDialogFragment(Fragment fragment, DialogFragment dialog) {
        FragmentManager manager = fragment.getChildFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        dialog.show(manager, dialog.getClass().getName());
    }

    /** Sizes the dialog window: width as a share of the screen width, height in pixels or a LayoutParams constant. */
    public static void setLayout(DialogFragment fragment, float widthPercent, int height) {
        Dialog dialog = fragment.getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
        int width = widthPercent >= 1f ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (metrics.widthPixels * widthPercent);
        window.setLayout(width, height);
    }

    public static void setLayout(DialogFragment fragment, float widthPercent) {
        setLayout(fragment, widthPercent, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setLayoutPercent(DialogFragment fragment, float widthPercent) {
        setLayout(fragment, widthPercent, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setDialogLayout(DialogFragment fragment, float widthPercent, int height) {
        setLayout(fragment, widthPercent, height);
    }

    /** Full width with the given height. */
    public static void setDialogHeight(DialogFragment fragment, int height) {
        setLayout(fragment, 1f, height);
    }

    // ---- coroutines ----

    /** Suspends for the given milliseconds; the middle argument is not used. */
    public static Object delay(long millis, Object unused, Continuation<? super Unit> continuation) {
        return DelayKt.delay(millis, continuation);
    }

    /**
     * The flow collected only while the lifecycle is at least in the given state. The name says
     * what is observed (such as "books"); it does not change the flow.
     */
    public static <T> Flow<T> withLifecycle(Flow<? extends T> flow, Lifecycle lifecycle, Lifecycle.State minState, String name) {
        return FlowExtKt.flowWithLifecycle(flow, lifecycle, minState);
    }

    // ---- cron ----

    private static final int[][] CRON_RANGES = {{0, 59}, {0, 23}, {1, 31}, {1, 12}, {0, 7}};

    /**
     * Parses a cron expression of five fields (minute hour day-of-month month day-of-week) or six
     * (seconds first). Each field is *, a number, a range a-b, a step x/n, or a comma list of
     * these. Returns one bit set of allowed values per field, or null when the text is invalid.
     * Day-of-week 7 counts as 0 (Sunday).
     */
    /** The files of dir the filter accepts; empty when dir is missing or can't be read. */
    public static File[] filter(File dir, java.io.FileFilter filter) {
        File[] files = dir.listFiles(filter);
        return files != null ? files : new File[0];
    }

    public static BitSet[] parseCron(String text) {
        if (text == null) {
            return null;
        }
        String[] fields = text.trim().split("\\s+");
        if (fields.length != 5 && fields.length != 6) {
            return null;
        }
        int offset = fields.length - 5;
        BitSet[] result = new BitSet[fields.length];
        for (int f = 0; f < fields.length; f++) {
            int[] range = f < offset ? new int[]{0, 59} : CRON_RANGES[f - offset];
            BitSet bits = parseCronField(fields[f], range[0], range[1]);
            if (bits == null) {
                return null;
            }
            if (f - offset == 4 && bits.get(7)) {
                bits.clear(7);
                bits.set(0);
            }
            result[f] = bits;
        }
        return result;
    }

    private static BitSet parseCronField(String field, int min, int max) {
        BitSet bits = new BitSet(max + 1);
        for (String part : field.split(",", -1)) {
            if (part.isEmpty()) {
                return null;
            }
            int step = 1;
            int slash = part.indexOf('/');
            String base = part;
            if (slash >= 0) {
                Integer s = parseCronNumber(part.substring(slash + 1));
                if (s == null || s <= 0) {
                    return null;
                }
                step = s;
                base = part.substring(0, slash);
            }
            int from;
            int to;
            if (base.equals("*") || base.equals("?")) {
                from = min;
                to = max;
            } else {
                int dash = base.indexOf('-');
                Integer a = parseCronNumber(dash >= 0 ? base.substring(0, dash) : base);
                Integer b = dash >= 0 ? parseCronNumber(base.substring(dash + 1)) : a;
                if (a == null || b == null) {
                    return null;
                }
                from = a;
                // "5/15" runs from 5 to the end of the range.
                to = dash < 0 && slash >= 0 ? max : b;
            }
            if (from < min || to > max || from > to) {
                return null;
            }
            for (int v = from; v <= to; v += step) {
                bits.set(v);
            }
        }
        return bits;
    }

    private static Integer parseCronNumber(String text) {
        if (text.isEmpty() || text.length() > 4) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return null;
            }
        }
        return Integer.parseInt(text);
    }
}
