/*
 * RecyclerView adapter listing chapters, drawing the playing chapter in the theme's accent color
 * and every other one in the primary text color. The list is public and is replaced in place by
 * callers, who then call notifyDataSetChanged. Volume mode uses a different row layout, and clicks
 * go through a ClickAction built with the holder and its chapter.
 */
package videoplayer;

import actions.ClickAction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BookChapter;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeResolver;

public final class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced directly by callers; it must not be null, because getItemCount and binding both
     * read its size.
     */
    public List chapters;

    public int playingIndex;
    public final boolean volumeMode;
    public final Function2 onSelect;

    public ChapterAdapter(final List chapters, int positionIndex, boolean isVertical, final Function2 callback) {
        super();
        this.chapters = chapters;
        this.playingIndex = positionIndex;
        this.volumeMode = isVertical;
        this.onSelect = callback;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        // Positions outside the list leave the holder as it was previously bound.
        if (position >= 0 && position < chapters.size()) {
            BookChapter bookChapter = (BookChapter) chapters.get(position);
            boolean isPlaying = position == playingIndex;

            View itemView = holder.itemView;
            String title = bookChapter.getTitle();
            chapterViewHolder.titleView.setText(title);
            TextView textView = chapterViewHolder.titleView;
            if (isPlaying) {
                textView.setTextColor(ThemeResolver.accentColor(itemView.getContext()));
            } else {
                textView.setTextColor(itemView.getContext().getColor(R.color.primaryText));
            }

            // A fresh listener is set on each bind, so a recycled row reports its current chapter.
            itemView.setOnClickListener(new ClickAction(10, chapterViewHolder.adapter, chapterViewHolder, bookChapter));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = volumeMode ? R.layout.item_video_chapter_volume : R.layout.item_video_chapter;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ChapterViewHolder(this, itemView);
    }

    @Override
    public final int getItemCount() {
        return chapters.size();
    }
}
