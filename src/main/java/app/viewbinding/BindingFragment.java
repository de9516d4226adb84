package app.viewbinding;

import androidx.fragment.app.Fragment;

/**
 * A page bound to its view; app.autotask.LazyResultProvider kind 14 gives its view models' factory, app.autotask.ValueProvider's default kind returns it as their owner.
 */
public class BindingFragment extends Fragment {
}
