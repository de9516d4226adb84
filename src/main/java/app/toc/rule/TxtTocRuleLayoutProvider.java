/*
 * Supplies values for the TXT TOC rule activity when invoked, chosen by kind. Kind 0 inflates the
 * activity layout and binds it, 1 returns the default view-model factory, 2 the view-model store,
 * and any other kind the default creation extras.
 */
package app.toc.rule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import com.shp.novelassistant.R;

import databinding.TxtTocRuleBinding;

import errors.ErrorLog;

import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class TxtTocRuleLayoutProvider implements Function0 {
    public final int kind;
    public final TxtTocRuleActivity activity;

    public TxtTocRuleLayoutProvider(TxtTocRuleActivity txtTocRuleActivity, int i) {
        this.kind = i;
        this.activity = txtTocRuleActivity;
    }

    @Override
    public final Object invoke() {
        TxtTocRuleBinding binding = null;
        switch (this.kind) {
            case 0:
                // Inflated without a parent; the binding's root is this view, cast to
                // LinearLayout.
                View view = this.activity.getLayoutInflater().inflate(R.layout.activity_txt_toc_rule, null, false);
                // i tracks the id being checked, so when a lookup fails it names the first missing
                // view in the error.
                int i = R.id.recycler_view;
                FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                if (fastScrollRecyclerView != null) {
                    i = R.id.search_bar;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.search_bar);
                    if (linearLayout != null) {
                        i = R.id.select_action_bar;
                        SelectActionBar selectActionBar = (SelectActionBar) ViewBindings.findChildViewById(view, R.id.select_action_bar);
                        if (selectActionBar != null) {
                            // The title bar and the empty text must exist but are not kept in the
                            // binding; only the recycler, the search bar and the select action bar
                            // are passed to it.
                            if (((TitleBar) ViewBindings.findChildViewById(view, R.id.title_bar)) == null) {
                                i = R.id.title_bar;
                            } else if (((TextView) ViewBindings.findChildViewById(view, R.id.tv_empty)) == null) {
                                i = R.id.tv_empty;
                            } else {
                                return new TxtTocRuleBinding((LinearLayout) view, fastScrollRecyclerView, linearLayout, selectActionBar);
                            }
                        }
                    }
                }
                // The message carries the full resource name of the missing id.
                ErrorLog.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                return binding;
            case 1:
                return this.activity.getDefaultViewModelProviderFactory();
            case 2:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
