package app.rss;

import androidx.fragment.app.Fragment;

/**
 * The RSS source page; app.autotask.LazyResultProvider kind 3 gives its view models' factory.
 */
public class RssSourceDao extends Fragment {
}
