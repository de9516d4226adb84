/*
 * Holds the outcome of one completion lookup: the object name, the typed prefix and the matching
 * suggestions. SuggestionItem shows objectName as each item's description and uses the prefix
 * length as the number of characters the committed text replaces.
 */
package app.codeeditor;

import java.util.List;
import java.util.Objects;

/**
 * 补全结果
 */
public final class CompletionResult {
    public final String objectName;
    public final String prefix;
    public final List<Suggestion> suggestions;

    public CompletionResult(String objectName, String prefix, List<Suggestion> suggestions) {
        // Calling getClass() on each string throws NullPointerException on null, so objectName and
        // prefix are never null after construction; suggestions is stored as the given reference.
        objectName.getClass();
        prefix.getClass();
        this.objectName = objectName;
        this.prefix = prefix;
        this.suggestions = suggestions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletionResult result)) {
            return false;
        }
        // Two results are equal only when name, prefix and the suggestion lists are equal in order
        // and content.
        return Objects.equals(this.objectName, result.objectName)
                && Objects.equals(this.prefix, result.prefix)
                && this.suggestions.equals(result.suggestions);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination over the same three fields that equals compares.
        int result = objectName.hashCode();
        result = 31 * result + prefix.hashCode();
        result = 31 * result + suggestions.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String objectName = this.objectName;
        String prefix = this.prefix;
        List<Suggestion> suggestions = this.suggestions;
        StringBuilder sb = new StringBuilder();
        sb.append("CompletionResult(objectName=").append(objectName)
                .append(", prefix=").append(prefix)
                .append(", suggestions=").append(suggestions)
                .append(")");
        return sb.toString();
    }
}
