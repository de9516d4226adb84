package config;

import android.content.Context;

import config.SkinListFragment;

/**
 * The list adapter of SkinListFragment, made for it by app.factory.LazyFactory with the page's context.
 */
public class SkinListAdapter {
    public final SkinListFragment fragment;
    public final Context context;

    public SkinListAdapter(SkinListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
