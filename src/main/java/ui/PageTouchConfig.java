package ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.mcp.client.ValueProducer;
import config.AppConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * What a tap on each of the nine zones of the reading page does (3 x 3, row by row): an action
 * code from -1 (none) to 13, kept in the preferences as "clickAction<zone>".
 */
public final class PageTouchConfig {
    public static final int ZONES = 9;

    private PageTouchConfig() {
    }

    /**
     * The centre zone opens the menu (0); the others turn pages: the left column and the top
     * middle back (2), the right column and the bottom middle forward (1).
     */
    private static int defaultAction(int zone) {
        if (zone == 4) {
            return 0;
        }
        return zone % 3 == 0 || zone == 1 ? 2 : 1;
    }

    public static int getAction(int zone) {
        return AppConfig.prefs().getInt("clickAction" + zone, defaultAction(zone));
    }

    public static void setAction(int zone, int action) {
        SharedPreferences.Editor editor = AppConfig.prefs().edit();
        editor.putInt("clickAction" + zone, action).apply();
    }

    /**
     * The zone grid of the click-area settings (ClickActionConfigDialog): each zone shows the label
     * of its action; a tap on a zone (a touch that moves no farther than the touch slop) picks its
     * action from the dialog's list.
     */
    public static class Panel extends Fragment {
        /** The touch slop in pixels (the first commit's ValueProducer 24). */
        public final Lazy<Object> touchSlop = LazyKt.lazy(new ValueProducer(this, 24));
        private float downX;
        private float downY;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Map<Integer, String> labels = ((ClickActionConfigDialog) requireParentFragment()).actions.getValue();
            GridLayout grid = new GridLayout(inflater.getContext());
            grid.setColumnCount(3);
            for (int zone = 0; zone < ZONES; zone++) {
                TextView cell = new TextView(inflater.getContext());
                cell.setText(labels.get(getAction(zone)));
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (64 * getResources().getDisplayMetrics().density));
                cell.setBackgroundResource(android.R.drawable.editbox_background);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(zone / 3, GridLayout.FILL), GridLayout.spec(zone % 3));
                params.width = (int) (80 * getResources().getDisplayMetrics().density);
                grid.addView(cell, params);
            }
            grid.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int slop = (Integer) touchSlop.getValue();
                    if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                        for (int zone = 0; zone < ZONES; zone++) {
                            View cell = grid.getChildAt(zone);
                            if (event.getX() >= cell.getLeft() && event.getX() < cell.getRight()
                                    && event.getY() >= cell.getTop() && event.getY() < cell.getBottom()) {
                                pick(zone, (TextView) cell, labels);
                            }
                        }
                    }
                }
                return true;
            });
            return grid;
        }

        /** Asks for the action of zone among the labelled codes; the pick is stored and shown. */
        private void pick(int zone, TextView cell, Map<Integer, String> labels) {
            List<Integer> codes = new ArrayList<>(labels.keySet());
            new AlertDialog.Builder(requireContext())
                    .setItems(labels.values().toArray(new CharSequence[0]), (dialog, which) -> {
                        setAction(zone, codes.get(which));
                        cell.setText(labels.get(codes.get(which)));
                    })
                    .show();
        }
    }
}
