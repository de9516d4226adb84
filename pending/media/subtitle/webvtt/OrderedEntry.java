/*
 * Wraps an `Element` with an integer order key; natural ordering is ascending by that key.
 * `Integer.compare` avoids the overflow that subtracting the orders could cause.
 */
package media.subtitle.webvtt;

public final class OrderedEntry implements Comparable {
    public final int order;
    public final Element payload;

    public OrderedEntry(int order, Element payload) {
        this.order = order;
        this.payload = payload;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        OrderedEntry valObj = (OrderedEntry) other;
        return Integer.compare(this.order, valObj.order);
    }
}
