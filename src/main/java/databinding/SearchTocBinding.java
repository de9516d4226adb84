package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.widget.text.BadgeView;
import io.legado.app.ui.widget.text.ScrollTextView;

/** View binding of search_toc.xml: a text with a search bar and a drawer of its contents. */
public final class SearchTocBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final BadgeView badgeView;
    public final android.widget.ImageButton btnSearchNext;
    public final android.widget.ImageButton btnSearchPrev;
    public final DrawerLayout drawerLayout;
    public final LinearLayout searchBar;
    public final TextView searchCount;
    public final ThemeEditText searchInput;
    public final ScrollTextView textView;
    public final ListView tocList;
    public final Toolbar toolBar;

    public SearchTocBinding(DrawerLayout rootView, BadgeView badgeView, android.widget.ImageButton btnSearchNext, android.widget.ImageButton btnSearchPrev, DrawerLayout drawerLayout, LinearLayout searchBar, TextView searchCount, ThemeEditText searchInput, ScrollTextView textView, ListView tocList, Toolbar toolBar) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.btnSearchNext = btnSearchNext;
        this.btnSearchPrev = btnSearchPrev;
        this.drawerLayout = drawerLayout;
        this.searchBar = searchBar;
        this.searchCount = searchCount;
        this.searchInput = searchInput;
        this.textView = textView;
        this.tocList = tocList;
        this.toolBar = toolBar;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static SearchTocBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_toc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchTocBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.badge_view;
            BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }
            id = R.id.btn_search_next;
            android.widget.ImageButton btnSearchNext = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchNext == null) {
                break missingId;
            }
            id = R.id.btn_search_prev;
            android.widget.ImageButton btnSearchPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchPrev == null) {
                break missingId;
            }
            id = R.id.search_bar;
            LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }
            id = R.id.search_count;
            TextView searchCount = ViewBindings.findChildViewById(rootView, id);
            if (searchCount == null) {
                break missingId;
            }
            id = R.id.search_input;
            ThemeEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.text_view;
            ScrollTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.toc_list;
            ListView tocList = ViewBindings.findChildViewById(rootView, id);
            if (tocList == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            return new SearchTocBinding((DrawerLayout) rootView, badgeView, btnSearchNext, btnSearchPrev, drawerLayout, searchBar, searchCount, searchInput, textView, tocList, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
