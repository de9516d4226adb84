/*
 * Runs one of two steps of the TXT TOC rule screen's URL import dialog, chosen by which
 * constructor built the action. Kind 0 fills an alert builder with a URL input that offers the
 * saved URLs as suggestions. Kind 1 is that input's delete callback and drops a URL from the saved
 * list.
 */
package app.toc.rule;

import androidx.core.widget.NestedScrollView;

import app.alert.AlertBuilder;

import kotlin.collections.CollectionsKt;

import databinding.DialogEditTextBinding;

import dialog.DialogButtonAction;

import app.book.coroutine.PreferenceSaver;

import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class TocRuleDialogAction implements Function1 {
    /**
     * 0 from the activity-first constructor, 1 from the list-first constructor.
     */
    public final int kind;
    public final PreferenceSaver activity;
    /**
     * The saved URL list; the input, its delete callback and the positive button all receive this
     * same list instance.
     */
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
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                AlertBuilder dialogBuilder = (AlertBuilder) obj;
                int marker = TxtTocRuleActivity.companionMarker;
                DialogEditTextBinding dialogTocRuleBindingA = DialogEditTextBinding.inflate(this.callback.getLayoutInflater());
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) dialogTocRuleBindingA.editView;
                autoCompleteTextView.setHint("url");
                ArrayList arrayList = this.filterValues;
                PreferenceSaver preferenceSaver = this.activity;
                TxtTocRuleActivity txtTocRuleActivity = this.callback;
                autoCompleteTextView.setFilterValues(arrayList);
                // The delete callback is a kind 1 action over the same list, saver and activity.
                autoCompleteTextView.setDelCallBack(new TocRuleDialogAction(arrayList, preferenceSaver, txtTocRuleActivity));
                NestedScrollView root = (NestedScrollView) dialogTocRuleBindingA.root;
                dialogBuilder.builder.setView(root);
                // The positive button gets the binding together with the same list, saver and
                // activity; the negative button gets a null listener.
                dialogBuilder.setPositiveButton(new DialogButtonAction(dialogTocRuleBindingA, arrayList, preferenceSaver, txtTocRuleActivity, 8));
                dialogBuilder.setNegativeButton(null);
                break;
            }
            default: {
                String str = (String) obj;
                int marker = TxtTocRuleActivity.companionMarker;
                List list = this.filterValues;
                // Removes the first matching URL, then saves the rest joined by commas under the
                // activity's importUrlsKey. A limit of -1 means no truncation, so removing a from
                // [a, b, a] saves "b,a".
                list.remove(str);
                this.activity.put(this.callback.importUrlsKey, CollectionsKt.joinToString(list, ",", "", "", -1, "...", null));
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
