package dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.BaseDialogFragment;

import com.shp.novelassistant.R;

/**
 * A dialog showing a given text. With finishOnDismiss, closing it also finishes the screen that
 * showed it.
 */
public class AppDialogFragment extends BaseDialogFragment {
    public AppDialogFragment() {
        super(R.layout.dialog_app_fragment, false);
    }

    public AppDialogFragment(String text, boolean finishOnDismiss) {
        this();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putBoolean("finishOnDismiss", finishOnDismiss);
        setArguments(args);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(requireArguments().getString("text"));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getArguments() != null && getArguments().getBoolean("finishOnDismiss") && getActivity() != null) {
            getActivity().finish();
        }
    }
}
