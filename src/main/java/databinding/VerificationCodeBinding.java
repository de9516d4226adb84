package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeEditText;

/** View binding of verification_code.xml: a code picture and its input. */
public final class VerificationCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolBar;
    public final ThemeEditText verificationCode;
    public final AppCompatImageView verificationCodeImageView;

    public VerificationCodeBinding(LinearLayout rootView, Toolbar toolBar, ThemeEditText verificationCode, AppCompatImageView verificationCodeImageView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.verificationCode = verificationCode;
        this.verificationCodeImageView = verificationCodeImageView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VerificationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.verification_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VerificationCodeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.verification_code;
            ThemeEditText verificationCode = ViewBindings.findChildViewById(rootView, id);
            if (verificationCode == null) {
                break missingId;
            }
            id = R.id.verification_code_image_view;
            AppCompatImageView verificationCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (verificationCodeImageView == null) {
                break missingId;
            }
            return new VerificationCodeBinding((LinearLayout) rootView, toolBar, verificationCode, verificationCodeImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
