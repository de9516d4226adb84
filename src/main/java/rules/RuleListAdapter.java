package rules;

import android.content.Context;

import rules.RuleListFragment;

/**
 * The list adapter of RuleListFragment, made for it by app.factory.LazyFactory with the page's context.
 */
public class RuleListAdapter {
    public final RuleListFragment fragment;
    public final Context context;

    public RuleListAdapter(RuleListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
