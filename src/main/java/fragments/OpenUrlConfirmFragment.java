package fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.book.coroutine.ToastUtils;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;

/**
 * Asks before a source opens a link in another app. Arguments (as the confirm screen copies
 * them): uri, mimeType, sourceOrigin, sourceName, sourceType. Open starts the platform's view
 * intent for the uri (with the mime type when given); either way the host screen closes.
 */
public final class OpenUrlConfirmFragment extends BaseDialogFragment {

    public OpenUrlConfirmFragment() {
        super(R.layout.dialog_open_url_confirm, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String uri = args.getString("uri");
        String name = args.getString("sourceName");
        if (name == null || name.trim().isEmpty()) {
            name = args.getString("sourceOrigin");
        }
        if (name == null || name.trim().isEmpty()) {
            name = getString(R.string.open_url_confirm_unknown);
        }
        TextView message = view.findViewById(R.id.tv_message);
        message.setText(getString(R.string.open_url_confirm_msg, name, uri));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.btn_open).setOnClickListener(v -> {
            openUri(uri, args.getString("mimeType"));
            dismissAllowingStateLoss();
        });
    }

    /** Starts the view intent for uri; no app for it shows a toast. */
    private void openUri(String uri, String mimeType) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(uri);
        if (mimeType != null && !mimeType.isEmpty()) {
            intent.setDataAndType(data, mimeType);
        } else {
            intent.setData(data);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            requireContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(requireContext(), R.string.open_url_failed);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The confirm screen only hosts this dialog
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
