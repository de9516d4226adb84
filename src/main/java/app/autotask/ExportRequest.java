package app.autotask;

/**
 * Input of AutoTaskActivity.exportLauncher: the text to write and how the target file is picked
 * (mode 0 = a new document the user names).
 */
public final class ExportRequest {
    public final String content;
    public final int mode;

    public ExportRequest(String content, int mode) {
        this.content = content;
        this.mode = mode;
    }
}
