/*
 * A ValueHolder carrying one float, fixed when the holder is constructed.
 */
package app.gesture;

import app.holder.ValueHolder;

public final class FloatValueHolder extends ValueHolder {

    public final float value;

    public FloatValueHolder(float value) {
        this.value = value;
    }
}
