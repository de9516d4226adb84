package parser;

import app.codeeditor.CodeEditPairFunction;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Walks a rule's text from pos. Brackets are stepped over as balanced runs, so a separator inside
 * brackets does not split the rule: script code by matches (CodeEditPairFunction 4),
 * rule text by the rule matcher (CodeEditPairFunction 5: quotes toggle, a backslash outside quotes
 * steps over the next character).
 */
public final class TextScanner {
    public final String text;
    public int pos;

    public TextScanner(String text) {
        this.text = text;
    }

    /**
     * Steps over one balanced open/close run of script code starting at pos. Brackets inside a
     * quoted string do not count; inside quotes a backslash escapes the next character. True with
     * pos after the run; false with pos unchanged when the text ends before the run closes.
     */
    public boolean matches(char open, char close) {
        int i = pos;
        int depth = 0;
        char quote = 0;
        while (i < text.length()) {
            char c = text.charAt(i++);
            if (quote != 0) {
                if (c == '\\') {
                    i++;
                } else if (c == quote) {
                    quote = 0;
                }
                continue;
            }
            if (c == '"' || c == '\'' || c == '`') {
                quote = c;
            } else if (c == open) {
                depth++;
            } else if (c == close) {
                depth--;
            }
            if (depth <= 0) {
                pos = i;
                return true;
            }
        }
        return false;
    }

    /** The matcher for script code (true) or rule text (false). */
    public Function2<Character, Character, Boolean> matcher(boolean code) {
        return code
                ? new CodeEditPairFunction(2, this, TextScanner.class, "matches", "matches(CC)Z", 0, 0, 4)
                : new CodeEditPairFunction(2, this, TextScanner.class, "matchesRule", "matchesRule(CC)Z", 0, 0, 5);
    }

    /**
     * Splits the rest of the rule text at the separator where it stands outside brackets (and the
     * quotes within them). An unbalanced bracket is taken as plain text.
     */
    public List<String> split(String separator) {
        Function2<Character, Character, Boolean> matcher = matcher(false);
        List<String> parts = new ArrayList<>();
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            char close = c == '(' ? ')' : c == '[' ? ']' : c == '{' ? '}' : 0;
            if (close != 0 && matcher.invoke(c, close)) {
                continue;
            }
            if (text.startsWith(separator, pos)) {
                parts.add(text.substring(start, pos));
                pos += separator.length();
                start = pos;
            } else {
                pos++;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
