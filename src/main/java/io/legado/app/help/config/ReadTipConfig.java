package io.legado.app.help.config;

import com.shp.novelassistant.R;
import java.util.LinkedHashMap;
import java.util.Map;

/** The things a header or footer slot of a page can show, and their names. */
public final class ReadTipConfig {
    public static final int NONE = 0;
    public static final int CHAPTER_TITLE = 1;
    public static final int TIME = 2;
    public static final int BATTERY = 3;
    public static final int PAGE = 4;
    public static final int TOTAL_PROGRESS = 5;
    public static final int PAGE_AND_TOTAL = 6;
    public static final int BOOK_NAME = 7;

    private ReadTipConfig() {
    }

    /** Tip value to the string resource of its name, in the order offered. */
    public static Map<Integer, Integer> tips() {
        Map<Integer, Integer> tips = new LinkedHashMap<>();
        tips.put(NONE, R.string.tip_none);
        tips.put(CHAPTER_TITLE, R.string.tip_chapter_title);
        tips.put(TIME, R.string.tip_time);
        tips.put(BATTERY, R.string.tip_battery);
        tips.put(PAGE, R.string.tip_page);
        tips.put(TOTAL_PROGRESS, R.string.tip_total_progress);
        tips.put(PAGE_AND_TOTAL, R.string.tip_page_and_total);
        tips.put(BOOK_NAME, R.string.tip_book_name);
        return tips;
    }
}
