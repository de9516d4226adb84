package app.toc.rule;

import androidx.fragment.app.Fragment;

/**
 * The TOC rule page; app.autotask.LazyResultProvider kind 7 gives its view models' factory.
 */
public class TocRuleFragment extends Fragment {
}
