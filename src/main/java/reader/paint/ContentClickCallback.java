/*
 * Handles a tap or long press once the view has resolved which column was hit. An image column
 * opens the activity's action popup at the touch point with five image actions. Text and HTML
 * columns may first offer the touch to handleColumnClick. If that does not take it and the view
 * allows selection, the column is marked selected and the position goes to onSelect.
 */
package reader.paint;

import android.view.Gravity;

import com.shp.novelassistant.R;

import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.entities.TextLine;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.entities.TextPos;
import io.legado.app.ui.book.read.page.entities.column.ImageColumn;
import io.legado.app.ui.book.read.page.entities.column.TextColumn;
import io.legado.app.ui.book.read.page.entities.column.TextHtmlColumn;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.lambda.DispatchLambda;

import popup2.ActionPopup;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import reader.page.select.TextRegion;
import reader.page.select.TextSelectionItem;

import callback.SelectionCallback;

/// 点击或长按正文列时的处理
public final class ContentClickCallback implements SelectionCallback {

    public final ContentTextView textView;
    public final float offsetX;
    public final float offsetY;
    /**
     * Compared with "longPress"; any other value is handled as a plain click.
     */
    public final String gesture;
    public final TextPosAction onSelect;

    public ContentClickCallback(
        @NotNull ContentTextView textView,
        float offsetX,
        float offsetY,
        @NotNull String gesture,
        @NotNull TextPosAction onSelect) {
        this.textView = textView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gesture = gesture;
        this.onSelect = onSelect;
    }

    @Override
    public void handle(@NotNull Float fOT, @NotNull TextPos p, @NotNull TextPage page,
                  @NotNull TextLine l, @NotNull Object o) {
        final var view = textView;
        TextRegion r = (TextRegion) o;
        if (r instanceof ImageColumn tr) {
            // callBack is cast to ReadBookActivity, so this path needs the view to be hosted
            // there.
            final var activity = (ReadBookActivity) view.callBack;
            final var src = tr.getSrc();
            final var popupLazy = activity.actionPopup;
            final var popup = (ActionPopup) popupLazy.getValue();
            // The keys identify the action for the click handler; the labels come from string
            // resources.
            Pair[] arr = new Pair[]{
                new Pair("show", Objects.requireNonNull(activity.getString(R.string.show))),
                new Pair("refresh", Objects.requireNonNull(activity.getString(R.string.refresh))),
                new Pair("save", Objects.requireNonNull(activity.getString(R.string.action_save))),
                new Pair("menu", Objects.requireNonNull(activity.getString(R.string.menu))),
                new Pair("selectFolder", Objects.requireNonNull(activity.getString(R.string.select_folder))),
            };
            // Items, click handler and position are set on the same lazily created popup. It is
            // anchored bottom-left, so its y is root height minus touch y.
            popup.setItemPairs(CollectionsKt.listOf(arr));
            ((ActionPopup) popupLazy.getValue()).setOnActionClick(new DispatchLambda(activity, 24, src));
            ((ActionPopup) popupLazy.getValue()).showAtLocation(
                activity.getBinding().readView,
                Gravity.BOTTOM | Gravity.LEFT,
                (int) offsetX,
                activity.getBinding().root.getRootView().getHeight() - (int) offsetY
            );
        } else if (r instanceof TextColumn tr) {
            // Selects when selectable and either not a long press, no highlight style, or
            // handleColumnClick declines; short-circuiting means handleColumnClick runs only for a
            // long press on a highlighted column.
            if((!"longPress".equals(gesture) || tr.getHighlightStyle() == null || !view.handleColumnClick((TextSelectionItem) r, p, page, l, fOT)) && view.selectAble) {
                tr.setSelected(true);
                this.onSelect.invoke(p);
            }
        } else if (r instanceof TextHtmlColumn tr) {
            // Parsed as: no highlight style, or (not a long press and no link), or
            // handleColumnClick declines. So handleColumnClick runs only for a highlighted column
            // that is long-pressed or carries a link.
            if((tr.getHighlightStyle() == null || !"longPress".equals(gesture) && tr.getLinkUrl() == null || !view.handleColumnClick((TextSelectionItem) r, p, page, l, fOT)) && view.selectAble) {
                tr.setSelected(true);
                this.onSelect.invoke(p);
            }
        }
    }
}
