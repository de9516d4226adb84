package io.legado.app.ui.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.book.coroutine.ToastUtils;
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

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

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
 */
public final class CodeEditActivity extends BaseActivity {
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
        editor.setEditorLanguage(args.language);
        editor.setText(text);
        editor.setEditable(args.editable);
        editor.requestFocus();
        editor.post(new DispatchTask(editor, 13, this));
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
            if (getSearcher().hasQuery()) {
                getSearcher().gotoNext();
            }
        });
        b.btnPrevious.setOnClickListener(v -> {
            if (getSearcher().hasQuery()) {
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

    /** Text of the replace field ("" when empty). */
    private String replacement() {
        CharSequence text = getBinding().etReplace.getText();
        return text != null ? text.toString() : "";
    }

    /** Runs the find query over the code, as a regex when the switch is on. */
    public void updateCode(String query) {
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

    /** Ends the screen with RESULT_OK and the edited text in extra "text". */
    public void save() {
        setResult(RESULT_OK, new Intent().putExtra("text", getCode()));
        finish();
    }

    /**
     * Saves like save() and asks the opener to go on with action (extra "resultAction":
     * "debugSource" or "loginSource", the source editor's debug and login buttons).
     */
    public void saveAnd(String action) {
        setResult(RESULT_OK, new Intent().putExtra("text", getCode()).putExtra("resultAction", action));
        finish();
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.code_edit, menu);
        menu.findItem(R.id.menu_save).setVisible(getEditorArgs().editable);
        menu.findItem(R.id.menu_replace).setVisible(getEditorArgs().editable);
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
