package ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import app.alert.AlertBuilder;
import app.lambda.ReadBookActivityHelper;
import app.reader2.StyleActionDispatcher;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import databinding.DialogEditTextBinding;
import databinding.DialogReadBookStyleBinding;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * The reading style from the read menu: the style's name (rename it, or save the style under a
 * new name: NameInputDialogAction), text size, line spacing, scrolling pages, and the saved
 * styles, a tap on one making it the style in use; the paragraph indent; the review icon settings open ImportViewModel. Each change is saved and the chapters laid out
 * again.
 */
public class ReadStyleDialog extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            ReadStyleDialog.class, "binding", "getBinding()Ldatabinding/DialogReadBookStyleBinding;", 0))};

    private DialogReadBookStyleBinding binding;

    public ReadStyleDialog() {
        super(R.layout.dialog_read_book_style, false);
    }

    public DialogReadBookStyleBinding getBinding() {
        return binding;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = DialogReadBookStyleBinding.bind(view);
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        binding.dsbTextSize.setValueFormat(v -> String.valueOf(v + 5));
        binding.dsbLineSpacing.setValueFormat(v -> String.valueOf(v / 10f));
        binding.dsbTextSize.setOnChanged(v -> {
            config.setTextSize(v + 5);
            applyStyle();
            return null;
        });
        binding.dsbLineSpacing.setOnChanged(v -> {
            config.setLineSpacingExtra(Math.max(v, 10));
            applyStyle();
            return null;
        });
        binding.cbScroll.setOnCheckedChangeListener((v, checked) -> {
            config.setPageAnim(checked ? 3 : 0);
            applyStyle();
        });
        binding.tvRename.setOnClickListener(v -> askName(0));
        binding.tvSaveAs.setOnClickListener(v -> askName(1));
        binding.tvReviewIcon.setOnClickListener(v -> new ImportViewModel().show(getParentFragmentManager(), "reviewIconStyle"));
        // The chosen indent (its number of full-width spaces) goes to the first commit's StyleActionDispatcher 5.
        binding.tvTextIndent.setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setTitle(R.string.text_indent)
                .setItems(R.array.indent, (dialog, which) -> new StyleActionDispatcher(5).invoke(null, which))
                .show());
        upView();
    }

    /** Shows the style in use and the saved styles. */
    public void upView() {
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        String name = config.getDurConfig().getName();
        binding.tvStyleName.setText(name.isEmpty() ? getString(R.string.style_default_name) : name);
        binding.dsbTextSize.setProgress(config.getTextSize() - 5);
        binding.dsbLineSpacing.setProgress(config.getLineSpacingExtra());
        binding.cbScroll.setChecked(config.isScroll());
        upStyleList();
    }

    /** Lists the saved styles; a tap makes one the style in use. */
    public void upStyleList() {
        binding.llStyles.removeAllViews();
        for (ReadBookConfig.Config style : ReadBookConfig.INSTANCE.getConfigList()) {
            TextView row = new TextView(requireContext());
            row.setText(style.getName());
            row.setPadding(16, 16, 16, 16);
            row.setOnClickListener(v -> {
                ReadBookConfig.INSTANCE.apply(style);
                applyStyle();
                upView();
            });
            binding.llStyles.addView(row);
        }
    }

    /** Asks a name: kind 0 renames the style in use, 1 saves it under the name. */
    private void askName(int kind) {
        AlertBuilder alert = new AlertBuilder(requireContext());
        alert.setTitle(R.string.style_name);
        DialogEditTextBinding edit = DialogEditTextBinding.inflate(getLayoutInflater());
        ((AutoCompleteTextView) edit.editView).setText(ReadBookConfig.INSTANCE.getDurConfig().getName());
        NestedScrollView root = edit.root;
        alert.builder.setView(root);
        alert.okButton(new NameInputDialogAction(edit, this, kind));
        alert.cancelButton(null);
        alert.show();
    }

    /** Saves the style and lays the reading screen out again with it. */
    public void applyStyle() {
        ReadBookConfig.INSTANCE.save();
        FragmentActivity host = getActivity();
        if (host instanceof ReadBookActivity) {
            ReadBookActivityHelper.refresh((ReadBookActivity) host);
        }
    }
}
