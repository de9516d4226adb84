/*
 * Cycles a text view through a fixed list of values, one step per click. The current value is held
 * in a Ref shared with its creator and is replaced by the next value in the list. That value is
 * stored under the key in the lazily built info map. It is then shown together with the label,
 * with the value first or the label first as the shared flag says. If the kind's action is neither
 * null nor blank, an ExploreActionCoroutine is then launched on the IO dispatcher in the adapter
 * callback's scope.
 */
package ui.explore.listener;

import explore.ExploreAdapter;

import android.view.View;
import android.widget.TextView;

import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.utils.InfoMap;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;

public final class ExploreCycleClickListener implements View.OnClickListener  {

    public final List values;
    public final kotlin.jvm.internal.Ref.ObjectRef currentValue;
    public final String key;
    public final TextView textView;
    public final kotlin.jvm.internal.Ref.BooleanRef valueFirst;
    public final kotlin.jvm.internal.Ref.ObjectRef label;
    public final ExploreKind exploreKind;
    public final ExploreAdapter adapter;
    public final kotlin.Lazy infoMapLazy;
    public final kotlin.Lazy bookSourceLazy;
    public final kotlin.Lazy jsExtensionsLazy;

    public ExploreCycleClickListener(TextView textView, kotlin.jvm.internal.Ref.BooleanRef valueFirst, kotlin.jvm.internal.Ref.ObjectRef currentValue, kotlin.jvm.internal.Ref.ObjectRef label, ExploreKind exploreKind, String key, List values, kotlin.Lazy infoMapLazy, kotlin.Lazy bookSourceLazy, kotlin.Lazy jsExtensionsLazy, ExploreAdapter adapter) {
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
        kotlin.jvm.internal.Ref.ObjectRef currentValue = this.currentValue;
        List values = this.values;
        // advance to the next value, wrapping around after the last one
        String next = (String) kotlin.collections.CollectionsKt.getOrNull(values, (values.indexOf(currentValue.element) + 1) % values.size());
        // The index is always in range for a non-empty list, so null comes only from a null
        // element, and that case is stored as an empty string.
        currentValue.element = next == null ? "" : next;
        Map infoMap = (InfoMap) this.infoMapLazy.getValue();
        // The map is written before the action check, so the choice is kept even when no action
        // runs.
        infoMap.put(this.key, currentValue.element);
        // With values "10" and label "min", a true flag shows "10min" and a false one shows
        // "min10".
        this.textView.setText(this.valueFirst.element ? String.valueOf(currentValue.element) + this.label.element : String.valueOf(this.label.element) + currentValue.element);
        String action = this.exploreKind.getAction();
        if (action == null || kotlin.text.StringsKt.isBlank(action)) {
            return;
        }
        ExploreAdapter adapter = this.adapter;
        BuildersKt.launch(adapter.callBack.getScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ExploreActionCoroutine(adapter, action, this.key, this.bookSourceLazy, this.infoMapLazy, this.jsExtensionsLazy, null, 2));
    }
}
