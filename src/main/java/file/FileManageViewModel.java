package file;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import base.BaseViewModel;

/**
 * View model of the file manager: the folder the list starts from (path, the app's data folder),
 * the folder shown (currentFolder) and its entries (files), folders first, each group by name.
 */
public class FileManageViewModel extends BaseViewModel {
    /** Folders before files, then by name ignoring case. */
    public static final Comparator<File> ORDER = (a, b) -> {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    };

    public final File rootFolder;
    public File path;
    public File currentFolder;
    public final List<File> files = new ArrayList<>();
    /** Posted after every refresh with a copy of files. */
    public final MutableLiveData<List<File>> filesLiveData = new MutableLiveData<>();

    public FileManageViewModel(Application application) {
        super(application);
        File data = application.getFilesDir().getParentFile();
        rootFolder = data != null ? data : application.getFilesDir();
        path = rootFolder;
        currentFolder = rootFolder;
    }

    public File getCurrentFolder() {
        return currentFolder;
    }

    /**
     * Lists folder (the root when null) into files and posts it. Below the root the folder itself
     * comes first, standing for the way up.
     */
    public void refresh(File folder) {
        File dir = folder != null && folder.isDirectory() ? folder : rootFolder;
        currentFolder = dir;
        List<File> list = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, ORDER);
            list.addAll(Arrays.asList(children));
        }
        if (!dir.equals(rootFolder)) {
            list.add(0, dir);
        }
        files.clear();
        files.addAll(list);
        filesLiveData.postValue(new ArrayList<>(list));
    }

    /** Opens the folder above the current one; false at the root. */
    public boolean goUp() {
        File parent = currentFolder.getParentFile();
        if (currentFolder.equals(rootFolder) || parent == null) {
            return false;
        }
        refresh(parent);
        return true;
    }
}
