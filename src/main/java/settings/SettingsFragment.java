package settings;

import androidx.fragment.app.Fragment;

/**
 * A settings page; app.autotask.ValueProvider 4/5 give it as its view models' owner.
 */
public class SettingsFragment extends Fragment {
}
