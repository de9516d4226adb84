package app.dict;

import androidx.fragment.app.DialogFragment;

/**
 * The dictionary rule dialog; app.autotask.LazyResultProvider kind 9 gives its view models' factory.
 */
public class DictRuleDialog extends DialogFragment {
}
