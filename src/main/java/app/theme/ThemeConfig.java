package app.theme;

import androidx.fragment.app.Fragment;

/**
 * The theme settings page; app.autotask.LazyResultProvider kind 15 gives its view models' factory.
 */
public class ThemeConfig extends Fragment {
}
