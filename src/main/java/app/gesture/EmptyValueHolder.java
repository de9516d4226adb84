/*
 * A ValueHolder subtype that adds no state or behaviour of its own.
 */
package app.gesture;

import app.holder.ValueHolder;

public final class EmptyValueHolder extends ValueHolder {

}
