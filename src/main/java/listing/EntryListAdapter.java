package listing;

import android.content.Context;

import listing.EntryListFragment;

/**
 * The list adapter of EntryListFragment, made for it by app.factory.LazyFactory with the page's context.
 */
public class EntryListAdapter {
    public final EntryListFragment fragment;
    public final Context context;

    public EntryListAdapter(EntryListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
