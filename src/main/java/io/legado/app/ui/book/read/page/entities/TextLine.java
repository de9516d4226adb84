package io.legado.app.ui.book.read.page.entities;

import android.graphics.Canvas;
import io.legado.app.ui.book.read.page.ContentTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import reader.page.select.TextRegion;

/**
 * One laid-out line of a page: its text, its columns (one per character, or an image), its
 * vertical place on the page and where its text starts in the chapter and in the page.
 */
public final class TextLine {
    private String text;
    private final List<TextRegion> columns = new ArrayList<>();
    private float lineTop;
    private float lineBase;
    private float lineBottom;
    private final boolean isTitle;
    /** Number of the paragraph the line belongs to (1 = first; 0 for the title). */
    private int paragraphNum;
    /** Offset of the line's first character in the chapter text. */
    private int chapterPosition;
    /** Offset of the line's first character in the page text. */
    private int pagePosition;
    private boolean isParagraphEnd;

    public TextLine(String text, boolean isTitle) {
        this.text = text;
        this.isTitle = isTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<TextRegion> getColumns() {
        return Collections.unmodifiableList(columns);
    }

    public TextRegion getColumn(int index) {
        return columns.get(index);
    }

    public int getColumnCount() {
        return columns.size();
    }

    public void addColumn(TextRegion column) {
        column.setTextLine(this);
        columns.add(column);
    }

    /** Drops the line's comment count icon, if it has one. */
    public void removeReviewColumn() {
        columns.removeIf(column -> column instanceof io.legado.app.ui.book.read.page.entities.column.ReviewColumn);
    }

    public float getLineTop() {
        return lineTop;
    }

    public float getLineBase() {
        return lineBase;
    }

    public float getLineBottom() {
        return lineBottom;
    }

    public float getLineHeight() {
        return lineBottom - lineTop;
    }

    /** Places the line: top and bottom on the page, base line of its text. */
    public void setPosition(float lineTop, float lineBase, float lineBottom) {
        this.lineTop = lineTop;
        this.lineBase = lineBase;
        this.lineBottom = lineBottom;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public int getParagraphNum() {
        return paragraphNum;
    }

    public void setParagraphNum(int paragraphNum) {
        this.paragraphNum = paragraphNum;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public boolean isParagraphEnd() {
        return isParagraphEnd;
    }

    public void setParagraphEnd(boolean paragraphEnd) {
        isParagraphEnd = paragraphEnd;
    }

    /** Characters of the line, the paragraph's line break counted. */
    public int getCharSize() {
        return text.length() + (isParagraphEnd ? 1 : 0);
    }

    /** Whether y (relative to the page top moved by relativeOffset) falls in the line. */
    public boolean isTouch(float y, float relativeOffset) {
        return y > lineTop + relativeOffset && y < lineBottom + relativeOffset;
    }

    /** Index of the column under x; -1 when x is beside every column. */
    public int columnIndexAt(float x) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).isTouch(x)) {
                return i;
            }
        }
        return -1;
    }

    /** Offset in the line's text of the column at index (columns before it counted by length). */
    public int charIndexOfColumn(int index) {
        int offset = 0;
        for (int i = 0; i < index && i < columns.size(); i++) {
            offset += columns.get(i).getPositionLength();
        }
        return offset;
    }

    public void draw(ContentTextView view, Canvas canvas) {
        for (TextRegion column : columns) {
            column.draw(view, canvas);
        }
    }
}
