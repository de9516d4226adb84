package viewmodel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A list screen's state: the items it shows and the key they are sorted by. A re-sort reads
 * items and publishes the sorted list elsewhere; items itself is only replaced through setItems.
 */
public final class ViewState<T> {
    public final MutableStateFlow<List<T>> items;
    public final Function1<T, Comparable<?>> sortKey;

    public ViewState(List<T> initial, Function1<T, Comparable<?>> sortKey) {
        this.items = StateFlowKt.MutableStateFlow(initial);
        this.sortKey = sortKey;
    }

    public void setItems(List<T> list) {
        items.setValue(list);
    }
}
