package filters;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * A file-name test (e.g. which entries of an archive to import). kind 2: book files, by their
 * extension (txt, epub, umd, pdf, mobi, azw, azw3), any case; names in a folder path count by
 * their last part.
 */
public final class FileNameFilter implements Function1<String, Boolean> {
    private static final String[] BOOK_EXTENSIONS = {"txt", "epub", "umd", "pdf", "mobi", "azw", "azw3"};

    public final int kind;

    public FileNameFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(String name) {
        String fileName = name.substring(name.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        if (dot <= 0) {
            return false;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String bookExtension : BOOK_EXTENSIONS) {
            if (bookExtension.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
