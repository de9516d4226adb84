package app.model;

import androidx.fragment.app.Fragment;

/**
 * A model settings page; app.autotask.LazyResultProvider kind 27 gives its view models' factory.
 */
public class ModelLoader extends Fragment {
}
