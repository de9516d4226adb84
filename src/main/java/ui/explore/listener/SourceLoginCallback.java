/*
 * Reloads an explore item's kinds once a login finishes. The reload uses the adapter, source part,
 * adapter position and item binding captured at construction.
 */
package ui.explore.listener;

import explore.ExploreAdapter;

import databinding.ItemExploreBinding;

import io.legado.app.data.entities.BookSourcePart;

import java.util.Map;

import login.LoginCallback;

public final class SourceLoginCallback implements LoginCallback  {

    public final ExploreAdapter adapter;
    public final BookSourcePart sourcePart;
    public final int position;
    public final ItemExploreBinding binding;

    public SourceLoginCallback(ExploreAdapter adapter, BookSourcePart sourcePart, int position, ItemExploreBinding binding) {
        this.adapter = adapter;
        this.sourcePart = sourcePart;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public final void onLoginResult(Map map) {
    }

    @Override
    public final void onLoginFinished(boolean result) {
        int position = this.position;
        ItemExploreBinding binding = this.binding;
        // The reload runs whether login succeeded or failed, because the result flag is never
        // checked.
        adapter.reloadExploreKinds(sourcePart, position, binding);
    }
}
