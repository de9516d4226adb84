package keyvalue;

import androidx.fragment.app.Fragment;

/**
 * A key-value list page; app.autotask.ValueProvider 13/14 give it as its view models' owner.
 */
public class KeyValueListFragment extends Fragment {
}
