package app.reader2;

import androidx.fragment.app.DialogFragment;

/**
 * The reader's settings dialog; app.autotask.LazyResultProvider kind 17 gives its view models' factory.
 */
public class ReaderConfigDialog extends DialogFragment {
}
