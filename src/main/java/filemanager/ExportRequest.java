package filemanager;

/**
 * What a file launcher is asked for, filled in by the caller's block before launch:
 * mode PICK_FILE (the default), DIR (pick a folder) or EXPORT (file is then written to the place
 * the user picks).
 */
public final class ExportRequest {
    public static final int DIR = 0;
    public static final int PICK_FILE = 1;
    public static final int EXPORT = 3;

    public int mode = PICK_FILE;
    /** Title of the picker, or null for the system's. */
    public String title;
    /** Names the caller offers for the picked files; the system picker does not use them. */
    public String[] defaultNames = new String[0];
    /** Folder a DIR pick starts in, e.g. "SD/Fonts" (SD = the primary storage); null = the system's. */
    public String initialPath;
    /** The file an EXPORT writes. */
    public ExportFile file;
}
