package app.dict;

import androidx.fragment.app.Fragment;

/**
 * The dictionary rule page; app.autotask.LazyResultProvider kind 10 gives its view models' factory.
 */
public class DictRuleFragment extends Fragment {
}
