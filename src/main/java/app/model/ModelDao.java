package app.model;

import androidx.fragment.app.Fragment;

/**
 * A model settings page; app.autotask.LazyResultProvider kind 24 gives its view models' factory.
 */
public class ModelDao extends Fragment {
}
