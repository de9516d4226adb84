package app.rss;

import androidx.fragment.app.Fragment;

/**
 * The RSS article page; app.autotask.LazyResultProvider kind 4 gives its view models' factory.
 */
public class RssArticleDao extends Fragment {
}
