package io.legado.app.ui.book.read.page.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import reader.page.select.TextSelectionItem;

/**
 * One page of a laid-out chapter: its lines, its text, the chapter's title and index, and where it
 * stands in the chapter (index among pageSize pages) and in the book (chapterIndex of chapterSize).
 */
public final class TextPage {
    private int index;
    private String text = "";
    private String title = "";
    private final List<TextLine> lines = new ArrayList<>();
    private int chapterIndex;
    private int chapterSize;
    private int pageSize;
    private float height;

    public TextPage() {
    }

    public TextPage(int index, String title, int chapterIndex, int chapterSize) {
        this.index = index;
        this.title = title;
        this.chapterIndex = chapterIndex;
        this.chapterSize = chapterSize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TextLine> getLines() {
        return Collections.unmodifiableList(lines);
    }

    public TextLine getLine(int index) {
        return lines.get(index);
    }

    public int getLineSize() {
        return lines.size();
    }

    /** Adds a line; its place in the page text is where the text laid out so far ends. */
    public void addLine(TextLine line) {
        int pagePosition = 0;
        if (!lines.isEmpty()) {
            TextLine last = lines.get(lines.size() - 1);
            pagePosition = last.getPagePosition() + last.getCharSize();
        }
        line.setPagePosition(pagePosition);
        lines.add(line);
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /** Offset of the page's first character in the chapter text. */
    public int getChapterPosition() {
        return lines.isEmpty() ? 0 : lines.get(0).getChapterPosition();
    }

    public int getCharSize() {
        return text.length();
    }

    /** Offset in the chapter text of the character at line lineIndex, column columnIndex. */
    public int getPosByLineColumn(int lineIndex, int columnIndex) {
        TextLine line = lines.get(lineIndex);
        return line.getChapterPosition() + line.charIndexOfColumn(columnIndex);
    }

    /** The text from position start to position end (both on this page), end included. */
    public String getTextBetween(TextPos start, TextPos end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start.getLineIndex(); i <= end.getLineIndex() && i < lines.size(); i++) {
            TextLine line = lines.get(i);
            int from = i == start.getLineIndex() ? start.getColumnIndex() : 0;
            int to = i == end.getLineIndex() ? end.getColumnIndex() : line.getColumnCount() - 1;
            for (int c = Math.max(from, 0); c <= to && c < line.getColumnCount(); c++) {
                if (line.getColumn(c) instanceof TextSelectionItem) {
                    sb.append(((TextSelectionItem) line.getColumn(c)).getCharData());
                }
            }
            if (line.isParagraphEnd() && i < end.getLineIndex()) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    /** How far into the book this page is, as a percentage with one decimal ("12.5%"). */
    public String getReadProgress() {
        if (chapterSize == 0 || pageSize == 0) {
            return "0.0%";
        }
        float percent = (chapterIndex + (index + 1f) / pageSize) * 100f / chapterSize;
        return String.format(Locale.ROOT, "%.1f%%", Math.min(percent, 100f));
    }
}
