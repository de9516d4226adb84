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

    /** Runs js for source (bound as source, with its script library); the script's last value. */
    static Object evaluate(BaseSource source, String js) {
        return new io.legado.app.model.analyzeRule.AnalyzeRule(null, source).evalJS(js, null);
    }
}
