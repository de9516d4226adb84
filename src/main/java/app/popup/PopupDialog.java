package app.popup;

import android.os.Bundle;
import android.view.View;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;

/**
 * A popup-style dialog; its close button dismisses it.
 */
public class PopupDialog extends BaseDialogFragment {
    public PopupDialog() {
        super(R.layout.dialog_popup, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
