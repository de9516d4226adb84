package io.legado.app.lib.dialogs;

/**
 * One choice of a selection: the text shown and the value it stands for. Stored as JSON
 * ({"title": ..., "value": ...}), e.g. the selected speak engine.
 */
public final class SelectItem<T> {
    private final String title;
    private final T value;

    public SelectItem(String title, T value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return title;
    }
}
