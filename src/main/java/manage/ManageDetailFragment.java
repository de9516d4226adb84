package manage;

import androidx.fragment.app.Fragment;

/**
 * A manage detail page; app.autotask.ValueProvider 17/18 give it as its view models' owner.
 */
public class ManageDetailFragment extends Fragment {
}
