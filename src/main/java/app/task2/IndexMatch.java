package app.task2;

import java.util.List;

/** The chapter is the other source's chapters at indices (one, or a run of parts in a row). */
public final class IndexMatch implements MatchResult {
    public final List<Integer> indices;

    public IndexMatch(List<Integer> indices) {
        this.indices = indices;
    }
}
