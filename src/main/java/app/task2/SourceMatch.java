package app.task2;

import java.util.ArrayList;

/** Several chapters apart from each other match (cached, their indices): the user picks. */
public final class SourceMatch implements MatchResult {
    public final ArrayList cached;

    public SourceMatch(ArrayList cached) {
        this.cached = cached;
    }
}
