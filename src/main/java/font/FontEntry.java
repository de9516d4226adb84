package font;

import android.graphics.Typeface;

/** A font file loaded for drawing: its path and the typeface read from it. */
public final class FontEntry {
    public final String path;
    public final Typeface typeface;

    public FontEntry(String path, Typeface typeface) {
        this.path = path;
        this.typeface = typeface;
    }
}
