/*
 * Supplies objects for AutoTaskActivity on demand by kind: kind 0 makes an AutoTaskHost from the
 * activity passed twice, and any other kind finds the SearchView with id search_view inside the
 * title bar.
 */
package app.autotask;

import androidx.appcompat.widget.SearchView;

import com.shp.novelassistant.R;

import io.legado.app.ui.autoTask.AutoTaskActivity;

public final class AutoTaskViewProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public AutoTaskViewProvider(AutoTaskActivity activity, int r) {
        this.kind = r;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        AutoTaskActivity activity = this.activity;
        switch(this.kind) {
            case 0:
                return new AutoTaskHost(activity, activity);
            default:
                return (SearchView) activity.getBinding().titleBar.findViewById(R.id.search_view);
        }
    }
    public final AutoTaskActivity activity;
}
