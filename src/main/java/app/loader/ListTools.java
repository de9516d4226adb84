package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.audio.DispatchTask;
import app.autotask.SuspendTaskRunner;
import app.book.coroutine.BookList;
import app.callback.ErrorHandler;
import app.mcp.client.ValueProducer;
import app.reader2.FontSelectCallback;
import app.session.SessionJob;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import config.AppConfig;
import contract.FileResult;
import databinding.DialogFontSelectBinding;
import filemanager.ExportRequest;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import loader.BookEntry;
import loader.BookLoaderAdapter;
import result.FileResultContract;

/**
 * Font picker dialog: lists the font files of the fonts folder (preference "fontFolder", by
 * default the app's "font" folder); choosing one hands its path to the host, the parent fragment
 * or else the activity when it implements FontSelectCallback ("Default font" hands an empty
 * path). Another folder is picked through the launcher (also at once when the folder holds no
 * fonts); a picked folder's fonts are imported and listed.
 */
public class ListTools extends BaseDialogFragment implements Toolbar.OnMenuItemClickListener {
    /** Value of the dead R8 reads of the dialog's companion. */
    public static final int STABLE = 0;
    public static final String KEY_FONT_FOLDER = "fontFolder";
    /** Names of font files. */
    public static final Pattern FONT_NAME = Pattern.compile("(?i).+\\.(ttf|otf|ttc)");

    /** The font rows (ValueProducer 6: built with the host's current font path). */
    public final Lazy<BookLoaderAdapter> adapter = LazyKt.lazy(new ValueProducer(this, 6));
    /** Picks a fonts folder (FontFilesLoader 1 launches it). */
    public final ActivityResultLauncher<Function1<? super ExportRequest, ?>> launcher =
            registerForActivityResult(new FileResultContract(), this::onFolderPicked);
    private DialogFontSelectBinding binding;
    private boolean loading;

    public ListTools() {
        super(R.layout.dialog_font_select, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = DialogFontSelectBinding.bind(view);
        binding.toolBar.setTitle(R.string.select_font);
        binding.toolBar.inflateMenu(R.menu.font_select);
        binding.toolBar.setOnMenuItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter.getValue());
        setLoading(loading);
        loadFonts(true);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_default) {
            FontSelectCallback listener = getListener();
            if (listener != null) {
                listener.onFontSelected("");
            }
            refresh();
            return true;
        } else if (id == R.id.menu_other) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new FontFilesLoader(this, null, 1));
            return true;
        }
        return false;
    }

    /** The parent fragment or the activity when it takes the choice, else null. */
    public FontSelectCallback getListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof FontSelectCallback) {
            return (FontSelectCallback) parent;
        }
        if (getActivity() instanceof FontSelectCallback) {
            return (FontSelectCallback) getActivity();
        }
        return null;
    }

    /** The folder the fonts are listed from. */
    public File getFontFolder() {
        String path = AppConfig.prefs().getString(KEY_FONT_FOLDER, null);
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        return defaultFontFolder(requireContext());
    }

    private static File defaultFontFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "font");
    }

    /** Shows or hides the loading indicator. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (binding != null) {
            binding.rotateLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /** Lists the fonts again, the host's current font marked. */
    public void refresh() {
        FontSelectCallback listener = getListener();
        adapter.getValue().curPath = listener != null ? listener.getFontPath() : "";
        adapter.getValue().notifyDataSetChanged();
        loadFonts(false);
    }

    /**
     * Lists the fonts folder off the main thread (FontFilesLoader 0); the rows are replaced when
     * there are fonts (FontLoadResultHandler 0), else with openPickerWhenEmpty the folder picker
     * opens. A failure is logged and toasted (FontLoadErrorHandler 1).
     */
    private void loadFonts(boolean openPickerWhenEmpty) {
        setLoading(true);
        SessionJob job = new SessionJob(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, EmptyCoroutineContext.INSTANCE, null, new FontFilesLoader(this, null, 0));
        job.onStart = new ErrorHandler(null, new FontLoadResultHandler(this, openPickerWhenEmpty, null, 0));
        job.onStop = new ErrorHandler(null, new FontLoadErrorHandler(this, null, 1));
        job.job.invokeOnCompletion(this::endLoading);
    }

    private Unit endLoading(Throwable cause) {
        setLoading(false);
        return Unit.INSTANCE;
    }

    /** Adds a row for each font file, sorted by name, to list; returns list. */
    public static ArrayList<BookEntry> collectFonts(ListTools owner, ArrayList<BookEntry> list, File[] files) {
        File[] sorted = files.clone();
        Arrays.sort(sorted, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (File file : sorted) {
            list.add(new BookEntry(BookList.of(file)));
        }
        return list;
    }

    /** A picked folder: a tree uri is opened as a document tree, a file uri by its path (DispatchTask 26). */
    private void onFolderPicked(FileResult result) {
        Uri uri = result.uri;
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            new DispatchTask(this, 26, uri.getPath()).invoke();
            return;
        }
        DocumentFile folder = DocumentFile.fromTreeUri(requireContext(), uri);
        if (folder != null) {
            open(folder);
        }
    }

    /**
     * Takes folder as the fonts folder off the main thread: a folder on the file system is used
     * where it is, the fonts of any other folder are copied into the app's font folder. Then a
     * success toast and the list again (SuspendTaskRunner 20); a failure (IllegalArgumentException
     * for what is not a folder) is logged and toasted (FontLoadErrorHandler 0).
     */
    public void open(DocumentFile folder) {
        setLoading(true);
        Context context = requireContext().getApplicationContext();
        Function2<Object, Object, Object> importBlock = (scope, continuation) -> importFolder(context, folder);
        SessionJob job = new SessionJob(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, EmptyCoroutineContext.INSTANCE, null, importBlock);
        job.onStart = new ErrorHandler(null, new SuspendTaskRunner(this, null, 20));
        job.onStop = new ErrorHandler(null, new FontLoadErrorHandler(this, null, 0));
        job.job.invokeOnCompletion(this::endLoading);
    }

    private static File importFolder(Context context, DocumentFile folder) {
        if (!folder.isDirectory()) {
            throw new IllegalArgumentException("not a folder: " + folder.getUri());
        }
        File target;
        Uri uri = folder.getUri();
        if ("file".equals(uri.getScheme())) {
            target = new File(uri.getPath());
        } else {
            target = defaultFontFolder(context);
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IllegalStateException("can't create " + target);
            }
            for (DocumentFile doc : folder.listFiles()) {
                String name = doc.getName();
                if (doc.isFile() && name != null && FONT_NAME.matcher(name).matches()) {
                    copy(context, doc, new File(target, name));
                }
            }
        }
        AppConfig.prefs().edit().putString(KEY_FONT_FOLDER, target.getAbsolutePath()).apply();
        return target;
    }

    private static void copy(Context context, DocumentFile doc, File file) {
        try (InputStream in = context.getContentResolver().openInputStream(doc.getUri());
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + doc.getUri());
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't copy " + doc.getName(), e);
        }
    }
}
