/*
 * Applies a hit-tested text position to the selection. Modes 0 and 1 are used when a dragged end
 * or start cursor has crossed the other one. In that case the fixed cursor is shifted one column
 * and becomes the opposite end, and the new position takes the dragged role. Any other mode treats
 * target as a TextPosAction: it marks a selectable column selected and passes the position on.
 */
package reader.paint;

import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.TextPos;

import org.jetbrains.annotations.NotNull;

import reader.page.select.TextRegion;
import reader.page.select.TextSelectionItem;

import callback.SelectionCallback;

public final class ColumnEdgeCallback implements SelectionCallback {
    public final int mode;
    public final Object target;

    public ColumnEdgeCallback(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void handle(@NotNull Float fOT, @NotNull TextPos p, @NotNull TextPage page,
                  @NotNull TextLine l, @NotNull Object o) {
        switch (mode) {
            // Acts only when the hit lies before the current start. The start TextPos is shifted
            // in place and then set as the end.
            case 0: {
                final var v = (ContentTextView) target;
                TextRegion r = (TextRegion) o;
                final var start = v.selectStart;
                if(p.compare(start) < 0) {
                    /// 原起点前移一列作为终点, 新位置作为起点
                    v.reverseEndCursor = true;
                    v.reverseStartCursor = false;
                    start.setColumnIndex(start.getColumnIndex() - 1);
                    v.setSelectEnd(start);
                    v.setSelectStart(p);
                }
            }
            break;
            // Mirror of mode 0: acts only when the hit lies after the current end, whose TextPos
            // is shifted one column right.
            case 1: {
                final var v = (ContentTextView) target;
                TextRegion r = (TextRegion) o;
                final var end = v.selectEnd;
                if(p.compare(end) > 0) {
                    /// 原终点后移一列作为起点, 新位置作为终点
                    v.reverseStartCursor = true;
                    v.reverseEndCursor = false;
                    end.setColumnIndex(end.getColumnIndex() + 1);
                    v.setSelectStart(end);
                    v.setSelectEnd(p);
                }
            }
            break;
            // Here target must be a TextPosAction; regions that are not TextSelectionItem are
            // ignored.
            default:
                final var cb = (TextPosAction) target;
                TextRegion r = (TextRegion) o;
                if(r instanceof TextSelectionItem tr) {
                    tr.setSelected(true);
                    cb.invoke(p);
                }
                break;
        }
    }
}
