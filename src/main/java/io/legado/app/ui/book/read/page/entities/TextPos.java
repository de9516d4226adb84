package io.legado.app.ui.book.read.page.entities;

/**
 * A place on the shown pages: the page relative to the current one (0 = current, 1 = next), the
 * line on that page and the column in that line.
 */
public final class TextPos {
    private int relativePagePos;
    private int lineIndex;
    private int columnIndex;

    public TextPos(int relativePagePos, int lineIndex, int columnIndex) {
        this.relativePagePos = relativePagePos;
        this.lineIndex = lineIndex;
        this.columnIndex = columnIndex;
    }

    public int getRelativePagePos() {
        return relativePagePos;
    }

    public void setRelativePagePos(int relativePagePos) {
        this.relativePagePos = relativePagePos;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void upData(int relativePagePos, int lineIndex, int columnIndex) {
        this.relativePagePos = relativePagePos;
        this.lineIndex = lineIndex;
        this.columnIndex = columnIndex;
    }

    public void upData(TextPos pos) {
        upData(pos.relativePagePos, pos.lineIndex, pos.columnIndex);
    }

    /** Negative when this place comes before pos, 0 when they are the same, positive after. */
    public int compare(TextPos pos) {
        if (relativePagePos != pos.relativePagePos) {
            return Integer.compare(relativePagePos, pos.relativePagePos);
        }
        if (lineIndex != pos.lineIndex) {
            return Integer.compare(lineIndex, pos.lineIndex);
        }
        return Integer.compare(columnIndex, pos.columnIndex);
    }

    /** Whether the place names a line and a column (a reset place does not). */
    public boolean isSelected() {
        return lineIndex >= 0 && columnIndex >= 0;
    }

    public void reset() {
        relativePagePos = 0;
        lineIndex = -1;
        columnIndex = -1;
    }

    public TextPos copy() {
        return new TextPos(relativePagePos, lineIndex, columnIndex);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextPos)) {
            return false;
        }
        return compare((TextPos) other) == 0;
    }

    @Override
    public int hashCode() {
        return (relativePagePos * 31 + lineIndex) * 31 + columnIndex;
    }

    @Override
    public String toString() {
        return "TextPos(relativePagePos=" + relativePagePos + ", lineIndex=" + lineIndex
                + ", columnIndex=" + columnIndex + ")";
    }
}
