package filemanager;

/** A file to be written by an export: its name, MIME type and content. */
public final class ExportFile {
    public final String name;
    public final String mimeType;
    public final byte[] data;

    public ExportFile(String name, String mimeType, byte[] data) {
        this.name = name;
        this.mimeType = mimeType;
        this.data = data;
    }
}
