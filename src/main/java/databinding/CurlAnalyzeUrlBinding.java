package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.lib.theme.view.ThemeRadioNoButton;
import io.legado.app.ui.widget.text.TextInputLayout;

/** View binding of dialog_curl_analyze_url.xml (app.ui.binding.ViewBindingFactory kind 22). */
public final class CurlAnalyzeUrlBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ThemeEditText editInput;
    public final ThemeEditText editOutput;
    public final TextInputLayout inputLayout;
    public final TextInputLayout outputLayout;
    public final ThemeRadioNoButton rbAnalyzeToCurl;
    public final ThemeRadioNoButton rbCurlToAnalyze;
    public final RadioGroup rgDirection;
    public final Toolbar toolBar;

    public CurlAnalyzeUrlBinding(ConstraintLayout rootView,
            ThemeEditText editInput,
            ThemeEditText editOutput,
            TextInputLayout inputLayout,
            TextInputLayout outputLayout,
            ThemeRadioNoButton rbAnalyzeToCurl,
            ThemeRadioNoButton rbCurlToAnalyze,
            RadioGroup rgDirection,
            Toolbar toolBar) {
        this.rootView = rootView;
        this.editInput = editInput;
        this.editOutput = editOutput;
        this.inputLayout = inputLayout;
        this.outputLayout = outputLayout;
        this.rbAnalyzeToCurl = rbAnalyzeToCurl;
        this.rbCurlToAnalyze = rbCurlToAnalyze;
        this.rgDirection = rgDirection;
        this.toolBar = toolBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CurlAnalyzeUrlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurlAnalyzeUrlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_curl_analyze_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CurlAnalyzeUrlBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.edit_input;
            ThemeEditText editInput = ViewBindings.findChildViewById(rootView, id);
            if (editInput == null) {
                break missingId;
            }
            id = R.id.edit_output;
            ThemeEditText editOutput = ViewBindings.findChildViewById(rootView, id);
            if (editOutput == null) {
                break missingId;
            }
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.input_output_split;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.output_layout;
            TextInputLayout outputLayout = ViewBindings.findChildViewById(rootView, id);
            if (outputLayout == null) {
                break missingId;
            }
            id = R.id.rb_analyze_to_curl;
            ThemeRadioNoButton rbAnalyzeToCurl = ViewBindings.findChildViewById(rootView, id);
            if (rbAnalyzeToCurl == null) {
                break missingId;
            }
            id = R.id.rb_curl_to_analyze;
            ThemeRadioNoButton rbCurlToAnalyze = ViewBindings.findChildViewById(rootView, id);
            if (rbCurlToAnalyze == null) {
                break missingId;
            }
            id = R.id.rg_direction;
            RadioGroup rgDirection = ViewBindings.findChildViewById(rootView, id);
            if (rgDirection == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            return new CurlAnalyzeUrlBinding((ConstraintLayout) rootView, editInput, editOutput, inputLayout, outputLayout, rbAnalyzeToCurl, rbCurlToAnalyze, rgDirection, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
