/*
 * Describes one row's column span and spans. All fields are fixed at construction except line,
 * which can be reassigned.
 */
package app.dispatch;

import java.util.List;

/**
 * 行区域：记录行号、起止列以及附带的列表。
 */
public final class RowRegion {
    public final int startColumn;
    public final int endColumn;
    public int line;
    public final List spans;
    public final float leftInset;
    public final boolean hasInset;

    public RowRegion(int line, int startColumn, int endColumn, List spans, float leftInset, boolean hasInset) {
        this.line = line;
        this.startColumn = startColumn;
        this.endColumn = endColumn;
        this.spans = spans;
        this.leftInset = leftInset;
        this.hasInset = hasInset;
    }

    /** 启用缩进时返回 position 超出 leftInset 的部分，否则返回 0。 */
    public final float insetOffset(float position) {
        // With leftInset 10, a position of 15 gives 5, while 10 or 8 gives 0 because the
        // comparison is strict. A NaN position also gives 0.
        if (!hasInset || !(position > leftInset)) {
            return 0.0f;
        }
        return position - leftInset;
    }

    @Override
    public final String toString() {
        // Leaves out spans and both inset fields.
        StringBuilder b = new StringBuilder("RowRegion{startColumn=");
        b.append(startColumn).append(", endColumn=").append(endColumn)
                .append(", line=").append(line).append('}');
        return b.toString();
    }
}
