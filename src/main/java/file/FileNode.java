package file;

import android.app.Application;

import java.io.File;

/**
 * View model of the file picker (files.FileConstants): the file manager's folder listing plus
 * what is being picked.
 */
public class FileNode extends FileManageViewModel {
    /** What the picker returns: 0 = the folder shown, any other value = the selected file. */
    public int mode;

    public FileNode(Application application) {
        super(application);
    }

    /** The folder shown; a folder pick (mode 0) returns it. */
    public File getFile() {
        return path;
    }

    /** The folder the picker shows (and picks in mode 0). */
    public File getSelection() {
        return path;
    }

    /** Shows folder, listing it again (so a folder just made there appears). */
    public void setSelection(File folder) {
        refresh(folder);
    }
}
