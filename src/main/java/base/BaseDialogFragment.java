package base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.session.SessionJob;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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

    /**
     * Runs block on the IO dispatcher in the dialog's lifecycle scope, started after the caller has
     * set the job's callbacks (onStart = success, onStop = error), which run back on the main thread.
     */
    public static SessionJob execute(BaseDialogFragment dialog, Function2 block) {
        // Started through the (not immediate) main dispatcher, so the caller sets the callbacks first
        return new SessionJob(LifecycleOwnerKt.getLifecycleScope(dialog), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                Dispatchers.getMain(), null, block);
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
