package app.book.coroutine;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows dialog fragments on an activity and reads screen metrics.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Shows the dialog under its class name as tag, unless the activity is finishing or its state is saved. */
    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialog) {
        if (activity == null || dialog == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        dialog.show(manager, dialog.getClass().getName());
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog) {
        showDialogFragment(activity, dialog);
    }

    public static void show(FragmentActivity activity, DialogFragment dialog) {
        showDialogFragment(activity, dialog);
    }

    public static void open(FragmentActivity activity, DialogFragment dialog) {
        showDialogFragment(activity, dialog);
    }

    /** Shows the help text of the asset "<name>.md" in a dialog. */
    public static void showHelp(FragmentActivity activity, String name) {
        String text;
        try (InputStream in = activity.getAssets().open(name + ".md")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = e.getLocalizedMessage();
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The real size of the display, including system bars. */
    @SuppressWarnings("deprecation")
    public static DisplayMetrics getDisplayMetrics(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
