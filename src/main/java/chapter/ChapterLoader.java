package chapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A chapter list: its rows (list's adapter) and the chapter each row shows (chapterPositions).
 * app.actions.ActionRunnable 1, posted with a chapter index, scrolls that chapter's row to the top
 * and binds it again.
 */
public final class ChapterLoader {
    public final RecyclerView list;
    public final ChapterPositions chapterPositions = new ChapterPositions();

    public ChapterLoader(RecyclerView list) {
        this.list = list;
    }

    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) list.getLayoutManager();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return list.getAdapter();
    }
}
