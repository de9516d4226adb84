/*
 * Reacts to a choice in an explore spinner. The entry of the values list at the chosen position is
 * stored under the key in the lazily built info map. If the kind's action is not null, a
 * SourceTaskCoroutine is then launched on the IO dispatcher in the adapter callback's scope. A
 * flag set at construction swallows the first selection event.
 */
package ui.explore.listener;

import explore.ExploreAdapter;

import android.view.View;
import android.widget.AdapterView;

import app.util.SourceTaskCoroutine;

import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.utils.InfoMap;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;

public final class ExploreSpinnerSelectListener implements AdapterView.OnItemSelectedListener  {

    public final String key;
    public final List values;
    public final ExploreKind exploreKind;
    public final ExploreAdapter adapter;
    public final kotlin.Lazy infoMapLazy;
    public final kotlin.Lazy bookSourceLazy;
    public final kotlin.Lazy jsExtensionsLazy;
    /**
     * Starts true and is cleared by the first onItemSelected, so that call neither writes the map
     * nor launches anything.
     */
    public boolean skipNextSelection;

    public ExploreSpinnerSelectListener(String key, List values, ExploreKind exploreKind, ExploreAdapter adapter, kotlin.Lazy infoMapLazy, kotlin.Lazy bookSourceLazy, kotlin.Lazy jsExtensionsLazy) {
        this.key = key;
        this.values = values;
        this.exploreKind = exploreKind;
        this.adapter = adapter;
        this.infoMapLazy = infoMapLazy;
        this.bookSourceLazy = bookSourceLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
        this.skipNextSelection = true;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // the first selection event is ignored
        if (this.skipNextSelection) {
            this.skipNextSelection = false;
            return;
        }
        kotlin.Lazy infoMapLazy = this.infoMapLazy;
        Map infoMap = (InfoMap) infoMapLazy.getValue();
        // The position indexes values directly, so values needs an entry for every spinner row. A
        // position past its end throws IndexOutOfBoundsException.
        infoMap.put(this.key, this.values.get(position));
        ExploreKind exploreKind = this.exploreKind;
        // Only a null action stops the launch here; a blank action, stopped elsewhere, would still
        // run.
        if (exploreKind.getAction() == null) {
            return;
        }
        ExploreAdapter adapter = this.adapter;
        BuildersKt.launch(adapter.callBack.getScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SourceTaskCoroutine(adapter, exploreKind, this.key, this.bookSourceLazy, infoMapLazy, this.jsExtensionsLazy, null, 9));
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
