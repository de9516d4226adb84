package app.book.coroutine;

import java.io.File;

/**
 * An entry of a file list: its name and its path; its string form is the path, which is what
 * a selection hands on.
 */
public final class BookList {
    /** Value of the dead R8 reads of the class's companion. */
    public static final int STABLE = 0;

    public final String name;
    public final String path;
    public final boolean isDirectory;

    public BookList(String name, String path, boolean isDirectory) {
        this.name = name;
        this.path = path;
        this.isDirectory = isDirectory;
    }

    public static BookList of(File file) {
        return new BookList(file.getName(), file.getPath(), file.isDirectory());
    }

    @Override
    public String toString() {
        return path;
    }
}
