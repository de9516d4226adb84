package io.legado.app.ui.association;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;

import app.alert.AlertBuilder;
import app.book.coroutine.DocInfos;
import app.book.coroutine.FragmentUtils;
import app.book.coroutine.PickResult;
import app.dispatch4.CallbackDispatcher;
import association.BookPickDialog;
import association.FileAssociationViewModel;
import association.SourceImportDialog;
import base.BaseActivity;
import com.shp.novelassistant.R;
import config.AppConfig;
import databinding.ActivityFileAssociationBinding;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import rpc.session.ActionTask;
import ui.MultiActionLambda;

/**
 * Opened by a VIEW of a file or content uri (see the manifest's filters): the file's JSON entries
 * (book sources, RSS sources, replace rules, themes, TXT TOC rules, online speak engines,
 * dictionary rules) open the import dialog of their kind; a book file is put on the shelf and
 * listed (BookPickDialog); a failure is shown with a retry. The screen closes with its dialog. A
 * book file another app hands over (a content uri) is first copied into the folder picked for it
 * (CallbackDispatcher 26, which remembers it as AppConfig's selected folder, used from then on).
 */
public final class FileAssociationActivity extends BaseActivity {
    /** Read by the retry action (MultiActionLambda 11) before it calls handleUri. */
    public static int clinitTrigger;

    private ActivityFileAssociationBinding binding;
    private FileAssociationViewModel viewModel;
    /** Picks the folder a book file is copied into. */
    public final ActivityResultLauncher<Uri> selectFolder = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(),
            folder -> new CallbackDispatcher(this, 26).onActivityResult(new PickResult(null, folder)));

    @Override
    public ActivityFileAssociationBinding getBinding() {
        if (binding == null) {
            binding = ActivityFileAssociationBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public FileAssociationViewModel viewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(FileAssociationViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        FileAssociationViewModel model = viewModel();
        model.importLive.observe(this, this::showImportDialog);
        model.bookLive.observe(this, urls -> {
            getBinding().rotateLoading.hide();
            FragmentUtils.showDialogFragment(this, new BookPickDialog(urls));
        });
        model.errorLive.observe(this, this::showError);
        if (savedInstanceState == null) {
            String folder = AppConfig.prefs().getString(AppConfig.KEY_SELECTED_FOLDER, null);
            if (!"content".equals(uri.getScheme()) || !FileAssociationViewModel.BOOK_FILE.matches(DocInfos.fromUri(false, uri).name)) {
                handleUri(uri);
            } else if (folder == null) {
                selectFolder.launch(null);
            } else {
                handleImport(Uri.parse(folder), uri);
            }
        }
    }

    /** Reads the file at uri again from the start. */
    public void handleUri(Uri uri) {
        getBinding().rotateLoading.show();
        new ActionTask(this, 12, uri).invoke();
    }

    /**
     * Imports the opened file data after a folder pick: with a folder (a file uri or a picked
     * tree) the file is copied into it and the copy is read; without one it is read where it is.
     * A failed copy is shown as the file's error.
     */
    public void handleImport(Uri folder, Uri data) {
        if (folder == null) {
            handleUri(data);
            return;
        }
        String name = DocInfos.fromUri(false, data).name;
        try (InputStream input = getContentResolver().openInputStream(data)) {
            if (input == null) {
                throw new IOException(name);
            }
            Uri copy;
            if ("file".equals(folder.getScheme())) {
                copy = Uri.fromFile(new File(folder.getPath(), new File(name).getName()));
            } else {
                DocumentFile dir = DocumentFile.fromTreeUri(this, folder);
                DocumentFile file = dir == null ? null : dir.createFile("application/octet-stream", name);
                if (file == null) {
                    throw new IOException(folder.toString());
                }
                copy = file.getUri();
            }
            try (OutputStream output = getContentResolver().openOutputStream(copy)) {
                ByteStreamsKt.copyTo(input, output, 8192);
            }
            handleUri(copy);
        } catch (IOException e) {
            showError(new Pair<>(data, String.valueOf(e.getLocalizedMessage())));
        }
    }

    private void showImportDialog(Pair<String, String> found) {
        getBinding().rotateLoading.hide();
        FragmentUtils.showDialogFragment(this, SourceImportDialog.forKind(found.getFirst(), found.getSecond(), true));
    }

    /** The error, with Retry (read the same uri again) and Cancel (close the screen). */
    private void showError(Pair<Uri, String> failure) {
        getBinding().rotateLoading.hide();
        AlertBuilder alert = new AlertBuilder(this);
        alert.setTitle(R.string.error);
        alert.setMessage(failure.getSecond());
        alert.setPositiveButton(R.string.retry, new MultiActionLambda(this, 11, failure));
        alert.setNegativeButton(dialog -> {
            finish();
            return Unit.INSTANCE;
        });
        alert.show().setOnCancelListener(dialog -> finish());
    }
}
