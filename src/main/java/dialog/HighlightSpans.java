package dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;

/** A dialog that shows a title and a text (an error's details, say), scrollable and selectable. */
public class HighlightSpans extends BaseDialogFragment {
    public HighlightSpans() {
        super(R.layout.dialog_text_view, false);
    }

    /** The title and the text; mask is the original constructor's default-argument mask. */
    public HighlightSpans(String title, String content, int mask) {
        this();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(requireArguments().getString("title"));
        ((TextView) view.findViewById(R.id.text_view)).setText(requireArguments().getString("content"));
    }
}
