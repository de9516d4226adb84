/*
 * Turns a fragment's view tree into a view-binding object whose type is picked by caseIndex. In
 * most cases, invoke casts its argument to Fragment, takes requireView() as the root, and looks up
 * each required id in a fixed order with BookSourceHelper.findViewRecursive, casting each hit to
 * its widget class. The first null hit goes to reportMissingView, which logs through ErrorLog, and
 * invoke then returns null. Otherwise the root is cast and passed with the children to the
 * binding's constructor. Indices 11, 13, 14, 28 and the default branch call
 * DialogSpeakEngineBinding.bind instead, and 26 uses bindTtsPanel.
 */
package app.viewbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.lib.theme.view.ThemeRadioButton;
import io.legado.app.lib.theme.view.ThemeRadioNoButton;
import io.legado.app.lib.theme.view.ThemeSeekBar;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.book.read.config.ChineseConverter;
import io.legado.app.ui.book.read.config.TextFontWeightConverter;
import io.legado.app.ui.widget.DetailSeekBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.anima.RotateLoading;
import io.legado.app.ui.widget.checkbox.SmoothCheckBox;
import io.legado.app.ui.widget.code.CodeView;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;
import io.legado.app.ui.widget.text.AccentBgTextView;
import io.legado.app.ui.widget.text.AccentTextView;
import io.legado.app.ui.widget.text.ScrollTextView;
import io.legado.app.ui.widget.text.StrokeTextView;

import databinding.DialogSpeakEngineBinding;

import databinding.DialogKokoroCharacterVoiceBinding;
import databinding.AdvancedVoiceBinding;
import bindings.ReadOptionsBinding;
import databinding.FlexTagsBinding;
import databinding.ReadSpotBinding;
import databinding.DetailSeekBarsBinding;
import databinding.EpaperBinding;
import databinding.CodeEditorBinding;
import databinding.PageFooterBinding;
import databinding.DialogReadAloudBinding;
import databinding.DictBinding;
import databinding.UnderlineStyleBinding;
import databinding.RuleEditBinding;
import databinding.PageAnimBinding;
import databinding.MarginBinding;
import databinding.WebViewBinding;
import databinding.FileBrowserBinding;
import databinding.RecyclerBinding;
import databinding.MessageDialogBinding;
import databinding.BookEditBinding;
import databinding.StyleEditBinding;
import databinding.AutoPageBinding;
import databinding.ShadowEditBinding;
import databinding.DistanceWidthBinding;
import databinding.CookieRuleBinding;

import kotlin.jvm.functions.Function1;

import errors.ErrorLog;

import androidx.fragment.app.Fragment;

import app.book.source.BookSourceHelper;

/**
 * Binds one of several layouts, chosen by {@code caseIndex}, to its view binding.
 * A missing required view is reported and yields {@code null}.
 */
public final class ViewBindingFactory implements Function1 {
    /**
     * Set once in the constructor, so a given factory always builds the same kind of binding. The
     * values 0 through 28 each have their own case. Every other value, negatives included, takes
     * the default branch. It is public and final, so callers can read which layout a factory
     * serves but cannot point it at another.
     */
    public final int caseIndex;

    /**
     * No range check is made here, so any int is accepted. An index with no case of its own only
     * shows its effect later, when invoke sends it to the default branch. For example, new
     * ViewBindingFactory(6) gives a factory whose invoke builds an EpaperBinding, while new
     * ViewBindingFactory(40) gives one that goes through DialogSpeakEngineBinding.bind.
     */
    public ViewBindingFactory(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Implements the raw Kotlin Function1, so both the argument and the result are untyped Object.
     * Every branch casts the argument to Fragment, so passing anything else throws
     * ClassCastException. requireView throws IllegalStateException when the fragment currently has
     * no view, so this may only be called while the fragment's view exists. The result is either a
     * binding or null. A null result means a required id was not found and has already been
     * logged, so callers must check for it before using the binding.
     */
    @Override
    public final Object invoke(Object viewBindingHolder) {
        // Each case reads the holder's root view afresh and builds its result from scratch.
        // Nothing is cached in this class, so calling invoke again repeats every lookup and every
        // constructor case returns a new binding object.
        switch (caseIndex) {
            // Builds a DictBinding over a ConstraintLayout root from three children, looked up in
            // the order rotate_loading, tab_layout, tv_dict. For example, if rotate_loading is
            // found but tab_layout is not, id0 holds R.id.tab_layout when reportMissingView runs.
            // That name is logged, null is returned, and tv_dict is never searched.
            case 0: {
                Fragment bindingHolder0 = (Fragment) viewBindingHolder;
                // Every lookup below searches beneath this one root. A view that lives outside it,
                // for instance in another window, cannot satisfy any id in this case.
                View rootView0 = bindingHolder0.requireView();
                int id0 = R.id.rotate_loading;
                // The cast applies to the lookup result itself. If a view exists under this id but
                // has another class, this line throws ClassCastException instead of reporting the
                // view as missing. A null result passes the cast unchanged, which is why the null
                // check comes after it rather than before.
                RotateLoading rotateLoading = (RotateLoading) BookSourceHelper.findViewRecursive(rootView0, id0);
                // A null here is treated as an absent view. The case ends at once, so ids later in
                // the list are never checked and only the first absent one is logged.
                if (rotateLoading == null) {
                    return reportMissingView(rootView0, id0);
                }

                // The one id variable is reassigned immediately before each lookup. That keeps the
                // value handed to reportMissingView equal to the id that has just failed, and
                // never to an earlier one.
                id0 = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) BookSourceHelper.findViewRecursive(rootView0, id0);
                if (tabLayout == null) {
                    return reportMissingView(rootView0, id0);
                }

                id0 = R.id.tv_dict;
                ScrollTextView tvDict = (ScrollTextView) BookSourceHelper.findViewRecursive(rootView0, id0);
                if (tvDict == null) {
                    return reportMissingView(rootView0, id0);
                }

                // The root is cast only in the return statement, after all three children were
                // found. A root of the wrong type therefore throws ClassCastException, and does so
                // only when every child is present. A missing child is always reported first.
                return new DictBinding((ConstraintLayout) rootView0, rotateLoading, tabLayout, tvDict);
            }
            // Builds a RuleEditBinding over a FrameLayout root from a Toolbar, two ThemeEditText
            // fields and a CodeView. The CodeView is looked up under tv_show_rule, so a different
            // widget class under that id in the layout would fail at this cast rather than being
            // reported as missing.
            case 1: {
                Fragment bindingHolder1 = (Fragment) viewBindingHolder;
                View rootView1 = bindingHolder1.requireView();
                int id1 = R.id.tool_bar;
                Toolbar toolbar = (Toolbar) BookSourceHelper.findViewRecursive(rootView1, id1);
                if (toolbar == null) {
                    return reportMissingView(rootView1, id1);
                }

                // tv_rule_name and tv_url_rule are both ThemeEditText. The constructor receives
                // them as name field, CodeView, URL field, purely by position. Swapping the two
                // edit fields in the call would still compile and would bind each one to the
                // other's field.
                id1 = R.id.tv_rule_name;
                ThemeEditText tvRuleName = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView1, id1);
                if (tvRuleName == null) {
                    return reportMissingView(rootView1, id1);
                }

                id1 = R.id.tv_show_rule;
                CodeView codeView = (CodeView) BookSourceHelper.findViewRecursive(rootView1, id1);
                if (codeView == null) {
                    return reportMissingView(rootView1, id1);
                }

                id1 = R.id.tv_url_rule;
                ThemeEditText tvUrlRule = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView1, id1);
                if (tvUrlRule == null) {
                    return reportMissingView(rootView1, id1);
                }

                // Four children plus the root go to the constructor in lookup order. The
                // FrameLayout cast on the root runs last, after all four lookups succeeded.
                return new RuleEditBinding((FrameLayout) rootView1, toolbar, tvRuleName, codeView, tvUrlRule);
            }
            // Builds a ReadOptionsBinding under a NestedScrollView root from four CheckBoxes, a
            // LinearLayout and a TextView. The checkboxes are taken in the order cb_auto_play,
            // cb_default_float_window, cb_full_bottom_progress, cb_start_full and passed as
            // checkBox0 to checkBox3. That numbering is only the argument order used here.
            case 2: {
                Fragment bindingHolder2 = (Fragment) viewBindingHolder;
                View rootView2 = bindingHolder2.requireView();
                int id2 = R.id.cb_auto_play;
                CheckBox checkBox0 = (CheckBox) BookSourceHelper.findViewRecursive(rootView2, id2);
                if (checkBox0 == null) {
                    return reportMissingView(rootView2, id2);
                }

                id2 = R.id.cb_default_float_window;
                CheckBox checkBox1 = (CheckBox) BookSourceHelper.findViewRecursive(rootView2, id2);
                if (checkBox1 == null) {
                    return reportMissingView(rootView2, id2);
                }

                id2 = R.id.cb_full_bottom_progress;
                CheckBox checkBox2 = (CheckBox) BookSourceHelper.findViewRecursive(rootView2, id2);
                if (checkBox2 == null) {
                    return reportMissingView(rootView2, id2);
                }

                id2 = R.id.cb_start_full;
                CheckBox checkBox3 = (CheckBox) BookSourceHelper.findViewRecursive(rootView2, id2);
                if (checkBox3 == null) {
                    return reportMissingView(rootView2, id2);
                }

                // ct_start_full must be a LinearLayout in the layout. Any other container class
                // under this id throws at the cast instead of returning null.
                id2 = R.id.ct_start_full;
                LinearLayout linearLayout = (LinearLayout) BookSourceHelper.findViewRecursive(rootView2, id2);
                if (linearLayout == null) {
                    return reportMissingView(rootView2, id2);
                }

                id2 = R.id.tv_press_speed;
                TextView pressSpeed = (TextView) BookSourceHelper.findViewRecursive(rootView2, id2);
                if (pressSpeed == null) {
                    return reportMissingView(rootView2, id2);
                }

                // Six children, four of them the same CheckBox type, go in by position. Reordering
                // the checkbox arguments would compile and silently rebind the fields.
                return new ReadOptionsBinding((NestedScrollView) rootView2, checkBox0, checkBox1, checkBox2, checkBox3, linearLayout, pressSpeed);
            }
            // Builds a MessageDialogBinding over a LinearLayout root. Seven ids are checked:
            // recycler_view, rotate_loading, tool_bar, tv_cancel, tv_footer_left, tv_msg and
            // tv_ok. Every one must resolve before the constructor is reached, so removing any of
            // them from the layout makes this case return null.
            case 3: {
                Fragment bindingHolder3 = (Fragment) viewBindingHolder;
                View rootView3 = bindingHolder3.requireView();
                int id3 = R.id.recycler_view;
                // recycler_view is cast to FastScrollRecyclerView here, while the recycler case
                // and the underline style case cast a view with the same id name to plain
                // RecyclerView. Each case's cast follows the layout it binds.
                FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) BookSourceHelper.findViewRecursive(rootView3, id3);
                if (recyclerView == null) {
                    return reportMissingView(rootView3, id3);
                }

                id3 = R.id.rotate_loading;
                RotateLoading rotateLoading = (RotateLoading) BookSourceHelper.findViewRecursive(rootView3, id3);
                if (rotateLoading == null) {
                    return reportMissingView(rootView3, id3);
                }

                id3 = R.id.tool_bar;
                // The view under tool_bar is cast to TitleBar in this case, while most other cases
                // cast the same id name to the androidx Toolbar. The class that is expected
                // depends on which layout the fragment actually shows.
                TitleBar toolBar = (TitleBar) BookSourceHelper.findViewRecursive(rootView3, id3);
                if (toolBar == null) {
                    return reportMissingView(rootView3, id3);
                }

                id3 = R.id.tv_cancel;
                AccentTextView tvCancel = (AccentTextView) BookSourceHelper.findViewRecursive(rootView3, id3);
                if (tvCancel == null) {
                    return reportMissingView(rootView3, id3);
                }

                id3 = R.id.tv_footer_left;
                AccentTextView tvFooterLeft = (AccentTextView) BookSourceHelper.findViewRecursive(rootView3, id3);
                if (tvFooterLeft == null) {
                    return reportMissingView(rootView3, id3);
                }

                id3 = R.id.tv_msg;
                TextView tvMsg = (TextView) BookSourceHelper.findViewRecursive(rootView3, id3);
                if (tvMsg == null) {
                    return reportMissingView(rootView3, id3);
                }

                id3 = R.id.tv_ok;
                AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView3, id3);
                if (tvOk == null) {
                    return reportMissingView(rootView3, id3);
                }

                // The constructor receives the root, the FastScrollRecyclerView and the TitleBar,
                // and only after all seven lookups above have succeeded.
                return new MessageDialogBinding((LinearLayout) rootView3, recyclerView, toolBar);
            }
            // Builds a FileBrowserBinding under a LinearLayout root. It uses two RecyclerViews,
            // rv_file and rv_path, a Toolbar and an AccentBgTextView. tv_empty must also be
            // present, because a missing one returns null like any other lookup in this case.
            case 4: {
                Fragment bindingHolder4 = (Fragment) viewBindingHolder;
                View rootView4 = bindingHolder4.requireView();
                int id4 = R.id.rv_file;
                RecyclerView rvFile = (RecyclerView) BookSourceHelper.findViewRecursive(rootView4, id4);
                if (rvFile == null) {
                    return reportMissingView(rootView4, id4);
                }

                id4 = R.id.rv_path;
                // rv_file and rv_path share the RecyclerView type. The lookup order matches the
                // constructor order, and the compiler cannot catch the two being swapped in the
                // call.
                RecyclerView rvPath = (RecyclerView) BookSourceHelper.findViewRecursive(rootView4, id4);
                if (rvPath == null) {
                    return reportMissingView(rootView4, id4);
                }

                id4 = R.id.tool_bar;
                Toolbar toolbar = (Toolbar) BookSourceHelper.findViewRecursive(rootView4, id4);
                if (toolbar == null) {
                    return reportMissingView(rootView4, id4);
                }

                id4 = R.id.tv_empty;
                TextView tvEmpty = (TextView) BookSourceHelper.findViewRecursive(rootView4, id4);
                if (tvEmpty == null) {
                    return reportMissingView(rootView4, id4);
                }

                id4 = R.id.tv_ok;
                // tv_ok is an AccentBgTextView in this layout, while the message dialog case casts
                // a view with the same id name to AccentTextView. Changing either layout means
                // changing only that case's cast.
                AccentBgTextView tvOk = (AccentBgTextView) BookSourceHelper.findViewRecursive(rootView4, id4);
                if (tvOk == null) {
                    return reportMissingView(rootView4, id4);
                }

                // Four children plus the LinearLayout root are passed in. The root cast runs last,
                // so it can only fail once every child has been found.
                return new FileBrowserBinding((LinearLayout) rootView4, rvFile, rvPath, toolbar, tvOk);
            }
            // Builds a DetailSeekBarsBinding from five DetailSeekBars under a NestedScrollView
            // root. The lookups run in alphabetical order of id name: dsb_a, dsb_b,
            // dsb_brightness, dsb_g, dsb_r.
            case 5: {
                Fragment bindingHolder5 = (Fragment) viewBindingHolder;
                View rootView5 = bindingHolder5.requireView();
                int id5 = R.id.dsb_a;
                DetailSeekBar dsbA = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView5, id5);
                if (dsbA == null) {
                    return reportMissingView(rootView5, id5);
                }

                id5 = R.id.dsb_b;
                DetailSeekBar dsbB = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView5, id5);
                if (dsbB == null) {
                    return reportMissingView(rootView5, id5);
                }

                id5 = R.id.dsb_brightness;
                DetailSeekBar dsbBrightness = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView5, id5);
                if (dsbBrightness == null) {
                    return reportMissingView(rootView5, id5);
                }

                id5 = R.id.dsb_g;
                DetailSeekBar dsbG = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView5, id5);
                if (dsbG == null) {
                    return reportMissingView(rootView5, id5);
                }

                id5 = R.id.dsb_r;
                DetailSeekBar dsbR = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView5, id5);
                if (dsbR == null) {
                    return reportMissingView(rootView5, id5);
                }

                // The constructor takes the five bars in the same alphabetical order as the
                // lookups. All five share one type, so a reordering on either side would compile
                // and quietly swap which field holds which bar.
                return new DetailSeekBarsBinding((NestedScrollView) rootView5, dsbA, dsbB, dsbBrightness, dsbG, dsbR);
            }
            // The smallest constructor case, with a single lookup for dsb_epaper. If it is absent,
            // one log entry is written and null is returned. Otherwise an EpaperBinding wraps the
            // NestedScrollView root and that one bar.
            case 6: {
                Fragment bindingHolder6 = (Fragment) viewBindingHolder;
                View rootView6 = bindingHolder6.requireView();
                int id6 = R.id.dsb_epaper;
                DetailSeekBar dsbEpaper = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView6, id6);
                if (dsbEpaper == null) {
                    return reportMissingView(rootView6, id6);
                }

                return new EpaperBinding((NestedScrollView) rootView6, dsbEpaper);
            }
            // Builds a PageFooterBinding under a NestedScrollView root. Thirteen lookups run:
            // seven ThemeCheckBoxes, four ThemeRadioButtons and two RadioGroups. The case returns
            // null on whichever one is absent first, even if all the later ones exist.
            case 7: {
                Fragment bindingHolder7 = (Fragment) viewBindingHolder;
                View rootView7 = bindingHolder7.requireView();
                int id7 = R.id.cb_chapter;
                ThemeCheckBox cbChapter = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (cbChapter == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.cb_chapter_label;
                ThemeCheckBox cbChapterLabel = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (cbChapterLabel == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.cb_chapter_name;
                ThemeCheckBox cbChapterName = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (cbChapterName == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.cb_page_number;
                ThemeCheckBox cbPageNumber = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (cbPageNumber == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.cb_page_number_label;
                ThemeCheckBox cbPageNumberLabel = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (cbPageNumberLabel == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.cb_progress_ratio;
                ThemeCheckBox cbProgressRatio = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (cbProgressRatio == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.cb_progress_ratio_label;
                ThemeCheckBox cbProgressRatioLabel = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (cbProgressRatioLabel == null) {
                    return reportMissingView(rootView7, id7);
                }

                // rb_center, rb_hide, rb_left and rb_show are cast to ThemeRadioButton. A plain
                // RadioButton under any of these ids throws at the cast instead of being reported
                // as missing.
                id7 = R.id.rb_center;
                ThemeRadioButton rbCenter = (ThemeRadioButton) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (rbCenter == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.rb_hide;
                ThemeRadioButton rbHide = (ThemeRadioButton) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (rbHide == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.rb_left;
                ThemeRadioButton rbLeft = (ThemeRadioButton) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (rbLeft == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.rb_show;
                ThemeRadioButton rbShow = (ThemeRadioButton) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (rbShow == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.rg_footer;
                RadioGroup rgFooter = (RadioGroup) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (rgFooter == null) {
                    return reportMissingView(rootView7, id7);
                }

                id7 = R.id.rg_footer_orientation;
                RadioGroup rgFooterOrientation = (RadioGroup) BookSourceHelper.findViewRecursive(rootView7, id7);
                if (rgFooterOrientation == null) {
                    return reportMissingView(rootView7, id7);
                }

                // Arguments are positional: the seven checkboxes in lookup order, then rg_footer,
                // then rg_footer_orientation. The two RadioGroups are adjacent and share a type,
                // so swapping them would compile and bind the wrong group to each field.
                return new PageFooterBinding((NestedScrollView) rootView7, cbChapter, cbChapterLabel, cbChapterName, cbPageNumber, cbPageNumberLabel, cbProgressRatio, cbProgressRatioLabel, rgFooter, rgFooterOrientation);
            }
            // Builds a RecyclerBinding from a RecyclerView and a Toolbar under a LinearLayout
            // root. If recycler_view is absent, the tool_bar lookup never runs.
            case 8: {
                Fragment bindingHolder8 = (Fragment) viewBindingHolder;
                View rootView8 = bindingHolder8.requireView();
                int id8 = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) BookSourceHelper.findViewRecursive(rootView8, id8);
                if (recyclerView == null) {
                    return reportMissingView(rootView8, id8);
                }

                id8 = R.id.tool_bar;
                Toolbar toolbar = (Toolbar) BookSourceHelper.findViewRecursive(rootView8, id8);
                if (toolbar == null) {
                    return reportMissingView(rootView8, id8);
                }

                // The root cast runs last, after both children were found. A wrong root class is
                // therefore only detected when the two children exist.
                return new RecyclerBinding((LinearLayout) rootView8, recyclerView, toolbar);
            }
            // Builds a StyleEditBinding under a FrameLayout root from eleven children: three
            // AccentTextView buttons, three ThemeCheckBoxes, three ThemeEditTexts, a Toolbar and a
            // TextView preview. They are looked up in alphabetical order of id name.
            case 9: {
                Fragment bindingHolder9 = (Fragment) viewBindingHolder;
                View rootView9 = bindingHolder9.requireView();
                int id9 = R.id.btn_cancel;
                AccentTextView btnCancel = (AccentTextView) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (btnCancel == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.btn_ok;
                AccentTextView btnOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (btnOk == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.btn_style;
                AccentTextView btnStyle = (AccentTextView) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (btnStyle == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.cb_apply_to_body;
                // The three checkboxes cb_apply_to_body, cb_apply_to_title and cb_use_regex share
                // the ThemeCheckBox type. Their place in the constructor call is all that ties
                // each one to its field.
                ThemeCheckBox cbApplyToBody = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (cbApplyToBody == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.cb_apply_to_title;
                ThemeCheckBox cbApplyToTitle = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (cbApplyToTitle == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.cb_use_regex;
                ThemeCheckBox cbUseRegex = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (cbUseRegex == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.et_name;
                ThemeEditText etName = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (etName == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.et_pattern;
                ThemeEditText etPattern = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (etPattern == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.et_scope;
                ThemeEditText etScope = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (etScope == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.tool_bar;
                Toolbar toolbar = (Toolbar) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (toolbar == null) {
                    return reportMissingView(rootView9, id9);
                }

                id9 = R.id.tv_style_preview;
                TextView tvStylePreview = (TextView) BookSourceHelper.findViewRecursive(rootView9, id9);
                if (tvStylePreview == null) {
                    return reportMissingView(rootView9, id9);
                }

                // The argument order mirrors the lookup order exactly. Groups of views with the
                // same type, such as the three edit fields et_name, et_pattern and et_scope, could
                // be swapped in this call without a compile error.
                return new StyleEditBinding((FrameLayout) rootView9, btnCancel, btnOk, btnStyle, cbApplyToBody, cbApplyToTitle, cbUseRegex, etName, etPattern, etScope, toolbar, tvStylePreview);
            }
            // Builds a CodeEditorBinding with a ConstraintLayout root. The editable content under
            // content_view is cast to ThemeEditText. The loading indicator is found under
            // rl_loading rather than the rotate_loading id that other cases use, though both are
            // cast to RotateLoading.
            case 10: {
                Fragment bindingHolder10 = (Fragment) viewBindingHolder;
                View rootView10 = bindingHolder10.requireView();
                int id10 = R.id.content_view;
                ThemeEditText contentView = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView10, id10);
                if (contentView == null) {
                    return reportMissingView(rootView10, id10);
                }

                id10 = R.id.rl_loading;
                RotateLoading rlLoading = (RotateLoading) BookSourceHelper.findViewRecursive(rootView10, id10);
                if (rlLoading == null) {
                    return reportMissingView(rootView10, id10);
                }

                id10 = R.id.tool_bar;
                Toolbar toolbar = (Toolbar) BookSourceHelper.findViewRecursive(rootView10, id10);
                if (toolbar == null) {
                    return reportMissingView(rootView10, id10);
                }

                // Three children plus the root are passed in lookup order. The ConstraintLayout
                // cast happens only after all three lookups succeed.
                return new CodeEditorBinding((ConstraintLayout) rootView10, contentView, rlLoading, toolbar);
            }
            // This index does no id search of its own. It hands the fragment's root view to
            // DialogSpeakEngineBinding.bind, so any handling of missing views for it is done by
            // that method, not by reportMissingView.
            case 11:
                return DialogSpeakEngineBinding.bind(((Fragment) viewBindingHolder).requireView());
            // Builds a BookEditBinding over a FrameLayout root from seven children. btn_delete is
            // a plain TextView while btn_cancel and btn_ok are AccentTextView, so the casts differ
            // even though the three ids share a btn_ prefix.
            case 12: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view = holder.requireView();
                int id = R.id.btn_cancel;
                AccentTextView btnCancel = (AccentTextView) BookSourceHelper.findViewRecursive(view, id);
                if (btnCancel == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.btn_delete;
                TextView btnDelete = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (btnDelete == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.btn_ok;
                AccentTextView btnOk = (AccentTextView) BookSourceHelper.findViewRecursive(view, id);
                if (btnOk == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.edit_book_text;
                // edit_book_text and edit_note are both ThemeEditText and are looked up back to
                // back. The order of this pair must stay the same here and in the constructor
                // call.
                ThemeEditText editBookText = (ThemeEditText) BookSourceHelper.findViewRecursive(view, id);
                if (editBookText == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.edit_note;
                ThemeEditText editNote = (ThemeEditText) BookSourceHelper.findViewRecursive(view, id);
                if (editNote == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tool_bar;
                Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(view, id);
                if (toolBar == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_chapter_name;
                TextView tvChapterName = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvChapterName == null) {
                    return reportMissingView(view, id);
                }

                // The seven views go to the constructor in lookup order. editBookText and editNote
                // sit side by side with the same type, so the compiler would not catch their being
                // swapped.
                return new BookEditBinding((FrameLayout) view, btnCancel, btnDelete, btnOk, editBookText, editNote, toolBar, tvChapterName);
            }
            // Same delegation as index 11. The result is whatever DialogSpeakEngineBinding.bind
            // returns for this fragment's root view.
            case 13:
                return DialogSpeakEngineBinding.bind(((Fragment) viewBindingHolder).requireView());
            // Index 14 also delegates to DialogSpeakEngineBinding.bind, so indices 11, 13 and 14
            // yield the same binding type and differ only in which fragment is passed in.
            case 14:
                return DialogSpeakEngineBinding.bind(((Fragment) viewBindingHolder).requireView());
            // Builds a ShadowEditBinding under a LinearLayout root from two AccentTextView buttons
            // and three DetailSeekBars: dsb_dx, dsb_dy and dsb_radius. The bars share a type, so
            // their positions in the constructor call alone decide which field receives which bar.
            case 15: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view = holder.requireView();
                int id = R.id.btn_cancel;
                AccentTextView btnCancel = (AccentTextView) BookSourceHelper.findViewRecursive(view, id);
                if (btnCancel == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.btn_ok;
                AccentTextView btnOk = (AccentTextView) BookSourceHelper.findViewRecursive(view, id);
                if (btnOk == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.dsb_dx;
                DetailSeekBar dsbDx = (DetailSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (dsbDx == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.dsb_dy;
                DetailSeekBar dsbDy = (DetailSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (dsbDy == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.dsb_radius;
                DetailSeekBar dsbRadius = (DetailSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (dsbRadius == null) {
                    return reportMissingView(view, id);
                }

                // The five children follow lookup order, with buttons first and bars after. The
                // LinearLayout cast on the root runs last.
                return new ShadowEditBinding((LinearLayout) view, btnCancel, btnOk, dsbDx, dsbDy, dsbRadius);
            }
            // Builds a DistanceWidthBinding from cancel and OK buttons plus dsb_distance and
            // dsb_width, under a LinearLayout root. The two bars share a type and go in lookup
            // order, so swapping them in the call would still compile.
            case 16: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view = holder.requireView();
                int id = R.id.btn_cancel;
                AccentTextView btnCancel = (AccentTextView) BookSourceHelper.findViewRecursive(view, id);
                if (btnCancel == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.btn_ok;
                AccentTextView btnOk = (AccentTextView) BookSourceHelper.findViewRecursive(view, id);
                if (btnOk == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.dsb_distance;
                DetailSeekBar dsbDistance = (DetailSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (dsbDistance == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.dsb_width;
                DetailSeekBar dsbWidth = (DetailSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (dsbWidth == null) {
                    return reportMissingView(view, id);
                }

                // Four children plus the root are passed in. The root is cast only after every
                // lookup succeeded.
                return new DistanceWidthBinding((LinearLayout) view, btnCancel, btnOk, dsbDistance, dsbWidth);
            }
            // Builds a FlexTagsBinding under a FrameLayout root from a FlexboxLayout, a
            // RotateLoading and a Toolbar. vw_bg is also required. If it is absent, the case logs
            // it and returns null even though the other three were found.
            case 17: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view = holder.requireView();
                int id = R.id.flexbox;
                FlexboxLayout flexboxLayout = (FlexboxLayout) BookSourceHelper.findViewRecursive(view, id);
                if (flexboxLayout == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.rotate_loading;
                RotateLoading rotateLoading = (RotateLoading) BookSourceHelper.findViewRecursive(view, id);
                if (rotateLoading == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tool_bar;
                Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(view, id);
                if (toolBar == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.vw_bg;
                // vw_bg is cast to LinearLayout, so the layout must use that class or a subclass
                // under this id.
                LinearLayout vwBg = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (vwBg == null) {
                    return reportMissingView(view, id);
                }

                // The root cast runs last, after all four lookups. The binding receives the root
                // and three children.
                return new FlexTagsBinding((FrameLayout) view, flexboxLayout, rotateLoading, toolBar);
            }
            // Builds a WebViewBinding under a ConstraintLayout root. It uses progress_bar and
            // title_bar, where other cases use rotate_loading and tool_bar, and expects a
            // RefreshProgressBar and a TitleBar under them.
            case 18: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view0 = holder.requireView();
                int id = R.id.progress_bar;
                RefreshProgressBar progressBar = (RefreshProgressBar) BookSourceHelper.findViewRecursive(view0, id);
                if (progressBar == null) {
                    return reportMissingView(view0, id);
                }

                id = R.id.title_bar;
                TitleBar titleBar = (TitleBar) BookSourceHelper.findViewRecursive(view0, id);
                if (titleBar == null) {
                    return reportMissingView(view0, id);
                }

                id = R.id.web_view_container;
                // The child found under web_view_container is cast to FrameLayout. What gets
                // placed inside it is not decided here.
                FrameLayout webViewContainer = (FrameLayout) BookSourceHelper.findViewRecursive(view0, id);
                if (webViewContainer == null) {
                    return reportMissingView(view0, id);
                }

                // Three children go in lookup order, and the ConstraintLayout cast on the root
                // happens last.
                return new WebViewBinding((ConstraintLayout) view0, progressBar, titleBar, webViewContainer);
            }
            // Builds an AutoPageBinding under a LinearLayout root from sixteen required ids: four
            // AppCompatImageView icons, five LinearLayout rows, one ThemeSeekBar and six
            // TextViews. They are looked up group by group in alphabetical order.
            case 19: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view = holder.requireView();
                int id = R.id.iv_auto_page_stop;
                AppCompatImageView ivAutoPageStop = (AppCompatImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivAutoPageStop == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.iv_catalog;
                AppCompatImageView ivCatalog = (AppCompatImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivCatalog == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.iv_main_menu;
                AppCompatImageView ivMainMenu = (AppCompatImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivMainMenu == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.iv_setting;
                AppCompatImageView ivSetting = (AppCompatImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivSetting == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.ll_auto_page_stop;
                LinearLayout llAutoPageStop = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (llAutoPageStop == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.ll_catalog;
                LinearLayout llCatalog = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (llCatalog == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.ll_main_menu;
                LinearLayout llMainMenu = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (llMainMenu == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.ll_setting;
                LinearLayout llSetting = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (llSetting == null) {
                    return reportMissingView(view, id);
                }

                // ll_tts_SpeechRate has an upper-case letter in its name. R field names are Java
                // identifiers and are case-sensitive, so this reference must match the layout id
                // exactly.
                id = R.id.ll_tts_SpeechRate;
                LinearLayout llTtsSpeechRate = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (llTtsSpeechRate == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.seek_auto_read;
                // seek_auto_read must be a ThemeSeekBar. A plain SeekBar under this id throws at
                // the cast instead of being reported as missing.
                ThemeSeekBar seekAutoRead = (ThemeSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (seekAutoRead == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_auto_page_stop;
                TextView tvAutoPageStop = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvAutoPageStop == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_catalog;
                TextView tvCatalog = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvCatalog == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_main_menu;
                TextView tvMainMenu = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvMainMenu == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_read_speed;
                TextView tvReadSpeed = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvReadSpeed == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_read_speed_title;
                TextView tvReadSpeedTitle = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvReadSpeedTitle == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_setting;
                TextView tvSetting = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvSetting == null) {
                    return reportMissingView(view, id);
                }

                // The arguments come grouped by type: icons, then the four rows llAutoPageStop to
                // llSetting, then the seek bar, then the text views. Neighbours of the same type
                // could be swapped without a compile error, so this call and the lookup order must
                // be changed together.
                return new AutoPageBinding((LinearLayout) view, ivAutoPageStop, ivCatalog, ivMainMenu, ivSetting, llAutoPageStop, llCatalog, llMainMenu, llSetting, seekAutoRead, tvAutoPageStop, tvCatalog, tvMainMenu, tvReadSpeed, tvReadSpeedTitle, tvSetting);
            }
            // Builds an UnderlineStyleBinding under a LinearLayout root from twenty-six required
            // ids. Among them are two DetailSeekBars, four ImageView action icons, a RecyclerView,
            // a ThemeSeekBar, an AppCompatSpinner, three ThemeSwitches, twelve text views and two
            // LinearLayout rows.
            case 20: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view = holder.requireView();
                int id = R.id.dsb_underline_distance;
                DetailSeekBar dsbUnderlineDistance = (DetailSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (dsbUnderlineDistance == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.dsb_underline_width;
                DetailSeekBar dsbUnderlineWidth = (DetailSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (dsbUnderlineWidth == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.iv_delete;
                ImageView ivDelete = (ImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivDelete == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.iv_edit;
                ImageView ivEdit = (ImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivEdit == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.iv_export;
                ImageView ivExport = (ImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivExport == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.iv_import;
                ImageView ivImport = (ImageView) BookSourceHelper.findViewRecursive(view, id);
                if (ivImport == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) BookSourceHelper.findViewRecursive(view, id);
                if (recyclerView == null) {
                    return reportMissingView(view, id);
                }

                // The root is cast here, partway through, and not in the return statement. A root
                // that is not a LinearLayout throws ClassCastException after recycler_view is
                // found and before sb_bg_alpha is searched. A missing id earlier in the list is
                // still reported first.
                LinearLayout root = (LinearLayout) view;

                id = R.id.sb_bg_alpha;
                ThemeSeekBar sbBgAlpha = (ThemeSeekBar) BookSourceHelper.findViewRecursive(view, id);
                if (sbBgAlpha == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.sp_underline;
                // sp_underline must be an instance of AppCompatSpinner for this cast to pass. Any
                // other class under this id throws instead of being reported as missing.
                AppCompatSpinner spUnderline = (AppCompatSpinner) BookSourceHelper.findViewRecursive(view, id);
                if (spUnderline == null) {
                    return reportMissingView(view, id);
                }

                // The three ThemeSwitches sw_dark_status_icon, sw_underline_body and
                // sw_underline_title share a type. They are looked up and passed in the same
                // order.
                id = R.id.sw_dark_status_icon;
                ThemeSwitch swDarkStatusIcon = (ThemeSwitch) BookSourceHelper.findViewRecursive(view, id);
                if (swDarkStatusIcon == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.sw_underline_body;
                ThemeSwitch swUnderlineBody = (ThemeSwitch) BookSourceHelper.findViewRecursive(view, id);
                if (swUnderlineBody == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.sw_underline_title;
                ThemeSwitch swUnderlineTitle = (ThemeSwitch) BookSourceHelper.findViewRecursive(view, id);
                if (swUnderlineTitle == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_bg_alpha;
                TextView tvBgAlpha = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvBgAlpha == null) {
                    return reportMissingView(view, id);
                }

                // Seven of the text views, tv_bg_color, the three tv_review_icon_ ids,
                // tv_text_accent_color, tv_text_color and tv_underline_color, are StrokeTextView.
                // The other five are plain TextView. Each cast must match the class that the
                // layout uses for that id.
                id = R.id.tv_bg_color;
                StrokeTextView tvBgColor = (StrokeTextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvBgColor == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_bg_image;
                TextView tvBgImage = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvBgImage == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_name;
                TextView tvName = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvName == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_name_title;
                TextView tvNameTitle = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvNameTitle == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_restore;
                TextView tvRestore = (TextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvRestore == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_review_icon_color;
                StrokeTextView tvReviewIconColor = (StrokeTextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvReviewIconColor == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_review_icon_size;
                StrokeTextView tvReviewIconSize = (StrokeTextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvReviewIconSize == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_review_icon_svg;
                StrokeTextView tvReviewIconSvg = (StrokeTextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvReviewIconSvg == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_text_accent_color;
                StrokeTextView tvTextAccentColor = (StrokeTextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvTextAccentColor == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_text_color;
                StrokeTextView tvTextColor = (StrokeTextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvTextColor == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.tv_underline_color;
                StrokeTextView tvUnderlineColor = (StrokeTextView) BookSourceHelper.findViewRecursive(view, id);
                if (tvUnderlineColor == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.underline_actions_row;
                LinearLayout underlineActionsRow = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (underlineActionsRow == null) {
                    return reportMissingView(view, id);
                }

                id = R.id.underline_style_row;
                LinearLayout underlineStyleRow = (LinearLayout) BookSourceHelper.findViewRecursive(view, id);
                if (underlineStyleRow == null) {
                    return reportMissingView(view, id);
                }

                // root fills two argument positions: first as the binding's root, and again right
                // after recyclerView. Both refer to the same LinearLayout object. The other
                // arguments follow lookup order.
                return new UnderlineStyleBinding(root, dsbUnderlineDistance, dsbUnderlineWidth, ivDelete, ivEdit, ivExport, ivImport, recyclerView, root, sbBgAlpha, spUnderline, swDarkStatusIcon, swUnderlineBody, swUnderlineTitle, tvBgAlpha, tvBgColor, tvBgImage, tvName, tvNameTitle, tvRestore, tvReviewIconColor, tvReviewIconSize, tvReviewIconSvg, tvTextAccentColor, tvTextColor, tvUnderlineColor, underlineActionsRow, underlineStyleRow);
            }
            // Builds a ReadSpotBinding over a LinearLayout root from an ImageView under iv_close
            // and nine TextViews. Their ids combine top, middle or bottom with left, center or
            // right. All ten ids must resolve.
            case 21: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view1 = holder.requireView();
                int id1 = R.id.iv_close;
                ImageView ivClose = (ImageView) BookSourceHelper.findViewRecursive(view1, id1);
                if (ivClose == null) {
                    return reportMissingView(view1, id1);
                }

                // The root is cast right after iv_close is found. A root that is not a
                // LinearLayout therefore throws ClassCastException before any tv_ id is searched,
                // but only once iv_close exists.
                LinearLayout root1 = (LinearLayout) view1;

                id1 = R.id.tv_bottom_center;
                TextView tvBottomCenter = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvBottomCenter == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_bottom_left;
                TextView tvBottomLeft = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvBottomLeft == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_bottom_right;
                TextView tvBottomRight = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvBottomRight == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_middle_center;
                TextView tvMiddleCenter = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvMiddleCenter == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_middle_left;
                TextView tvMiddleLeft = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvMiddleLeft == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_middle_right;
                TextView tvMiddleRight = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvMiddleRight == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_top_center;
                TextView tvTopCenter = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvTopCenter == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_top_left;
                TextView tvTopLeft = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvTopLeft == null) {
                    return reportMissingView(view1, id1);
                }

                id1 = R.id.tv_top_right;
                TextView tvTopRight = (TextView) BookSourceHelper.findViewRecursive(view1, id1);
                if (tvTopRight == null) {
                    return reportMissingView(view1, id1);
                }

                // All nine text views share the TextView type, so position alone ties each one to
                // its field. The order is bottom, middle, top, each taken as center, left, right,
                // which is alphabetical by id. root1 appears twice, first and again after ivClose.
                return new ReadSpotBinding(root1, ivClose, root1, tvBottomCenter, tvBottomLeft, tvBottomRight, tvMiddleCenter, tvMiddleLeft, tvMiddleRight, tvTopCenter, tvTopLeft, tvTopRight);
            }
            // Builds a CookieRuleBinding under a FrameLayout root. Eight fields are CodeView,
            // tv_name and tv_pause_duration are ThemeEditText, and the rest are a ThemeCheckBox
            // and a Toolbar. vw_bg must also be present before the binding is built.
            case 22: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view2 = holder.requireView();
                int id2 = R.id.cb_is_enable_cookie;
                ThemeCheckBox cbIsEnableCookie = (ThemeCheckBox) BookSourceHelper.findViewRecursive(view2, id2);
                if (cbIsEnableCookie == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tool_bar;
                Toolbar toolBar0 = (Toolbar) BookSourceHelper.findViewRecursive(view2, id2);
                if (toolBar0 == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_concurrent_rate;
                CodeView tvConcurrentRate = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvConcurrentRate == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_content_type;
                CodeView tvContentType = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvContentType == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_headers;
                CodeView tvHeaders = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvHeaders == null) {
                    return reportMissingView(view2, id2);
                }

                // tv_jsLib is mixed-case. The R reference has to match the layout id character for
                // character, or the code does not compile.
                id2 = R.id.tv_jsLib;
                CodeView tvJsLib = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvJsLib == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_login_check_js;
                CodeView tvLoginCheckJs = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvLoginCheckJs == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_login_ui;
                CodeView tvLoginUi = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvLoginUi == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_login_url;
                CodeView tvLoginUrl = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvLoginUrl == null) {
                    return reportMissingView(view2, id2);
                }

                // tv_name is cast to ThemeEditText here but to TextView in the underline style
                // case. Ids with the same name can hold different classes in different layouts,
                // and each cast follows the layout its own case binds.
                id2 = R.id.tv_name;
                ThemeEditText tvName0 = (ThemeEditText) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvName0 == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_pause_duration;
                ThemeEditText tvPauseDuration = (ThemeEditText) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvPauseDuration == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.tv_url;
                CodeView tvUrl = (CodeView) BookSourceHelper.findViewRecursive(view2, id2);
                if (tvUrl == null) {
                    return reportMissingView(view2, id2);
                }

                id2 = R.id.vw_bg;
                LinearLayout vwBg = (LinearLayout) BookSourceHelper.findViewRecursive(view2, id2);
                if (vwBg == null) {
                    return reportMissingView(view2, id2);
                }

                // The eight CodeView arguments follow the alphabetical lookup order, and that
                // order is all that decides which field gets which editor. The FrameLayout cast on
                // the root runs only after all thirteen lookups succeeded.
                return new CookieRuleBinding((FrameLayout) view2, cbIsEnableCookie, toolBar0, tvConcurrentRate, tvContentType, tvHeaders, tvJsLib, tvLoginCheckJs, tvLoginUi, tvLoginUrl, tvName0, tvPauseDuration, tvUrl);
            }
            // Builds a DialogKokoroCharacterVoiceBinding under a ScrollView root from twenty-four
            // children: four LinearLayouts, a plain EditText, a plain SeekBar and eighteen
            // TextViews. The casts use the base EditText and SeekBar classes rather than the Theme
            // variants used in other cases.
            case 23: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view3 = holder.requireView();
                int id3 = R.id.character_editor;
                LinearLayout characterEditor = (LinearLayout) BookSourceHelper.findViewRecursive(view3, id3);
                if (characterEditor == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.character_tabs_detected;
                LinearLayout characterTabsDetected = (LinearLayout) BookSourceHelper.findViewRecursive(view3, id3);
                if (characterTabsDetected == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.character_tabs_saved;
                LinearLayout characterTabsSaved = (LinearLayout) BookSourceHelper.findViewRecursive(view3, id3);
                if (characterTabsSaved == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.et_character_name;
                EditText etCharacterName = (EditText) BookSourceHelper.findViewRecursive(view3, id3);
                if (etCharacterName == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.ll_character_advanced_detail;
                LinearLayout llCharacterAdvancedDetail = (LinearLayout) BookSourceHelper.findViewRecursive(view3, id3);
                if (llCharacterAdvancedDetail == null) {
                    return reportMissingView(view3, id3);
                }

                // The root is cast partway through, after ll_character_advanced_detail and before
                // seek_character_advanced. A root that is not a ScrollView throws
                // ClassCastException at that point, while any absent view among the first five ids
                // is reported before it.
                ScrollView root2 = (ScrollView) view3;

                id3 = R.id.seek_character_advanced;
                SeekBar seekCharacterAdvanced = (SeekBar) BookSourceHelper.findViewRecursive(view3, id3);
                if (seekCharacterAdvanced == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_add;
                TextView tvCharacterAdd = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterAdd == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_advanced;
                TextView tvCharacterAdvanced = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterAdvanced == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_advanced_toggle;
                TextView tvCharacterAdvancedToggle = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterAdvancedToggle == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_cancel;
                TextView tvCharacterCancel = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterCancel == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_current_voice;
                TextView tvCharacterCurrentVoice = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterCurrentVoice == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_hint;
                TextView tvCharacterHint = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterHint == null) {
                    return reportMissingView(view3, id3);
                }

                // The four preset views share the TextView type and are passed as
                // tvCharacterPreset1 to tvCharacterPreset4 in numeric order. Nothing but argument
                // position tells them apart.
                id3 = R.id.tv_character_preset_1;
                TextView tvCharacterPreset1 = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterPreset1 == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_preset_2;
                TextView tvCharacterPreset2 = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterPreset2 == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_preset_3;
                TextView tvCharacterPreset3 = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterPreset3 == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_preset_4;
                TextView tvCharacterPreset4 = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterPreset4 == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_preview;
                TextView tvCharacterPreview = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterPreview == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_preview_quote;
                TextView tvCharacterPreviewQuote = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterPreviewQuote == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_reset;
                TextView tvCharacterReset = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterReset == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_save;
                TextView tvCharacterSave = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterSave == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_character_summary;
                TextView tvCharacterSummary = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvCharacterSummary == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_empty;
                TextView tvEmpty = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvEmpty == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_saved_empty;
                TextView tvSavedEmpty = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvSavedEmpty == null) {
                    return reportMissingView(view3, id3);
                }

                id3 = R.id.tv_selected_character;
                TextView tvSelectedCharacter = (TextView) BookSourceHelper.findViewRecursive(view3, id3);
                if (tvSelectedCharacter == null) {
                    return reportMissingView(view3, id3);
                }

                // root2 appears once, as the first argument. The other twenty-four arguments
                // follow lookup order, with the three empty-state and selection text views last.
                return new DialogKokoroCharacterVoiceBinding(root2, characterEditor, characterTabsDetected, characterTabsSaved, etCharacterName, llCharacterAdvancedDetail, seekCharacterAdvanced, tvCharacterAdd, tvCharacterAdvanced, tvCharacterAdvancedToggle, tvCharacterCancel, tvCharacterCurrentVoice, tvCharacterHint, tvCharacterPreset1, tvCharacterPreset2, tvCharacterPreset3, tvCharacterPreset4, tvCharacterPreview, tvCharacterPreviewQuote, tvCharacterReset, tvCharacterSave, tvEmpty, tvSavedEmpty, tvSelectedCharacter);
            }
            // Builds an AdvancedVoiceBinding under a ScrollView root from seventeen children. They
            // are an advanced detail row, a SeekBar and fifteen TextViews, among them four presets
            // and four tv_role_ views.
            case 24: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view4 = holder.requireView();
                int id4 = R.id.ll_advanced_detail;
                LinearLayout llAdvancedDetail = (LinearLayout) BookSourceHelper.findViewRecursive(view4, id4);
                if (llAdvancedDetail == null) {
                    return reportMissingView(view4, id4);
                }

                // The root is cast once ll_advanced_detail is found and before seek_advanced is
                // searched. A wrong root class fails there with ClassCastException.
                ScrollView root3 = (ScrollView) view4;

                id4 = R.id.seek_advanced;
                SeekBar seekAdvanced = (SeekBar) BookSourceHelper.findViewRecursive(view4, id4);
                if (seekAdvanced == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_advanced;
                TextView tvAdvanced = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvAdvanced == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_advanced_toggle;
                TextView tvAdvancedToggle = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvAdvancedToggle == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_cancel;
                TextView tvCancel0 = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvCancel0 == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_character_voices;
                TextView tvCharacterVoices = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvCharacterVoices == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_current_voice;
                TextView tvCurrentVoice = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvCurrentVoice == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_preset_1;
                TextView tvPreset1 = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvPreset1 == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_preset_2;
                TextView tvPreset2 = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvPreset2 == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_preset_3;
                TextView tvPreset3 = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvPreset3 == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_preset_4;
                TextView tvPreset4 = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvPreset4 == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_preview;
                TextView tvPreview = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvPreview == null) {
                    return reportMissingView(view4, id4);
                }

                // The four tv_role_ views are looked up and passed in alphabetical order: female,
                // male, narrator, unknown. They share the TextView type, so only their positions
                // bind each one to its field.
                id4 = R.id.tv_role_female;
                TextView tvRoleFemale = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvRoleFemale == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_role_male;
                TextView tvRoleMale = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvRoleMale == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_role_narrator;
                TextView tvRoleNarrator = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvRoleNarrator == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_role_unknown;
                TextView tvRoleUnknown = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvRoleUnknown == null) {
                    return reportMissingView(view4, id4);
                }

                id4 = R.id.tv_save;
                TextView tvSave = (TextView) BookSourceHelper.findViewRecursive(view4, id4);
                if (tvSave == null) {
                    return reportMissingView(view4, id4);
                }

                // root3 is the first argument and the seventeen children follow in lookup order.
                return new AdvancedVoiceBinding(root3, llAdvancedDetail, seekAdvanced, tvAdvanced, tvAdvancedToggle, tvCancel0, tvCharacterVoices, tvCurrentVoice, tvPreset1, tvPreset2, tvPreset3, tvPreset4, tvPreview, tvRoleFemale, tvRoleMale, tvRoleNarrator, tvRoleUnknown, tvSave);
            }
            // Builds a MarginBinding under a NestedScrollView root from ten children: three
            // AppCompatButtons, four DetailSeekBars, an AppCompatImageView under iv_reset and two
            // ThemeSwitches.
            case 25: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view5 = holder.requireView();
                int id5 = R.id.btn_region_body;
                AppCompatButton btnRegionBody = (AppCompatButton) BookSourceHelper.findViewRecursive(view5, id5);
                if (btnRegionBody == null) {
                    return reportMissingView(view5, id5);
                }

                id5 = R.id.btn_region_footer;
                AppCompatButton btnRegionFooter = (AppCompatButton) BookSourceHelper.findViewRecursive(view5, id5);
                if (btnRegionFooter == null) {
                    return reportMissingView(view5, id5);
                }

                id5 = R.id.btn_region_header;
                AppCompatButton btnRegionHeader = (AppCompatButton) BookSourceHelper.findViewRecursive(view5, id5);
                if (btnRegionHeader == null) {
                    return reportMissingView(view5, id5);
                }

                // The four DetailSeekBars are looked up in alphabetical order, bottom, left,
                // right, top, and the constructor takes them in that same order. They share a
                // type, so the compiler cannot catch a swap.
                id5 = R.id.dsb_bottom;
                DetailSeekBar dsbBottom = (DetailSeekBar) BookSourceHelper.findViewRecursive(view5, id5);
                if (dsbBottom == null) {
                    return reportMissingView(view5, id5);
                }

                id5 = R.id.dsb_left;
                DetailSeekBar dsbLeft = (DetailSeekBar) BookSourceHelper.findViewRecursive(view5, id5);
                if (dsbLeft == null) {
                    return reportMissingView(view5, id5);
                }

                id5 = R.id.dsb_right;
                DetailSeekBar dsbRight = (DetailSeekBar) BookSourceHelper.findViewRecursive(view5, id5);
                if (dsbRight == null) {
                    return reportMissingView(view5, id5);
                }

                id5 = R.id.dsb_top;
                DetailSeekBar dsbTop = (DetailSeekBar) BookSourceHelper.findViewRecursive(view5, id5);
                if (dsbTop == null) {
                    return reportMissingView(view5, id5);
                }

                id5 = R.id.iv_reset;
                AppCompatImageView ivReset = (AppCompatImageView) BookSourceHelper.findViewRecursive(view5, id5);
                if (ivReset == null) {
                    return reportMissingView(view5, id5);
                }

                // The root cast comes after iv_reset and before the two switches. root4 is then
                // passed twice: first, and again right after ivReset.
                NestedScrollView root4 = (NestedScrollView) view5;

                id5 = R.id.sw_lock_lr;
                ThemeSwitch swLockLr = (ThemeSwitch) BookSourceHelper.findViewRecursive(view5, id5);
                if (swLockLr == null) {
                    return reportMissingView(view5, id5);
                }

                id5 = R.id.sw_show_line;
                ThemeSwitch swShowLine = (ThemeSwitch) BookSourceHelper.findViewRecursive(view5, id5);
                if (swShowLine == null) {
                    return reportMissingView(view5, id5);
                }

                return new MarginBinding(root4, btnRegionBody, btnRegionFooter, btnRegionHeader, dsbBottom, dsbLeft, dsbRight, dsbTop, ivReset, root4, swLockLr, swShowLine);
            }
            // DialogReadAloudBinding is built in bindTtsPanel, using the same pattern of looking
            // up ids and reporting a missing one. The result is a binding or null, just as in the
            // inline cases.
            case 26:
                return bindTtsPanel(viewBindingHolder);
            // Builds a PageAnimBinding under a LinearLayout root from twenty-three required ids.
            // They include a SmoothCheckBox, two converter views, four DetailSeekBars, five
            // ThemeRadioNoButtons, a RadioGroup, a RecyclerView, text views and two untyped views.
            case 27: {
                Fragment holder = (Fragment) viewBindingHolder;
                View view6 = holder.requireView();
                int id6 = R.id.cb_share_layout;
                // cb_share_layout is a SmoothCheckBox, not the ThemeCheckBox used in other cases.
                // The cast accepts that class or a subclass and throws on anything else.
                SmoothCheckBox cbShareLayout = (SmoothCheckBox) BookSourceHelper.findViewRecursive(view6, id6);
                if (cbShareLayout == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.chinese_converter;
                // ChineseConverter and TextFontWeightConverter are bound like any other widget:
                // looked up by id and cast, with a null result reported as missing.
                ChineseConverter chineseConverter = (ChineseConverter) BookSourceHelper.findViewRecursive(view6, id6);
                if (chineseConverter == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.dsb_line_size;
                DetailSeekBar dsbLineSize = (DetailSeekBar) BookSourceHelper.findViewRecursive(view6, id6);
                if (dsbLineSize == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.dsb_paragraph_spacing;
                DetailSeekBar dsbParagraphSpacing = (DetailSeekBar) BookSourceHelper.findViewRecursive(view6, id6);
                if (dsbParagraphSpacing == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.dsb_text_letter_spacing;
                DetailSeekBar dsbTextLetterSpacing = (DetailSeekBar) BookSourceHelper.findViewRecursive(view6, id6);
                if (dsbTextLetterSpacing == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.dsb_text_size;
                DetailSeekBar dsbTextSize = (DetailSeekBar) BookSourceHelper.findViewRecursive(view6, id6);
                if (dsbTextSize == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.rb_anim0;
                // The five page animation buttons rb_anim0, rb_anim1, rb_no_anim, rb_scroll_anim
                // and rb_simulation_anim must each be found before rg_page_anim is searched.
                ThemeRadioNoButton rbAnim0 = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(view6, id6);
                if (rbAnim0 == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.rb_anim1;
                ThemeRadioNoButton rbAnim1 = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(view6, id6);
                if (rbAnim1 == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.rb_no_anim;
                ThemeRadioNoButton rbNoAnim = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(view6, id6);
                if (rbNoAnim == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.rb_scroll_anim;
                ThemeRadioNoButton rbScrollAnim = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(view6, id6);
                if (rbScrollAnim == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.rb_simulation_anim;
                ThemeRadioNoButton rbSimulationAnim = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(view6, id6);
                if (rbSimulationAnim == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.rg_page_anim;
                RadioGroup rgPageAnim = (RadioGroup) BookSourceHelper.findViewRecursive(view6, id6);
                if (rgPageAnim == null) {
                    return reportMissingView(view6, id6);
                }

                // The root is cast after rg_page_anim and before rv_style. A wrong root type
                // therefore surfaces only after the first twelve lookups have succeeded.
                LinearLayout root5 = (LinearLayout) view6;

                id6 = R.id.rv_style;
                RecyclerView rvStyle = (RecyclerView) BookSourceHelper.findViewRecursive(view6, id6);
                if (rvStyle == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.text_font_weight_converter;
                TextFontWeightConverter textFontWeightConverter = (TextFontWeightConverter) BookSourceHelper.findViewRecursive(view6, id6);
                if (textFontWeightConverter == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.tv_bg_ts;
                TextView tvBgTs = (TextView) BookSourceHelper.findViewRecursive(view6, id6);
                if (tvBgTs == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.tv_padding;
                StrokeTextView tvPadding = (StrokeTextView) BookSourceHelper.findViewRecursive(view6, id6);
                if (tvPadding == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.tv_page_anim;
                TextView tvPageAnim = (TextView) BookSourceHelper.findViewRecursive(view6, id6);
                if (tvPageAnim == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.tv_share_layout;
                TextView tvShareLayout = (TextView) BookSourceHelper.findViewRecursive(view6, id6);
                if (tvShareLayout == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.tv_text_font;
                StrokeTextView tvTextFont = (StrokeTextView) BookSourceHelper.findViewRecursive(view6, id6);
                if (tvTextFont == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.tv_text_indent;
                StrokeTextView tvTextIndent = (StrokeTextView) BookSourceHelper.findViewRecursive(view6, id6);
                if (tvTextIndent == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.tv_tip;
                StrokeTextView tvTip = (StrokeTextView) BookSourceHelper.findViewRecursive(view6, id6);
                if (tvTip == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.vw_bg_fg;
                // No cast is applied to vw_bg_fg or vw_bg_fg1, so any View class under these ids
                // is accepted and only absence is checked.
                View vwBgFg = BookSourceHelper.findViewRecursive(view6, id6);
                if (vwBgFg == null) {
                    return reportMissingView(view6, id6);
                }

                id6 = R.id.vw_bg_fg1;
                View vwBgFg1 = BookSourceHelper.findViewRecursive(view6, id6);
                if (vwBgFg1 == null) {
                    return reportMissingView(view6, id6);
                }

                // root5 is passed twice, first and again right after rgPageAnim. The remaining
                // arguments follow lookup order, ending with the two untyped views.
                return new PageAnimBinding(root5, cbShareLayout, chineseConverter, dsbLineSize, dsbParagraphSpacing, dsbTextLetterSpacing, dsbTextSize, rgPageAnim, root5, rvStyle, textFontWeightConverter, tvBgTs, tvPadding, tvPageAnim, tvShareLayout, tvTextFont, tvTextIndent, tvTip, vwBgFg, vwBgFg1);
            }
            // Like 11, 13 and 14, this index delegates to DialogSpeakEngineBinding.bind with the
            // fragment's root view.
            case 28:
                return DialogSpeakEngineBinding.bind(((Fragment) viewBindingHolder).requireView());
            // Every caseIndex without its own case, such as -1 or 29, also goes through
            // DialogSpeakEngineBinding.bind. An index with no case of its own therefore does not
            // fail in this switch; it yields that binding type.
            default:
                return DialogSpeakEngineBinding.bind(((Fragment) viewBindingHolder).requireView());
        }
    }

    // Reports the missing view's resource name; the caller returns the null result.
    private Object reportMissingView(View rootView, int id) {
        // getResourceName turns the numeric id into a qualified name of the form
        // package:type/entry, so the log line names the id instead of a bare integer. It throws
        // Resources.NotFoundException for an id the resources do not know; every id passed here
        // comes from R.
        ErrorLog.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Returning null typed as Object lets each call site exit invoke or bindTtsPanel with a
        // single return of this call.
        return null;
    }

    /**
     * Builds a DialogReadAloudBinding over a LinearLayout root, following the same pattern as the
     * inline cases. It casts target to Fragment, takes requireView(), then looks up forty-two ids
     * in order, stopping with a logged null at the first absent one. A view of the wrong class
     * under any id throws ClassCastException instead.
     */
    private final Object bindTtsPanel(Object target) {
        Fragment holder = (Fragment) target;
        View rootView = holder.requireView();

        // cb_tts_follow_sys is cast to ThemeSwitch despite its cb_ prefix. The cast, not the id
        // name, sets the class the layout must use.
        int id = R.id.cb_tts_follow_sys;
        ThemeSwitch cbTtsFollowSys = (ThemeSwitch) BookSourceHelper.findViewRecursive(rootView, id);
        if (cbTtsFollowSys == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_catalog;
        AppCompatImageView ivCatalog = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivCatalog == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_engine;
        AppCompatImageView ivEngine = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivEngine == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_engine_arrow;
        AppCompatImageView ivEngineArrow = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivEngineArrow == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_main_menu;
        AppCompatImageView ivMainMenu = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivMainMenu == null) {
            return reportMissingView(rootView, id);
        }

        // iv_play_next, iv_play_pause, iv_play_prev and iv_stop are cast to plain ImageView, while
        // the neighbouring icons are cast to AppCompatImageView. An AppCompatImageView passes the
        // ImageView cast because it extends ImageView, but the reverse does not hold.
        id = R.id.iv_play_next;
        ImageView ivPlayNext = (ImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivPlayNext == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_play_pause;
        ImageView ivPlayPause = (ImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivPlayPause == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_play_prev;
        ImageView ivPlayPrev = (ImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivPlayPrev == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_setting;
        AppCompatImageView ivSetting = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivSetting == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_stop;
        ImageView ivStop = (ImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivStop == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_timer;
        AppCompatImageView ivTimer = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivTimer == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_to_backstage;
        AppCompatImageView ivToBackstage = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivToBackstage == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_tts_speech_add;
        AppCompatImageView ivTtsSpeechAdd = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivTtsSpeechAdd == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.iv_tts_speech_reduce;
        AppCompatImageView ivTtsSpeechReduce = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, id);
        if (ivTtsSpeechReduce == null) {
            return reportMissingView(rootView, id);
        }

        // The nine LinearLayout rows from ll_back_to_speech to ll_tts_SpeechRate are looked up in
        // alphabetical order and must all be present.
        id = R.id.ll_back_to_speech;
        LinearLayout llBackToSpeech = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llBackToSpeech == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_catalog;
        LinearLayout llCatalog = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llCatalog == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_engine;
        LinearLayout llEngine = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llEngine == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_main_menu;
        LinearLayout llMainMenu = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llMainMenu == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_setting;
        LinearLayout llSetting = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llSetting == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_speed_card;
        LinearLayout llSpeedCard = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llSpeedCard == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_timer;
        LinearLayout llTimer = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llTimer == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_to_backstage;
        LinearLayout llToBackstage = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llToBackstage == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.ll_tts_SpeechRate;
        LinearLayout llTtsSpeechRate = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, id);
        if (llTtsSpeechRate == null) {
            return reportMissingView(rootView, id);
        }

        // The root cast sits after ll_tts_SpeechRate and before seek_tts_speechRate. A root that
        // is not a LinearLayout throws ClassCastException only after the first twenty-three
        // lookups succeed.
        LinearLayout root = (LinearLayout) rootView;

        // seek_tts_speechRate and ll_tts_SpeechRate differ in the case of one letter. Each R
        // reference must be spelled exactly as its layout id is.
        id = R.id.seek_tts_speechRate;
        ThemeSeekBar seekTtsSpeechRate = (ThemeSeekBar) BookSourceHelper.findViewRecursive(rootView, id);
        if (seekTtsSpeechRate == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_catalog;
        TextView tvCatalog = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvCatalog == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_console_title;
        TextView tvConsoleTitle = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvConsoleTitle == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_engine_label;
        TextView tvEngineLabel = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvEngineLabel == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_engine_name;
        TextView tvEngineName = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvEngineName == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_main_menu;
        TextView tvMainMenu0 = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvMainMenu0 == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_next;
        TextView tvNext = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvNext == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_pre;
        TextView tvPre = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvPre == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_setting;
        TextView tvSetting0 = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvSetting0 == null) {
            return reportMissingView(rootView, id);
        }

        // The five speed views tv_speed_08 to tv_speed_20 are all TextView and reach the
        // constructor in the same ascending order. Their argument positions alone tie each one to
        // its field.
        id = R.id.tv_speed_08;
        TextView tvSpeed08 = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvSpeed08 == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_speed_10;
        TextView tvSpeed10 = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvSpeed10 == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_speed_12;
        TextView tvSpeed12 = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvSpeed12 == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_speed_15;
        TextView tvSpeed15 = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvSpeed15 == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_speed_20;
        TextView tvSpeed20 = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvSpeed20 == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_timer;
        TextView tvTimer = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvTimer == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_timer_label;
        TextView tvTimerLabel = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvTimerLabel == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_to_backstage;
        TextView tvToBackstage = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvToBackstage == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_tts_speed;
        TextView tvTtsSpeed = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvTtsSpeed == null) {
            return reportMissingView(rootView, id);
        }

        id = R.id.tv_tts_speed_value;
        TextView tvTtsSpeedValue = (TextView) BookSourceHelper.findViewRecursive(rootView, id);
        if (tvTtsSpeedValue == null) {
            return reportMissingView(rootView, id);
        }

        // root appears twice: first, and again right after llToBackstage. Within each type group
        // the arguments follow lookup order: the switch, the four play and stop icons, the two
        // speech icons, eight rows, the seek bar, then the text views.
        return new DialogReadAloudBinding(root, cbTtsFollowSys, ivPlayNext, ivPlayPause, ivPlayPrev, ivStop, ivTtsSpeechAdd, ivTtsSpeechReduce, llBackToSpeech, llCatalog, llEngine, llMainMenu, llSetting, llSpeedCard, llTimer, llToBackstage, root, seekTtsSpeechRate, tvEngineName, tvNext, tvPre, tvSpeed08, tvSpeed10, tvSpeed12, tvSpeed15, tvSpeed20, tvTimer, tvTtsSpeedValue);
    }
}
