package app.loader;

import java.io.File;
import java.io.FileFilter;

/**
 * File filters of the loader screens; kind picks the test. Kind 0: the font files of the font
 * picker (ListTools), plain files named *.ttf, *.otf or *.ttc in any case. Another kind throws
 * IllegalStateException.
 */
public final class ListFilter implements FileFilter {
    public final Object owner;
    public final int kind;

    public ListFilter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        switch (kind) {
            case 0:
                return file.isFile() && ListTools.FONT_NAME.matcher(file.getName()).matches();
            default:
                throw new IllegalStateException("ListFilter kind " + kind);
        }
    }
}
