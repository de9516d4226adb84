/*
 * Save button of the review icon template name dialog. The typed name is trimmed and a blank one
 * only shows a toast, leaving the dialog open. Otherwise the template is stored under that name in
 * the current read config, the toast reports saved or renamed, the dialog is dismissed and the
 * owner's template list is refreshed.
 */
package ui;

import android.text.Editable;
import android.view.View;

import com.shp.novelassistant.R;

import databinding.DialogEditTextBinding;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import androidx.appcompat.app.AlertDialog;
import app.book.coroutine.ToastUtils;
import kotlin.text.StringsKt;

public final class ReviewIconTemplateSaveListener implements View.OnClickListener {
    public final DialogEditTextBinding editText;
    public final ImportViewModel owner;
    public final String templateKey;
    public final ReadBookConfig.ReviewIconSvgTemplate template;
    public final AlertDialog dialog;

    public ReviewIconTemplateSaveListener(DialogEditTextBinding editText, ImportViewModel owner,
            String templateKey, ReadBookConfig.ReviewIconSvgTemplate template, AlertDialog dialog) {
        this.editText = editText;
        this.owner = owner;
        this.templateKey = templateKey;
        this.template = template;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Editable text = ((AutoCompleteTextView) this.editText.editView).getText();
        String name = text != null ? text.toString() : null;
        // Null text is turned into an empty string, so it ends in the blank-name branch below.
        if (name == null) name = "";
        String name2 = StringsKt.trim(name).toString();
        ImportViewModel owner = this.owner;
        if (name2.length() == 0) {
            ToastUtils.toastOnUi(R.string.review_icon_template_name_empty, owner);
            return;
        }
        // The trimmed name is passed first and the captured template key second.
        ReadBookConfig.INSTANCE.getDurConfig().putReviewIconSvgTemplate(name2, this.templateKey);
        // A null template picks the saved message and a non-null one the renamed message.
        int messageRes = this.template == null
                ? R.string.review_icon_template_saved : R.string.review_icon_template_renamed;
        ToastUtils.toastOnUi(messageRes, owner);
        this.dialog.dismiss();
        owner.refreshTemplates();
    }
}
