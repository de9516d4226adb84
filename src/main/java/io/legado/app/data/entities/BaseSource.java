package io.legado.app.data.entities;

/**
 * A source of content: book sources, RSS sources, HTTP TTS engines. Its key identifies it.
 */
public interface BaseSource {
    String getKey();

    String getTag();

    /** Replies to a paragraph comment come only with the comment; false for sources without comments. */
    default boolean isReviewFold2() {
        return false;
    }
}
