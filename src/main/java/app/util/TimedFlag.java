/*
 * A mutable boolean and timestamp pair, starting as false and 0.
 */
package app.util;

public final class TimedFlag {
    public boolean flag;
    public long timestamp;
}
