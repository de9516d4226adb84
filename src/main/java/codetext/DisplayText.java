package codetext;

/** The text a source field shows, and whether it is the field's own value (so it may be edited). */
public final class DisplayText {
    public final String text;
    public final boolean editable;

    public DisplayText(String text, boolean editable) {
        this.text = text;
        this.editable = editable;
    }
}
