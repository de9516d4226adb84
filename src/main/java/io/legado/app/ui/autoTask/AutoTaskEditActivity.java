package io.legado.app.ui.autoTask;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import androidx.lifecycle.LifecycleOwnerKt;
import app.autotask.AutoTaskRuleLoader;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;
import app.autotask.AutoTaskEditCallback;
import base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.AutoTaskEditBinding;
import io.legado.app.data.entities.AutoTaskRule;
import java.util.UUID;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function1;

/**
 * Edits one auto-task rule (extra "autoTaskId"; none = a new rule) and saves it. Name and script
 * are required: saving with either blank is refused with the error on the field.
 */
public final class AutoTaskEditActivity extends BaseActivity {
    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> (AutoTaskEditBinding) new app.autotask.BindingFactory(this, 2).invoke());

    /** The stored rule being edited, or a new one; its order and run state are kept on save. */
    public AutoTaskRule rule;

    public AutoTaskEditActivity() {
        super(63);
    }

    @Override
    public AutoTaskEditBinding getBinding() {
        return (AutoTaskEditBinding) binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("autoTaskId");
        AutoTaskRule stored = id == null ? null : AppDb.get().getAutoTaskRuleDao().getById(id);
        if (stored == null) {
            stored = new AutoTaskRule();
            stored.setId(id != null ? id : UUID.randomUUID().toString());
            stored.setCustomOrder(-1);
        }
        setTitle(id == null ? R.string.auto_task_add : R.string.auto_task_edit);
        applyRule(stored);
        initFieldNav();
    }

    /** One tab per group of fields; a tab scrolls to its first field. */
    private void initFieldNav() {
        AutoTaskEditBinding b = getBinding();
        TabLayout nav = b.fieldNav;
        nav.addTab(nav.newTab().setText(R.string.auto_task_tab_base).setTag(b.cbEnable));
        nav.addTab(nav.newTab().setText(R.string.auto_task_tab_request).setTag(b.etConcurrentRate));
        nav.addTab(nav.newTab().setText(R.string.auto_task_tab_login).setTag(b.etLoginUrl));
        nav.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                android.view.View target = (android.view.View) tab.getTag();
                if (target != null) {
                    b.scrollView.smoothScrollTo(0, target.getTop());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
    }

    /** Shows the rule in the fields; its id, order and run state are kept for the save. */
    public void applyRule(AutoTaskRule source) {
        if (rule == null || (source.getId() != null && !source.getId().isEmpty())) {
            rule = source;
        }
        AutoTaskEditBinding b = getBinding();
        b.cbEnable.setChecked(source.getEnable());
        b.cbCookieJar.setChecked(source.getEnabledCookieJar());
        b.etName.setText(source.getName());
        b.etCron.setText(source.getCron());
        b.etScript.setText(source.getScript());
        b.etComment.setText(source.getComment());
        b.etConcurrentRate.setText(source.getConcurrentRate());
        b.etHeader.setText(source.getHeader());
        b.etJsLib.setText(source.getJsLib());
        b.etLoginUrl.setText(source.getLoginUrl());
        b.etLoginUi.setText(source.getLoginUi());
        b.etLoginCheckJs.setText(source.getLoginCheckJs());
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.auto_task_edit, menu);
        return super.onCompatCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        // Saved, the rule is handed on: close the screen (1) or run it on the debug screen (2)
        if (item.getItemId() == R.id.menu_save) {
            save(new AutoTaskEditCallback(this, 1));
            return true;
        }
        if (item.getItemId() == R.id.menu_debug) {
            save(new AutoTaskEditCallback(this, 2));
            return true;
        }
        if (item.getItemId() == R.id.menu_paste_rule) {
            pasteRule();
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /**
     * Shows the rule the clipboard holds (a rule's JSON, or a list whose first rule is taken) in
     * the fields; other text shows wrong_format (AutoTaskRuleLoader 1).
     */
    public void pasteRule() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).coerceToText(this) : null;
        AutoTaskRuleLoader loader = new AutoTaskRuleLoader(1, this, text != null ? text.toString() : "");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> loader.run(continuation));
    }

    /**
     * Writes the fields into the rule, stores it and hands it to onSaved. Returns false, and
     * stores nothing, when the name or the script is blank.
     */
    public boolean save(Function1<AutoTaskRule, ?> onSaved) {
        AutoTaskEditBinding b = getBinding();
        String name = text(b.etName);
        String script = text(b.etScript);
        if (name == null) {
            b.etName.setError(getString(R.string.auto_task_field_required));
            b.etName.requestFocus();
            Toast.makeText(this, R.string.auto_task_field_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (script == null) {
            b.etScript.setError(getString(R.string.auto_task_field_required));
            b.etScript.requestFocus();
            Toast.makeText(this, R.string.auto_task_field_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        AutoTaskRule r = rule;
        r.setName(name);
        r.setScript(script);
        r.setEnable(b.cbEnable.isChecked());
        r.setEnabledCookieJar(b.cbCookieJar.isChecked());
        r.setCron(text(b.etCron));
        r.setComment(text(b.etComment));
        r.setConcurrentRate(text(b.etConcurrentRate));
        r.setHeader(text(b.etHeader));
        r.setJsLib(text(b.etJsLib));
        r.setLoginUrl(text(b.etLoginUrl));
        r.setLoginUi(text(b.etLoginUi));
        r.setLoginCheckJs(text(b.etLoginCheckJs));
        app.sync.AutoTaskRuleDao dao = AppDb.get().getAutoTaskRuleDao();
        // A new rule goes to the end of the list
        if (r.getCustomOrder() < 0) {
            r.setCustomOrder(dao.getMaxOrder() + 1);
        }
        dao.upsert(r);
        setResult(RESULT_OK);
        onSaved.invoke(r);
        return true;
    }

    /** The trimmed field text, null when blank. */
    private static String text(EditText edit) {
        CharSequence value = edit.getText();
        String s = value == null ? "" : value.toString().trim();
        return s.isEmpty() ? null : s;
    }

    /** The leave-without-saving dialog's confirm: close the screen. */
    public static void onDialogAction(AutoTaskEditActivity activity, DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
