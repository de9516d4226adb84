package alert;

import android.content.DialogInterface;
import android.text.Editable;

import com.shp.novelassistant.R;

import java.util.ArrayList;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.PreferenceSaver;
import app.book.coroutine.ToastUtils;
import databinding.DialogEditTextBinding;
import importer.ImportDialog;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import ui.SpeakEngineDialog;

/**
 * OK of the speak engine's "import from url" dialog: a new absolute url is remembered first in
 * the url history (saved comma-joined under the dialog's key), then the import dialog opens.
 */
public final class AlertCallback implements Function1<DialogInterface, Unit> {
    public final DialogEditTextBinding binding;
    public final ArrayList<String> urls;
    public final PreferenceSaver saver;
    public final SpeakEngineDialog dialog;

    public AlertCallback(DialogEditTextBinding binding, ArrayList<String> urls, PreferenceSaver saver,
                         SpeakEngineDialog dialog) {
        this.binding = binding;
        this.urls = urls;
        this.saver = saver;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(DialogInterface it) {
        String url = rememberUrl(binding, urls, saver, dialog.ttsUrlKey);
        if (StringsKt.isBlank(url)) {
            ToastUtils.showToast(R.string.wrong_format, dialog);
            return Unit.INSTANCE;
        }
        BatchDelayReporter.showDialogFragment(dialog, new ImportDialog(url, false));
        return Unit.INSTANCE;
    }

    /**
     * The url typed in binding, trimmed. A new absolute url goes first in urls, which is saved
     * comma-joined under key (the url history of an "import from url" dialog).
     */
    public static String rememberUrl(DialogEditTextBinding binding, ArrayList<String> urls, PreferenceSaver saver, String key) {
        Editable text = binding.editView.getText();
        String url = text == null ? "" : StringsKt.trim((CharSequence) text.toString()).toString();
        if (ToastUtils.isAbsUrl(url) && !urls.contains(url)) {
            urls.add(0, url);
            saver.put(key, CollectionsKt.joinToString(urls, ",", "", "", -1, "...", null));
        }
        return url;
    }
}
