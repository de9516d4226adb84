/*
 * Runs an explore kind's action when its view is clicked. If the action is neither null nor blank,
 * an ExploreActionCoroutine is launched on the IO dispatcher in the adapter callback's scope. It
 * is given the key and the lazily resolved book source, info map and JS extensions. No 200 ms
 * debounce and no selected state apply here, unlike the touch listeners.
 */
package ui.explore.listener;

import explore.ExploreAdapter;

import android.view.View;

import io.legado.app.data.entities.rule.ExploreKind;

import kotlinx.coroutines.BuildersKt;

public final class ExploreKindClickListener implements View.OnClickListener  {

    public final ExploreKind exploreKind;
    public final ExploreAdapter adapter;
    public final String key;
    public final kotlin.Lazy bookSourceLazy;
    public final kotlin.Lazy infoMapLazy;
    public final kotlin.Lazy jsExtensionsLazy;

    public ExploreKindClickListener(ExploreKind exploreKind, String key, kotlin.Lazy bookSourceLazy, kotlin.Lazy infoMapLazy, kotlin.Lazy jsExtensionsLazy, ExploreAdapter adapter) {
        this.exploreKind = exploreKind;
        this.adapter = adapter;
        this.key = key;
        this.bookSourceLazy = bookSourceLazy;
        this.infoMapLazy = infoMapLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
    }

    @Override
    public final void onClick(View view) {
        ExploreKind exploreKind = this.exploreKind;
        String action = exploreKind.getAction();
        // A null action does nothing, as does a blank one.
        if (action == null || kotlin.text.StringsKt.isBlank(action)) {
            return;
        }
        ExploreAdapter adapter = this.adapter;
        // The returned job is not kept, so each click starts its own run and none cancels another.
        BuildersKt.launch(adapter.callBack.getScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ExploreActionCoroutine(adapter, action, this.key, this.bookSourceLazy, this.infoMapLazy, this.jsExtensionsLazy, null, 0));
    }
}
