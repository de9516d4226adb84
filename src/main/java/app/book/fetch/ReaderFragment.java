package app.book.fetch;

import androidx.fragment.app.Fragment;

/**
 * The reader's page fragment; app.autotask.LazyResultProvider kind 5 gives its view models' factory, app.autotask.ValueProvider 9/10 their owner.
 */
public class ReaderFragment extends Fragment {
}
