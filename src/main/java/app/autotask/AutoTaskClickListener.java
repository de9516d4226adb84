/*
 * Handles button clicks for an AutoTaskImportDialog, choosing the action by kind. The import path
 * shows a LoadingDialog, stores it in the dialog's progressDialog field and starts ImportRulesTask
 * through BaseViewModel.execute. It then hangs an ImportErrorHandler on the job's onStop, and on
 * onStart a SuspendTaskRunner wrapping AutoTaskFragmentAction kind 1, which dismisses that same
 * progressDialog and clears it. The select-all path rewrites the view model's selectStatus list,
 * then refreshes the adapter and the selection count.
 */
package app.autotask;

import android.view.View;

import base.BaseViewModel;

import app.callback.ErrorHandler;

import java.util.Iterator;

import app.session.SessionJob;

import widgets.LoadingDialog;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

/**
 * Kind 0 calls dismiss(). Kind 1 shows a loading dialog and runs ImportRulesTask. Any other kind
 * toggles every selection.
 */
public final class AutoTaskClickListener implements View.OnClickListener {
    public final int kind;

    public AutoTaskClickListener(AutoTaskImportDialog fragment, int r) {
        this.kind = r;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AutoTaskImportDialog autoTaskImportDialog = this.fragment;
        switch(i) {
            case 0:
                autoTaskImportDialog.dismiss();
                return;
            case 1:
                // Stored on the dialog before the job starts so that AutoTaskFragmentAction kind 1
                // can find and dismiss it later.
                LoadingDialog loadingDialog = new LoadingDialog(autoTaskImportDialog.requireContext());
                loadingDialog.show();
                autoTaskImportDialog.progressDialog = loadingDialog;
                AutoTaskViewModel viewModel = autoTaskImportDialog.getViewModel();
                AutoTaskFragmentAction action = new AutoTaskFragmentAction(autoTaskImportDialog, 1);
                SessionJob job = BaseViewModel.execute(viewModel, null, null, null, new ImportRulesTask(viewModel, null, 1), 31);
                ImportErrorHandler importErrorHandler = new ImportErrorHandler(viewModel, null, 0);
                job.onStop = new ErrorHandler(null, importErrorHandler);
                SuspendTaskRunner suspendTaskRunner = new SuspendTaskRunner(action, null, 0);
                job.onStart = new ErrorHandler(null, suspendTaskRunner);
                return;
            default:
                // isAll is read once before the loop, so every entry gets the same value: [true,
                // true] becomes [false, false], while [true, false] becomes [true, true].
                boolean isAll = autoTaskImportDialog.getViewModel().isAllSelected();
                Iterator it = CollectionsKt.getIndices(autoTaskImportDialog.getViewModel().selectStatus).iterator();
                while (it.hasNext()) {
                    int next = ((IntIterator) it).nextInt();
                    autoTaskImportDialog.getViewModel().selectStatus.set(next, !isAll);
                }
                ((AutoTaskRuleAdapter) autoTaskImportDialog.adapterLazy.getValue()).notifyDataSetChanged();
                autoTaskImportDialog.updateSelectionCount();
                return;
        }
    }
    public final AutoTaskImportDialog fragment;
}
