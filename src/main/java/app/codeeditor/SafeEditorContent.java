/*
 * Immutable editor snapshot of text, cursor position and a dirty flag. withContent builds the next
 * snapshot when new text arrives, using the copy helper, which always keeps the dirty flag. When
 * the snapshot is dirty, the text is kept and the cursor is clamped. Otherwise the new text is
 * taken and the old cursor is remapped so that each CRLF pair counts as one position.
 */
package app.codeeditor;

import ui.UiExtensions;

public final class SafeEditorContent {
    public final String text;
    public final int cursorPosition;
    public final boolean dirty;

    public SafeEditorContent(String text, int cursorPosition, boolean dirty) {
        this.text = text;
        this.cursorPosition = cursorPosition;
        this.dirty = dirty;
    }

    /**
     * Bit 1 of mask keeps content.text and ignores the text argument; the cursor always comes from
     * the argument and dirty always from content.
     */
    public static SafeEditorContent copy(SafeEditorContent content, String text, int cursorPosition, int mask) {
        if ((mask & 1) != 0) {
            text = content.text;
        }
        boolean dirty = content.dirty;
        // A null text reaching this point throws, so mask bit 1 must be set whenever null is
        // passed.
        text.getClass();
        return new SafeEditorContent(text, cursorPosition, dirty);
    }

    public SafeEditorContent withContent(String content) {
        content.getClass();
        String currentText = this.text;
        int safePos;
        if (this.dirty) {
            // Mask 5 has bit 1 set, so the old text is kept and the incoming content is not
            // applied; only the cursor is passed through coerceIn with 0 and the current text
            // length.
            return copy(this, null, UiExtensions.coerceIn(this.cursorPosition, 0, currentText.length()), 5);
        } else {
            int rawPos = this.cursorPosition;
            int mappedPos = 0;
            // A negative cursor is treated as 0, which leaves the caret at the start of the new
            // text.
            if (rawPos < 0) {
                rawPos = 0;
            }
            int idx = 0;
            // 逐字符前进 rawPos 个位置，\r\n 计为一个位置
            while (idx < content.length() && mappedPos < rawPos) {
                if (content.charAt(idx) != '\r') {
                    idx++;
                } else {
                    idx++;
                    if (idx < content.length() && content.charAt(idx) == '\n') {
                        idx++;
                    }
                }
                mappedPos = mappedPos + 1;
            }
            safePos = idx;
            if (safePos > content.length()) {
                safePos = content.length();
            }
        }
        // Mask 4 leaves bit 1 clear, so the new content replaces the text, together with the
        // mapped cursor.
        return copy(this, content, safePos, 4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SafeEditorContent other)) {
            return false;
        }
        return this.text.equals(other.text)
                && this.cursorPosition == other.cursorPosition
                && this.dirty == other.dirty;
    }

    @Override
    public final int hashCode() {
        int result = text.hashCode();
        result = 31 * result + Integer.hashCode(this.cursorPosition);
        return 31 * result + Boolean.hashCode(this.dirty);
    }

    @Override
    public final String toString() {
        String text = this.text;
        int cursorPosition = this.cursorPosition;
        boolean dirty = this.dirty;
        StringBuilder sb = new StringBuilder();
        sb.append("SafeEditorContent(text=").append(text)
                .append(", cursorPosition=").append(cursorPosition)
                .append(", dirty=").append(dirty)
                .append(")");
        return sb.toString();
    }
}
