package base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: inflates the layout, then lets the dialog set its views up.
 * With adaptationSoftKeyboard the dialog's window resizes with the soft keyboard.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private final boolean adaptationSoftKeyboard;

    public BaseDialogFragment(int layoutId, boolean adaptationSoftKeyboard) {
        super(layoutId);
        this.adaptationSoftKeyboard = adaptationSoftKeyboard;
    }

    /** Sets the dialog's views up, once its view exists. */
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
    }

    /** Registers the dialog's event observers on its view lifecycle, after onFragmentCreated. */
    public void observeLiveBus() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentCreated(view, savedInstanceState);
        observeLiveBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this instanceof app.reader2.DismissPolicy) {
            setCancelable(((app.reader2.DismissPolicy) this).isDismissible());
        }
        if (adaptationSoftKeyboard && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
