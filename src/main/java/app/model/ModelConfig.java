package app.model;

import androidx.fragment.app.Fragment;

/**
 * A model settings page; app.autotask.LazyResultProvider kind 26 gives its view models' factory.
 */
public class ModelConfig extends Fragment {
}
