package group;

import androidx.fragment.app.Fragment;

/**
 * A group page; app.autotask.ValueProvider 25/26 give it as its view models' owner.
 */
public class GroupFragment extends Fragment {
}
