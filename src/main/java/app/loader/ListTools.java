package app.loader;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.book.coroutine.BookList;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import config.AppConfig;
import databinding.DialogSpeakEngineBinding;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.Lazy;
import kotlin.LazyKt;
import loader.BookEntry;
import loader.BookLoaderAdapter;

/**
 * Font picker dialog: lists the font files of the fonts folder (preference "fontFolder", by
 * default the app's "font" folder); choosing one hands its path to the listener, the parent
 * fragment or else the activity when it implements Listener.
 */
public class ListTools extends BaseDialogFragment {
    public static final String KEY_FONT_FOLDER = "fontFolder";
    private static final String[] FONT_EXTENSIONS = {".ttf", ".otf", ".ttc"};

    /** Receives the path of the chosen font. */
    public interface Listener {
        void onSelect(String path);
    }

    public final Lazy<BookLoaderAdapter> adapter =
            LazyKt.lazy(() -> new BookLoaderAdapter(requireContext(), this));

    public ListTools() {
        super(R.layout.dialog_recycler_view, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        DialogSpeakEngineBinding binding = DialogSpeakEngineBinding.bind(view);
        binding.toolBar.setTitle(R.string.select_font);
        binding.tvBook.setVisibility(View.GONE);
        binding.tvGeneral.setVisibility(View.GONE);
        binding.tvOk.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter.getValue());
        refresh();
    }

    /** The parent fragment or the activity when it takes the choice, else null. */
    public Listener getListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof Listener) {
            return (Listener) parent;
        }
        if (getActivity() instanceof Listener) {
            return (Listener) getActivity();
        }
        return null;
    }

    /** The folder the fonts are listed from. */
    public File getFontFolder() {
        String path = AppConfig.prefs().getString(KEY_FONT_FOLDER, null);
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        return new File(requireContext().getExternalFilesDir(null), "font");
    }

    /** Lists the font files of the fonts folder again, sorted by name. */
    public void refresh() {
        File[] files = getFontFolder().listFiles();
        List<BookEntry> entries = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isFile() && isFont(file.getName())) {
                    entries.add(new BookEntry(BookList.of(file)));
                }
            }
        }
        adapter.getValue().setItems(entries);
    }

    private static boolean isFont(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : FONT_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
