/*
 * Serves the change-source dialog as both a search view close listener and an activity result
 * callback. Closing the search reloads the dialog's sources and returns false, which lets
 * SearchView carry on with its default close handling.
 */
package app.book.fetch;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;

import app.session.SessionJob;
import base.BaseViewModel;

/**
 * 来源切换 Intent 处理器——处理换源页面返回的结果。
 * 返回的 Intent 带有 origin 时，让 ViewModel 针对该来源重新执行任务。
 */
public final class OriginIntentHandler implements SearchView.OnCloseListener, ActivityResultCallback {
    public final ChangeSourceDialog dialog;

    public OriginIntentHandler(ChangeSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onClose() {
        dialog.reloadSources();
        return false;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        Intent data = result.getData();
        // A result with no Intent, or with no origin extra, does nothing.
        if (data != null) {
            String origin = data.getStringExtra("origin");
            if (origin != null) {
                BaseReaderViewModel viewModel = dialog.getViewModel();
                // One id is drawn and given to both the refresh task and its completion handler,
                // tying the two to the same search.
                long searchId = viewModel.searchIds.nextId();
                SessionJob job = BaseViewModel.execute(viewModel, null, null, null, new OriginRefreshTask(viewModel, searchId, origin, null), 31);
                SearchCompletion completion = new SearchCompletion(viewModel, searchId, 1);
                job.job.invokeOnCompletion(completion);
            }
        }
    }
}
