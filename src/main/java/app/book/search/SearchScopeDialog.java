package app.book.search;

import androidx.fragment.app.DialogFragment;

/**
 * The search scope dialog; app.autotask.LazyResultProvider kind 13 gives its view models' factory.
 */
public class SearchScopeDialog extends DialogFragment {
}
