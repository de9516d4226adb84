package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import com.shp.novelassistant.R;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RotateLoading;

/**
 * View binding of activity_code_edit.xml: the title bar, the code editor in its container, and the
 * find and replace bars. CodeEditBindingFactory kind 0 inflates and checks the views. The web
 * editor's views (loading indicator, history bar) are looked up here; historyContainer is null
 * in a layout without it.
 */
public final class CodeEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView btnCloseFind;
    public final ImageView btnCloseReplace;
    public final Button btnNext;
    public final Button btnPrevious;
    public final Button btnReplace;
    public final Button btnReplaceAll;
    public final CodeEditor editText;
    public final FrameLayout editorContainer;
    public final TextInputEditText etFind;
    public final TextInputEditText etReplace;
    public final LinearLayout replaceGroup;
    public final LinearLayout searchGroup;
    public final Switch switchRegex;
    public final TitleBar titleBar;
    public final TextView tvSearchResult;
    public final RotateLoading loadingView;
    public final LinearLayout historyContainer;

    public CodeEditBinding(LinearLayout rootView, ImageView btnCloseFind, ImageView btnCloseReplace,
            Button btnNext, Button btnPrevious, Button btnReplace, Button btnReplaceAll,
            CodeEditor editText, FrameLayout editorContainer, TextInputEditText etFind,
            TextInputEditText etReplace, LinearLayout replaceGroup, LinearLayout searchGroup,
            Switch switchRegex, TitleBar titleBar, TextView tvSearchResult) {
        this.rootView = rootView;
        this.btnCloseFind = btnCloseFind;
        this.btnCloseReplace = btnCloseReplace;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnReplace = btnReplace;
        this.btnReplaceAll = btnReplaceAll;
        this.editText = editText;
        this.editorContainer = editorContainer;
        this.etFind = etFind;
        this.etReplace = etReplace;
        this.replaceGroup = replaceGroup;
        this.searchGroup = searchGroup;
        this.switchRegex = switchRegex;
        this.titleBar = titleBar;
        this.tvSearchResult = tvSearchResult;
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.historyContainer = rootView.findViewById(R.id.history_container);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
