package config;

import androidx.fragment.app.Fragment;

/**
 * A settings page; app.autotask.ValueProvider 6/7 give it as its view models' owner, 8 (through ConfigOwnerProvider) its host activity.
 */
public class ConfigFragment extends Fragment {
}
