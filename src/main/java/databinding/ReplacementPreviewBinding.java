package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.ui.widget.code.CodeView;

/** View binding of replacement_preview.xml: a replace preview with its source switch. */
public final class ReplacementPreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeCheckBox cbSourceReplacementPreview;
    public final CodeView codeView;
    public final Toolbar toolBar;

    public ReplacementPreviewBinding(LinearLayout rootView, ThemeCheckBox cbSourceReplacementPreview, CodeView codeView, Toolbar toolBar) {
        this.rootView = rootView;
        this.cbSourceReplacementPreview = cbSourceReplacementPreview;
        this.codeView = codeView;
        this.toolBar = toolBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReplacementPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.replacement_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReplacementPreviewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_source_replacement_preview;
            ThemeCheckBox cbSourceReplacementPreview = ViewBindings.findChildViewById(rootView, id);
            if (cbSourceReplacementPreview == null) {
                break missingId;
            }
            id = R.id.code_view;
            CodeView codeView = ViewBindings.findChildViewById(rootView, id);
            if (codeView == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            return new ReplacementPreviewBinding((LinearLayout) rootView, cbSourceReplacementPreview, codeView, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
