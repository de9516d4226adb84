package searchui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.book.task.DispatchHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A search bar over pages of text: typing into its search view (app.book.task.DispatchHolder's
 * query listener) puts the panel in its typing mode, where no page shows; submitting shows the
 * page after the current one.
 */
public class SearchPanel extends LinearLayout {
    /** The mode while a page shows. */
    public static final int MODE_PAGE = 1;
    /** The mode while a key is typed. */
    public static final int MODE_TYPING = 3;

    public final SearchView searchView;
    public final TextView pageView;
    public final List<String> pages = new ArrayList<>();
    public int pageIndex = -1;
    public int mode;

    public SearchPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        searchView = new SearchView(context);
        pageView = new TextView(context);
        addView(searchView);
        addView(pageView);
        searchView.setOnQueryTextListener(new DispatchHolder(this, 20));
    }

    /** Puts panel in mode; the page shows in every mode but the typing one. */
    public static void updateMode(SearchPanel panel, int mode) {
        panel.mode = mode;
        panel.pageView.setVisibility(mode == MODE_TYPING ? GONE : VISIBLE);
    }

    /** Shows the page at index; an index past the pages leaves the panel as it is. */
    public void showPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return;
        }
        pageIndex = index;
        pageView.setText(pages.get(index));
        updateMode(this, MODE_PAGE);
    }
}
