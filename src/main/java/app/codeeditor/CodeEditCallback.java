/*
 * Runs one of four code editor tasks, chosen by caseIndex. Kind 0 loads the activity's text into
 * one of two editors: text for which MimeChecker.isHtml is true goes, as plain editable text in a
 * textarea and not rendered, into a WebView made on first use; any other text goes to the
 * CodeEditor widget with the user's editor settings. After either path it rebuilds the options
 * menu. Kind 1 builds the history panel, and kind 2 and the default return the search group or the
 * editor's searcher. Kind 0 reads and writes the activity's useWebEditor, webView, loadState and
 * loadTimeoutTask fields.
 */
package app.codeeditor;

import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import colors.ColorUtils;

import com.shp.novelassistant.R;

import app.dispatch2.DispatchTask;

import app.ui.history.HistoryPanel;

import config.EditorSettings;

import web.WebViewCallback;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.ui.code.CodeEditActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import mime.MimeChecker;

import setup.EditorSetup;

import app.theme.ThemeResolver;

import java.util.Arrays;
import java.util.Objects;

public final class CodeEditCallback implements Function0 {
    public final int caseIndex;
    public final CodeEditActivity activity;

    public CodeEditCallback(CodeEditActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        CodeEditActivity codeEditActivity = this.activity;
        switch (i) {
            case 0:
                // A null title leaves whatever the title bar already shows.
                String title = codeEditActivity.getEditorArgs().title;
                if (title != null) {
                    codeEditActivity.getBinding().titleBar.setTitle(title);
                }
                // Stored on the activity before the branch below runs; each run of kind 0 works it
                // out again from the current code.
                codeEditActivity.useWebEditor = MimeChecker.isHtml(codeEditActivity.getEditorArgs().code);
                String str;
                if (codeEditActivity.useWebEditor) {
                    str = codeEditActivity.getEditorArgs().code;
                    // The web path marks the load as in progress and shows the loading view before
                    // the page exists, then stops the CodeEditor's search and hides that widget,
                    // because the WebView takes its place in the container.
                    codeEditActivity.loadState = LoadState.LOADING;
                    codeEditActivity.getBinding().loadingView.setVisibility(0);
                    codeEditActivity.getSearcher().stopSearch();
                    codeEditActivity.getEditor().setVisibility(8);
                    WebView obtainWebView = codeEditActivity.webView;
                    // The WebView is made once and kept in the activity, and later runs reuse it;
                    // it fills its container (-1 is MATCH_PARENT) and is added hidden, then shown
                    // just below.
                    if (obtainWebView == null) {
                        obtainWebView = new WebView(codeEditActivity);
                        obtainWebView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        obtainWebView.setContentDescription(codeEditActivity.getString(R.string.safe_code_editor));
                        obtainWebView.setVisibility(8);
                        codeEditActivity.getBinding().editorContainer.addView(obtainWebView);
                        codeEditActivity.webView = obtainWebView;
                    }
                    obtainWebView.setVisibility(0);
                    obtainWebView.setBackgroundColor(ThemeResolver.backgroundColor(codeEditActivity));
                    WebSettings settings = obtainWebView.getSettings();
                    // Script is on because the page's own script fills and drives the textarea;
                    // storage, file and content access, new windows and network loads are all
                    // turned off, since the page needs none of them.
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(false);
                    settings.setAllowFileAccess(false);
                    settings.setAllowContentAccess(false);
                    settings.setJavaScriptCanOpenWindowsAutomatically(false);
                    settings.setSupportMultipleWindows(false);
                    settings.setBlockNetworkLoads(true);
                    obtainWebView.setWebViewClient(new WebViewCallback(codeEditActivity, 1));
                    // Any earlier timeout posted on this WebView is removed before a new one is
                    // posted, so a reload does not leave the old timer pending; the new task is
                    // saved so the next run can remove it.
                    DispatchTask dispatchTask = codeEditActivity.loadTimeoutTask;
                    if (dispatchTask != null) {
                        obtainWebView.removeCallbacks(dispatchTask);
                    }
                    dispatchTask = new DispatchTask(codeEditActivity, 12, obtainWebView);
                    // 15000 ms after this point, DispatchTask kind 12 runs with the activity and
                    // WebView unless a later run removes it first.
                    obtainWebView.postDelayed(dispatchTask, 15000);
                    codeEditActivity.loadTimeoutTask = dispatchTask;
                    // The text is encoded as UTF-8 and then as Base64 with flag 2 (NO_WRAP, no
                    // line breaks). The Base64 alphabet has no quotes, backslashes or angle
                    // brackets, so the result can sit inside the script's string literal without
                    // escaping, and a line break there would end the literal.
                    byte[] bytes = str.getBytes(Charsets.UTF_8);
                    String encoded = Base64.encodeToString(bytes, 2);
                    // Masking with 0xFFFFFF (16777215) drops the alpha byte so the colour fits
                    // #RRGGBB; for example, 0xFF1E1E1E becomes #1E1E1E, and %06X keeps the leading
                    // zeros.
                    String background = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(ThemeResolver.backgroundColor(codeEditActivity) & 16777215)}, 1));
                    // The text colour is resolved from the theme attribute and masked in the same
                    // way, so the textarea follows the app theme.
                    String foreground = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(ColorUtils.resolveThemeColor(codeEditActivity, ColorUtils.themeColorAttr(codeEditActivity)) & 16777215)}, 1));
                    // The leading space lets the attribute be appended straight after
                    // autocapitalize="off"; an editable editor gets an empty string and no
                    // attribute.
                    String readonlyAttr = codeEditActivity.getEditorArgs().editable ? "" : " readonly";
                    boolean z = codeEditActivity.getEditorArgs().editable;
                    String wrap = EditorSettings.wordWrap ? "soft" : "off";
                    // A negative cursor is raised to 0 here, and the page's script caps it at the
                    // text length; for example, a cursor of 500 in text of 120 characters lands at
                    // 120.
                    int i2 = codeEditActivity.getEditorArgs().cursor;
                    // Written into the CSS as pixels, so the web editor uses the same text size
                    // setting as the native one.
                    int i3 = EditorSettings.textSize;
                    // trimIndent removes the template's shared indentation. The
                    // Content-Security-Policy allows only inline script and style and loads
                    // nothing else. decodeBase64 rebuilds the bytes with atob and reads them as
                    // UTF-8 through TextDecoder or, where that is missing, by percent-escaping
                    // each byte for decodeURIComponent. The script adds three window hooks:
                    // __setEditorReadOnly unlocks only if the arguments allowed editing;
                    // __getEditorState locks the textarea, then returns JSON with the text, the
                    // cursor and whether the text differs from what was loaded; __insertEditorText
                    // replaces the selection and returns false when read-only.
                    String finish = StringsKt.trimIndent(new StringBuilder().append("\n            <!doctype html>\n            <html>\n            <head>\n                <meta charset=\"utf-8\" />\n                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n                <meta http-equiv=\"Content-Security-Policy\"\n                    content=\"default-src 'none'; script-src 'unsafe-inline'; style-src 'unsafe-inline'\" />\n                <style>\n                    html, body {\n                        width: 100%;\n                        height: 100%;\n                        margin: 0;\n                        overflow: hidden;\n                        background: ").append(background).append(";\n                    }\n                    textarea {\n                        box-sizing: border-box;\n                        width: 100%;\n                        height: 100%;\n                        border: 0;\n                        outline: 0;\n                        resize: none;\n                        padding: 12px;\n                        color: ").append(foreground).append(";\n                        background: ").append(background).append(";\n                        font-family: monospace;\n                        font-size: ").append(i3).append("px;\n                        line-height: 1.4;\n                    }\n                </style>\n            </head>\n            <body>\n                <textarea id=\"code\" wrap=\"").append(wrap).append("\" spellcheck=\"false\" autocomplete=\"off\"\n                    autocorrect=\"off\" autocapitalize=\"off\"").append(readonlyAttr).append("></textarea>\n                <script>\n                    function decodeBase64(value) {\n                        var binary = atob(value);\n                        var bytes = new Uint8Array(binary.length);\n                        for (var i = 0; i < binary.length; i++) {\n                            bytes[i] = binary.charCodeAt(i);\n                        }\n                        if (window.TextDecoder) {\n                            return new TextDecoder(\"utf-8\", { ignoreBOM: true }).decode(bytes);\n                        }\n                        var escaped = \"\";\n                        for (var j = 0; j < bytes.length; j++) {\n                            escaped += \"%\" + (\"00\" + bytes[j].toString(16)).slice(-2);\n                        }\n                        return decodeURIComponent(escaped);\n                    }\n\n                    var editor = document.getElementById(\"code\");\n                    editor.value = decodeBase64(\"").append(encoded).append("\");\n                    var initialValue = editor.value;\n                    var editorWritable = ").append(z).append(";\n                    var initialCursor = Math.min(editor.value.length, ").append(i2 >= 0 ? i2 : 0).append(");\n                    editor.setSelectionRange(initialCursor, initialCursor);\n                    editor.focus();\n\n                    window.__setEditorReadOnly = function(readOnly) {\n                        if (readOnly) {\n                            editor.blur();\n                            editor.readOnly = true;\n                        } else if (editorWritable) {\n                            editor.readOnly = false;\n                            editor.focus();\n                        } else {\n                            editor.readOnly = true;\n                        }\n                    };\n\n                    window.__getEditorState = function() {\n                        window.__setEditorReadOnly(true);\n                        return JSON.stringify({\n                            text: editor.value,\n                            cursorPosition: editor.selectionStart || 0,\n                            dirty: editor.value !== initialValue\n                        });\n                    };\n\n                    window.__insertEditorText = function(encodedValue) {\n                        if (editor.readOnly) return false;\n                        var value = decodeBase64(encodedValue);\n                        var start = editor.selectionStart || 0;\n                        var end = editor.selectionEnd || start;\n                        if (editor.setRangeText) {\n                            editor.setRangeText(value, start, end, \"end\");\n                        } else {\n                            editor.value = editor.value.slice(0, start) + value + editor.value.slice(end);\n                            var cursor = start + value.length;\n                            editor.setSelectionRange(cursor, cursor);\n                        }\n                        return true;\n                    };\n                </script>\n            </body>\n            </html>\n        ").toString());
                    // With a null base URL the page gets about:blank as its base.
                    obtainWebView.loadDataWithBaseURL(null, finish, "text/html", "utf-8", null);
                    codeEditActivity.onWebLoadStarted();
                } else {
                    str = codeEditActivity.getEditorArgs().code;
                    // A WebView made on an earlier run is hidden but kept for reuse.
                    WebView webView = codeEditActivity.webView;
                    if (webView != null) {
                        webView.setVisibility(8);
                    }
                    codeEditActivity.getEditor().setVisibility(0);
                    CodeEditor editor = codeEditActivity.getEditor();
                    editor.setNonPrintablePaintingFlags(EditorSettings.nonPrintableFlags);
                    editor.setEditorLanguage(codeEditActivity.getEditorArgs().language);
                    EditorSetup.applySettings(codeEditActivity, EditorSettings.textSize, null, EditorSettings.wordWrap, null);
                    editor.getProps().maxIPCTextLength = 65536;
                    editor.setText(str);
                    editor.setEditable(codeEditActivity.getEditorArgs().editable);
                    editor.requestFocus();
                    // DispatchTask kind 13 is posted on the editor itself, so it runs on the
                    // editor's UI thread 360 ms later with the editor and activity.
                    editor.postDelayed(new DispatchTask(editor, 13, codeEditActivity), 360);
                }
                // Runs for both editors after useWebEditor has its new value, so the menu is
                // rebuilt against the editor now in use.
                codeEditActivity.invalidateOptionsMenu();
                return Unit.INSTANCE;
            case 1:
                // requireNonNull throws NullPointerException at once if the binding has no history
                // container, instead of passing null into the panel.
                return new HistoryPanel(codeEditActivity, LifecycleOwnerKt.getLifecycleScope(codeEditActivity), Objects.requireNonNull(codeEditActivity.getBinding().historyContainer), codeEditActivity);
            case 2:
                return codeEditActivity.getBinding().searchGroup;
            // Every kind above 2, or below 0, returns the CodeEditor's own searcher.
            default:
                return codeEditActivity.getEditor().getSearcher();
        }
    }
}
