package io.legado.app.ui.book.read.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import app.book.coroutine.BatchDelayReporter;
import callback.SelectionCallback;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.TextPos;
import io.legado.app.ui.book.read.page.entities.column.ReviewColumn;
import io.legado.app.ui.book.read.page.entities.column.TextHtmlColumn;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;
import reader.page.select.TextRegion;
import reader.page.select.TextSelectionItem;
import reader.paint.ContentClickCallback;
import reader.paint.EdgeScrollCallback;
import reader.paint.TextPosAction;

/**
 * Draws the lines of one page and keeps the text selection on it: selectStart and selectEnd are
 * the first and last selected columns; the host (CallBack) places the selection handles and shows
 * the text action menu. In scroll mode the page is drawn moved up by the offset scrolled, the next
 * page below it.
 */
public class ContentTextView extends View {
    /** What the reading screen does for the content view. */
    public interface CallBack {
        /** The selection's start moved to x, the bottom y of its line (top: the line's top). */
        void upSelectedStart(float x, float y, float top);

        /** The selection's end moved to x, the bottom y of its line. */
        void upSelectedEnd(float x, float y);

        /** Text was selected: show the text action menu. */
        void onSelected();

        /** The selection was cleared. */
        void onCancelSelect();

        /** The comment count icon of line (a paragraph's last line) of page was tapped. */
        void onReviewClick(TextPage page, TextLine line, ReviewColumn column);
    }

    /** How far a selection handle's touch point sits from the text it moves (px). */
    public static float cursorOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
            android.content.res.Resources.getSystem().getDisplayMetrics());

    public final Paint selectedPaint = new Paint();
    public final CallBack callBack;
    public boolean selectAble = BatchDelayReporter.getPrefBoolean(getContext(), "selectText", true);
    public final TextPos selectStart = new TextPos(0, -1, -1);
    public final TextPos selectEnd = new TextPos(0, -1, -1);
    /** Set when a handle crossed the other one and the handles swapped roles. */
    public boolean reverseStartCursor;
    public boolean reverseEndCursor;
    /** The reading view this page belongs to (for the pages around it in scroll mode). */
    public ReadView readView;
    private TextPage textPage = new TextPage();
    private float pageOffset;

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(0x6633B5E5);
        selectedPaint.setStyle(Paint.Style.FILL);
        callBack = findCallBack(context);
    }

    private static CallBack findCallBack(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof CallBack) {
                return (CallBack) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (readView != null) {
            readView.onContentSizeChanged(w, h);
        }
    }

    public TextPage getTextPage() {
        return textPage;
    }

    public void setContent(TextPage page) {
        textPage = page;
        invalidate();
    }

    public void setSelectAble(boolean selectAble) {
        this.selectAble = selectAble;
        if (!selectAble) {
            cancelSelect(false);
        }
    }

    public float getPageOffset() {
        return pageOffset;
    }

    public void resetPageOffset() {
        pageOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, pageOffset);
        drawPage(canvas, textPage);
        canvas.restore();
        if (readView != null && readView.isScroll && pageOffset < 0) {
            TextPage next = readView.getRelativePage(1);
            if (next != null) {
                canvas.save();
                canvas.translate(0, pageOffset + pageHeight(textPage));
                drawPage(canvas, next);
                canvas.restore();
            }
        }
    }

    private void drawPage(Canvas canvas, TextPage page) {
        for (TextLine line : page.getLines()) {
            line.draw(this, canvas);
        }
    }

    private float pageHeight(TextPage page) {
        return Math.max(page.getHeight(), getHeight() > 0 ? getHeight() : ChapterProvider.viewHeight);
    }

    /**
     * Scrolls the page by offset px (negative: up, towards the next page). Passing a page's end
     * turns to the next page; passing the start of the first page turns back.
     */
    public void scroll(int offset) {
        if (offset == 0) {
            return;
        }
        pageOffset += offset;
        float height = pageHeight(textPage);
        if (pageOffset <= -height) {
            if (readView != null && readView.turnPage(page.PageTurnDirection.NEXT)) {
                pageOffset += height;
            } else {
                pageOffset = -height;
            }
        } else if (pageOffset > 0) {
            if (readView != null && readView.turnPage(page.PageTurnDirection.PREV)) {
                pageOffset -= pageHeight(textPage);
            } else {
                pageOffset = 0;
            }
        }
        invalidate();
    }

    /**
     * Finds the column under x, y and hands it to select with its place; nothing happens when no
     * column is there. In scroll mode the next page, drawn below the current one, is searched too.
     */
    public void touchAt(float x, float y, SelectionCallback select) {
        if (touchPage(x, y, select, textPage, 0, pageOffset)) {
            return;
        }
        if (readView != null && readView.isScroll) {
            TextPage next = readView.getRelativePage(1);
            if (next != null) {
                touchPage(x, y, select, next, 1, pageOffset + pageHeight(textPage));
            }
        }
    }

    private static boolean touchPage(float x, float y, SelectionCallback select, TextPage page,
                                     int relativePos, float relativeOffset) {
        for (int lineIndex = 0; lineIndex < page.getLineSize(); lineIndex++) {
            TextLine line = page.getLine(lineIndex);
            if (!line.isTouch(y, relativeOffset)) {
                continue;
            }
            for (int columnIndex = 0; columnIndex < line.getColumnCount(); columnIndex++) {
                TextRegion column = line.getColumn(columnIndex);
                if (column.isTouch(x)) {
                    select.handle(relativeOffset, new TextPos(relativePos, lineIndex, columnIndex), page, line, column);
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /** A long press at x, y: the column there starts a selection (or acts on its highlight or link). */
    public void longPress(float x, float y, TextPosAction select) {
        touchAt(x, y, new ContentClickCallback(this, x, y, "longPress", select));
    }

    /** Moves the selection's start to the column under x, y (the start handle was dragged there). */
    public void selectStartMove(float x, float y) {
        touchAt(x, y, new EdgeScrollCallback(this, x, y, 1));
    }

    /** Moves the selection's end to the column under x, y (the end handle was dragged there). */
    public void selectEndMove(float x, float y) {
        touchAt(x, y, new EdgeScrollCallback(this, x, y, 0));
    }

    /**
     * A tap at x, y on a link opens it, on a paragraph's comment count icon opens its comments;
     * true when the tap was used.
     */
    public boolean click(float x, float y) {
        final boolean[] handled = {false};
        touchAt(x, y, (relativeOffset, pos, page, line, column) -> {
            if (column instanceof ReviewColumn && callBack != null) {
                callBack.onReviewClick(page, line, (ReviewColumn) column);
                handled[0] = true;
            } else if (column instanceof TextHtmlColumn && ((TextHtmlColumn) column).getLinkUrl() != null) {
                handled[0] = handleColumnClick((TextSelectionItem) column, pos, page, line, relativeOffset);
            }
        });
        return handled[0];
    }

    /**
     * A column with a highlight style or a link was picked: a link opens; a highlighted run of
     * text is selected whole. True when the column was used.
     */
    public boolean handleColumnClick(TextSelectionItem column, TextPos pos, TextPage page, TextLine line, Float relativeOffset) {
        if (column instanceof TextHtmlColumn && ((TextHtmlColumn) column).getLinkUrl() != null) {
            BatchDelayReporter.openUrl(getContext(), ((TextHtmlColumn) column).getLinkUrl());
            return true;
        }
        if (column.getHighlightStyle() == null) {
            return false;
        }
        int first = pos.getColumnIndex();
        while (first > 0 && line.getColumn(first - 1) instanceof TextSelectionItem
                && ((TextSelectionItem) line.getColumn(first - 1)).getHighlightStyle() != null) {
            first--;
        }
        int last = pos.getColumnIndex();
        while (last < line.getColumnCount() - 1 && line.getColumn(last + 1) instanceof TextSelectionItem
                && ((TextSelectionItem) line.getColumn(last + 1)).getHighlightStyle() != null) {
            last++;
        }
        setSelectStart(new TextPos(pos.getRelativePagePos(), pos.getLineIndex(), first));
        setSelectEnd(new TextPos(pos.getRelativePagePos(), pos.getLineIndex(), last));
        if (callBack != null) {
            callBack.onSelected();
        }
        return true;
    }

    private TextPage pageAt(int relativePos) {
        if (relativePos == 0 || readView == null) {
            return textPage;
        }
        TextPage page = readView.getRelativePage(relativePos);
        return page == null ? textPage : page;
    }

    private TextLine lineAt(TextPos pos) {
        TextPage page = pageAt(pos.getRelativePagePos());
        int index = Math.min(Math.max(pos.getLineIndex(), 0), Math.max(page.getLineSize() - 1, 0));
        return page.getLineSize() == 0 ? null : page.getLine(index);
    }

    private float relativeOffset(int relativePos) {
        return relativePos == 0 ? pageOffset : pageOffset + pageHeight(textPage);
    }

    public void setSelectStart(TextPos pos) {
        selectStart.upData(pos);
        TextLine line = lineAt(pos);
        if (line != null && line.getColumnCount() > 0 && callBack != null) {
            TextRegion column = line.getColumn(Math.min(Math.max(pos.getColumnIndex(), 0), line.getColumnCount() - 1));
            float offset = relativeOffset(pos.getRelativePagePos());
            callBack.upSelectedStart(column.getStart(), line.getLineBottom() + offset, line.getLineTop() + offset);
        }
        upSelectChars();
    }

    public void setSelectEnd(TextPos pos) {
        selectEnd.upData(pos);
        TextLine line = lineAt(pos);
        if (line != null && line.getColumnCount() > 0 && callBack != null) {
            TextRegion column = line.getColumn(Math.min(Math.max(pos.getColumnIndex(), 0), line.getColumnCount() - 1));
            callBack.upSelectedEnd(column.getEnd(), line.getLineBottom() + relativeOffset(pos.getRelativePagePos()));
        }
        upSelectChars();
    }

    /** Marks the columns from selectStart to selectEnd (both included) selected, the others not. */
    public void upSelectChars() {
        for (int relativePos = 0; relativePos <= 1; relativePos++) {
            TextPage page = relativePos == 0 ? textPage : (readView != null && readView.isScroll ? readView.getRelativePage(1) : null);
            if (page == null) {
                continue;
            }
            for (int lineIndex = 0; lineIndex < page.getLineSize(); lineIndex++) {
                TextLine line = page.getLine(lineIndex);
                for (int columnIndex = 0; columnIndex < line.getColumnCount(); columnIndex++) {
                    TextRegion column = line.getColumn(columnIndex);
                    if (column instanceof TextSelectionItem) {
                        TextPos here = new TextPos(relativePos, lineIndex, columnIndex);
                        boolean selected = selectStart.isSelected() && selectEnd.isSelected()
                                && here.compare(selectStart) >= 0 && here.compare(selectEnd) <= 0;
                        ((TextSelectionItem) column).setSelected(selected);
                    }
                }
            }
        }
        invalidate();
    }

    public boolean isTextSelected() {
        return selectStart.isSelected() && selectEnd.isSelected();
    }

    /** The selected text (empty without a selection). */
    public String getSelectedText() {
        if (!isTextSelected()) {
            return "";
        }
        if (selectStart.getRelativePagePos() == selectEnd.getRelativePagePos()) {
            return pageAt(selectStart.getRelativePagePos()).getTextBetween(selectStart, selectEnd);
        }
        TextPage first = pageAt(selectStart.getRelativePagePos());
        TextPage second = pageAt(selectEnd.getRelativePagePos());
        TextLine lastLine = first.getLine(first.getLineSize() - 1);
        return first.getTextBetween(selectStart, new TextPos(0, first.getLineSize() - 1, lastLine.getColumnCount() - 1))
                + second.getTextBetween(new TextPos(1, 0, 0), selectEnd);
    }

    /** Clears the selection; notify tells the host. */
    public void cancelSelect(boolean notify) {
        boolean had = isTextSelected();
        selectStart.reset();
        selectEnd.reset();
        reverseStartCursor = false;
        reverseEndCursor = false;
        upSelectChars();
        if (had && notify && callBack != null) {
            callBack.onCancelSelect();
        }
    }
}
