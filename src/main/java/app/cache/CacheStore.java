package app.cache;

import androidx.fragment.app.Fragment;

/**
 * The cache page; app.autotask.LazyResultProvider kind 20 gives its view models' factory.
 */
public class CacheStore extends Fragment {
}
