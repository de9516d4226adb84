package preview;

import io.legado.app.ui.replace.edit.ReplacePreviewException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** A replace rule applied to a sample text, as the reader applies it to a chapter. */
public final class ReplacePreview {
    private ReplacePreview() {
    }

    /**
     * text with every match of pattern replaced: a regex's replacement may name its groups ($1);
     * plain text is matched literally. Throws ReplacePreviewException when the rule cannot run.
     */
    public static String apply(String pattern, String replacement, boolean isRegex, String text) {
        if (pattern == null || pattern.isEmpty()) {
            throw new ReplacePreviewException(PreviewError.EMPTY_PATTERN);
        }
        String with = replacement == null ? "" : replacement;
        if (!isRegex) {
            return text.replace(pattern, with);
        }
        Matcher matcher;
        try {
            matcher = Pattern.compile(pattern).matcher(text);
        } catch (PatternSyntaxException e) {
            throw new ReplacePreviewException(PreviewError.INVALID_REGEX);
        }
        try {
            return matcher.replaceAll(with);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            throw new ReplacePreviewException(PreviewError.INVALID_REPLACEMENT);
        }
    }
}
