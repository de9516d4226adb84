package db;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A list's smooth scroller, its way of placing the target row picked by kind: 1 (the video
 * player's chapter list, TaskRunnable 5) brings the row to the list's start, so the playing
 * chapter shows first; other kinds place it as LinearSmoothScroller does (the nearest edge).
 */
public final class ViewCallback extends LinearSmoothScroller {
    public final int kind;

    public ViewCallback(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return kind == 1 ? SNAP_TO_START : super.getVerticalSnapPreference();
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return kind == 1 ? SNAP_TO_START : super.getHorizontalSnapPreference();
    }
}
