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

/**
 * Edits a replace rule's text (extras "id", or a new rule from "pattern", "isRegex", "scope").
 * Saving is done by the caller's save action after prepareSave().
 */
public final class ReplaceEditActivity extends BaseActivity {
    /** Markers read through the screen's companion by its callers; they carry no state. */
    public static final int STABLE = 0;
    public static final int initFlag = 0;

    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> ReplaceEditBinding.inflate(getLayoutInflater()));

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
        if (id >= 0) {
            List<?> rules = AppDb.get().getReplaceRuleDao().getRulesByIds(id);
            if (!rules.isEmpty()) {
                pattern = ((ReplaceRule) rules.get(0)).getPattern();
            }
        }
        getBinding().ruleEdit.setText(pattern != null ? pattern : "");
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
