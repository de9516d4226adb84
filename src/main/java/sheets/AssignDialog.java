package sheets;

import android.os.Bundle;
import android.view.View;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Assigns a value through the opener's callback; "none" hands it null, then the sheet closes.
 */
public class AssignDialog extends BaseDialogFragment {
    /** Receives the chosen value (null for none); set by the opener before showing. */
    public Function1<Object, Unit> callback;

    public AssignDialog() {
        super(R.layout.dialog_assign, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_none).setOnClickListener(v -> {
            // the callback runs before the sheet goes away
            if (callback != null) {
                callback.invoke(null);
            }
            dismiss();
        });
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
