package importer;

import android.app.Application;
import androidx.documentfile.provider.DocumentFile;
import base.BaseViewModel;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * State of the local book import screen: the folder shown, its entries (sub-folders and book
 * files), the name filter and the files picked for import.
 */
public class ClickState extends BaseViewModel {
    /** File name endings taken as books. */
    private static final String[] BOOK_EXTENSIONS = {".txt", ".epub", ".umd", ".pdf", ".mobi", ".azw3"};

    /** The folder shown, or null before one is picked. */
    public DocumentFile folder;
    /** Entries of the folder, folders first. */
    public final List<DocumentFile> entries = new ArrayList<>();
    /** Book files picked for import. */
    public final Set<DocumentFile> selected = new LinkedHashSet<>();
    /** Only entries whose name contains this are listed; empty lists all. */
    public String searchKey = "";

    public ClickState(Application application) {
        super(application);
    }

    public static boolean isBookFile(DocumentFile file) {
        String name = file.getName();
        if (!file.isFile() || name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : BOOK_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the folder again: its sub-folders and book files matching the filter. */
    public void loadEntries() {
        entries.clear();
        selected.clear();
        if (folder == null) {
            return;
        }
        List<DocumentFile> files = new ArrayList<>();
        for (DocumentFile file : folder.listFiles()) {
            String name = file.getName();
            if (name == null || name.startsWith(".")) {
                continue;
            }
            if (!searchKey.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (file.isDirectory()) {
                entries.add(file);
            } else if (isBookFile(file)) {
                files.add(file);
            }
        }
        entries.addAll(files);
    }
}
