/*
 * Supplies the code editor activity's parts on demand, and caseIndex chooses which one invoke
 * returns. Kind 0 inflates the activity_code_edit layout and gathers its views into a
 * CodeEditBinding, reporting through ErrorLog the first view it cannot find. Kinds 1 and 2 return
 * the activity's editor arguments and view model, and every other kind returns the activity's
 * searcher. Nothing is stored between calls, so each invoke does its work again.
 */
package app.codeeditor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.shp.novelassistant.R;

import databinding.CodeEditBinding;

import errors.ErrorLog;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.ui.code.CodeEditActivity;
import io.legado.app.ui.widget.TitleBar;

import kotlin.jvm.functions.Function0;

public final class CodeEditBindingFactory implements Function0 {
    /**
     * Fixed at construction, so one instance always builds the same kind of value; any number
     * other than 0, 1 or 2, negatives included, selects the searcher.
     */
    public final int caseIndex;
    /**
     * The activity that every kind reads from; kind 0 uses it only for its layout inflater.
     */
    public final CodeEditActivity activity;

    public CodeEditBindingFactory(CodeEditActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        CodeEditActivity codeEditActivity = this.activity;
        switch (i) {
            // Builds the view binding by hand: inflate the layout, then look up each view the
            // binding needs, stopping at the first one that is absent.
            case 0: {
                // The activity's own inflater resolves theme attributes in the layout against the
                // activity's theme.
                LayoutInflater layoutInflater = codeEditActivity.getLayoutInflater();
                CodeEditBinding result = null;
                // With no parent and attachToRoot false, the root comes back unattached, and the
                // root element's layout_ attributes are not resolved against any parent.
                View view = layoutInflater.inflate(R.layout.activity_code_edit, null, false);
                // id always holds the ID of the lookup in progress, so when the nest is left early
                // it names the missing view; for example, if et_find is absent, id is still
                // R.id.et_find at the error call.
                int id = R.id.btn_close_find;
                // findChildViewById searches the views under view and returns null when none has
                // the ID; each lookup runs only after the previous one succeeded.
                ImageView btnCloseFind = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close_find);
                if (btnCloseFind != null) {
                    id = R.id.btn_close_replace;
                    ImageView btnCloseReplace = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close_replace);
                    if (btnCloseReplace != null) {
                        id = R.id.btn_next;
                        Button btnNext = (Button) ViewBindings.findChildViewById(view, R.id.btn_next);
                        if (btnNext != null) {
                            id = R.id.btn_previous;
                            Button btnPrevious = (Button) ViewBindings.findChildViewById(view, R.id.btn_previous);
                            if (btnPrevious != null) {
                                id = R.id.btn_replace;
                                Button btnReplace = (Button) ViewBindings.findChildViewById(view, R.id.btn_replace);
                                if (btnReplace != null) {
                                    id = R.id.btn_replace_all;
                                    Button btnReplaceAll = (Button) ViewBindings.findChildViewById(view, R.id.btn_replace_all);
                                    if (btnReplaceAll != null) {
                                        id = R.id.editText;
                                        // The result is cast to CodeEditor, so a different view
                                        // type under this ID throws ClassCastException here
                                        // instead of taking the missing-view path.
                                        CodeEditor editText = (CodeEditor) ViewBindings.findChildViewById(view, R.id.editText);
                                        if (editText != null) {
                                            id = R.id.editorContainer;
                                            FrameLayout editorContainer = (FrameLayout) ViewBindings.findChildViewById(view,
                                                    R.id.editorContainer);
                                            if (editorContainer != null) {
                                                id = R.id.et_find;
                                                TextInputEditText etFind = (TextInputEditText) ViewBindings.findChildViewById(view,
                                                        R.id.et_find);
                                                if (etFind != null) {
                                                    id = R.id.et_replace;
                                                    TextInputEditText etReplace = (TextInputEditText) ViewBindings.findChildViewById(view,
                                                            R.id.et_replace);
                                                    if (etReplace != null) {
                                                        id = R.id.replace_group;
                                                        LinearLayout replaceGroup = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                R.id.replace_group);
                                                        if (replaceGroup != null) {
                                                            id = R.id.search_group;
                                                            LinearLayout searchGroup = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                    R.id.search_group);
                                                            if (searchGroup != null) {
                                                                id = R.id.switch_regex;
                                                                Switch switchRegex = (Switch) ViewBindings.findChildViewById(view,
                                                                        R.id.switch_regex);
                                                                if (switchRegex != null) {
                                                                    id = R.id.title_bar;
                                                                    TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view,
                                                                            R.id.title_bar);
                                                                    if (titleBar != null) {
                                                                        // The find, replace and result-label views must
                                                                        // exist but are not passed to the binding; a layout
                                                                        // without any one of them still fails the whole
                                                                        // build.
                                                                        id = R.id.tv_find_label;
                                                                        if ((TextView) ViewBindings.findChildViewById(view,
                                                                                R.id.tv_find_label) != null) {
                                                                            id = R.id.tv_replace_label;
                                                                            if ((TextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.tv_replace_label) != null) {
                                                                                id = R.id.tv_search_result;
                                                                                TextView tvSearchResult = (TextView) ViewBindings.findChildViewById(view,
                                                                                        R.id.tv_search_result);
                                                                                if (tvSearchResult != null) {
                                                                                    id = R.id.tv_search_result_label;
                                                                                    if ((TextView) ViewBindings.findChildViewById(view,
                                                                                            R.id.tv_search_result_label) != null) {
                                                                                        // The root is cast to LinearLayout, so the layout's
                                                                                        // top element must be one; the fifteen views go in
                                                                                        // the order of CodeEditBinding's constructor
                                                                                        // parameters, so swapping two of the same type would
                                                                                        // compile but bind the wrong view.
                                                                                        return new CodeEditBinding((LinearLayout) view, btnCloseFind,
                                                                                                btnCloseReplace, btnNext, btnPrevious, btnReplace,
                                                                                                btnReplaceAll, editText, editorContainer, etFind, etReplace,
                                                                                                replaceGroup, searchGroup, switchRegex, titleBar, tvSearchResult);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after some lookup returned null; getResourceName turns the saved
                // numeric ID into its full package:type/name string for the message.
                ErrorLog.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                // If ErrorLog.raise returns normally, kind 0 yields null instead of a binding.
                return result;
            }
            // Kinds 1 and 2 do no work of their own; they hand back whatever the activity's reader
            // and factory produce on each call.
            case 1:
                return codeEditActivity.readEditorArgs();
            case 2:
                return codeEditActivity.createViewModel();
            default:
                return codeEditActivity.obtainSearcher();
        }
    }
}
