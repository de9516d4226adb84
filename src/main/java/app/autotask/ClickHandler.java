/*
 * Handles a confirm tap for several dialogs, using kind to pick what to do with its four stored
 * objects. The two schedule branches read a cron expression and trim it. If
 * BatchDelayReporter.parseCron returns null they mark the field with an error; otherwise they
 * launch a BookLoader on the IO dispatcher in the host activity's lifecycle scope and close the
 * dialog. The key/value branch merges non-blank input into two shared references and passes them
 * to a callback. The default branch starts a login with the stored source, URL and key.
 */
package app.autotask;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;

import databinding.CronEditBinding;
import databinding.GroupTitleBinding;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import java.util.ArrayList;

import keyvalue.KeyValueCallback;
import keyvalue.KeyValueDialog;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import login.SourceLoginPresenter;

/**
 * One listener serves several dialogs. The kind fixes how owner, host, dialog and payload are
 * cast, so a handler must be built with the types its kind expects or onClick throws
 * ClassCastException.
 * Built here are kind 0, the auto-task screen's schedule dialog, kind 2, the key/value dialog's
 * OK, kind 3, the bookshelf-manage screen's schedule dialog, and the last (any kind above 3), a
 * login form's web-login row; kind 1 (media3's track sheet) waits in
 * pending/app/autotask/ClickHandler.java and throws IllegalStateException here.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object host;
    public final Object dialog;
    public final Object payload;

    public ClickHandler(Object owner, Object host, Object dialog, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.host = host;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object dialog = this.dialog;
        Object host = this.host;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                CronEditBinding cronBinding = (CronEditBinding) owner;
                AutoTaskActivity autoTaskActivity = (AutoTaskActivity) host;
                AlertDialog alertDialog = (AlertDialog) dialog;
                ArrayList books = (ArrayList) payload;
                AutoCompleteTextView cronEdit = (AutoCompleteTextView) cronBinding.cronEdit;
                Editable text = cronEdit.getText();
                String rawText;
                String cron;
                // A null Editable, or null from toString, becomes the empty string below, so
                // parseCron always gets a non-null, trimmed string. Example: "  0 8 * * * "
                // becomes "0 8 * * *".
                if (text != null && (rawText = text.toString()) != null) {
                    cron = StringsKt.trim(rawText).toString();
                } else {
                    cron = null;
                }
                if (cron == null) {
                    cron = "";
                }
                // A null from parseCron keeps the dialog open with the error showing, so the user
                // can correct the text and tap again.
                if (BatchDelayReporter.parseCron(cron) == null) {
                    cronEdit.setError(autoTaskActivity.getString(R.string.auto_task_cron_invalid));
                } else {
                    // The job belongs to the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed.
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(autoTaskActivity);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    // BookLoader receives the books, the trimmed cron and the activity. Its last
                    // argument here is 0, where the bookshelf branch passes 20.
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BookLoader(books, cron, autoTaskActivity, null, 0));
                    // The dialog is dismissed right after the launch, without waiting for the job
                    // to finish.
                    alertDialog.dismiss();
                }
                break;
            case 2:
                GroupTitleBinding groupTitleBinding = (GroupTitleBinding) owner;
                Ref.ObjectRef keyRef = (Ref.ObjectRef) host;
                Ref.ObjectRef valueRef = (Ref.ObjectRef) dialog;
                KeyValueDialog keyValueDialog = (KeyValueDialog) payload;
                String key = String.valueOf(groupTitleBinding.editGroup.getText());
                // A field for which StringsKt.isBlank holds does not overwrite the value already held in
                // keyRef or valueRef.
                if (!StringsKt.isBlank(key)) {
                    // keyRef and valueRef are the ObjectRefs passed in at construction, so whoever
                    // built this handler also sees the merged values.
                    keyRef.element = key;
                }
                String value = String.valueOf(groupTitleBinding.editTitle.getText());
                if (!StringsKt.isBlank(value)) {
                    valueRef.element = value;
                }
                Fragment target = keyValueDialog.getParentFragment();
                // The callback is looked up on the parent fragment first, then on the host activity. If neither
                // implements KeyValueCallback, the values are dropped but the dialog still closes.
                KeyValueCallback callback = target instanceof KeyValueCallback ? (KeyValueCallback) target : null;
                if (callback == null) {
                    FragmentActivity hostActivity = keyValueDialog.requireActivity();
                    callback = hostActivity instanceof KeyValueCallback ? (KeyValueCallback) hostActivity : null;
                }
                if (callback != null) {
                    // The values passed on are whatever the refs hold after the merge, which are
                    // their earlier values for any field left blank.
                    callback.onKeyValue((String) keyRef.element, (String) valueRef.element);
                }
                keyValueDialog.dismiss();
                break;
            case 3:
                CronEditBinding cronBinding2 = (CronEditBinding) owner;
                BookshelfManageActivity bookshelfManageActivity = (BookshelfManageActivity) host;
                AlertDialog alertDialog2 = (AlertDialog) dialog;
                ArrayList books2 = (ArrayList) payload;
                AutoCompleteTextView cronEdit2 = (AutoCompleteTextView) cronBinding2.cronEdit;
                Editable text2 = cronEdit2.getText();
                String rawText2;
                String cron2;
                if (text2 != null && (rawText2 = text2.toString()) != null) {
                    cron2 = StringsKt.trim(rawText2).toString();
                } else {
                    cron2 = null;
                }
                if (cron2 == null) {
                    cron2 = "";
                }
                // This is the same check as kind 0, but the error text comes from the
                // bookshelf-manage activity.
                if (BatchDelayReporter.parseCron(cron2) == null) {
                    cronEdit2.setError(bookshelfManageActivity.getString(R.string.auto_task_cron_invalid));
                } else {
                    LifecycleCoroutineScope scope2 = LifecycleOwnerKt.getLifecycleScope(bookshelfManageActivity);
                    CoroutineDispatcher dispatcher2 = Dispatchers.getDefault();
                    // Compared with kind 0, this uses the bookshelf-manage activity's scope and
                    // passes 20 as BookLoader's last argument.
                    BuildersKt.launch(scope2, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BookLoader(books2, cron2, bookshelfManageActivity, null, 20));
                    alertDialog2.dismiss();
                }
                break;
            case 1:
                // Because this case comes before default, kind 1 never reaches the login casts
                // below.
                throw new IllegalStateException("ClickHandler kind " + kind + " waits in pending/app/autotask/ClickHandler.java");
            default:
                // Every kind not matched above, negatives included, lands here, so owner must be a
                // SourceLoginPresenter.
                SourceLoginPresenter sourceLoginPresenter = (SourceLoginPresenter) owner;
                BaseSource baseSource = (BaseSource) host;
                String loginUrl = (String) dialog;
                String loginKey = (String) payload;
                sourceLoginPresenter.startLogin(baseSource, loginUrl, loginKey, false);
                break;
        }
    }
}
