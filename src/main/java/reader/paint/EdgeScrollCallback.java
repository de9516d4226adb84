/*
 * Moves one end of the text selection while a cursor handle is dragged: mode 0 moves the end, and
 * any other mode moves the start. If the dragged cursor crosses the fixed one, it hit-tests again
 * at a point shifted by twice cursorOffset. ColumnEdgeCallback then swaps the two cursors.
 */
package reader.paint;

import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.TextPos;

import org.jetbrains.annotations.NotNull;

import reader.page.select.TextRegion;

import callback.SelectionCallback;

public final class EdgeScrollCallback implements SelectionCallback {
    public final int mode;
    public final ContentTextView view;
    public final float offsetX;
    public final float offsetY;

    public EdgeScrollCallback(ContentTextView view, float touchX, float touchY, int mode) {
        this.mode = mode;
        this.view = view;
        this.offsetX = touchX;
        this.offsetY = touchY;
    }

    @Override
    public void handle(@NotNull Float fOT, @NotNull TextPos p, @NotNull TextPage page,
                  @NotNull TextLine line, @NotNull Object o) {
        switch (mode) {
            case 0:
                final var v0 = view;
                final var oX = offsetX;
                final var oY = offsetY;
                TextRegion r0 = (TextRegion) o;
                // A hit at the current end means nothing changed, so nothing is updated.
                if (!(p.compare(v0.selectEnd) != 0)) break;
                if (p.compare(v0.selectStart) >= 0) {
                    /// 终点没有越过起点, 直接移动终点
                    v0.setSelectEnd(p);
                } else {
                    /// 终点越过了起点, 重新定位后交换起止点
                    final var c = new ColumnEdgeCallback(v0, 0);
                    // The shifted point is resolved again and handed to ColumnEdgeCallback mode 0,
                    // which swaps only if that position lies before the start.
                    v0.touchAt(oX + ContentTextView.cursorOffset * 2, oY, c);
                }
                break;
            default:
                final var v1 = view;
                final var oX1 = offsetX;
                final var oY1 = offsetY;
                TextRegion r1 = (TextRegion) o;
                // A hit at the current start means nothing changed.
                if (!(v1.selectStart.compare(p) != 0)) break;
                if (p.compare(v1.selectEnd) <= 0) {
                    /// 起点没有越过终点, 直接移动起点
                    v1.setSelectStart(p);
                } else {
                    /// 起点越过了终点, 重新定位后交换起止点
                    final var c = new ColumnEdgeCallback(v1, 1);
                    // The point is shifted left for the start, mirroring the rightward shift used
                    // for the end.
                    v1.touchAt(oX1 - ContentTextView.cursorOffset * 2, oY1, c);
                }
                break;
        }
    }
}
