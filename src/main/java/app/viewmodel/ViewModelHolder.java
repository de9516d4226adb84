package app.viewmodel;

import androidx.fragment.app.Fragment;

/**
 * A page holding view models; app.autotask.LazyResultProvider kind 21 gives their factory.
 */
public class ViewModelHolder extends Fragment {
}
