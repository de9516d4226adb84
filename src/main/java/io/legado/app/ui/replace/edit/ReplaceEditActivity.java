package io.legado.app.ui.replace.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import base.BaseActivity;
import data.AppDb;
import databinding.ReplaceEditBinding;
import io.legado.app.data.entities.ReplaceRule;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import preview.ReplacePreview;

/**
 * Edits a replace rule's text (extras "id", or a new rule from "pattern", "isRegex", "scope").
 * The save menu stores the edited text as the rule's pattern (DispatchTask 2, after prepareSave();
 * a rule not stored yet is added) and ends the screen with RESULT_OK. Below the rule, a sample text
 * shows the rule applied (with the stored rule's replacement), or why it cannot be applied.
 */
public final class ReplaceEditActivity extends BaseActivity {
    /** Markers read through the screen's companion by its callers; they carry no state. */
    public static final int STABLE = 0;
    public static final int initFlag = 0;

    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> ReplaceEditBinding.inflate(getLayoutInflater()));

    /** The replacement and kind of the rule edited (a new rule replaces with nothing). */
    public String replacement = "";
    public boolean isRegex;
    /** The rule edited: the stored one of the id, else a new one (a new id). */
    public ReplaceRule rule;

    public ReplaceEditActivity() {
        super(63);
    }

    @Override
    public ReplaceEditBinding getBinding() {
        return (ReplaceEditBinding) binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        long id = getIntent().getLongExtra("id", -1L);
        String pattern = getIntent().getStringExtra("pattern");
        isRegex = getIntent().getBooleanExtra("isRegex", false);
        if (id >= 0) {
            List<?> rules = AppDb.get().getReplaceRuleDao().getRulesByIds(id);
            if (!rules.isEmpty()) {
                rule = (ReplaceRule) rules.get(0);
                pattern = rule.getPattern();
                replacement = rule.getReplacement();
                isRegex = rule.isRegex();
            }
        }
        if (rule == null) {
            rule = new ReplaceRule();
            rule.setId(id >= 0 ? id : System.currentTimeMillis());
        }
        getBinding().ruleEdit.setText(pattern != null ? pattern : "");
        android.text.TextWatcher preview = new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                updatePreview();
            }
        };
        getBinding().ruleEdit.addTextChangedListener(preview);
        getBinding().etPreview.addTextChangedListener(preview);
    }

    @Override
    public boolean onCompatCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(com.shp.novelassistant.R.menu.replace_edit, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == com.shp.novelassistant.R.id.menu_save) {
            new app.audio.DispatchTask(this, 2, rule).invoke();
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /** The sample text with the rule applied, or the ReplacePreviewException's message. */
    public void updatePreview() {
        String text = String.valueOf(getBinding().etPreview.getText());
        String shown;
        try {
            shown = text.isEmpty() ? "" : ReplacePreview.apply(String.valueOf(getBinding().ruleEdit.getText()), replacement, isRegex, text);
        } catch (ReplacePreviewException e) {
            shown = e.getMessage();
        }
        getBinding().tvPreview.setText(shown);
    }

    /** Ends editing (focus and keyboard), so composing text is committed before it is read. */
    public void prepareSave() {
        getBinding().ruleEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getBinding().ruleEdit.getWindowToken(), 0);
        }
    }
}
