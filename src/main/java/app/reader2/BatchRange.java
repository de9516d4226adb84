package app.reader2;

/** The quick choices of the chapter download dialog (ui.ViewUtils.selectBatch). */
public enum BatchRange {
    NEXT_20,
    NEXT_50,
    UNREAD,
    ALL
}
