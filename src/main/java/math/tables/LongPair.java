package math.tables;

/**
 * Two fixed-point values kept together as one table entry.
 */
public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
