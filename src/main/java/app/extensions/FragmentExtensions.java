package app.extensions;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Fragment helpers. */
public final class FragmentExtensions {
    private FragmentExtensions() {
    }

    /** Shows dialog in manager, tagged with the simple name of its class. */
    public static void showDialog(Class<? extends DialogFragment> dialogClass, DialogFragment dialog, FragmentManager manager) {
        dialog.show(manager, dialogClass.getSimpleName());
    }
}
