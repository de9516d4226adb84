package importer;

import android.app.Application;
import androidx.documentfile.provider.DocumentFile;
import app.book.coroutine.DocInfos;
import app.ui.click.ImportBook;
import base.BaseViewModel;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * State of the local book import screen: the folder picked, the sub-folders opened below it, the
 * entries of the folder shown (sub-folders and book files), the name filter and the files picked
 * for import.
 */
public class ClickState extends BaseViewModel {
    /** File name endings taken as books. */
    private static final String[] BOOK_EXTENSIONS = {".txt", ".epub", ".umd", ".pdf", ".mobi", ".azw3"};

    /** The folder picked, or null before one is picked. */
    public DocumentFile folder;
    /** Sub-folders opened below the picked folder, in order; the last one is shown. */
    public final List<DocInfos> selectedBooks = new ArrayList<>();
    /** Entries of the folder shown, folders first. */
    public final List<DocumentFile> entries = new ArrayList<>();
    /** Book files picked for import. */
    public final Set<ImportBook> selected = new LinkedHashSet<>();
    /** The picked folder the opened sub-folders belong to. */
    private DocumentFile openedFrom;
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

    /** The folder shown: the last sub-folder opened, else the picked one. */
    public DocumentFile currentFolder() {
        // Sub-folders opened under another picked folder no longer apply.
        if (folder != openedFrom) {
            selectedBooks.clear();
            openedFrom = folder;
        }
        if (!selectedBooks.isEmpty()) {
            return selectedBooks.get(selectedBooks.size() - 1).doc;
        }
        return folder;
    }

    /** Reads the folder shown again: its sub-folders and book files matching the filter. */
    public void loadEntries() {
        entries.clear();
        selected.clear();
        DocumentFile current = currentFolder();
        if (current == null) {
            return;
        }
        List<DocumentFile> files = new ArrayList<>();
        for (DocumentFile file : current.listFiles()) {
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
