/*
 * Row holder for ChapterAdapter that keeps the chapter title view and the owning adapter, which
 * the row's click handler receives.
 */
package videoplayer;

import android.view.View;
import android.widget.TextView;

import com.shp.novelassistant.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ChapterViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ChapterAdapter adapter;

    public ChapterViewHolder(ChapterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Both chapter row layouts are expected to contain tvChapterName.
        View _find = itemView.findViewById(R.id.tvChapterName);

        titleView = ((TextView) (_find));
    }
}
