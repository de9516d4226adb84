/*
 * Turns a Fragment's inflated view into one of several generated view-binding objects, with the
 * layout fixed by an integer chosen when the instance is built. The class is a Kotlin Function1,
 * so a caller hands the Fragment to invoke and gets the binding back as a plain Object. For the
 * layouts handled here, invoke takes the Fragment's root view, looks up each required child by id
 * in a fixed order, and builds the binding from those children and the root cast to the layout's
 * top-level container. The first lookup that returns null ends the branch: a local variable
 * holding the id that failed is turned into a resource name for ErrorLog.fail, and the branch
 * returns null. The other variants pass the root view to DialogSpeakEngineBinding.bind and return
 * its result without any lookups here.
 */
package ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.lib.theme.view.ThemeSwitch;
import io.legado.app.ui.widget.DetailSeekBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RotateLoading;
import io.legado.app.ui.widget.code.CodeView;
import io.legado.app.ui.widget.image.ImageButton;
import io.legado.app.ui.widget.image.PhotoView;
import io.legado.app.ui.widget.recycler.RecyclerViewAtPager2;
import io.legado.app.ui.widget.recycler.scroller.FastScroller;
import io.legado.app.ui.widget.text.AccentTextView;
import io.legado.app.ui.widget.text.BadgeView;
import io.legado.app.ui.widget.text.ScrollTextView;

import databinding.AggregateExploreBinding;
import databinding.BetaActionsBinding;
import databinding.BookInfoBinding;
import databinding.BookshelfPagerBinding;
import databinding.BookshelfRefreshBinding;
import databinding.CodeVariableBinding;
import databinding.CustomChapterBinding;
import databinding.DialogButtonsBinding;
import databinding.OrnamentBinding;
import databinding.PhotoViewBinding;
import databinding.ReplacementPreviewBinding;
import databinding.SearchTocBinding;
import databinding.TipSettingsBinding;
import databinding.VerificationCodeBinding;
import databinding.WebViewContainerBinding;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.Fragment;
import databinding.DialogSpeakEngineBinding;
import databinding.ShelfHeaderBinding;
import errors.ErrorLog;

/**
 * Builds one view-binding object from a binding holder (the Fragment whose view is bound), with the layout chosen by variant. Each
 * case handled here looks up its child views in a fixed order and stops at the first id that is
 * absent. The binding is constructed only after every listed view has been found.
 */
public final class BindingFactory implements Function1 {

    /**
     * Chooses the branch in invoke. Variants 0, 9, 10, 13 and 15 to 22 go to the shared delegate
     * (the recycler dialog's binding, DialogSpeakEngineBinding).
     * Variants 1 to 8, 11, 12, 14, 23 and 24 each bind one layout here. Every other value,
     * negative ones included, falls to the default branch and builds AggregateExploreBinding.
     */
    public final int variant;

    /**
     * Accepts any int without checking it, so a bad selector does no harm here. It shows up later
     * inside invoke, as whatever layout that value maps to and any cast or lookup failure that
     * layout then meets.
     */
    public BindingFactory(int i) {
        // The field is final, so a given instance builds the same layout on every call; a caller
        // that needs a different layout must create another instance.
        this.variant = i;
    }

    /**
     * obj must be a Fragment in every branch, or the first cast throws ClassCastException. If
     * a required view is absent, ErrorLog.fail receives that id's resource name and the method
     * returns null. The null is therefore seen by a caller only if ErrorLog.fail returns normally.
     */
    @Override
    public final Object invoke(Object obj) {
        // The field is copied into a local before the switch. Because the field is final, the copy
        // cannot change which branch runs.
        int variant = this.variant;
        // Every case ends in its own return, both on success and after ErrorLog.fail, so no case
        // falls through into the next one.
        switch (variant) {
            // These variants are built entirely by the shared delegate from the same holder; this
            // class adds no lookups of its own for them.
            case 0:
                // requireView throws IllegalStateException when the Fragment has no view, either
                // before its view is created or after it is destroyed. So invoke must run while
                // the view exists, and the same holds for every other branch, each of which starts
                // with the same call.
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            // Builds TipSettingsBinding using the step-before-lookup scheme across 41 nested
            // lookups. The only success path is the return in the innermost block; any miss
            // unwinds every enclosing if and reaches the single fail call below.
            case 1:
                Fragment holder = (Fragment) obj;
                View root = holder.requireView();
                // The tracking id starts equal to the first lookup's id, so a missing
                // dsb_tip_text_size is reported without a separate assignment.
                int missingId = R.id.dsb_tip_text_size;
                DetailSeekBar dsbTipTextSize = (DetailSeekBar) ViewBindings.findChildViewById(root, R.id.dsb_tip_text_size);
                if (dsbTipTextSize != null) {
                    // From here on, each id is stored just before its own lookup. When that lookup
                    // returns null, the variable already names it. For example, if
                    // dsb_tip_text_size and dsb_title_bottom are found but dsb_title_line_spacing
                    // is not, missingId holds dsb_title_line_spacing when control reaches the fail
                    // call.
                    missingId = R.id.dsb_title_bottom;
                    DetailSeekBar dsbTitleBottom = (DetailSeekBar) ViewBindings.findChildViewById(root, R.id.dsb_title_bottom);
                    if (dsbTitleBottom != null) {
                        missingId = R.id.dsb_title_line_spacing;
                        DetailSeekBar dsbTitleLineSpacing = (DetailSeekBar) ViewBindings.findChildViewById(root, R.id.dsb_title_line_spacing);
                        if (dsbTitleLineSpacing != null) {
                            missingId = R.id.dsb_title_number_size;
                            DetailSeekBar dsbTitleNumberSize = (DetailSeekBar) ViewBindings.findChildViewById(root, R.id.dsb_title_number_size);
                            if (dsbTitleNumberSize != null) {
                                missingId = R.id.dsb_title_number_spacing;
                                // Each cast applies to the view the lookup returns. A null passes
                                // through the cast and is caught by the following check, but a
                                // view of another class under this id throws ClassCastException
                                // before any null check.
                                DetailSeekBar dsbTitleNumberSpacing = (DetailSeekBar) ViewBindings.findChildViewById(root, R.id.dsb_title_number_spacing);
                                if (dsbTitleNumberSpacing != null) {
                                    missingId = R.id.dsb_title_size;
                                    DetailSeekBar dsbTitleSize = (DetailSeekBar) ViewBindings.findChildViewById(root, R.id.dsb_title_size);
                                    if (dsbTitleSize != null) {
                                        missingId = R.id.dsb_title_top;
                                        DetailSeekBar dsbTitleTop = (DetailSeekBar) ViewBindings.findChildViewById(root, R.id.dsb_title_top);
                                        if (dsbTitleTop != null) {
                                            missingId = R.id.ll_footer_left;
                                            // The lookups switch here from DetailSeekBar to
                                            // LinearLayout. The order of ids in this chain sets
                                            // which missing view is reported first when several
                                            // are absent.
                                            LinearLayout llFooterLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_footer_left);
                                            if (llFooterLeft != null) {
                                                missingId = R.id.ll_footer_middle;
                                                LinearLayout llFooterMiddle = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_footer_middle);
                                                if (llFooterMiddle != null) {
                                                    missingId = R.id.ll_footer_right;
                                                    LinearLayout llFooterRight = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_footer_right);
                                                    if (llFooterRight != null) {
                                                        missingId = R.id.ll_footer_show;
                                                        LinearLayout llFooterShow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_footer_show);
                                                        if (llFooterShow != null) {
                                                            missingId = R.id.ll_header_left;
                                                            LinearLayout llHeaderLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_header_left);
                                                            if (llHeaderLeft != null) {
                                                                missingId = R.id.ll_header_middle;
                                                                LinearLayout llHeaderMiddle = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_header_middle);
                                                                if (llHeaderMiddle != null) {
                                                                    missingId = R.id.ll_header_right;
                                                                    LinearLayout llHeaderRight = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_header_right);
                                                                    if (llHeaderRight != null) {
                                                                        missingId = R.id.ll_header_show;
                                                                        // The header and footer rows come in left, middle,
                                                                        // right and show groups. Each group's LinearLayouts
                                                                        // are checked here, and the matching TextViews are
                                                                        // checked later in the chain in the same order.
                                                                        LinearLayout llHeaderShow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_header_show);
                                                                        if (llHeaderShow != null) {
                                                                            missingId = R.id.ll_tip_color;
                                                                            LinearLayout llTipColor = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_tip_color);
                                                                            if (llTipColor != null) {
                                                                                missingId = R.id.ll_tip_divider_color;
                                                                                LinearLayout llTipDividerColor = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_tip_divider_color);
                                                                                if (llTipDividerColor != null) {
                                                                                    missingId = R.id.ll_title_color;
                                                                                    LinearLayout llTitleColor = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_title_color);
                                                                                    if (llTitleColor != null) {
                                                                                        missingId = R.id.ll_title_font;
                                                                                        LinearLayout llTitleFont = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_title_font);
                                                                                        if (llTitleFont != null) {
                                                                                            missingId = R.id.ll_title_number_color;
                                                                                            LinearLayout llTitleNumberColor = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_title_number_color);
                                                                                            if (llTitleNumberColor != null) {
                                                                                                missingId = R.id.ll_title_number_style;
                                                                                                // ll_title_number_style is the last LinearLayout
                                                                                                // required; after it the chain moves on to the
                                                                                                // title-mode radio controls.
                                                                                                LinearLayout llTitleNumberStyle = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_title_number_style);
                                                                                                if (llTitleNumberStyle != null) {
                                                                                                    missingId = R.id.rb_title_mode1;
                                                                                                    // The four rb_title_mode buttons must be present or
                                                                                                    // the branch fails. TipSettingsBinding, however,
                                                                                                    // receives the enclosing rg_title_mode group rather
                                                                                                    // than the buttons.
                                                                                                    RadioButton rbTitleMode1 = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_title_mode1);
                                                                                                    if (rbTitleMode1 != null) {
                                                                                                        missingId = R.id.rb_title_mode2;
                                                                                                        RadioButton rbTitleMode2 = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_title_mode2);
                                                                                                        if (rbTitleMode2 != null) {
                                                                                                            missingId = R.id.rb_title_mode3;
                                                                                                            RadioButton rbTitleMode3 = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_title_mode3);
                                                                                                            if (rbTitleMode3 != null) {
                                                                                                                missingId = R.id.rb_title_mode4;
                                                                                                                RadioButton rbTitleMode4 = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_title_mode4);
                                                                                                                if (rbTitleMode4 != null) {
                                                                                                                    missingId = R.id.rg_title_mode;
                                                                                                                    // The group is looked up after its buttons. A layout
                                                                                                                    // missing both a button and the group therefore
                                                                                                                    // reports the button's id, not the group's.
                                                                                                                    RadioGroup rgTitleMode = (RadioGroup) ViewBindings.findChildViewById(root, R.id.rg_title_mode);
                                                                                                                    if (rgTitleMode != null) {
                                                                                                                        missingId = R.id.sw_split_chapter_title;
                                                                                                                        // sw_split_chapter_title is expected to be a
                                                                                                                        // ThemeSwitch; a plain switch under this id would
                                                                                                                        // fail the cast and throw instead of reaching the
                                                                                                                        // fail call.
                                                                                                                        ThemeSwitch swSplitChapterTitle = (ThemeSwitch) ViewBindings.findChildViewById(root, R.id.sw_split_chapter_title);
                                                                                                                        if (swSplitChapterTitle != null) {
                                                                                                                            missingId = R.id.tv_footer_left;
                                                                                                                            TextView tvFooterLeft = (TextView) ViewBindings.findChildViewById(root, R.id.tv_footer_left);
                                                                                                                            if (tvFooterLeft != null) {
                                                                                                                                missingId = R.id.tv_footer_middle;
                                                                                                                                TextView tvFooterMiddle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_footer_middle);
                                                                                                                                if (tvFooterMiddle != null) {
                                                                                                                                    missingId = R.id.tv_footer_right;
                                                                                                                                    TextView tvFooterRight = (TextView) ViewBindings.findChildViewById(root, R.id.tv_footer_right);
                                                                                                                                    if (tvFooterRight != null) {
                                                                                                                                        missingId = R.id.tv_footer_show;
                                                                                                                                        TextView tvFooterShow = (TextView) ViewBindings.findChildViewById(root, R.id.tv_footer_show);
                                                                                                                                        if (tvFooterShow != null) {
                                                                                                                                            missingId = R.id.tv_header_left;
                                                                                                                                            TextView tvHeaderLeft = (TextView) ViewBindings.findChildViewById(root, R.id.tv_header_left);
                                                                                                                                            if (tvHeaderLeft != null) {
                                                                                                                                                missingId = R.id.tv_header_middle;
                                                                                                                                                TextView tvHeaderMiddle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_header_middle);
                                                                                                                                                if (tvHeaderMiddle != null) {
                                                                                                                                                    missingId = R.id.tv_header_padding;
                                                                                                                                                    // tv_header_padding is the only AccentTextView in
                                                                                                                                                    // this chain, and it is one more presence
                                                                                                                                                    // requirement: the binding constructor below takes
                                                                                                                                                    // no argument for it, but the branch still fails
                                                                                                                                                    // without it.
                                                                                                                                                    AccentTextView tvHeaderPadding = (AccentTextView) ViewBindings.findChildViewById(root, R.id.tv_header_padding);
                                                                                                                                                    if (tvHeaderPadding != null) {
                                                                                                                                                        missingId = R.id.tv_header_right;
                                                                                                                                                        TextView tvHeaderRight = (TextView) ViewBindings.findChildViewById(root, R.id.tv_header_right);
                                                                                                                                                        if (tvHeaderRight != null) {
                                                                                                                                                            missingId = R.id.tv_header_show;
                                                                                                                                                            TextView tvHeaderShow = (TextView) ViewBindings.findChildViewById(root, R.id.tv_header_show);
                                                                                                                                                            if (tvHeaderShow != null) {
                                                                                                                                                                missingId = R.id.tv_tip_color;
                                                                                                                                                                TextView tvTipColor = (TextView) ViewBindings.findChildViewById(root, R.id.tv_tip_color);
                                                                                                                                                                if (tvTipColor != null) {
                                                                                                                                                                    missingId = R.id.tv_tip_divider_color;
                                                                                                                                                                    TextView tvTipDividerColor = (TextView) ViewBindings.findChildViewById(root, R.id.tv_tip_divider_color);
                                                                                                                                                                    if (tvTipDividerColor != null) {
                                                                                                                                                                        missingId = R.id.tv_title_color;
                                                                                                                                                                        TextView tvTitleColor = (TextView) ViewBindings.findChildViewById(root, R.id.tv_title_color);
                                                                                                                                                                        if (tvTitleColor != null) {
                                                                                                                                                                            missingId = R.id.tv_title_font;
                                                                                                                                                                            TextView tvTitleFont = (TextView) ViewBindings.findChildViewById(root, R.id.tv_title_font);
                                                                                                                                                                            if (tvTitleFont != null) {
                                                                                                                                                                                missingId = R.id.tv_title_number_color;
                                                                                                                                                                                // This is the final lookup. Reaching the return
                                                                                                                                                                                // below proves that all 41 ids resolved to views of
                                                                                                                                                                                // the expected classes.
                                                                                                                                                                                TextView tvTitleNumberColor = (TextView) ViewBindings.findChildViewById(root, R.id.tv_title_number_color);
                                                                                                                                                                                if (tvTitleNumberColor != null) {
                                                                                                                                                                                    // The root is cast to NestedScrollView, so this
                                                                                                                                                                                    // layout's top element must be one. The arguments
                                                                                                                                                                                    // are positional and must follow the constructor's
                                                                                                                                                                                    // parameter order; two views of the same class
                                                                                                                                                                                    // swapped here would still compile but land in the
                                                                                                                                                                                    // wrong fields.
                                                                                                                                                                                    return new TipSettingsBinding((NestedScrollView) root, dsbTipTextSize, dsbTitleBottom, dsbTitleLineSpacing, dsbTitleNumberSize, dsbTitleNumberSpacing, dsbTitleSize, dsbTitleTop, llFooterLeft, llFooterMiddle, llFooterRight, llFooterShow, llHeaderLeft, llHeaderMiddle, llHeaderRight, llHeaderShow, llTipColor, llTipDividerColor, llTitleColor, llTitleFont, llTitleNumberColor, llTitleNumberStyle, rgTitleMode, swSplitChapterTitle, tvFooterLeft, tvFooterMiddle, tvFooterRight, tvFooterShow, tvHeaderLeft, tvHeaderMiddle, tvHeaderRight, tvHeaderShow, tvTipColor, tvTipDividerColor, tvTitleColor, tvTitleFont, tvTitleNumberColor);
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
                                }
                            }
                        }
                    }
                }
                // Resources.getResourceName gives the full package:type/entry form of the id, for
                // example an entry of ll_tip_color under the id type. It throws
                // Resources.NotFoundException if the id is unknown to the root's resources.
                ErrorLog.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                // Only a null lookup leads here, since the sole success path returns from the
                // innermost block. A new lookup added outside the nesting would let the
                // constructor run with a null child.
                return null;
            // Uses the opposite bookkeeping, recording the id after a lookup misses. Only the
            // second id ever needs an explicit write, because the initial value already covers the
            // first.
            case 2:
                Fragment holder2 = (Fragment) obj;
                View root2 = holder2.requireView();
                // If custom_web_view is missing, the if body is skipped, so this initial value is
                // exactly what the message reports.
                int missingId2 = R.id.custom_web_view;
                FrameLayout customWebView = (FrameLayout) ViewBindings.findChildViewById(root2, R.id.custom_web_view);
                if (customWebView != null) {
                    // No id is written before this lookup. On a miss, control falls to the write
                    // below and then leaves the if, so the report names web_view_container.
                    FrameLayout webViewContainer = (FrameLayout) ViewBindings.findChildViewById(root2, R.id.web_view_container);
                    if (webViewContainer != null) {
                        // The root must be a FrameLayout, and the binding receives two child
                        // FrameLayouts besides it.
                        return new WebViewContainerBinding((FrameLayout) root2, customWebView, webViewContainer);
                    }
                    missingId2 = R.id.web_view_container;
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root2.getResources().getResourceName(missingId2)));
                return null;
            // Like the web-view case, but with three views: a miss on code_view goes to the else
            // branch and a miss on tool_bar to the write after the innermost if. A miss on the
            // checkbox keeps the initial id.
            case 3:
                Fragment holder3 = (Fragment) obj;
                View root3 = holder3.requireView();
                int missingId3 = R.id.cb_source_replacement_preview;
                ThemeCheckBox cbSourceReplacementPreview = (ThemeCheckBox) ViewBindings.findChildViewById(root3, R.id.cb_source_replacement_preview);
                if (cbSourceReplacementPreview != null) {
                    // Tracing a layout that has the checkbox and tool_bar but no code_view: the
                    // else branch sets code_view, and tool_bar is never looked up because it sits
                    // inside this if.
                    CodeView codeView = (CodeView) ViewBindings.findChildViewById(root3, R.id.code_view);
                    if (codeView != null) {
                        Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(root3, R.id.tool_bar);
                        if (toolBar != null) {
                            // The root must be a LinearLayout; the toolbar is androidx.appcompat's
                            // Toolbar, as imported, not the platform class.
                            return new ReplacementPreviewBinding((LinearLayout) root3, cbSourceReplacementPreview, codeView, toolBar);
                        }
                        missingId3 = R.id.tool_bar;
                    } else {
                        missingId3 = R.id.code_view;
                    }
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root3.getResources().getResourceName(missingId3)));
                return null;
            // Binds a single required child. missingId4 is never reassigned, so the fail message
            // in this branch always names photo_view.
            case 4:
                Fragment holder4 = (Fragment) obj;
                View root4 = holder4.requireView();
                int missingId4 = R.id.photo_view;
                PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(root4, R.id.photo_view);
                if (photoView != null) {
                    // The root must be a ConstraintLayout, and the returned binding holds only the
                    // root and the photo view.
                    return new PhotoViewBinding((ConstraintLayout) root4, photoView);
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root4.getResources().getResourceName(missingId4)));
                return null;
            // Builds CustomChapterBinding using the step-before-lookup scheme over 16 lookups.
            // Unlike the tip-settings case, every view found here is passed to the constructor, in
            // lookup order.
            case 5:
                Fragment holder5 = (Fragment) obj;
                View root5 = holder5.requireView();
                int missingId5 = R.id.et_custom;
                ThemeEditText etCustom = (ThemeEditText) ViewBindings.findChildViewById(root5, R.id.et_custom);
                if (etCustom != null) {
                    missingId5 = R.id.iv_off;
                    // ImageButton here is the imported io.legado widget class. The search layout
                    // below writes android.widget.ImageButton in full because this simple name is
                    // already taken by that import.
                    ImageButton ivOff = (ImageButton) ViewBindings.findChildViewById(root5, R.id.iv_off);
                    if (ivOff != null) {
                        missingId5 = R.id.ll_custom_input;
                        LinearLayout llCustomInput = (LinearLayout) ViewBindings.findChildViewById(root5, R.id.ll_custom_input);
                        if (llCustomInput != null) {
                            missingId5 = R.id.tv_chapter_custom;
                            TextView tvChapterCustom = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_chapter_custom);
                            if (tvChapterCustom != null) {
                                missingId5 = R.id.tv_chapter_label;
                                TextView tvChapterLabel = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_chapter_label);
                                if (tvChapterLabel != null) {
                                    // The four chapter entries p1 to p4 are checked in order and
                                    // then the four time entries likewise. A layout missing
                                    // tv_chapter_p3 reports that id and never looks up the time
                                    // views.
                                    missingId5 = R.id.tv_chapter_p1;
                                    TextView tvChapterP1 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_chapter_p1);
                                    if (tvChapterP1 != null) {
                                        missingId5 = R.id.tv_chapter_p2;
                                        TextView tvChapterP2 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_chapter_p2);
                                        if (tvChapterP2 != null) {
                                            missingId5 = R.id.tv_chapter_p3;
                                            TextView tvChapterP3 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_chapter_p3);
                                            if (tvChapterP3 != null) {
                                                missingId5 = R.id.tv_chapter_p4;
                                                TextView tvChapterP4 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_chapter_p4);
                                                if (tvChapterP4 != null) {
                                                    missingId5 = R.id.tv_custom_ok;
                                                    TextView tvCustomOk = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_custom_ok);
                                                    if (tvCustomOk != null) {
                                                        missingId5 = R.id.tv_status;
                                                        TextView tvStatus = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_status);
                                                        if (tvStatus != null) {
                                                            missingId5 = R.id.tv_time_custom;
                                                            TextView tvTimeCustom = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_time_custom);
                                                            if (tvTimeCustom != null) {
                                                                missingId5 = R.id.tv_time_p1;
                                                                TextView tvTimeP1 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_time_p1);
                                                                if (tvTimeP1 != null) {
                                                                    missingId5 = R.id.tv_time_p2;
                                                                    TextView tvTimeP2 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_time_p2);
                                                                    if (tvTimeP2 != null) {
                                                                        missingId5 = R.id.tv_time_p3;
                                                                        TextView tvTimeP3 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_time_p3);
                                                                        if (tvTimeP3 != null) {
                                                                            missingId5 = R.id.tv_time_p4;
                                                                            TextView tvTimeP4 = (TextView) ViewBindings.findChildViewById(root5, R.id.tv_time_p4);
                                                                            if (tvTimeP4 != null) {
                                                                                // The root must be a NestedScrollView. The 16
                                                                                // children follow in the exact order they were
                                                                                // looked up, which must match the constructor's
                                                                                // parameter order.
                                                                                return new CustomChapterBinding((NestedScrollView) root5, etCustom, ivOff, llCustomInput, tvChapterCustom, tvChapterLabel, tvChapterP1, tvChapterP2, tvChapterP3, tvChapterP4, tvCustomOk, tvStatus, tvTimeCustom, tvTimeP1, tvTimeP2, tvTimeP3, tvTimeP4);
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
                ErrorLog.fail("Missing required view with ID: ".concat(root5.getResources().getResourceName(missingId5)));
                return null;
            // Builds SearchTocBinding using the step-before-lookup scheme. The root is cast to
            // DrawerLayout partway through the chain, not at the start.
            case 6:
                Fragment holder6 = (Fragment) obj;
                View root6 = holder6.requireView();
                int missingId6 = R.id.badge_view;
                BadgeView badgeView = (BadgeView) ViewBindings.findChildViewById(root6, R.id.badge_view);
                if (badgeView != null) {
                    missingId6 = R.id.btn_search_next;
                    // The platform ImageButton is named in full so it does not clash with the
                    // imported io.legado ImageButton used by the custom-chapter case.
                    android.widget.ImageButton btnSearchNext = (android.widget.ImageButton) ViewBindings.findChildViewById(root6, R.id.btn_search_next);
                    if (btnSearchNext != null) {
                        missingId6 = R.id.btn_search_prev;
                        android.widget.ImageButton btnSearchPrev = (android.widget.ImageButton) ViewBindings.findChildViewById(root6, R.id.btn_search_prev);
                        if (btnSearchPrev != null) {
                            // The cast runs only after the badge and both search buttons are
                            // found. A root that is not a DrawerLayout therefore throws
                            // ClassCastException at this point, or reaches the fail call first if
                            // one of those three is missing.
                            DrawerLayout drawerLayout = (DrawerLayout) root6;
                            missingId6 = R.id.search_bar;
                            LinearLayout searchBar = (LinearLayout) ViewBindings.findChildViewById(root6, R.id.search_bar);
                            if (searchBar != null) {
                                missingId6 = R.id.search_count;
                                TextView searchCount = (TextView) ViewBindings.findChildViewById(root6, R.id.search_count);
                                if (searchCount != null) {
                                    missingId6 = R.id.search_input;
                                    ThemeEditText searchInput = (ThemeEditText) ViewBindings.findChildViewById(root6, R.id.search_input);
                                    if (searchInput != null) {
                                        missingId6 = R.id.text_view;
                                        // text_view must be a ScrollTextView here; the
                                        // beta-actions case looks up the same id with the same
                                        // class.
                                        ScrollTextView textView = (ScrollTextView) ViewBindings.findChildViewById(root6, R.id.text_view);
                                        if (textView != null) {
                                            missingId6 = R.id.toc_list;
                                            // The view with id toc_list is held as listView and
                                            // passed in that position to the binding constructor.
                                            ListView listView = (ListView) ViewBindings.findChildViewById(root6, R.id.toc_list);
                                            if (listView != null) {
                                                missingId6 = R.id.tool_bar;
                                                Toolbar toolBar2 = (Toolbar) ViewBindings.findChildViewById(root6, R.id.tool_bar);
                                                if (toolBar2 != null) {
                                                    // drawerLayout appears twice, first as the binding's
                                                    // root and again as its own drawer field, so both
                                                    // refer to the same view object.
                                                    return new SearchTocBinding(drawerLayout, badgeView, btnSearchNext, btnSearchPrev, drawerLayout, searchBar, searchCount, searchInput, textView, listView, toolBar2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root6.getResources().getResourceName(missingId6)));
                return null;
            // Uses the record-after-miss scheme with an else on every level. missingId7 has no
            // initial value, and Java's definite-assignment rule holds only because each failing
            // path writes it before the fail call.
            case 7:
                Fragment holder7 = (Fragment) obj;
                View root7 = holder7.requireView();
                int missingId7;
                // tool_bar is checked first here. A layout missing both tool_bar and tv_comment
                // reports tool_bar and never looks up the later ids.
                Toolbar toolBar3 = (Toolbar) ViewBindings.findChildViewById(root7, R.id.tool_bar);
                if (toolBar3 != null) {
                    TextView tvComment = (TextView) ViewBindings.findChildViewById(root7, R.id.tv_comment);
                    if (tvComment != null) {
                        ThemeEditText tvVariable = (ThemeEditText) ViewBindings.findChildViewById(root7, R.id.tv_variable);
                        if (tvVariable != null) {
                            // The root must be a FrameLayout; tv_variable is an editable
                            // ThemeEditText, although the id suggests a label.
                            return new CodeVariableBinding((FrameLayout) root7, toolBar3, tvComment, tvVariable);
                        }
                        missingId7 = R.id.tv_variable;
                    } else {
                        missingId7 = R.id.tv_comment;
                    }
                } else {
                    missingId7 = R.id.tool_bar;
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root7.getResources().getResourceName(missingId7)));
                return null;
            // Builds BookshelfPagerBinding with the record-after-miss scheme; only the first id is
            // preloaded into the tracking variable.
            case 8:
                Fragment holder8 = (Fragment) obj;
                View root8 = holder8.requireView();
                int missingId8 = R.id.shelf_header;
                // shelf_header is fetched as a plain View and wrapped with
                // ShelfHeaderBinding.bind. The wrapping happens before title_bar and the later
                // views are checked.
                View shelfHeader = ViewBindings.findChildViewById(root8, R.id.shelf_header);
                if (shelfHeader != null) {
                    // The nested ShelfHeaderBinding is held as engineRadio and passed as the
                    // second constructor argument, where the other branches place a plain child
                    // view.
                    ShelfHeaderBinding engineRadio = ShelfHeaderBinding.bind(shelfHeader);
                    TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(root8, R.id.title_bar);
                    if (titleBar != null) {
                        ViewPager viewPagerBookshelf = (ViewPager) ViewBindings.findChildViewById(root8, R.id.view_pager_bookshelf);
                        if (viewPagerBookshelf != null) {
                            // The ornament child is fetched as a plain View, like shelf_header,
                            // because it is wrapped in its own nested binding rather than stored
                            // directly.
                            View xuanjuanShelfOrnament = ViewBindings.findChildViewById(root8, R.id.xuanjuan_shelf_ornament);
                            if (xuanjuanShelfOrnament != null) {
                                // The nested OrnamentBinding is created but not kept, and
                                // BookshelfPagerBinding takes no argument for it; the ornament
                                // still has to exist for this branch to succeed.
                                OrnamentBinding.bind(xuanjuanShelfOrnament);
                                // The root must be a LinearLayout. The view pager is the last
                                // child passed.
                                return new BookshelfPagerBinding((LinearLayout) root8, engineRadio, titleBar, viewPagerBookshelf);
                            }
                            // The else-chain writes the id of whichever lookup failed. For
                            // example, a missing view_pager_bookshelf skips this block and is
                            // recorded by the else branch that follows.
                            missingId8 = R.id.xuanjuan_shelf_ornament;
                        } else {
                            missingId8 = R.id.view_pager_bookshelf;
                        }
                    } else {
                        // A missing title_bar is recorded only after the shelf-header binding has
                        // already been built from the found header view.
                        missingId8 = R.id.title_bar;
                    }
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root8.getResources().getResourceName(missingId8)));
                return null;
            case 9:
                // Same delegation as variant 0: the result comes entirely from
                // DialogSpeakEngineBinding.bind on the root view.
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 10:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            // Builds BetaActionsBinding with the record-after-miss scheme. The five ids are
            // checked in the order beta_actions, the two buttons, text_view, then tool_bar.
            case 11:
                Fragment holder9 = (Fragment) obj;
                View root9 = holder9.requireView();
                int missingId9 = R.id.beta_actions;
                // A child LinearLayout named beta_actions is required besides the LinearLayout
                // root; the two are separate views.
                LinearLayout betaActions = (LinearLayout) ViewBindings.findChildViewById(root9, R.id.beta_actions);
                if (betaActions != null) {
                    Button btnBetaCancel = (Button) ViewBindings.findChildViewById(root9, R.id.btn_beta_cancel);
                    if (btnBetaCancel != null) {
                        Button btnBetaUpdate = (Button) ViewBindings.findChildViewById(root9, R.id.btn_beta_update);
                        if (btnBetaUpdate != null) {
                            // A miss here sets text_view in the else branch below, and tool_bar is
                            // then never looked up.
                            ScrollTextView textView2 = (ScrollTextView) ViewBindings.findChildViewById(root9, R.id.text_view);
                            if (textView2 != null) {
                                Toolbar toolBar4 = (Toolbar) ViewBindings.findChildViewById(root9, R.id.tool_bar);
                                if (toolBar4 != null) {
                                    // The root must be a LinearLayout, and the arguments follow
                                    // the lookup order.
                                    return new BetaActionsBinding((LinearLayout) root9, betaActions, btnBetaCancel, btnBetaUpdate, textView2, toolBar4);
                                }
                                missingId9 = R.id.tool_bar;
                            } else {
                                missingId9 = R.id.text_view;
                            }
                        } else {
                            missingId9 = R.id.btn_beta_update;
                        }
                    } else {
                        missingId9 = R.id.btn_beta_cancel;
                    }
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root9.getResources().getResourceName(missingId9)));
                return null;
            // Builds BookshelfRefreshBinding; the shelf-header handling matches the pager case,
            // but the id bookkeeping follows the step-before scheme.
            case 12:
                Fragment holder10 = (Fragment) obj;
                View root10 = holder10.requireView();
                // Uses the step-before-lookup scheme. The id is moved before each lookup,
                // including shelf_header, whose view is then wrapped with ShelfHeaderBinding.bind.
                int missingId10 = R.id.fast_scroller;
                // fast_scroller is the first requirement; if it is missing, the message names it
                // through the initial value.
                FastScroller fastScroller = (FastScroller) ViewBindings.findChildViewById(root10, R.id.fast_scroller);
                if (fastScroller != null) {
                    missingId10 = R.id.refresh_layout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root10, R.id.refresh_layout);
                    if (refreshLayout != null) {
                        missingId10 = R.id.rv_bookshelf;
                        // The bookshelf list must be a RecyclerViewAtPager2; a plain RecyclerView
                        // under this id would fail the cast.
                        RecyclerViewAtPager2 rvBookshelf = (RecyclerViewAtPager2) ViewBindings.findChildViewById(root10, R.id.rv_bookshelf);
                        if (rvBookshelf != null) {
                            missingId10 = R.id.shelf_header;
                            View shelfHeader2 = ViewBindings.findChildViewById(root10, R.id.shelf_header);
                            if (shelfHeader2 != null) {
                                ShelfHeaderBinding engineRadio2 = ShelfHeaderBinding.bind(shelfHeader2);
                                // The id is moved to title_bar only after the header binding
                                // exists, so a missing title bar is reported after that nested
                                // binding was already built.
                                missingId10 = R.id.title_bar;
                                TitleBar titleBar2 = (TitleBar) ViewBindings.findChildViewById(root10, R.id.title_bar);
                                if (titleBar2 != null) {
                                    missingId10 = R.id.tv_empty_msg;
                                    TextView tvEmptyMsg = (TextView) ViewBindings.findChildViewById(root10, R.id.tv_empty_msg);
                                    if (tvEmptyMsg != null) {
                                        // tv_empty_msg is found before the ornament, so a layout
                                        // missing both reports tv_empty_msg.
                                        missingId10 = R.id.xuanjuan_shelf_ornament;
                                        View xuanjuanShelfOrnament2 = ViewBindings.findChildViewById(root10, R.id.xuanjuan_shelf_ornament);
                                        if (xuanjuanShelfOrnament2 != null) {
                                            // As in the pager case, the nested OrnamentBinding is
                                            // not stored, and BookshelfRefreshBinding receives no
                                            // ornament argument.
                                            OrnamentBinding.bind(xuanjuanShelfOrnament2);
                                            // The root must be a ConstraintLayout; engineRadio2
                                            // fills the slot after the recycler, matching the
                                            // order shelf_header was looked up in.
                                            return new BookshelfRefreshBinding((ConstraintLayout) root10, fastScroller, refreshLayout, rvBookshelf, engineRadio2, titleBar2, tvEmptyMsg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root10.getResources().getResourceName(missingId10)));
                return null;
            case 13:
                // Delegates unchanged, exactly as variants 0, 9 and 10 do.
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            // Builds BookInfoBinding with the step-before-lookup scheme over 11 ids. Only
            // rotate_loading and tv_cancel are passed to the constructor; the other nine are
            // presence requirements checked inline.
            case 14:
                Fragment holder11 = (Fragment) obj;
                View root11 = holder11.requireView();
                int missingId11 = R.id.book_info;
                // The result is cast and compared with null without being stored. A view of
                // another class under this id still throws ClassCastException, and book_info is a
                // child ConstraintLayout distinct from the root.
                if (((ConstraintLayout) ViewBindings.findChildViewById(root11, R.id.book_info)) != null) {
                    missingId11 = R.id.iv_author;
                    if (((ImageView) ViewBindings.findChildViewById(root11, R.id.iv_author)) != null) {
                        missingId11 = R.id.iv_origin;
                        if (((ImageView) ViewBindings.findChildViewById(root11, R.id.iv_origin)) != null) {
                            missingId11 = R.id.rotate_loading;
                            // rotate_loading is one of only two views kept, so it is bound to a
                            // local rather than checked inline.
                            RotateLoading rotateLoading = (RotateLoading) ViewBindings.findChildViewById(root11, R.id.rotate_loading);
                            if (rotateLoading != null) {
                                missingId11 = R.id.tv_author;
                                if (((TextView) ViewBindings.findChildViewById(root11, R.id.tv_author)) != null) {
                                    missingId11 = R.id.tv_cancel;
                                    // tv_cancel is the second kept view; every other TextView and
                                    // AccentTextView in this branch is only checked for presence.
                                    TextView tvCancel = (TextView) ViewBindings.findChildViewById(root11, R.id.tv_cancel);
                                    if (tvCancel != null) {
                                        missingId11 = R.id.tv_name;
                                        if (((TextView) ViewBindings.findChildViewById(root11, R.id.tv_name)) != null) {
                                            missingId11 = R.id.tv_ok;
                                            // tv_ok and tv_read must be AccentTextView instances,
                                            // while tv_name, tv_origin and tv_title are plain
                                            // TextView casts.
                                            if (((AccentTextView) ViewBindings.findChildViewById(root11, R.id.tv_ok)) != null) {
                                                missingId11 = R.id.tv_origin;
                                                if (((TextView) ViewBindings.findChildViewById(root11, R.id.tv_origin)) != null) {
                                                    missingId11 = R.id.tv_read;
                                                    if (((AccentTextView) ViewBindings.findChildViewById(root11, R.id.tv_read)) != null) {
                                                        missingId11 = R.id.tv_title;
                                                        if (((TextView) ViewBindings.findChildViewById(root11, R.id.tv_title)) != null) {
                                                            // The root must be a ConstraintLayout, and the
                                                            // binding holds the root plus the two kept children.
                                                            return new BookInfoBinding((ConstraintLayout) root11, rotateLoading, tvCancel);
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
                ErrorLog.fail("Missing required view with ID: ".concat(root11.getResources().getResourceName(missingId11)));
                return null;
            case 15:
                // Variants 15 to 22 all repeat this same one-line delegation; changing what one of
                // them builds means replacing its single return with a branch of its own.
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 16:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 17:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 18:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 19:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 20:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 21:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            case 22:
                return DialogSpeakEngineBinding.bind(((Fragment) obj).requireView());
            // Builds DialogButtonsBinding with the record-after-miss scheme and no initial id.
            // Every level has its own else, so each miss writes missingId12 exactly once before
            // the fail call.
            case 23:
                Fragment holder12 = (Fragment) obj;
                View root12 = holder12.requireView();
                int missingId12;
                // Both dialog buttons must be AccentTextView instances; btn_negative is checked
                // before btn_positive, and the report follows that order.
                AccentTextView btnNegative = (AccentTextView) ViewBindings.findChildViewById(root12, R.id.btn_negative);
                if (btnNegative != null) {
                    AccentTextView btnPositive = (AccentTextView) ViewBindings.findChildViewById(root12, R.id.btn_positive);
                    if (btnPositive != null) {
                        TextView message = (TextView) ViewBindings.findChildViewById(root12, R.id.message);
                        if (message != null) {
                            Toolbar toolBar5 = (Toolbar) ViewBindings.findChildViewById(root12, R.id.tool_bar);
                            if (toolBar5 != null) {
                                // The root must be a LinearLayout; message and tool_bar follow the
                                // two buttons in the constructor.
                                return new DialogButtonsBinding((LinearLayout) root12, btnNegative, btnPositive, message, toolBar5);
                            }
                            missingId12 = R.id.tool_bar;
                        } else {
                            missingId12 = R.id.message;
                        }
                    } else {
                        missingId12 = R.id.btn_positive;
                    }
                } else {
                    // Reached only when btn_negative is missing, in which case none of the later
                    // ids are looked up.
                    missingId12 = R.id.btn_negative;
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root12.getResources().getResourceName(missingId12)));
                return null;
            // Builds VerificationCodeBinding with the same uninitialised, else-on-every-level
            // scheme as the dialog-buttons case.
            case 24:
                Fragment holder13 = (Fragment) obj;
                View root13 = holder13.requireView();
                int missingId13;
                Toolbar toolBar6 = (Toolbar) ViewBindings.findChildViewById(root13, R.id.tool_bar);
                if (toolBar6 != null) {
                    // verification_code is an editable ThemeEditText; a missing one is recorded by
                    // the else branch below.
                    ThemeEditText verificationCode = (ThemeEditText) ViewBindings.findChildViewById(root13, R.id.verification_code);
                    if (verificationCode != null) {
                        // The image view must be androidx.appcompat's AppCompatImageView, so a
                        // plain ImageView under this id fails the cast.
                        AppCompatImageView verificationCodeImageView = (AppCompatImageView) ViewBindings.findChildViewById(root13, R.id.verification_code_image_view);
                        if (verificationCodeImageView != null) {
                            // The root must be a LinearLayout, and the toolbar comes first among
                            // the children, matching the lookup order.
                            return new VerificationCodeBinding((LinearLayout) root13, toolBar6, verificationCode, verificationCodeImageView);
                        }
                        missingId13 = R.id.verification_code_image_view;
                    } else {
                        missingId13 = R.id.verification_code;
                    }
                } else {
                    missingId13 = R.id.tool_bar;
                }
                ErrorLog.fail("Missing required view with ID: ".concat(root13.getResources().getResourceName(missingId13)));
                return null;
            // Builds AggregateExploreBinding with the step-before-lookup scheme over 9 ids; it
            // serves every variant not matched by an explicit case.
            default:
                Fragment holder14 = (Fragment) obj;
                View root14 = holder14.requireView();
                // The initial value covers a missing aggregate_portal, which is also the first
                // view kept for the constructor.
                int missingId14 = R.id.aggregate_portal;
                LinearLayout aggregatePortal = (LinearLayout) ViewBindings.findChildViewById(root14, R.id.aggregate_portal);
                if (aggregatePortal != null) {
                    missingId14 = R.id.explore_intro;
                    // explore_intro is checked inline and not stored, so it must exist for this
                    // branch to succeed even though AggregateExploreBinding takes no argument for
                    // it.
                    if (((LinearLayout) ViewBindings.findChildViewById(root14, R.id.explore_intro)) != null) {
                        missingId14 = R.id.fast_scroller;
                        FastScroller fastScroller2 = (FastScroller) ViewBindings.findChildViewById(root14, R.id.fast_scroller);
                        if (fastScroller2 != null) {
                            missingId14 = R.id.rv_find;
                            // The find list must be a RecyclerViewAtPager2, the same class the
                            // bookshelf refresh case requires for its own list.
                            RecyclerViewAtPager2 rvFind = (RecyclerViewAtPager2) ViewBindings.findChildViewById(root14, R.id.rv_find);
                            if (rvFind != null) {
                                missingId14 = R.id.title_bar;
                                TitleBar titleBar3 = (TitleBar) ViewBindings.findChildViewById(root14, R.id.title_bar);
                                if (titleBar3 != null) {
                                    missingId14 = R.id.tv_aggregate_badge;
                                    TextView tvAggregateBadge = (TextView) ViewBindings.findChildViewById(root14, R.id.tv_aggregate_badge);
                                    if (tvAggregateBadge != null) {
                                        // The three aggregate text views are checked in the order
                                        // badge, source, title, and they are passed to the
                                        // constructor in that order.
                                        missingId14 = R.id.tv_aggregate_source;
                                        TextView tvAggregateSource = (TextView) ViewBindings.findChildViewById(root14, R.id.tv_aggregate_source);
                                        if (tvAggregateSource != null) {
                                            missingId14 = R.id.tv_aggregate_title;
                                            TextView tvAggregateTitle = (TextView) ViewBindings.findChildViewById(root14, R.id.tv_aggregate_title);
                                            if (tvAggregateTitle != null) {
                                                missingId14 = R.id.tv_empty_msg;
                                                TextView tvEmptyMsg2 = (TextView) ViewBindings.findChildViewById(root14, R.id.tv_empty_msg);
                                                if (tvEmptyMsg2 != null) {
                                                    // The root must be a ConstraintLayout; the eight
                                                    // kept children follow in lookup order, leaving out
                                                    // explore_intro.
                                                    return new AggregateExploreBinding((ConstraintLayout) root14, aggregatePortal, fastScroller2, rvFind, titleBar3, tvAggregateBadge, tvAggregateSource, tvAggregateTitle, tvEmptyMsg2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // For example, if the view with id tv_aggregate_source is missing, missingId14
                // already holds it, so the message ends with that entry's full resource name.
                ErrorLog.fail("Missing required view with ID: ".concat(root14.getResources().getResourceName(missingId14)));
                return null;
        }
    }
}
