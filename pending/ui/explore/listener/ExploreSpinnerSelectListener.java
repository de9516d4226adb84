package ui.explore.listener;

import android.view.View;
import android.widget.AdapterView;

import app.util.SourceTaskCoroutine;

import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.utils.InfoMap;

import java.util.List;
import java.util.Map;

import tq.b0_2;

public final class ExploreSpinnerSelectListener implements AdapterView.OnItemSelectedListener  {

    public final String key;
    public final List values;
    public final ExploreKind exploreKind;
    public final ExploreAdapter adapter;
    public final kp.k_2 infoMapLazy;
    public final kp.k_2 bookSourceLazy;
    public final kp.k_2 jsExtensionsLazy;
    /**
     * Starts true, so the first selection event after construction is dropped and only later user
     * picks store a value.
     */
    public boolean skipNextSelection;

    public ExploreSpinnerSelectListener(String key, List values, ExploreKind exploreKind, ExploreAdapter adapter, kp.k_2 infoMapLazy, kp.k_2 bookSourceLazy, kp.k_2 jsExtensionsLazy) {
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
        kp.k_2 infoMapLazy = this.infoMapLazy;
        Map infoMap = (InfoMap) infoMapLazy.getValue();
        // The position indexes values directly, so the list must line up with the spinner's items.
        infoMap.put(this.key, this.values.get(position));
        ExploreKind exploreKind = this.exploreKind;
        // Only a null action stops the launch here; an action flagged by C0 elsewhere would still
        // run.
        if (exploreKind.getAction() == null) {
            return;
        }
        ExploreAdapter adapter = this.adapter;
        // The final 9 is passed to the coroutine unchanged.
        b0_2.B(adapter.callBack.getScope(), ar.d_2.d, null, new SourceTaskCoroutine(adapter, exploreKind, this.key, this.bookSourceLazy, infoMapLazy, this.jsExtensionsLazy, null, 9), 2);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
