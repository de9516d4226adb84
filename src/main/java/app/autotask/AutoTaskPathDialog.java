/*
 * Builds the alert shown after an export and handles its OK button. Kind 0 receives the
 * AlertBuilder. For a path that isAbsUrl accepts, it adds the share message and share view; it
 * then always adds an edit field holding the path and an OK button backed by a kind 1 instance.
 * Kind 1 receives the DialogInterface and copies the path to the clipboard.
 */
package app.autotask;

import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.core.widget.NestedScrollView;

import activity.ShareTexts;
import activity.ShareType;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;

import com.shp.novelassistant.R;

import databinding.DialogEditTextBinding;

import app.alert.AlertBuilder;

import helpers.RoomDispatch;

import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AutoTaskPathDialog implements Function1 {
    public final int kind;

    /**
     * Argument order selects the kind: (String, activity) makes kind 0, and (activity, String)
     * makes kind 1.
     */
    public AutoTaskPathDialog(String str, AutoTaskActivity activity) {
        this.kind = 0;
        this.path = str;
        this.activity = activity;
    }

    public AutoTaskPathDialog(AutoTaskActivity activity, String path) {
        this.kind = 1;
        this.activity = activity;
        this.path = path;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AutoTaskActivity activity = this.activity;
        String str = this.path;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                AlertBuilder builder = (AlertBuilder) obj;
                builder.getClass();
                if (ToastUtils.isAbsUrl(str)) {
                    builder.setMessage(ShareTexts.getMessage());
                    LayoutInflater inflater = activity.getLayoutInflater();
                    inflater.getClass();
                    RoomDispatch.addShareView(builder, inflater, str, ShareType.AUTO_TASK);
                }
                DialogEditTextBinding inflate = DialogEditTextBinding.inflate(activity.getLayoutInflater());
                AutoCompleteTextView etPath = (AutoCompleteTextView) inflate.editView;
                etPath.setHint(activity.getString(R.string.path));
                etPath.setText(str);
                NestedScrollView nestedScrollView = (NestedScrollView) inflate.root;
                nestedScrollView.getClass();
                builder.builder.setView(nestedScrollView);
                // The OK action copies the path captured here, not the field's current text, so
                // edits made in the field do not change what is copied.
                builder.okButton(new AutoTaskPathDialog(activity, str));
                return unit;
            default:
                DialogInterface it = (DialogInterface) obj;
                it.getClass();
                BatchDelayReporter.copyToClipboard(activity, str);
                return unit;
        }
    }
    public final AutoTaskActivity activity;
    public final String path;
}
