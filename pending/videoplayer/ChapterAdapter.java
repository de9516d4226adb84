package videoplayer;

import actions.ClickAction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aq.o_2;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BookChapter;

import java.util.List;

import l6.l1_2;
import l6.n0_2;

import theme.ColorCache;

/**
 * Rows for the chapters list; the row at playingIndex is drawn in the accent colour, and
 * volumeMode only decides which row layout is inflated.
 */
public final class ChapterAdapter extends n0_2 {

    public List chapters;

    public int playingIndex;
    public final boolean volumeMode;
    public final o_2 onSelect;

    public ChapterAdapter(final List chapters, int positionIndex, boolean isVertical, final o_2 callback) {
        super();
        this.chapters = chapters;
        this.playingIndex = positionIndex;
        this.volumeMode = isVertical;
        this.onSelect = callback;
    }

    /**
     * Positions outside the list are skipped, so such a row keeps whatever text and listener it
     * had before.
     */
    @Override
    public final void l(l1_2 holder, int position) {
        final ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        if (position >= 0 && position < chapters.size()) {
            BookChapter bookChapter = (BookChapter) chapters.get(position);
            boolean isPlaying = position == playingIndex;

            View itemView = holder.a;
            String title = bookChapter.getTitle();
            chapterViewHolder.titleView.setText(title);
            TextView textView = chapterViewHolder.titleView;
            if (isPlaying) {
                textView.setTextColor(ColorCache.accentColor);
            } else {
                textView.setTextColor(itemView.getContext().getColor(R.color.primaryText));
            }

            // The listener is rebuilt on every bind so a recycled row never keeps the chapter it
            // showed before.
            itemView.setOnClickListener(new ClickAction(10, chapterViewHolder.adapter, chapterViewHolder, bookChapter));
        }
    }

    @Override
    public final l1_2 n(ViewGroup parent, int viewType) {
        // Both layouts must contain tvChapterName, because the holder looks that id up.
        int layoutId = volumeMode ? R.layout.item_video_chapter_volume : R.layout.item_video_chapter;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ChapterViewHolder(this, itemView);
    }

    /**
     * The chapters list must be non-null here.
     */
    @Override
    public final int c() {
        return chapters.size();
    }
}
