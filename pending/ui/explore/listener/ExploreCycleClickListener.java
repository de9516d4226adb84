package ui.explore.listener;

import android.view.View;
import android.widget.TextView;

import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.utils.InfoMap;

import java.util.List;
import java.util.Map;

import tq.b0_2;

/**
 * Steps a value through a fixed list on each click, stores it under the key and reruns the action.
 */
public final class ExploreCycleClickListener implements View.OnClickListener  {

    public final List values;
    public final bq.w_2 currentValue;
    public final String key;
    public final TextView textView;
    public final bq.r_2 valueFirst;
    public final bq.w_2 label;
    public final ExploreKind exploreKind;
    public final ExploreAdapter adapter;
    public final kp.k_2 infoMapLazy;
    public final kp.k_2 bookSourceLazy;
    public final kp.k_2 jsExtensionsLazy;

    public ExploreCycleClickListener(TextView textView, bq.r_2 valueFirst, bq.w_2 currentValue, bq.w_2 label, ExploreKind exploreKind, String key, List values, kp.k_2 infoMapLazy, kp.k_2 bookSourceLazy, kp.k_2 jsExtensionsLazy, ExploreAdapter adapter) {
        this.values = values;
        this.currentValue = currentValue;
        this.key = key;
        this.textView = textView;
        this.valueFirst = valueFirst;
        this.label = label;
        this.exploreKind = exploreKind;
        this.adapter = adapter;
        this.infoMapLazy = infoMapLazy;
        this.bookSourceLazy = bookSourceLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
    }

    @Override
    public final void onClick(View view) {
        bq.w_2 currentValue = this.currentValue;
        List values = this.values;
        // advance to the next value, wrapping around after the last one
        String next = (String) lp.o_2.s0(values, (values.indexOf(currentValue.c) + 1) % values.size());
        // A null from the lookup is stored as an empty string.
        currentValue.c = next == null ? "" : next;
        Map infoMap = (InfoMap) this.infoMapLazy.getValue();
        // The map is written before the action is launched, so the action reads the new value.
        infoMap.put(this.key, currentValue.c);
        // valueFirst puts the value before the label; otherwise the label comes first.
        this.textView.setText(this.valueFirst.c ? String.valueOf(currentValue.c) + this.label.c : String.valueOf(this.label.c) + currentValue.c);
        String action = this.exploreKind.getAction();
        if (action == null || kq.p_2.C0(action)) {
            return;
        }
        ExploreAdapter adapter = this.adapter;
        // The final 2 marks the cycle source for the coroutine.
        b0_2.B(adapter.callBack.getScope(), ar.d_2.d, null, new ExploreActionCoroutine(adapter, action, this.key, this.bookSourceLazy, this.infoMapLazy, this.jsExtensionsLazy, null, 2), 2);
    }
}
