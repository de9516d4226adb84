package manage;

import android.content.Context;

import manage.ManageListFragment;

/**
 * The list adapter of ManageListFragment, made for it by app.factory.LazyFactory with the page's context.
 */
public class ManageListAdapter {
    public final ManageListFragment fragment;
    public final Context context;

    public ManageListAdapter(ManageListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
