package ranking;

/**
 * Gives an item its rank; app.review.SortComparator kind 5 orders items by it, higher ranks first.
 */
public interface Ranker {
    int rank(Object item);
}
