package app.toc.rule;

import androidx.fragment.app.Fragment;

/**
 * The TOC rule list page; app.autotask.LazyResultProvider kind 8 gives its view models' factory.
 */
public class TocRuleDao extends Fragment {
}
