package io.legado.app.ui.file;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.bottombar.ItemLongClickListener;
import app.lambda.DispatchLambda;
import base.BaseActivity;
import databinding.FileManageBinding;
import file.FileManageViewModel;
import filemanager.FileAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Browses the app's own files: folders open in place, a long press deletes a file or folder, Back
 * goes one folder up before it leaves.
 */
public final class FileManageActivity extends BaseActivity {
    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> FileManageBinding.inflate(getLayoutInflater()));
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            () -> new ViewModelProvider(this).get(FileManageViewModel.class));
    public FileAdapter adapter;

    public FileManageActivity() {
        super(63);
    }

    @Override
    public FileManageBinding getBinding() {
        return (FileManageBinding) binding.getValue();
    }

    public FileManageViewModel getViewModel() {
        return (FileManageViewModel) viewModel.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adapter = new FileAdapter(this);
        // A long press on a row offers to delete it (ItemLongClickListener 1)
        adapter.longClickFactory = holder -> new ItemLongClickListener(adapter, holder, this, 1);
        // The header row leads back to the root folder (DispatchLambda 6)
        adapter.setHeader(new DispatchLambda(adapter, 6, this));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        getViewModel().filesLiveData.observe(this, files -> {
            getBinding().titleBar.setTitle(getViewModel().getCurrentFolder().getAbsolutePath());
            adapter.fill(files);
        });
        getViewModel().refresh(getViewModel().path);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (!getViewModel().goUp()) {
            super.onBackPressed();
        }
    }
}
