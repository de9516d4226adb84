/*
 * A dialog that converts between a curl command and an analyze-URL rule, in whichever direction
 * the rgDirection radio group selects. onViewCreated sets up a read-only but selectable output box
 * and the toolbar menu, then seeds the input on first creation. setOutputText is the single path
 * for changing output, so the copy and insert menu items stay enabled exactly when output is
 * non-empty. updateHints switches the input and output hints to match the selected direction.
 * onViewStateRestored repeats this syncing after Android restores the view state.
 */
package app.codeeditor;

import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;

import app.ui.binding.ViewBindingFactory;

import kotlin.jvm.internal.PropertyReference1Impl;

import base.BaseDialogFragment;

import kotlin.reflect.KProperty;

import databinding.CurlAnalyzeUrlBinding;

import activity.TransientData;

import app.ui.binding.ViewBindingProperty;

import callback.MenuItemClickHandler;

import listener.CheckedChangeHandler;

import app.theme.ThemeResolver;

import kotlin.text.StringsKt;

import io.legado.app.ui.code.CurlAnalyzeUrlConverter;

public final class CurlConverterDialog extends BaseDialogFragment {

    public final ViewBindingProperty binding$delegate;

    /**
     * Property metadata for the binding; getBinding passes its single element to
     * binding$delegate.getValue on every access.
     */
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(CurlConverterDialog.class, "binding", "getBinding()Lio/legado/app/databinding/DialogCurlAnalyzeUrlBinding;", 0)};

    public CurlConverterDialog() {
        super(R.layout.dialog_curl_analyze_url, false);
        this.binding$delegate = new ViewBindingProperty(new ViewBindingFactory(22));
    }

    /**
     * Each call reads through the delegate, so it is only valid while the dialog's view exists.
     */
    public final CurlAnalyzeUrlBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (CurlAnalyzeUrlBinding) this.binding$delegate.getValue(this, property);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        getBinding().toolBar.setBackgroundColor(ThemeResolver.primaryColor(this));
        getBinding().toolBar.setTitle(R.string.curl_analyze_url_converter);
        AppCompatEditText appCompatEditText = getBinding().editOutput;
        // Removing the key listener blocks typing into the output, while the next line keeps its
        // text selectable for copying.
        appCompatEditText.setKeyListener(null);
        getBinding().editOutput.setTextIsSelectable(true);
        getBinding().toolBar.inflateMenu(R.menu.curl_analyze_url);
        Menu menu = getBinding().toolBar.getMenu();
        menu.getClass();
        BatchDelayReporter.applyMenuTint(menu, this.requireContext(), false, 6);
        // Copy starts disabled; setOutputText enables it once there is output.
        getBinding().toolBar.getMenu().findItem(R.id.menu_copy).setEnabled(false);
        MenuItem menuItem = getBinding().toolBar.getMenu().findItem(R.id.menu_insert);

        Bundle bundle = this.getArguments();
        boolean notCurlInput = false;
        // Insert is shown only when the arguments carry canInsert = true; with no arguments it
        // stays hidden.
        menuItem.setVisible(bundle != null && bundle.getBoolean("canInsert"));
        menuItem.setEnabled(false);
        getBinding().toolBar.setOnMenuItemClickListener(new MenuItemClickHandler(this, 4));
        // Only on first creation; after recreation the restored input text and radio choice are
        // kept rather than overwritten.
        if (savedInstanceState == null) {
            Bundle bundle2 = this.getArguments();
            // The "input" argument is used as a key into TransientData, not as the text itself; a
            // missing argument or a missing entry both end up as an empty input.
            String input = (String) TransientData.INSTANCE.get(bundle2 != null ? bundle2.getString("input") : null);
            if (input == null) {
                input = "";
            }
            getBinding().editInput.setText(input);
            // Places the caret after the last character of the seeded text.
            getBinding().editInput.setSelection(input.length());
            // Non-blank text that isCurlCommand rejects selects the reverse direction, e.g. a
            // pasted analyze-URL rule; blank input keeps the default direction.
            if (!StringsKt.isBlank(input) && !CurlAnalyzeUrlConverter.INSTANCE.isCurlCommand(input)) {
                notCurlInput = true;
            }
            if (notCurlInput) {
                getBinding().rbAnalyzeToCurl.setChecked(true);
            }
        }
        // Sets the hints without clearing output, then passes the current output back through
        // setOutputText so the menu enablement matches it.
        updateHints(false);
        Editable editable = getBinding().editOutput.getText();
        this.setOutputText(editable != null ? editable.toString() : "");
        // 添加转换模式监听器
        getBinding().rgDirection.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
    }

    /**
     * Use this instead of setting editOutput directly, or copy and insert enablement will drift
     * from the shown text.
     */
    public final void setOutputText(String text) {
        getBinding().editOutput.setText(text);
        // 是否不为空
        boolean hasContent = text.length() > 0;
        // Both items follow the same rule: enabled when the text has at least one character,
        // disabled when it is empty.
        getBinding().toolBar.getMenu().findItem(R.id.menu_copy).setEnabled(hasContent);
        getBinding().toolBar.getMenu().findItem(R.id.menu_insert).setEnabled(hasContent);
    }

    public final void updateHints(boolean clearOutput) {
        // rbCurlToAnalyze checked means curl input and analyze-URL output; any other state uses
        // the reverse pair of hints.
        boolean isForward = getBinding().rbCurlToAnalyze.isChecked();
        getBinding().inputLayout.setHint(isForward ? R.string.curl_input_hint : R.string.analyze_url_input_hint);
        getBinding().outputLayout.setHint(isForward ? R.string.analyze_url_output_hint : R.string.curl_output_hint);
        // Callers pass true when the direction changes, since output produced for the old
        // direction no longer matches the new hints.
        if (clearOutput) {
            setOutputText("");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BatchDelayReporter.setDialogLayout(this, 1.0f, -1);
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // The restored output text may differ from what onViewCreated saw, so hints and menu
        // enablement are synced again here.
        updateHints(false);
        Editable editable = this.getBinding().editOutput.getText();
        this.setOutputText(editable != null ? editable.toString() : "");
    }
}
