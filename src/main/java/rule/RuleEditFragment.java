package rule;

import androidx.fragment.app.Fragment;

/**
 * A rule edit page; app.autotask.ValueProvider 21/22 give it as its view models' owner.
 */
public class RuleEditFragment extends Fragment {
}
