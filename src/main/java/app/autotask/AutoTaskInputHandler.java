/*
 * Drives the dialog where the user types a rule path. Kind 1 receives the AlertBuilder, puts the
 * inflated edit layout in it and wires OK to a new kind 0 handler built from the same binding,
 * activity, history list and store. Kind 0 then reads the field when OK is pressed. The history
 * list is shared by reference, so whatever kind 0 adds is seen by anyone else holding the same
 * list.
 */
package app.autotask;

import android.content.DialogInterface;
import android.text.Editable;

import androidx.core.widget.NestedScrollView;

import app.book.coroutine.FragmentUtils;
import app.book.coroutine.PreferenceSaver;
import app.book.coroutine.ToastUtils;

import com.shp.novelassistant.R;

import databinding.DialogEditTextBinding;

import app.alert.AlertBuilder;

import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class AutoTaskInputHandler implements Function1 {
    public final int kind;

    public AutoTaskInputHandler(DialogEditTextBinding binding, AutoTaskActivity activity, ArrayList paths, PreferenceSaver store, int r) {
        this.kind = r;
        this.binding = binding;
        this.activity = activity;
        this.paths = paths;
        this.store = store;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AutoTaskActivity activity = this.activity;
        DialogEditTextBinding binding = this.binding;
        switch (this.kind) {
            case 0:
                DialogInterface it = (DialogInterface) obj;
                it.getClass();
                Editable text = ((AutoCompleteTextView) binding.editView).getText();
                String path = null;
                if (text != null) {
                    String rawText = text.toString();
                    if (rawText != null) {
                        path = StringsKt.trim(rawText).toString();
                    }
                }
                // A null Editable becomes an empty string, which then counts as blank.
                String path2 = path != null ? path : "";
                // When StringsKt.isBlank accepts the text, only a format-error toast is shown and no
                // dialog opens.
                if (StringsKt.isBlank(path2)) {
                    ToastUtils.showToast(activity, R.string.wrong_format);
                } else {
                    if (ToastUtils.isAbsUrl(path2) && !this.paths.contains(path2)) {
                        this.paths.add(0, path2);
                        PreferenceSaver store = this.store;
                        // A limit of -1 in joinToString means no truncation, so the "..." marker
                        // is never appended.
                        store.put(activity.historyKey, CollectionsKt.joinToString(this.paths, ",", "", "", -1, "...", null));
                    }
                    // The import dialog opens for any non-blank text, whether or not it was saved
                    // to history.
                    FragmentUtils.showDialog(activity, new AutoTaskImportDialog(path2, false));
                }
                return Unit.INSTANCE;
            default:
                AlertBuilder builder = (AlertBuilder) obj;
                builder.getClass();
                NestedScrollView nestedScrollView = (NestedScrollView) binding.root;
                nestedScrollView.getClass();
                builder.builder.setView(nestedScrollView);
                builder.okButton(new AutoTaskInputHandler(binding, activity, this.paths, this.store, 0));
                builder.cancelButton(null);
                return Unit.INSTANCE;
        }
    }
    public final DialogEditTextBinding binding;
    public final AutoTaskActivity activity;
    public final ArrayList paths;
    public final PreferenceSaver store;
}
