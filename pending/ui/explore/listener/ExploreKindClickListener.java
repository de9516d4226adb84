package ui.explore.listener;

import android.view.View;

import io.legado.app.data.entities.rule.ExploreKind;

import tq.b0_2;

/**
 * Runs a kind's action on click; unlike the touch listeners, clicks here are not debounced.
 */
public final class ExploreKindClickListener implements View.OnClickListener  {

    public final ExploreKind exploreKind;
    public final ExploreAdapter adapter;
    public final String key;
    public final kp.k_2 bookSourceLazy;
    public final kp.k_2 infoMapLazy;
    public final kp.k_2 jsExtensionsLazy;

    public ExploreKindClickListener(ExploreKind exploreKind, String key, kp.k_2 bookSourceLazy, kp.k_2 infoMapLazy, kp.k_2 jsExtensionsLazy, ExploreAdapter adapter) {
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
        // A null action does nothing, as does one flagged by C0.
        if (action == null || kq.p_2.C0(action)) {
            return;
        }
        ExploreAdapter adapter = this.adapter;
        // Launched on the callback's scope; the final 0 marks the click source, where the touch
        // listener passes 1 and the cycle listener 2.
        b0_2.B(adapter.callBack.getScope(), ar.d_2.d, null, new ExploreActionCoroutine(adapter, action, this.key, this.bookSourceLazy, this.infoMapLazy, this.jsExtensionsLazy, null, 0), 2);
    }
}
