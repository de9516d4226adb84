/*
 * Kotlin Function1 callback whose behavior is set by the action code given at construction,
 * covering the speak-engine dialog's export alert and its model-management popups. The actions
 * chain together. Action 0 builds a path alert whose OK button is action 1, which copies the text
 * to the clipboard. Actions 2 and 3 receive a popup key for the Kokoro or FastVits model and, on
 * "delete", open a confirm alert built by action 4 or 5. The path field holds whatever string the
 * creator passed: an export uri for action 0, a formatted model size for actions 2 to 5.
 */
package ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.shp.novelassistant.R;

import app.alert.AlertBuilder;
import databinding.DialogEditTextBinding;
import export.ExportTips;
import export.RuleType;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import prompts.AlertExtensions;
import share.ShareExtensions;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;

public final class ModelActionHandler implements Function1 {
    public final int action;
    public final String path;
    public final SpeakEngineDialog host;

    public ModelActionHandler(String str, SpeakEngineDialog speakEngineDialog) {
        this.action = 0;
        this.path = str;
        this.host = speakEngineDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        String str = this.path;
        SpeakEngineDialog speakEngineDialog = this.host;
        switch (i) {
            case 0:
                AlertBuilder alertBuilder = (AlertBuilder) obj;
                alertBuilder.getClass();
                // The export tips message and share view are added only for an absolute URL, while
                // the edit box holding the path is shown in both cases.
                if (ToastUtils.isAbsUrl(str)) {
                    ExportTips exportTips = ExportTips.INSTANCE;
                    alertBuilder.setMessage(ExportTips.message());
                    LayoutInflater layoutInflaterL = speakEngineDialog.getLayoutInflater();
                    layoutInflaterL.getClass();
                    ShareExtensions.addExportView(alertBuilder, layoutInflaterL, str, RuleType.TTS_RULE);
                }
                DialogEditTextBinding binding = DialogEditTextBinding.inflate(speakEngineDialog.getLayoutInflater());
                TextView textView = (AutoCompleteTextView) binding.editView;
                textView.setHint(speakEngineDialog.getString(R.string.path));
                textView.setText(str);
                NestedScrollView nestedScrollViewB = (NestedScrollView) binding.root;
                nestedScrollViewB.getClass();
                alertBuilder.builder.setView(nestedScrollViewB);
                // OK reuses this same string with action 1, so pressing it copies exactly what the
                // edit box was filled with.
                alertBuilder.okButton(new ModelActionHandler(speakEngineDialog, str, 1));
                return unit;
            case 1:
                DialogInterface dialogInterface = (DialogInterface) obj;
                dialogInterface.getClass();
                BatchDelayReporter.copyText(speakEngineDialog.requireContext(), str);
                return unit;
            case 2:
                String str2 = (String) obj;
                str2.getClass();
                // The keys "reinstall" and "delete" must match the ActionItem ids that
                // ModelInstallClickListener puts in the popup; any other key is ignored and Unit
                // is still returned.
                if (str2.equals("reinstall")) {
                    // This branch passes true, while the normal start from the install listener
                    // passes false.
                    speakEngineDialog.installKokoro(true);
                } else if (str2.equals("delete")) {
                    str.getClass();
                    Integer numValueOf = Integer.valueOf(R.string.kokoro_model_manage);
                    // Here str is the size text, not a path, and action 4 formats it into the
                    // confirm message.
                    ModelActionHandler modelActionHandler = new ModelActionHandler(speakEngineDialog, str, 4);
                    AlertExtensions.alert(speakEngineDialog.requireActivity(), numValueOf, null, modelActionHandler);
                }
                return unit;
            case 3:
                String str3 = (String) obj;
                str3.getClass();
                if (str3.equals("reinstall")) {
                    speakEngineDialog.installFastVits(true);
                } else if (str3.equals("delete")) {
                    str.getClass();
                    Integer numValueOf2 = Integer.valueOf(R.string.fast_vits_model_manage);
                    ModelActionHandler modelActionHandler2 = new ModelActionHandler(speakEngineDialog, str, 5);
                    AlertExtensions.alert(speakEngineDialog.requireActivity(), numValueOf2, null, modelActionHandler2);
                }
                return unit;
            case 4:
                AlertBuilder alertBuilder2 = (AlertBuilder) obj;
                alertBuilder2.getClass();
                String strQ = speakEngineDialog.getString(R.string.kokoro_model_delete_confirm, new Object[]{str});
                strQ.getClass();
                alertBuilder2.setMessage(strQ);
                // The No button gets a null handler; Yes goes to an HttpTtsCallback with code 4
                // here, against code 3 in the FastVits branch below.
                alertBuilder2.noButton(null);
                alertBuilder2.yesButton(new HttpTtsCallback(speakEngineDialog, 4));
                return unit;
            default:
                AlertBuilder alertBuilder3 = (AlertBuilder) obj;
                alertBuilder3.getClass();
                String strQ2 = speakEngineDialog.getString(R.string.fast_vits_model_delete_confirm, new Object[]{str});
                strQ2.getClass();
                alertBuilder3.setMessage(strQ2);
                alertBuilder3.noButton(null);
                alertBuilder3.yesButton(new HttpTtsCallback(speakEngineDialog, 3));
                return unit;
        }
    }

    /**
     * Three-argument constructor that lets callers pick any action; the two-argument one always
     * fixes action 0.
     */
    public ModelActionHandler(SpeakEngineDialog speakEngineDialog, String str, int i) {
        this.action = i;
        this.host = speakEngineDialog;
        this.path = str;
    }
}
