package ui;

import androidx.fragment.app.Fragment;

/**
 * The settings page; app.autotask.LazyResultProvider kind 18 gives its view models' factory.
 */
public class ConfigFragment extends Fragment {
}
