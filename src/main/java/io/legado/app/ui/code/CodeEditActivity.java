package io.legado.app.ui.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.actions.ActionRunnable;
import app.book.coroutine.ToastUtils;
import app.book.coroutine.ViewRunnable;
import app.codeeditor.CodeEditCallback;
import app.codeeditor.LoadState;
import app.ui.history.HistoryPanel;
import app.codeeditor.CodeEditBindingFactory;
import app.codeeditor.CodeEditEventListener;
import app.codeeditor.CodeEditTextWatcher;
import app.codeeditor.DraftTextWatcher;
import app.dispatch2.DispatchTask;

import base.BaseActivity;

import com.shp.novelassistant.R;

import databinding.CodeEditBinding;

import io.github.rosemoe.sora.event.PublishSearchResultEvent;
import io.github.rosemoe.sora.event.SelectionChangeEvent;
import io.github.rosemoe.sora.lang.EmptyLanguage;
import io.github.rosemoe.sora.lang.Language;
import io.github.rosemoe.sora.widget.CodeEditor;
import io.github.rosemoe.sora.widget.EditorSearcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import io.legado.app.help.CacheManager;
import kotlin.LazyKt;

/**
 * Full-screen code editor. Intent extras: "cacheKey" (the code's key in CacheManager's memory),
 * "title", "cursorPosition" (character index, default 0), "editable" (default true). Save hands
 * the edited text back as the result: RESULT_OK with extra "text". Back leaves without a result.
 * With extra "sourceActions" the menu also has a source's debug and login buttons, which save and
 * name the next step in extra "resultAction".
 * The menu opens a find bar (plain or regex, previous/next, match count) and a replace bar.
 * An HTML text is edited in a WebView's textarea instead (CodeEditCallback 0, the page's script
 * functions __getEditorState, __setEditorReadOnly, __insertEditorText): the text is read back from
 * the page for saving, finding and the history bar (undo/redo over the texts read, HistoryPanel).
 */
public final class CodeEditActivity extends BaseActivity implements HistoryPanel.Host {
    /** How long a read of the HTML editor's state may take (ms) before it counts as failed. */
    public static final long READ_TIMEOUT = 5000;
    /** Last find query; the find bar opens with it. */
    public static String currentCode;
    /** Last replacement text; the replace bar opens with it. Empty input keeps the old one. */
    public static String draftText;
    /** True while an editor screen exists. */
    public static boolean active;

    private final Lazy<CodeEditBinding> binding = LazyKt.lazy(new CodeEditBindingFactory(this, 0));
    private final Lazy<EditorArgs> editorArgs = LazyKt.lazy(new CodeEditBindingFactory(this, 1));
    private final Lazy<CodeEditViewModel> viewModel = LazyKt.lazy(new CodeEditBindingFactory(this, 2));
    private final Lazy<EditorSearcher> searcher = LazyKt.lazy(new CodeEditBindingFactory(this, 3));
    private final Lazy<HistoryPanel> historyPanel = LazyKt.lazy(new CodeEditCallback(this, 1));

    /** Whether the text is HTML and edited in the web view. */
    public boolean useWebEditor;
    /** The web view's page load. */
    public LoadState loadState = LoadState.IDLE;
    /** The HTML editor; created once, null until an HTML text is loaded. */
    public WebView webView;
    /** The pending load timeout (DispatchTask 12). */
    public app.dispatch2.DispatchTask loadTimeoutTask;
    /** Id of the current read of the HTML editor; a read's answer counts only while it is current. */
    public int readRequestId;
    /** Whether a read of the HTML editor is running. */
    public boolean reading;
    /** The pending read timeout (ActionRunnable 3). */
    public ActionRunnable readTask;

    /** What the caller passed in. */
    public static final class EditorArgs {
        public final String title;
        public final String code;
        public final boolean editable;
        public final int cursor;
        public final Language language;

        public EditorArgs(String title, String code, boolean editable, int cursor, Language language) {
            this.title = title;
            this.code = code;
            this.editable = editable;
            this.cursor = cursor;
            this.language = language;
        }
    }

    @Override
    public CodeEditBinding getBinding() {
        return binding.getValue();
    }

    public EditorArgs getEditorArgs() {
        return editorArgs.getValue();
    }

    public CodeEditViewModel getViewModel() {
        return viewModel.getValue();
    }

    public EditorSearcher getSearcher() {
        return searcher.getValue();
    }

    public CodeEditor getEditor() {
        return getBinding().editText;
    }

    /** The history bar (undo/redo over the texts read from the editor). */
    public HistoryPanel getHistoryPanel() {
        return historyPanel.getValue();
    }

    /** Reads the intent extras (no syntax grammars are built, so the language is plain text). */
    public EditorArgs readEditorArgs() {
        Intent intent = getIntent();
        // The opener puts the text in CacheManager's memory and sends its key
        String key = intent.getStringExtra("cacheKey");
        Object code = key != null ? CacheManager.INSTANCE.getFromMemory(key) : null;
        return new EditorArgs(intent.getStringExtra("title"), code != null ? code.toString() : "",
                intent.getBooleanExtra("editable", true), intent.getIntExtra("cursorPosition", 0),
                new EmptyLanguage());
    }

    public CodeEditViewModel createViewModel() {
        return new ViewModelProvider(this).get(CodeEditViewModel.class);
    }

    public EditorSearcher obtainSearcher() {
        return getEditor().getSearcher();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        active = true;
        EditorArgs args = getEditorArgs();
        CodeEditBinding b = getBinding();
        if (args.title != null) {
            b.titleBar.setTitle(args.title);
        }
        CodeEditViewModel model = getViewModel();
        // A recreated screen keeps its edits; a new one starts from the passed text and cursor.
        String text = model.text;
        if (text == null) {
            text = args.code;
            model.position = args.cursor;
        }
        model.position = Math.max(0, Math.min(model.position, text.length()));
        CodeEditor editor = getEditor();
        // The code editor or, for HTML, the web editor (CodeEditCallback 0)
        new CodeEditCallback(this, 0).invoke();
        if (!useWebEditor) {
            if (model.text != null) {
                editor.setText(text);
            }
            getHistoryPanel().record(text);
        }
        // Search results and search jumps update the match count.
        editor.subscribeEvent(PublishSearchResultEvent.class, new CodeEditEventListener(this, 0));
        editor.subscribeEvent(SelectionChangeEvent.class, new CodeEditEventListener(this, 1));
        b.etFind.addTextChangedListener(new CodeEditTextWatcher(this, 0));
        b.etReplace.addTextChangedListener(new DraftTextWatcher());
        b.switchRegex.setOnCheckedChangeListener((button, checked) -> {
            if (currentCode != null && b.searchGroup.getVisibility() == View.VISIBLE) {
                updateCode(currentCode);
            }
        });
        b.btnNext.setOnClickListener(v -> {
            if (useWebEditor) {
                findInWeb(findQuery(), true);
            } else if (getSearcher().hasQuery()) {
                getSearcher().gotoNext();
            }
        });
        b.btnPrevious.setOnClickListener(v -> {
            if (useWebEditor) {
                findInWeb(findQuery(), false);
            } else if (getSearcher().hasQuery()) {
                getSearcher().gotoPrevious();
            }
        });
        b.btnReplace.setOnClickListener(v -> {
            if (getSearcher().hasQuery() && getSearcher().isMatchedPositionSelected()) {
                getSearcher().replaceCurrentMatch(replacement());
            } else if (getSearcher().hasQuery()) {
                getSearcher().gotoNext();
            }
        });
        b.btnReplaceAll.setOnClickListener(v -> {
            if (getSearcher().hasQuery()) {
                getSearcher().replaceAll(replacement());
            }
        });
        b.btnCloseFind.setOnClickListener(v -> closeFind());
        b.btnCloseReplace.setOnClickListener(v -> b.replaceGroup.setVisibility(View.GONE));
        onEditorReady();
    }

    /** Text of the find field ("" when empty). */
    private String findQuery() {
        CharSequence text = getBinding().etFind.getText();
        return text != null ? text.toString() : "";
    }

    /** Text of the replace field ("" when empty). */
    private String replacement() {
        CharSequence text = getBinding().etReplace.getText();
        return text != null ? text.toString() : "";
    }

    /** Runs the find query over the code, as a regex when the switch is on. */
    public void updateCode(String query) {
        if (useWebEditor) {
            findInWeb(query, true);
            return;
        }
        boolean regex = getBinding().switchRegex.isChecked();
        if (regex) {
            try {
                Pattern.compile(query);
            } catch (PatternSyntaxException e) {
                getSearcher().stopSearch();
                ToastUtils.showToast(this, R.string.code_edit_bad_regex);
                onEditorReady();
                return;
            }
        }
        getSearcher().search(query, new EditorSearcher.SearchOptions(
                regex ? EditorSearcher.SearchOptions.TYPE_REGULAR_EXPRESSION : EditorSearcher.SearchOptions.TYPE_NORMAL, true));
    }

    /** Shows the match count, and which match is selected ("2/5"). */
    public void onEditorReady() {
        EditorSearcher s = getSearcher();
        String label;
        if (!s.hasQuery()) {
            label = "";
        } else {
            int count = s.getMatchedPositionCount();
            int index = s.getCurrentMatchedPositionIndex();
            label = index >= 0 ? (index + 1) + "/" + count : String.valueOf(count);
        }
        getBinding().tvSearchResult.setText(label);
    }

    private void openFind(boolean withReplace) {
        CodeEditBinding b = getBinding();
        b.searchGroup.setVisibility(View.VISIBLE);
        if (withReplace) {
            b.replaceGroup.setVisibility(View.VISIBLE);
            prefill(b.etReplace, draftText);
        }
        prefill(b.etFind, currentCode);
        // A query left in the field from before is searched again.
        CharSequence query = b.etFind.getText();
        if (query != null && query.length() != 0 && !getSearcher().hasQuery()) {
            updateCode(query.toString());
        }
        b.etFind.requestFocus();
        // the keyboard comes up for the find field (ViewRunnable 1)
        b.etFind.post(new ViewRunnable(b.etFind, 1));
    }

    private static void prefill(EditText field, String value) {
        CharSequence text = field.getText();
        if (value != null && (text == null || text.length() == 0)) {
            field.setText(value);
            field.setSelection(value.length());
        }
    }

    private void closeFind() {
        CodeEditBinding b = getBinding();
        b.searchGroup.setVisibility(View.GONE);
        b.replaceGroup.setVisibility(View.GONE);
        getSearcher().stopSearch();
        getEditor().invalidate();
        onEditorReady();
    }

    /** The edited text, handed back to the caller. */
    public String getCode() {
        return getEditor().getText().toString();
    }

    /** Ends the screen with RESULT_OK and the edited text in extra "text" (read from the HTML editor first). */
    public void save() {
        if (useWebEditor) {
            readWebState(text -> {
                setResult(RESULT_OK, new Intent().putExtra("text", text));
                finish();
                return Unit.INSTANCE;
            });
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("text", getCode()));
        finish();
    }

    // ---- the HTML editor ----

    /** The page load began: shows the loading state and records the loaded text as the first history entry. */
    public void onWebLoadStarted() {
        getHistoryPanel().reset();
        getHistoryPanel().record(getEditorArgs().code);
        refreshUi();
    }

    /** The page load ended or failed. */
    public void updateLoadState() {
        refreshUi();
    }

    /** Locks the page's textarea while a read runs, unlocks it after. */
    public void updateReadState() {
        if (webView != null && loadState == LoadState.READY) {
            webView.evaluateJavascript("window.__setEditorReadOnly(" + reading + ")", null);
        }
    }

    /** The loading indicator (page loading or a read running) and the menu. */
    public void refreshUi() {
        boolean busy = useWebEditor && (loadState == LoadState.LOADING || reading);
        getBinding().loadingView.setVisibility(busy ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    /**
     * Reads the HTML editor's state (text, cursor, changed) and hands the text to onText; the
     * cursor is kept in the view model. One read at a time, only on a loaded page; a read not
     * answered within READ_TIMEOUT fails (ActionRunnable 3) and a late answer is dropped.
     */
    public void readWebState(Function1<String, Unit> onText) {
        if (webView == null || loadState != LoadState.READY || reading) {
            return;
        }
        int id = readRequestId;
        reading = true;
        readTask = new ActionRunnable(this, id, 3);
        webView.postDelayed(readTask, READ_TIMEOUT);
        refreshUi();
        webView.evaluateJavascript("window.__getEditorState()", value -> onWebState(id, value, onText));
    }

    private void onWebState(int id, String value, Function1<String, Unit> onText) {
        if (id != readRequestId) {
            return;
        }
        readRequestId = id + 1;
        reading = false;
        if (readTask != null) {
            webView.removeCallbacks(readTask);
            readTask = null;
        }
        String text;
        try {
            // The page returns a JSON text, which evaluateJavascript hands over as a JSON string
            JsonElement answer = JsonParser.parseString(value);
            JsonObject state = JsonParser.parseString(answer.isJsonPrimitive() ? answer.getAsString() : answer.toString())
                    .getAsJsonObject();
            text = state.get("text").getAsString();
            getViewModel().position = state.has("cursorPosition") ? state.get("cursorPosition").getAsInt() : 0;
        } catch (RuntimeException e) {
            updateReadState();
            refreshUi();
            ToastUtils.showToast(this, R.string.safe_code_editor_read_failed);
            return;
        }
        updateReadState();
        refreshUi();
        onText.invoke(text);
    }

    /**
     * Finds query (a regex when the switch is on) in the HTML editor's text after the cursor
     * (before it when backwards, wrapping round) and selects the match; shows "i/n".
     */
    private void findInWeb(String query, boolean forward) {
        if (query.isEmpty()) {
            getBinding().tvSearchResult.setText("");
            return;
        }
        boolean regex = getBinding().switchRegex.isChecked();
        Pattern pattern;
        try {
            pattern = regex ? Pattern.compile(query) : Pattern.compile(Pattern.quote(query));
        } catch (PatternSyntaxException e) {
            ToastUtils.showToast(this, R.string.code_edit_bad_regex);
            return;
        }
        readWebState(text -> {
            List<int[]> matches = new ArrayList<>();
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                if (matcher.end() > matcher.start()) {
                    matches.add(new int[]{matcher.start(), matcher.end()});
                }
            }
            if (matches.isEmpty()) {
                getBinding().tvSearchResult.setText("0");
                return Unit.INSTANCE;
            }
            // The page reports the selection's start as the cursor, so a selected match is not
            // found again: forward takes the first match starting after it, backwards the last
            // starting before it, each wrapping round
            int cursor = getViewModel().position;
            int pick = forward ? 0 : matches.size() - 1;
            for (int i = 0; i < matches.size(); i++) {
                int start = matches.get(i)[0];
                if (forward && start > cursor) {
                    pick = i;
                    break;
                }
                if (!forward && start < cursor) {
                    pick = i;
                }
            }
            int[] match = matches.get(pick);
            getViewModel().position = match[0];
            webView.evaluateJavascript("(function(s,e){var t=document.getElementById('code');t.focus();"
                    + "t.setSelectionRange(s,e);return true;})(" + match[0] + "," + match[1] + ")", null);
            getBinding().tvSearchResult.setText((pick + 1) + "/" + matches.size());
            return Unit.INSTANCE;
        });
    }

    @Override
    public void readHistoryText(Function1<String, Unit> onText) {
        if (useWebEditor) {
            readWebState(onText);
        } else {
            onText.invoke(getCode());
        }
    }

    /** Replaces the whole text of the editor (the page's textarea through __insertEditorText). */
    @Override
    public void showHistoryText(String text) {
        if (!useWebEditor) {
            getEditor().setText(text);
            return;
        }
        String encoded = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        webView.evaluateJavascript("(function(){var t=document.getElementById('code');"
                + "t.setSelectionRange(0,t.value.length);return window.__insertEditorText('" + encoded + "');})()", null);
    }

    /**
     * Saves like save() and asks the opener to go on with action (extra "resultAction":
     * "debugSource" or "loginSource", the source editor's debug and login buttons).
     */
    public void saveAnd(String action) {
        if (useWebEditor) {
            readWebState(text -> {
                setResult(RESULT_OK, new Intent().putExtra("text", text).putExtra("resultAction", action));
                finish();
                return Unit.INSTANCE;
            });
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("text", getCode()).putExtra("resultAction", action));
        finish();
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.code_edit, menu);
        menu.findItem(R.id.menu_save).setVisible(getEditorArgs().editable);
        // The HTML editor has no replace; its save and find wait for the page
        menu.findItem(R.id.menu_replace).setVisible(getEditorArgs().editable && !useWebEditor);
        boolean ready = !useWebEditor || (loadState == LoadState.READY && !reading);
        menu.findItem(R.id.menu_save).setEnabled(ready);
        menu.findItem(R.id.menu_find).setEnabled(ready);
        // A source's editor asks for its debug and login buttons with extra "sourceActions"
        boolean sourceActions = getEditorArgs().editable && getIntent().getBooleanExtra("sourceActions", false);
        menu.findItem(R.id.menu_debug_source).setVisible(sourceActions);
        menu.findItem(R.id.menu_login).setVisible(sourceActions);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            save();
            return true;
        } else if (id == R.id.menu_find) {
            openFind(false);
            return true;
        } else if (id == R.id.menu_replace) {
            openFind(true);
            return true;
        } else if (id == R.id.menu_debug_source) {
            saveAnd("debugSource");
            return true;
        } else if (id == R.id.menu_login) {
            saveAnd("loginSource");
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useWebEditor) {
            return;
        }
        CodeEditViewModel model = getViewModel();
        model.text = getCode();
        model.position = getEditor().getCursor().getLeft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }
}
