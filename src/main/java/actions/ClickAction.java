package actions;

import android.view.View;

import io.legado.app.data.entities.BookChapter;

import videoplayer.ChapterAdapter;
import videoplayer.ChapterViewHolder;

/**
 * A row's click, by kind. Kind 10 is a chapter row of the video screen: the adapter's onSelect gets
 * the chapter and the row's position. The other kinds R8 merged here are not built yet and throw.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object holder;
    public final Object item;

    public ClickAction(int kind, Object target, Object holder, Object item) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 10: {
                ChapterAdapter adapter = (ChapterAdapter) target;
                int position = ((ChapterViewHolder) holder).getBindingAdapterPosition();
                if (position != -1) {
                    adapter.onSelect.invoke((BookChapter) item, position);
                }
                return;
            }
            default:
                throw new IllegalStateException("ClickAction kind " + kind);
        }
    }
}
