package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of editor_flags.xml (app.ui.binding.ViewBindingFactory kind 24). */
public final class EditorFlagsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final CheckBox fLAGDRAWLINESEPARATOR;
    public final CheckBox fLAGDRAWWHITESPACEFOREMPTYLINE;
    public final CheckBox fLAGDRAWWHITESPACEINNER;
    public final CheckBox fLAGDRAWWHITESPACEINSELECTION;
    public final CheckBox fLAGDRAWWHITESPACELEADING;
    public final CheckBox fLAGDRAWWHITESPACETRAILING;
    public final CheckBox cbAutoComplete;
    public final TextView tvFontSize;

    public EditorFlagsBinding(NestedScrollView rootView,
            CheckBox fLAGDRAWLINESEPARATOR,
            CheckBox fLAGDRAWWHITESPACEFOREMPTYLINE,
            CheckBox fLAGDRAWWHITESPACEINNER,
            CheckBox fLAGDRAWWHITESPACEINSELECTION,
            CheckBox fLAGDRAWWHITESPACELEADING,
            CheckBox fLAGDRAWWHITESPACETRAILING,
            CheckBox cbAutoComplete,
            TextView tvFontSize) {
        this.rootView = rootView;
        this.fLAGDRAWLINESEPARATOR = fLAGDRAWLINESEPARATOR;
        this.fLAGDRAWWHITESPACEFOREMPTYLINE = fLAGDRAWWHITESPACEFOREMPTYLINE;
        this.fLAGDRAWWHITESPACEINNER = fLAGDRAWWHITESPACEINNER;
        this.fLAGDRAWWHITESPACEINSELECTION = fLAGDRAWWHITESPACEINSELECTION;
        this.fLAGDRAWWHITESPACELEADING = fLAGDRAWWHITESPACELEADING;
        this.fLAGDRAWWHITESPACETRAILING = fLAGDRAWWHITESPACETRAILING;
        this.cbAutoComplete = cbAutoComplete;
        this.tvFontSize = tvFontSize;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static EditorFlagsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorFlagsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor_flags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorFlagsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.FLAG_DRAW_LINE_SEPARATOR;
            CheckBox fLAGDRAWLINESEPARATOR = ViewBindings.findChildViewById(rootView, id);
            if (fLAGDRAWLINESEPARATOR == null) {
                break missingId;
            }
            id = R.id.FLAG_DRAW_WHITESPACE_FOR_EMPTY_LINE;
            CheckBox fLAGDRAWWHITESPACEFOREMPTYLINE = ViewBindings.findChildViewById(rootView, id);
            if (fLAGDRAWWHITESPACEFOREMPTYLINE == null) {
                break missingId;
            }
            id = R.id.FLAG_DRAW_WHITESPACE_INNER;
            CheckBox fLAGDRAWWHITESPACEINNER = ViewBindings.findChildViewById(rootView, id);
            if (fLAGDRAWWHITESPACEINNER == null) {
                break missingId;
            }
            id = R.id.FLAG_DRAW_WHITESPACE_IN_SELECTION;
            CheckBox fLAGDRAWWHITESPACEINSELECTION = ViewBindings.findChildViewById(rootView, id);
            if (fLAGDRAWWHITESPACEINSELECTION == null) {
                break missingId;
            }
            id = R.id.FLAG_DRAW_WHITESPACE_LEADING;
            CheckBox fLAGDRAWWHITESPACELEADING = ViewBindings.findChildViewById(rootView, id);
            if (fLAGDRAWWHITESPACELEADING == null) {
                break missingId;
            }
            id = R.id.FLAG_DRAW_WHITESPACE_TRAILING;
            CheckBox fLAGDRAWWHITESPACETRAILING = ViewBindings.findChildViewById(rootView, id);
            if (fLAGDRAWWHITESPACETRAILING == null) {
                break missingId;
            }
            id = R.id.cb_auto_complete;
            CheckBox cbAutoComplete = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoComplete == null) {
                break missingId;
            }
            id = R.id.tv_font_size;
            TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFontSize == null) {
                break missingId;
            }
            return new EditorFlagsBinding((NestedScrollView) rootView, fLAGDRAWLINESEPARATOR, fLAGDRAWWHITESPACEFOREMPTYLINE, fLAGDRAWWHITESPACEINNER, fLAGDRAWWHITESPACEINSELECTION, fLAGDRAWWHITESPACELEADING, fLAGDRAWWHITESPACETRAILING, cbAutoComplete, tvFontSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
