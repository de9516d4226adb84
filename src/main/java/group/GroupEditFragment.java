package group;

import androidx.fragment.app.Fragment;

/**
 * A group edit page; app.autotask.ValueProvider 27/28 give it as its view models' owner.
 */
public class GroupEditFragment extends Fragment {
}
