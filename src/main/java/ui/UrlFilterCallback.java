/*
 * Function1 callback for the TTS url editor of the speak-engine dialog, with the kind set by the
 * constructor used. Kind 0 builds the alert with an autocomplete url field. Kind 1 handles
 * deleting one url from the suggestions. Both kinds share one ArrayList and PreferenceSaver, so a
 * deletion made through the field changes the same list that the OK-button AlertCallback later
 * reads.
 */
package ui;

import androidx.core.widget.NestedScrollView;

import app.alert.AlertBuilder;
import alert.AlertCallback;
import databinding.DialogEditTextBinding;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.book.coroutine.PreferenceSaver;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class UrlFilterCallback implements Function1 {
    public final int kind;

    public final ArrayList urls;

    public final PreferenceSaver saveCallback;

    public final SpeakEngineDialog owner;

    /**
     * The argument order picks the kind: list first gives kind 1 (delete), dialog first gives kind
     * 0 (build alert).
     */
    public UrlFilterCallback(ArrayList arrayList, PreferenceSaver preferenceSaver, SpeakEngineDialog speakEngineDialog) {
        this.kind = 1;
        this.urls = arrayList;
        this.saveCallback = preferenceSaver;
        this.owner = speakEngineDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                AlertBuilder alertBuilder = (AlertBuilder) obj;
                alertBuilder.getClass();
                SpeakEngineDialog speakEngineDialog = this.owner;
                DialogEditTextBinding binding = DialogEditTextBinding.inflate(speakEngineDialog.getLayoutInflater());
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) binding.editView;
                autoCompleteTextView.setHint("url");
                ArrayList arrayList = this.urls;
                autoCompleteTextView.setFilterValues(arrayList);
                PreferenceSaver preferenceSaver = this.saveCallback;
                // The delete callback is given this same list and saver, not copies.
                autoCompleteTextView.setDelCallBack(new UrlFilterCallback(arrayList, preferenceSaver, speakEngineDialog));
                NestedScrollView b = (NestedScrollView) binding.root;
                b.getClass();
                alertBuilder.builder.setView(b);
                alertBuilder.okButton(new AlertCallback(binding, arrayList, preferenceSaver, speakEngineDialog));
                return unit;
            default:
                // Removes the url from the list and saves the rest
                String str = (String) obj;
                str.getClass();
                ArrayList arrayList2 = this.urls;
                // remove drops only the first equal entry, so one copy of a duplicated url is left
                // behind; a url not in the list leaves the list as it was, but it is still saved.
                arrayList2.remove(str);
                // Saved under the dialog's ttsUrlKey as a comma-joined string with no length limit
                // (-1), so [a, b] is stored as "a,b".
                this.saveCallback.put(this.owner.ttsUrlKey, CollectionsKt.joinToString(arrayList2, ",", "", "", -1, "...", null));
                return unit;
        }
    }

    public UrlFilterCallback(SpeakEngineDialog speakEngineDialog, ArrayList arrayList, PreferenceSaver preferenceSaver) {
        this.kind = 0;
        this.owner = speakEngineDialog;
        this.urls = arrayList;
        this.saveCallback = preferenceSaver;
    }
}
