package app.book.search;

import androidx.fragment.app.Fragment;

/**
 * The search page; app.autotask.LazyResultProvider kind 12 gives its view models' factory.
 */
public class SearchFragment extends Fragment {
}
