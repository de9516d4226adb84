package app.dict;

import androidx.fragment.app.Fragment;

/**
 * The dictionary rule list page; app.autotask.LazyResultProvider kind 11 gives its view models' factory.
 */
public class DictRuleDao extends Fragment {
}
