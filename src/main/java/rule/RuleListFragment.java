package rule;

import androidx.fragment.app.Fragment;

/**
 * A rule list page; app.autotask.ValueProvider 23/24 give it as its view models' owner.
 */
public class RuleListFragment extends Fragment {
}
