package app.autotask;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseDialogFragment;

import com.shp.novelassistant.R;

import databinding.DialogImportRulesBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmClassMappingKt;

/**
 * The import selection dialog of the auto tasks: the rules read from a file or url (source) are
 * listed with a checkbox each and marked new, changed or already there; OK saves the checked ones.
 * The view model is the dialog's own (ValueProvider 0/1 give the owner, LazyValueProvider and
 * LazyResultProvider kind 0 its store, extras and factory).
 */
public final class AutoTaskImportDialog extends BaseDialogFragment {
    /** The file uri, url or JSON text the rules are read from. */
    public final String source;
    /** Whether the host activity closes with the dialog. */
    public final boolean finishOnDismiss;
    /** The progress shown while the checked rules are saved (AutoTaskClickListener 1). */
    public Dialog progressDialog;
    public final Lazy adapterLazy = LazyKt.lazy(new AutoTaskFragmentAction(this, 0));
    private final Lazy viewModel$delegate;
    private DialogImportRulesBinding binding;

    public AutoTaskImportDialog(String source, boolean finishOnDismiss) {
        super(R.layout.dialog_import_rules, false);
        this.source = source;
        this.finishOnDismiss = finishOnDismiss;
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ValueProvider(new ValueProvider(this, 0), 1));
        this.viewModel$delegate = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(AutoTaskViewModel.class),
                new LazyValueProvider(owner, 0), new LazyResultProvider(this, owner, 0), new LazyValueProvider(owner, 1));
    }

    public AutoTaskImportDialog() {
        this("", false);
    }

    public AutoTaskViewModel getViewModel() {
        return (AutoTaskViewModel) viewModel$delegate.getValue();
    }

    public DialogImportRulesBinding getBinding2() {
        return binding;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = DialogImportRulesBinding.bind(view);
        binding.toolBar.setTitle(R.string.auto_task_import);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter((AutoTaskRuleAdapter) adapterLazy.getValue());
        binding.okButton.setEnabled(false);
        binding.selectButton.setEnabled(false);
        binding.cancelButton.setOnClickListener(new AutoTaskClickListener(this, 0));
        binding.okButton.setOnClickListener(new AutoTaskClickListener(this, 1));
        binding.selectButton.setOnClickListener(new AutoTaskClickListener(this, 2));
        binding.loading.show();
        AutoTaskViewModel viewModel = getViewModel();
        // 0 shows an error message, 1 the rules read (their count)
        DialogResultCallback onMessage = new DialogResultCallback(this, 0);
        DialogResultCallback onRead = new DialogResultCallback(this, 1);
        viewModel.messageLiveData.observe(getViewLifecycleOwner(), onMessage::invoke);
        viewModel.successLiveData.observe(getViewLifecycleOwner(), onRead::invoke);
        if (savedInstanceState == null) {
            viewModel.importSource(source);
        }
    }

    /** Shows how many of the listed rules are checked. */
    public void updateSelectionCount() {
        int selected = 0;
        for (Boolean checked : getViewModel().selectStatus) {
            if (Boolean.TRUE.equals(checked)) {
                selected++;
            }
        }
        binding.selectButton.setText(getString(R.string.select_all_count, selected, getViewModel().items.size()));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (finishOnDismiss && getActivity() != null) {
            getActivity().finish();
        }
    }
}
