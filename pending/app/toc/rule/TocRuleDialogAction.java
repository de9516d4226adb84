package app.toc.rule;

import androidx.core.widget.NestedScrollView;

import collection.ListUtils;

import databinding.DialogTocRuleBinding;

import dialog.DialogBuilder;
import dialog.DialogButtonAction;

import app.book.coroutine.PreferenceSaver;

import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import lang.UnitValue;

/**
 * One callback with two behaviours, chosen by kind. Kind 0 builds the import-URL dialog. Kind 1
 * deletes one URL from the saved history.
 */
public final class TocRuleDialogAction implements Function1 {
    public final int kind;
    public final PreferenceSaver activity;
    public final ArrayList filterValues;
    public final TxtTocRuleActivity callback;

    public TocRuleDialogAction(TxtTocRuleActivity txtTocRuleActivity, ArrayList arrayList, PreferenceSaver preferenceSaver) {
        this.kind = 0;
        this.callback = txtTocRuleActivity;
        this.filterValues = arrayList;
        this.activity = preferenceSaver;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                DialogBuilder dialogBuilder = (DialogBuilder) obj;
                int marker = TxtTocRuleActivity.companionMarker;
                DialogTocRuleBinding dialogTocRuleBindingA = DialogTocRuleBinding.inflate(this.callback.getLayoutInflater());
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) dialogTocRuleBindingA.editView;
                autoCompleteTextView.setHint("url");
                ArrayList arrayList = this.filterValues;
                PreferenceSaver preferenceSaver = this.activity;
                TxtTocRuleActivity txtTocRuleActivity = this.callback;
                autoCompleteTextView.setFilterValues(arrayList);
                // The delete callback gets the same list and saver as the dropdown. Removing an
                // entry there therefore also rewrites the stored history.
                autoCompleteTextView.setDelCallBack(new TocRuleDialogAction(arrayList, preferenceSaver, txtTocRuleActivity));
                NestedScrollView root = (NestedScrollView) dialogTocRuleBindingA.root;
                dialogBuilder.builder.setView(root);
                dialogBuilder.positiveButton(new DialogButtonAction(dialogTocRuleBindingA, arrayList, preferenceSaver, txtTocRuleActivity, 8));
                dialogBuilder.negativeButton(null);
                break;
            }
            default: {
                String str = (String) obj;
                int marker = TxtTocRuleActivity.companionMarker;
                List list = this.filterValues;
                // List.remove drops only the first equal entry. The remaining entries are joined
                // with commas and written back under the activity's import URL key.
                list.remove(str);
                this.activity.putString(this.callback.importUrlsKey, ListUtils.joinToString(list, ",", null, null, null, 62));
                break;
            }
        }
        return unit;
    }

    public TocRuleDialogAction(ArrayList arrayList, PreferenceSaver preferenceSaver, TxtTocRuleActivity txtTocRuleActivity) {
        this.kind = 1;
        this.filterValues = arrayList;
        this.activity = preferenceSaver;
        this.callback = txtTocRuleActivity;
    }
}
