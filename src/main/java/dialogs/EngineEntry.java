package dialogs;

/**
 * A system TTS engine as stored for the speak engine choice: the same JSON shape as a SelectItem
 * (title = label, value = engine package name), so the dialog reads it back as one.
 */
public final class EngineEntry {
    public final String title;
    public final String value;

    public EngineEntry(String name, String label) {
        this.value = name;
        this.title = label;
    }
}
