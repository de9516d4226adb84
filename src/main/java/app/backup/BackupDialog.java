package app.backup;

import androidx.fragment.app.DialogFragment;

/**
 * The backup dialog; app.autotask.LazyResultProvider kind 1 gives its view models' factory.
 */
public class BackupDialog extends DialogFragment {
}
