/*
 * Supplies, on demand, one of four objects for the highlight rule screen, chosen by kind. Kind 0
 * inflates the screen layout and builds its view binding. Kind 1 returns the activity's default
 * view model factory, kind 2 its view model store, and any other kind its default creation extras.
 * These last three are the inputs Android's ViewModelProvider uses to find or create a view model,
 * so one instance per kind can back a lazy lookup.
 */
package app.highlight;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.databinding.ActivityHighlightRuleBinding;
import errors.ErrorLog;

import com.shp.novelassistant.R;

import io.legado.app.ui.highlight.HighlightRuleActivity;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

public final class ActivityBindingFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final HighlightRuleActivity activity;

    public ActivityBindingFactory(HighlightRuleActivity highlightRuleActivity, int kind) {
        this.kind = kind;
        this.activity = highlightRuleActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        HighlightRuleActivity highlightRuleActivity = this.activity;
        switch (kind) {
            case 0:
                LayoutInflater layoutInflater = highlightRuleActivity.getLayoutInflater();
                layoutInflater.getClass();

                // Inflated without a parent and not attached, so the caller places the root
                // itself; the root must be a LinearLayout for the cast below.
                View inflate = layoutInflater.inflate(R.layout.activity_highlight_rule, null, false);

                // viewId always holds the id currently being looked up, so when a lookup fails and
                // the chain falls through, the log names exactly that view. For example, a layout
                // with recycler_view but no select_action_bar reports select_action_bar.
                int viewId = R.id.recycler_view;
                FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_view);
                if (fastScrollRecyclerView != null) {
                    viewId = R.id.select_action_bar;
                    SelectActionBar selectActionBar = (SelectActionBar) ViewBindings.findChildViewById(inflate, R.id.select_action_bar);
                    if (selectActionBar != null) {
                        viewId = R.id.title_bar;
                        TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(inflate, R.id.title_bar);
                        // The title bar must exist, but it is not passed to the binding.
                        if (titleBar != null) {
                            viewId = R.id.tv_empty_msg;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_empty_msg);
                            if (textView != null) {
                                return new ActivityHighlightRuleBinding((LinearLayout) inflate, fastScrollRecyclerView, selectActionBar, textView);
                            }
                        }
                    }
                }

                ErrorLog.error("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
                return null;
            case 1:
                return highlightRuleActivity.getDefaultViewModelProviderFactory();
            case 2:
                return highlightRuleActivity.getViewModelStore();
            default:
                return highlightRuleActivity.getDefaultViewModelCreationExtras();
        }
    }
}
