package screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.shp.novelassistant.R;

import app.book.coroutine.BookCoroutine;

import androidx.lifecycle.LifecycleOwnerKt;

import base.BaseDialogFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Receives a backup from another device on the LAN: the offer the other device shows is pasted and
 * received (BookCoroutine 4: receive, keep, restore). While the steps run, a wait dialog shows
 * which one is running; the receiving code dismisses it at the end.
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
        EditText offer = view.findViewById(R.id.et_offer);
        view.findViewById(R.id.tv_receive).setOnClickListener(v -> {
            String payload = offer.getText().toString().trim();
            if (!payload.isEmpty()) {
                receive(payload);
            }
        });
    }

    /** Receives the offer payload, keeps the received archive and restores it. */
    public void receive(String payload) {
        showWait(R.string.lan_backup_receiving);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new BookCoroutine(4, payload, null, null, this));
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
