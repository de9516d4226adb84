package rule;

import androidx.fragment.app.Fragment;

/**
 * A rule page; app.autotask.ValueProvider 19/20 give it as its view models' owner.
 */
public class RuleFragment extends Fragment {
}
