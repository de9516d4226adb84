package app.options;

import android.os.Bundle;
import android.view.View;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;

/**
 * A small options dialog; its close button dismisses it.
 */
public class OptionsDialog extends BaseDialogFragment {
    public OptionsDialog() {
        super(R.layout.dialog_options, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /** Dismisses the dialog, as its close button does. */
    public void close() {
        dismiss();
    }
}
