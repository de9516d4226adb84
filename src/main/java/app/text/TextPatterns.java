package app.text;

import java.util.regex.Pattern;

import kotlin.text.Regex;

/**
 * Patterns for normalizing text (CodecHelper.normalizeText).
 */
public final class TextPatterns {
    /** Blank characters anywhere in a text: whitespace, line breaks, no-break and full-width spaces. */
    public static final Pattern pattern = Pattern.compile("[\\s\\u00a0\\u3000]+");

    /** The same pattern as a Regex; normalizing takes every match out. */
    public static final Regex stripper = new Regex(pattern.pattern());

    private TextPatterns() {
    }
}
