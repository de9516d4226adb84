package association;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.ErrorHandler;
import app.session.SessionJob;
import base.BaseDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;
import databinding.DialogImportRulesBinding;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;

/**
 * Base of the file association screen's import dialogs: the entries of the JSON text (one object or
 * a list) are listed with a check box each, all checked; OK saves the checked ones and shows how
 * many in an AppDialog, whose OK closes it and this dialog (and, with finishOnDismiss, the screen).
 * Each kind of entry is one subclass: its type, name, store and close action.
 */
public abstract class SourceImportDialog extends BaseDialogFragment {
    public final List<Boolean> checked = new ArrayList<>();
    public SourceListAdapter adapter;
    private DialogImportRulesBinding binding;

    public SourceImportDialog() {
        super(R.layout.dialog_import_rules, false);
    }

    public SourceImportDialog(String json, boolean finishOnDismiss) {
        this();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putBoolean("finishOnDismiss", finishOnDismiss);
        setArguments(args);
    }

    protected abstract int titleRes();

    /** The entity class one JSON object is read as. */
    protected abstract Class<?> itemClass();

    public abstract String nameOf(Object item);

    /** Stores the picked entries (on a background thread). */
    protected abstract void save(List<Object> items);

    /** What the result dialog's OK runs: closes dialog, then this one. */
    protected abstract Function0<?> closeAction(AppDialog dialog);

    /**
     * The import dialog of kind (FileAssociationViewModel.jsonKind's names) for json; an unknown
     * kind is read as dictionary rules.
     */
    public static SourceImportDialog forKind(String kind, String json, boolean finishOnDismiss) {
        switch (kind) {
            case "bookSource":
                return new BookSourceImportDialog(json, finishOnDismiss);
            case "rssSource":
                return new RssSourceImportDialog(json, finishOnDismiss);
            case "replaceRule":
                return new ReplaceRuleImportDialog(json, finishOnDismiss);
            case "theme":
                return new ThemeImportDialog(json, finishOnDismiss);
            case "txtRule":
                return new TocRuleImportDialog(json, finishOnDismiss);
            case "httpTts":
                return new HttpTtsImportDialog(json, finishOnDismiss);
            default:
                return new DictRuleImportDialog(json, finishOnDismiss);
        }
    }

    /** The objects of text: the elements of a JSON array, or the one object. */
    public static List<JsonElement> jsonItems(String text) {
        JsonElement root = JsonParser.parseString(text.trim());
        List<JsonElement> items = new ArrayList<>();
        if (root.isJsonArray()) {
            for (JsonElement element : root.getAsJsonArray()) {
                items.add(element);
            }
        } else if (root.isJsonObject()) {
            items.add(root);
        }
        return items;
    }

    public DialogImportRulesBinding getBinding() {
        return binding;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = DialogImportRulesBinding.bind(view);
        binding.toolBar.setTitle(titleRes());
        adapter = new SourceListAdapter(requireContext(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.okButton.setEnabled(false);
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.selectButton.setOnClickListener(v -> selectAll());
        binding.okButton.setOnClickListener(v -> importChecked());
        binding.loading.show();
        String json = requireArguments().getString("json", "");
        Gson gson = new Gson();
        SessionJob job = BaseDialogFragment.execute(this, (scope, continuation) -> {
            List<Object> items = new ArrayList<>();
            for (JsonElement element : jsonItems(json)) {
                items.add(gson.fromJson(element, itemClass()));
            }
            return items;
        });
        job.onStart = new ErrorHandler(null, (scope, items, continuation) -> {
            binding.loading.hide();
            List<?> read = (List<?>) items;
            checked.clear();
            for (int i = 0; i < read.size(); i++) {
                checked.add(Boolean.TRUE);
            }
            new ActionTask(adapter, 14, read).invoke();
            if (read.isEmpty()) {
                showMessage(getString(R.string.import_empty));
            }
            binding.okButton.setEnabled(!read.isEmpty());
            updateSelectionCount();
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            binding.loading.hide();
            showMessage(String.valueOf(((Throwable) error).getLocalizedMessage()));
            return Unit.INSTANCE;
        });
    }

    private void showMessage(String message) {
        binding.messageView.setText(message);
        binding.messageView.setVisibility(View.VISIBLE);
    }

    /** Shows how many of the listed entries are checked. */
    public void updateSelectionCount() {
        int selected = 0;
        for (Boolean value : checked) {
            if (value) {
                selected++;
            }
        }
        binding.selectButton.setText(getString(R.string.select_all_count, selected, checked.size()));
    }

    /** Checks every entry, or unchecks them all when all are checked. */
    private void selectAll() {
        boolean all = !checked.contains(Boolean.FALSE);
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, !all);
        }
        adapter.refresh();
        updateSelectionCount();
    }

    private void importChecked() {
        List<Object> picked = new ArrayList<>();
        for (int i = 0; i < adapter.items.size() && i < checked.size(); i++) {
            if (checked.get(i)) {
                picked.add(adapter.items.get(i));
            }
        }
        binding.okButton.setEnabled(false);
        SessionJob job = BaseDialogFragment.execute(this, (scope, continuation) -> {
            save(picked);
            return picked.size();
        });
        job.onStart = new ErrorHandler(null, (scope, count, continuation) -> {
            AppDialog dialog = new AppDialog(requireContext(), getString(R.string.import_count, (Integer) count));
            dialog.okButton(closeAction(dialog));
            dialog.show();
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            binding.okButton.setEnabled(true);
            showMessage(String.valueOf(((Throwable) error).getLocalizedMessage()));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getArguments() != null && getArguments().getBoolean("finishOnDismiss") && getActivity() != null) {
            getActivity().finish();
        }
    }
}
