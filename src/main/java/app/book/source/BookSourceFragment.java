package app.book.source;

import androidx.fragment.app.Fragment;

/**
 * The book source page; app.autotask.LazyResultProvider kind 2 gives its view models' factory.
 */
public class BookSourceFragment extends Fragment {
}
