package holder;

import reader.paint.DrawState;

/**
 * A per-thread value made on first use, chosen by kind: 4 is the highlight painter's reusable
 * paints and paths (reader.paint.DrawState).
 */
public final class StateHolder extends ThreadLocal<Object> {
    public final int kind;

    public StateHolder(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        if (kind == 4) {
            return new DrawState();
        }
        throw new IllegalArgumentException("StateHolder kind " + kind);
    }
}
