package widgets;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.shp.novelassistant.R;

import kotlin.jvm.functions.Function0;

/**
 * A message dialog of the app with one OK button whose action closes it (and whatever else it
 * closes with it); back or a touch outside do not close it.
 */
public final class AppDialog extends AlertDialog {
    public AppDialog(Context context, CharSequence message) {
        super(context);
        setMessage(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** Sets what OK runs. */
    public void okButton(Function0<?> action) {
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.ok), (dialog, which) -> action.invoke());
    }
}
