package file;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * View model of the file picker (files.FileConstants): the file manager's folder listing plus
 * what is being picked.
 */
public class FileNode extends FileManageViewModel {
    /** What the picker returns: 0 = the folder shown, any other value = the selected file. */
    public int mode;
    /** The file extensions listed (without the dot); empty lists every file. */
    public String[] allowExtensions = new String[0];

    public FileNode(Application application) {
        super(application);
    }

    /** The folder shown; a folder pick (mode 0) returns it. */
    public File getFile() {
        return currentFolder;
    }

    /** The folder the picker shows (and picks in mode 0). */
    public File getSelection() {
        return currentFolder;
    }

    /** Shows folder, listing it again (so a folder just made there appears). */
    public void setSelection(File folder) {
        refresh(folder);
    }

    /** Lists folder as the file manager does, leaving out the files whose extension is not allowed. */
    @Override
    public void refresh(File folder) {
        super.refresh(folder);
        if (allowExtensions.length == 0) {
            return;
        }
        files.removeIf(file -> file.isFile() && !allowed(file.getName()));
        filesLiveData.postValue(new ArrayList<>(files));
    }

    private boolean allowed(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : allowExtensions) {
            if (lower.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
