package app.reader2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.book.coroutine.BatchDelayReporter;
import app.lambda.ReadBookController;
import app.mcp.client.ValueProducer;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.ReplaceRule;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import read.ReadBookViewModel;
import app.task2.ContentProcessor;

/**
 * The replace rules at work on the book being read, from the reading screen: one row per enabled
 * rule in the book's scope (and the Chinese conversion, when one is set). A tap edits the rule
 * (the conversion: picks its mode), the close icon switches the rule off (the conversion: off).
 * When anything changed, the chapters are laid out again as the dialog closes.
 */
public class ReplaceRuleDialog extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            ReplaceRuleDialog.class, "adapter", "getAdapter()Lapp/reader2/ReplaceRuleAdapter;", 0))};

    /** The row standing for the Chinese conversion (not a stored rule). */
    public final Lazy<ReplaceRule> chineseConverterRule = LazyKt.lazy(() -> {
        ReplaceRule rule = new ReplaceRule();
        rule.setId(-1);
        rule.setName(getString(R.string.chinese_converter));
        return rule;
    });
    /** The reading screen's view model (shared with the activity). */
    public final ViewModelLazy<ReadBookViewModel> viewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(ReadBookViewModel.class),
            new ReplaceRuleStateSupplier(this, 0), new ReplaceRuleStateSupplier(this, 1),
            new ReplaceRuleStateSupplier(this, 2));
    /** Opens the rule editor; an edit saved shows the rules again and marks them changed. */
    public final ActivityResultLauncher<Intent> editLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    rulesChanged = true;
                    loadRules();
                }
            });
    /** Set when a rule was switched off or edited, or the conversion changed. */
    public boolean rulesChanged;
    /** The rows (the first commit's ValueProducer 16: a ReplaceRuleAdapter over this dialog). */
    public final Lazy adapter$delegate = LazyKt.lazy(new ValueProducer(this, 16));

    public ReplaceRuleDialog() {
        super(R.layout.dialog_recycler_view, false);
    }

    public ReplaceRuleAdapter getAdapter() {
        return (ReplaceRuleAdapter) adapter$delegate.getValue();
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Toolbar toolBar = view.findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.replace_rule);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(getAdapter());
        loadRules();
    }

    /** Lists the enabled rules in the book's scope, then the Chinese conversion when it is on. */
    public void loadRules() {
        Book book = ReadBookController.book;
        boolean conversion = BatchDelayReporter.getPrefInt(0, requireContext(), "chineseConverterType") != 0;
        View view = getView();
        new Thread(() -> {
            List<ReplaceRule> rules = new ArrayList<>();
            if (book != null) {
                rules.addAll(new ContentProcessor(book).replaceRules);
            }
            if (conversion) {
                rules.add(chineseConverterRule.getValue());
            }
            if (view != null) {
                // the main looper's handler: the view may not be attached yet, and a view's own post
                // from another thread before that can be lost
                new Handler(Looper.getMainLooper()).post(() -> getAdapter().setItems(rules));
            }
        }).start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rulesChanged) {
            viewModel.getValue().replaceRuleChanged();
        }
    }
}
