package screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;

/**
 * Receives a backup from another device on the LAN. While the receive and restore steps run, a
 * wait dialog shows which step is running; the receiving code dismisses it at the end.
 */
public class LanBackupDialog extends BaseDialogFragment {
    public WaitDialog waitDialog;

    public LanBackupDialog() {
        super(R.layout.dialog_lan_backup, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        waitDialog = new WaitDialog(requireContext());
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /** Shows the wait dialog with text (a string resource). */
    public void showWait(int text) {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(requireContext());
        }
        waitDialog.setText(text);
        waitDialog.show();
    }

    @Override
    public void onDestroyView() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        super.onDestroyView();
    }

    /** Non-cancelable progress message. */
    public static final class WaitDialog extends AppCompatDialog {
        private final TextView message;

        public WaitDialog(Context context) {
            super(context);
            message = new TextView(context);
            int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
            message.setPadding(pad, pad, pad, pad);
            setContentView(message);
            setCancelable(false);
        }

        public void setText(int text) {
            message.setText(text);
        }

        public void setText(CharSequence text) {
            message.setText(text);
        }
    }
}
