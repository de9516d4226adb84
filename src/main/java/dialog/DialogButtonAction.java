package dialog;

import android.content.DialogInterface;

import alert.AlertCallback;
import app.book.coroutine.PreferenceSaver;
import app.book.coroutine.ToastUtils;
import com.shp.novelassistant.R;
import databinding.DialogEditTextBinding;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * A dialog button's action; kind picks the dialog. Kind 8 is OK of the TXT TOC rules' "import
 * from url" dialog: a new absolute url goes first in the url history (saved comma-joined under the
 * screen's key), then the rules are read from the url. The other kinds' dialogs are not built.
 */
public final class DialogButtonAction implements Function1<DialogInterface, Unit> {
    public final DialogEditTextBinding binding;
    public final ArrayList<String> urls;
    public final PreferenceSaver saver;
    public final TxtTocRuleActivity activity;
    public final int kind;

    public DialogButtonAction(DialogEditTextBinding binding, ArrayList<String> urls, PreferenceSaver saver,
                              TxtTocRuleActivity activity, int kind) {
        this.binding = binding;
        this.urls = urls;
        this.saver = saver;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogInterface it) {
        if (kind != 8) {
            throw new IllegalStateException("DialogButtonAction kind " + kind);
        }
        String url = AlertCallback.rememberUrl(binding, urls, saver, activity.importUrlsKey);
        if (StringsKt.isBlank(url)) {
            ToastUtils.showToast(activity, R.string.wrong_format);
            return Unit.INSTANCE;
        }
        activity.importFromUrl(url);
        return Unit.INSTANCE;
    }
}
