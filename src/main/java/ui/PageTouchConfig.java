package ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import androidx.fragment.app.Fragment;
import config.AppConfig;

/**
 * What a tap on each of the nine zones of the reading page does (3 x 3, row by row): an action
 * code from -1 (none) to 13, kept in the preferences as "clickAction<zone>".
 */
public final class PageTouchConfig {
    public static final int ZONES = 9;
    public static final int MIN_ACTION = -1;
    public static final int MAX_ACTION = 13;

    private PageTouchConfig() {
    }

    /** The centre zone opens the menu (0); the others turn pages (1 next / 2 previous). */
    private static int defaultAction(int zone) {
        if (zone == 4) {
            return 0;
        }
        return zone % 3 == 0 ? 2 : 1;
    }

    public static int getAction(int zone) {
        return AppConfig.prefs().getInt("clickAction" + zone, defaultAction(zone));
    }

    public static void setAction(int zone, int action) {
        SharedPreferences.Editor editor = AppConfig.prefs().edit();
        editor.putInt("clickAction" + zone, action).apply();
    }

    /** The zone grid: each button shows its action code; a tap moves to the next code. */
    public static class Panel extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridLayout grid = new GridLayout(inflater.getContext());
            grid.setColumnCount(3);
            for (int zone = 0; zone < ZONES; zone++) {
                Button button = new Button(inflater.getContext());
                final int z = zone;
                button.setText(String.valueOf(getAction(z)));
                button.setOnClickListener(v -> {
                    int next = getAction(z) + 1;
                    if (next > MAX_ACTION) {
                        next = MIN_ACTION;
                    }
                    setAction(z, next);
                    button.setText(String.valueOf(next));
                });
                grid.addView(button);
            }
            return grid;
        }
    }
}
