package manage;

import androidx.fragment.app.Fragment;

/**
 * A manage page; app.autotask.ValueProvider 15/16 give it as its view models' owner.
 */
public class ManageFragment extends Fragment {
}
