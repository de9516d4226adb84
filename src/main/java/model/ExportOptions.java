package model;

/**
 * How a book is exported: as TXT (in charset) or EPUB, with the chapter titles as their first
 * lines or not (TXT).
 */
public final class ExportOptions {
    public static final int TXT = 0;
    public static final int EPUB = 1;

    public final int type;
    public final String charset;
    public final boolean includeTitle;

    public ExportOptions(int type, String charset, boolean includeTitle) {
        this.type = type;
        this.charset = charset;
        this.includeTitle = includeTitle;
    }
}
