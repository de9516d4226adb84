package files;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;
import app.lambda.DispatchLambda;

import base.BaseDialogFragment;

import com.shp.novelassistant.R;

import databinding.DialogSpeakEngineBinding;

import file.FileNode;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * File picker dialog: browses folders from the app's data folder and returns a folder (mode 0)
 * or the selected file. The path goes to the caller as the fragment result REQUEST_KEY (KEY_PATH).
 */
public class FileConstants extends BaseDialogFragment {
    public static final String REQUEST_KEY = "filePicker";
    public static final String KEY_PATH = "path";
    public static final String ARG_MODE = "mode";
    public static final String ARG_TITLE = "title";
    public static final String ARG_ALLOW_EXTENSIONS = "allowExtensions";

    /** The folder list; a folder row opens that folder, a file row selects it. */
    public final Lazy<FileListAdapter> adapter = LazyKt.lazy(() -> new FileListAdapter(requireContext(), this::openFolder));

    private FileNode viewModel;

    public FileConstants() {
        super(R.layout.dialog_recycler_view, false);
    }

    public static FileConstants newInstance(int mode, String title) {
        FileConstants dialog = new FileConstants();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    /** Shows the picker in mode on manager, listing only files with the extensions allowed (all when none). */
    public static void show(FragmentManager manager, int mode, String[] allowExtensions) {
        FileConstants dialog = newInstance(mode, null);
        dialog.requireArguments().putStringArray(ARG_ALLOW_EXTENSIONS, allowExtensions);
        dialog.show(manager, "FilePickerDialog");
    }

    public FileNode getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(FileNode.class);
            Bundle args = getArguments();
            if (args != null) {
                viewModel.mode = args.getInt(ARG_MODE, viewModel.mode);
                String[] allowExtensions = args.getStringArray(ARG_ALLOW_EXTENSIONS);
                if (allowExtensions != null) {
                    viewModel.allowExtensions = allowExtensions;
                }
            }
        }
        return viewModel;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        DialogSpeakEngineBinding binding = DialogSpeakEngineBinding.bind(view);
        Bundle args = getArguments();
        String title = args != null ? args.getString(ARG_TITLE) : null;
        binding.toolBar.setTitle(title != null ? title : getString(R.string.select_file));
        binding.tvBook.setVisibility(View.GONE);
        binding.tvGeneral.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The header row leads back to the root folder (DispatchLambda 8)
        adapter.getValue().setHeader(new DispatchLambda(adapter.getValue(), 8, this));
        binding.recyclerView.setAdapter(adapter.getValue());
        binding.tvOk.setOnClickListener(v -> confirm());
        getViewModel().filesLiveData.observe(getViewLifecycleOwner(), files -> adapter.getValue().fill(files));
        getViewModel().refresh(getViewModel().path);
    }

    @Override
    public void onStart() {
        super.onStart();
        BatchDelayReporter.setLayout(this, 0.9f, -1);
    }

    // The first row below the root is the folder itself: it stands for the way up
    private Unit openFolder(File folder) {
        if (folder.equals(getViewModel().getCurrentFolder())) {
            getViewModel().goUp();
        } else {
            getViewModel().refresh(folder);
        }
        return Unit.INSTANCE;
    }

    /** OK: the folder shown (mode 0) or the selected file; nothing selected shows a toast. */
    public void confirm() {
        File file = getViewModel().mode == 0 ? getViewModel().getFile() : adapter.getValue().selectedFile;
        if (file == null) {
            ToastUtils.showToast(this, getString(R.string.select_file_first));
            return;
        }
        onFilePicked(file.getPath());
        dismiss();
    }

    /** Hands the picked path to the caller (fragment result REQUEST_KEY). */
    public void onFilePicked(String path) {
        Bundle result = new Bundle();
        result.putString(KEY_PATH, path);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
