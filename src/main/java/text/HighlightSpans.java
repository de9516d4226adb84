package text;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.IntRange;

/**
 * The character ranges of a text being spoken, in order, and the index of the range spoken now;
 * the text view showing it is scrolled to the current range (app.dispatch.TaskRunnable kind 10).
 */
public final class HighlightSpans {
    public final List<IntRange> spans = new ArrayList<>();
    public int index = -1;
}
