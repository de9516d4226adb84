package app.reader2;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Click listener of a setting dialog's buttons; kind 3 (cancel) closes the dialog unchanged. */
public final class SettingClickListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final int kind;

    public SettingClickListener(DialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // kind 3 = cancel: nothing is saved
        dialog.dismiss();
    }
}
