/*
 * Holds a text paint preset to size 10, plus a static per-thread slot.
 */
package app.support3;

import android.text.TextPaint;

public final class TextMeasurer {
    public static final ThreadLocal cache = new ThreadLocal();
    public final TextPaint t = new TextPaint();

    public TextMeasurer() {
        this.t.setTextSize(10.0F);
    }
}
