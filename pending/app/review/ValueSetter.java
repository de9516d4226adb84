package app.review;

import kotlin.jvm.functions.Function1;

import model.ModelEntry;

import result.UnitValue;

import runtime.ValueHolder;

/**
 * Stores the argument into holder and returns UnitValue. kind 0 expects a LegacyReviewBrowserPage;
 * any other kind expects a ModelEntry.
 */
public final class ValueSetter implements Function1 {
    public final int kind;
    public final ValueHolder holder;

    public ValueSetter(ValueHolder valueHolder, int i) {
        kind = i;
        holder = valueHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        ValueHolder valueHolder = holder;
        switch (kind) {
            case 0:
                valueHolder.value = (LegacyReviewBrowserPage) obj;
                return unit;
            default:
                ModelEntry entry = (ModelEntry) obj;
                // Fails on a null entry before it is stored.
                entry.getClass();
                valueHolder.value = entry;
                return unit;
        }
    }
}
