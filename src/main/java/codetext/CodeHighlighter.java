package codetext;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import io.legado.app.ui.widget.code.CodeView;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** How source rule fields look and behave: the rule syntax coloured, the colours, the editing. */
public final class CodeHighlighter {
    /** The rule syntax: script marks, templates, JSONPath and regex starts, replacements, alternatives. */
    public static final Pattern RULE_SYNTAX = Pattern.compile(
            "<js>|</js>|@js:|@json:|@css:|@regex:|\\{\\{|\\}\\}|##|\\|\\||&&|\\$\\.|@(?:text|ownText|html|textNodes|href|src)\\b");
    public static final int SYNTAX_COLOR = Color.rgb(0x00, 0x77, 0xaa);

    private CodeHighlighter() {
    }

    /** Colours the rule syntax as the text changes. */
    public static void applySyntaxRules(CodeView view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                highlight(s);
            }
        });
    }

    /** Marks every piece of rule syntax in text with SYNTAX_COLOR (the old marks go first). */
    public static void highlight(Spannable text) {
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = RULE_SYNTAX.matcher(text);
        while (matcher.find()) {
            text.setSpan(new ForegroundColorSpan(SYNTAX_COLOR), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The field's colours: dark text on a light ground, the highlight of a selection in the syntax colour. */
    public static void applyColorScheme(CodeView view) {
        view.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        view.setHighlightColor(Color.argb(0x40, 0x00, 0x77, 0xaa));
    }

    /** Editing as for code: no full-screen keyboard editor, long text wraps instead of scrolling sideways. */
    public static void applyEditBehavior(CodeView view) {
        view.setImeOptions(view.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        view.setHorizontallyScrolling(false);
    }
}
