package app.holder;

/**
 * Base type of the values a gesture step hands on: no value (EmptyValueHolder) or one float
 * (FloatValueHolder).
 */
public abstract class ValueHolder {
    protected ValueHolder() {
    }
}
