package app.scroll;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FastScroller2Test {
    private static final int ROW_HEIGHT = 100;

    /** Keys are the row positions; the selection is recorded as it is set. */
    static final class RecordingSelection extends SelectionHelper {
        final TreeSet<Integer> selected = new TreeSet<>();

        @Override
        public Set getSelectionSet() {
            return selected;
        }

        @Override
        public Object getKeyAt(int position) {
            return position;
        }

        @Override
        public boolean setItemSelected(int position, boolean state) {
            if (state) {
                selected.add(position);
            } else {
                selected.remove(position);
            }
            return true;
        }
    }

    @Test
    public void draggingFromRowOneToRowFourSelectsRowsOneToFour() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FastScrollRecyclerView list = new FastScrollRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10 * ROW_HEIGHT));
        activity.setContentView(root);

        // As the highlight-rule screen sets it up.
        RecordingSelection selection = new RecordingSelection();
        FastScroller2 scroller = new FastScroller2(selection);
        scroller.setEdgeMargins(16, 50);
        scroller.attachTo(list);
        scroller.onLayout();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Presses start a drag only inside the column between the two margins.
        float x = (scroller.trackStart + scroller.trackEnd) / 2;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, 1 * ROW_HEIGHT + ROW_HEIGHT / 2);
        touch(list, down, MotionEvent.ACTION_MOVE, x, 4 * ROW_HEIGHT + ROW_HEIGHT / 2);
        touch(list, down, MotionEvent.ACTION_UP, x, 4 * ROW_HEIGHT + ROW_HEIGHT / 2);

        assertEquals(Arrays.asList(1, 2, 3, 4), new ArrayList<>(selection.selected));
        assertEquals(-1, scroller.dragStartIndex);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
