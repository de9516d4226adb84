package app.help;

import androidx.fragment.app.Fragment;

/**
 * The help page; app.autotask.LazyResultProvider kind 22 gives its view models' factory.
 */
public class HelpFragment extends Fragment {
}
