package panel;

import androidx.fragment.app.Fragment;

/**
 * A panel page; app.autotask.ValueProvider 2/3 give it as its view models' owner.
 */
public class PanelFragment extends Fragment {
}
