/*
 * Immutable completion entry: the label shown in the list, the text to insert, a caret adjustment
 * and the item kind. SuggestionItem consumes it. A cursorOffset of 0 leaves the caret where the
 * base completion puts it, and any other value moves the caret by that many characters relative to
 * the end of commitText. equals and hashCode cover all four fields.
 */
package app.codeeditor;

import io.github.rosemoe.sora.lang.completion.CompletionItemKind;

/**
 * 补全建议项
 */
public final class Suggestion {
    public final String label;
    public final String commitText;
    public final int cursorOffset;
    public final CompletionItemKind kind;

    public Suggestion(String label, String commitText, int cursorOffset, CompletionItemKind kind) {
        // Rejects a null kind up front; label and commitText are not checked here but must be
        // non-null for equals and hashCode.
        kind.getClass();
        this.label = label;
        this.commitText = commitText;
        this.cursorOffset = cursorOffset;
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Suggestion other)) {
            return false;
        }
        // kind is compared by reference, which for enum constants is the same as value equality.
        return this.label.equals(other.label)
                && this.commitText.equals(other.commitText)
                && this.cursorOffset == other.cursorOffset
                && this.kind == other.kind;
    }

    @Override
    public final int hashCode() {
        int result = label.hashCode();
        result = 31 * result + commitText.hashCode();
        result = 31 * result + Integer.hashCode(this.cursorOffset);
        return 31 * result + kind.hashCode();
    }

    @Override
    public final String toString() {
        String label = this.label;
        String commitText = this.commitText;
        int cursorOffset = this.cursorOffset;
        CompletionItemKind kind = this.kind;
        StringBuilder sb = new StringBuilder();
        sb.append("Suggestion(label=").append(label)
                .append(", commitText=").append(commitText)
                .append(", cursorOffset=").append(cursorOffset)
                .append(", kind=").append(kind)
                .append(")");
        return sb.toString();
    }
}
