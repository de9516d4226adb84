package app.model;

import androidx.fragment.app.Fragment;

/**
 * The model settings page; app.autotask.LazyResultProvider's default kind gives its view models' factory.
 */
public class ModelSettings extends Fragment {
}
