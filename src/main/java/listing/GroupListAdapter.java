package listing;

import android.content.Context;

import listing.GroupListFragment;

/**
 * The list adapter of GroupListFragment, made for it by app.factory.LazyFactory with the page's context.
 */
public class GroupListAdapter {
    public final GroupListFragment fragment;
    public final Context context;

    public GroupListAdapter(GroupListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
