/*
 * Turns the root view of a Fragment into one of many view-binding objects, with the layout chosen
 * by an index fixed when the factory is built. invoke casts its argument to Fragment, takes its
 * view with requireView, and then handles the index in one of two ways. Some indices hand the view
 * straight to a binding class's static bind method. The others look up each required child by id,
 * in a fixed order, and build the binding from the root and the views found. If a lookup returns
 * null, the resource name of that id is logged through ErrorLog and invoke returns null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.lib.theme.view.ThemeRadioNoButton;
import io.legado.app.ui.widget.DetailSeekBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.anima.RotateLoading;
import io.legado.app.ui.widget.code.CodeView;
import io.legado.app.ui.widget.image.CoverImageView;
import io.legado.app.ui.widget.recycler.RecyclerViewAtPager2;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;
import io.legado.app.ui.widget.text.AccentStrokeTextView;
import io.legado.app.ui.widget.text.AccentTextView;
import io.legado.app.ui.widget.text.TextInputLayout;

import databinding.DialogSpeakEngineBinding;

import databinding.EditBookTextBinding;
import databinding.ListRefreshBinding;
import databinding.TocBatchBinding;
import databinding.SourceCheckBinding;
import databinding.ChapterInfoBinding;
import databinding.GroupEditBinding;
import databinding.CurlAnalyzeUrlBinding;
import databinding.ChapterBaseBinding;
import databinding.TitleBarBinding;
import databinding.EmptyListBinding;
import databinding.UploadSettingsBinding;
import databinding.PagerListBinding;
import databinding.ThemeSettingsBinding;
import databinding.GroupTitleBinding;
import databinding.EditorFlagsBinding;
import databinding.BookSourceSelectBinding;
import databinding.ScrollOptionsBinding;
import databinding.SearchBarBinding;
import databinding.BottomBarBinding;
import databinding.RuleEditBinding2;
import databinding.SourceEditBinding;
import databinding.SimpleListBinding;

import kotlin.jvm.functions.Function1;

import errors.ErrorLog;

import androidx.fragment.app.Fragment;

import app.book.source.BookSourceHelper;

/**
 * Builds the view binding selected by {@code bindingIndex} from a holder's root view.
 * When a required child view is missing, its resource name is reported and null is returned.
 */
public final class ViewBindingFactory implements Function1 {
    /**
     * Chooses which switch case invoke runs. It is final and set once in the constructor, so a
     * given instance always builds the same kind of binding. Any value without its own case,
     * including negatives and anything above 28, goes to the default branch and is bound as
     * DialogSpeakEngineBinding.
     */
    public final int bindingIndex;

    /**
     * Stores the index and does nothing else, so an index with no case is not rejected here. It
     * takes the default branch when invoke runs.
     */
    public ViewBindingFactory(int bindingIndex) {
        this.bindingIndex = bindingIndex;
    }

    /**
     * The argument must be a Fragment whose view already exists. A non-Fragment fails the cast
     * with ClassCastException, and requireView throws IllegalStateException when the fragment has
     * no view. The result is a binding object, or null after a missing child has been logged.
     * Callers get an Object and must cast it to the binding type that matches bindingIndex.
     */
    @Override public final Object invoke(Object obj) {
    // Reads the field into a local so the switch works on one stable value for the whole call.
    int index = bindingIndex;
    // Stays null on every path. Only the missing-view fall-through returns it, so null is the only
    // failure result a caller sees from this method.
    Object object = null;
    // root view being bound and the id of the first required child that was not found
    View rootView;
    // Each lookup case sets br to the id of a child just before looking that child up. When the
    // lookup returns null and the case breaks, br still names that exact child. Only cases that
    // break out of the switch assign br and rootView, and those cases are the only way to reach
    // the log call, so both are always assigned when it runs.
    int br;
    // Cases that return directly never reach the logging after the switch. Cases built from nested
    // null checks break out of the switch only when a lookup returns null. For example, index 20
    // needs recycler_view, tool_bar, tv_cancel and tv_ok, and it returns a SimpleListBinding only
    // if all four are found.
    switch(index) {
      // Needs five children in this order: brand_card, pre_fragment, title_bar, tv_brand_tagline
      // and tv_version. All five must be found before a binding is built.
      case 0: {
        Fragment binding = (Fragment)obj;
        // Every lookup below searches under this view, and the constructor call later casts this
        // same view to the binding's root type.
        rootView = binding.requireView();
        // Set before the lookup so that, if brand_card is missing, the log after the switch names
        // brand_card.
        br = R.id.brand_card;
        // The lookup result is cast to LinearLayout. A null result passes through the cast and is
        // then treated as a missing view by the check that follows.
        LinearLayout brandCard = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.brand_card);
        if (brandCard != null) {
          br = R.id.pre_fragment;
          FrameLayout preFragment = (FrameLayout) BookSourceHelper.findViewRecursive(rootView, R.id.pre_fragment);
          if (preFragment != null) {
            br = R.id.title_bar;
            TitleBar titleBar = (TitleBar) BookSourceHelper.findViewRecursive(rootView, R.id.title_bar);
            if (titleBar != null) {
              br = R.id.tv_brand_tagline;
              TextView tvBrandTagline = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_brand_tagline);
              if (tvBrandTagline != null) {
                br = R.id.tv_version;
                TextView tvVersion = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_version);
                if (tvVersion != null) {
                  // Only titleBar and tvVersion are passed on, with the root cast to LinearLayout.
                  // The other three views found only decide whether a binding is built at all. If
                  // the layout's root is not a LinearLayout, the cast throws instead of returning
                  // null.
                  return new TitleBarBinding(((LinearLayout) rootView), titleBar, tvVersion);
                }
              }
            }
          }
        }
        // Reached only when one of the five lookups returned null. br holds the id of the first
        // child that failed, and the code after the switch logs it.
        break;
      }
      // Checks nine children, from ll_bottom_bar through tv_ok. The first failure stops the chain,
      // so later ids are never looked up. If rb_source is missing, for example, br ends as
      // R.id.rb_source and recycler_view is never searched for.
      case 1: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.ll_bottom_bar;
        LinearLayout llBottomBar = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.ll_bottom_bar);
        if (llBottomBar != null) {
          br = R.id.rb_group;
          ThemeRadioNoButton rbGroup = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(rootView, R.id.rb_group);
          if (rbGroup != null) {
            br = R.id.rb_source;
            ThemeRadioNoButton rbSource = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(rootView, R.id.rb_source);
            if (rbSource != null) {
              br = R.id.recycler_view;
              FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
              if (recyclerView != null) {
                br = R.id.rg_scope;
                RadioGroup rgScope = (RadioGroup) BookSourceHelper.findViewRecursive(rootView, R.id.rg_scope);
                if (rgScope != null) {
                  br = R.id.tool_bar;
                  Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
                  if (toolBar != null) {
                    br = R.id.tv_all_source;
                    AccentTextView tvAllSource = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_all_source);
                    if (tvAllSource != null) {
                      br = R.id.tv_cancel;
                      TextView tvCancel = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
                      if (tvCancel != null) {
                        br = R.id.tv_ok;
                        AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
                        if (tvOk != null) {
                          // The root must be a ConstraintLayout. Eight of the nine views found are
                          // passed in; llBottomBar only has to be present.
                          return new BookSourceSelectBinding(((ConstraintLayout) rootView), rbGroup, rbSource, recyclerView, rgScope, toolBar, tvAllSource, tvCancel, tvOk);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // The list in this layout is cast to RecyclerViewAtPager2, not to a plain RecyclerView, so
      // the layout must use that widget type for the cast to succeed.
      case 2: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.recycler_view;
        RecyclerViewAtPager2 recyclerView = (RecyclerViewAtPager2) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
        if (recyclerView != null) {
          br = R.id.title_bar;
          TitleBar titleBar = (TitleBar) BookSourceHelper.findViewRecursive(rootView, R.id.title_bar);
          if (titleBar != null) {
            br = R.id.tv_empty_msg;
            TextView tvEmptyMsg = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_empty_msg);
            if (tvEmptyMsg != null) {
              // tvEmptyMsg must be found for the binding to be built, but only the root,
              // recyclerView and titleBar go into PagerListBinding.
              return new PagerListBinding(((ConstraintLayout) rootView), recyclerView, titleBar);
            }
          }
        }
        break;
      }
      // Looks up two DetailSeekBar children, two ThemeRadioNoButton children and the RadioGroup
      // that holds them, in that order.
      case 3: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.close_credits;
        DetailSeekBar closeCredits = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView, R.id.close_credits);
        if (closeCredits != null) {
          br = R.id.open_credits;
          DetailSeekBar openCredits = (DetailSeekBar) BookSourceHelper.findViewRecursive(rootView, R.id.open_credits);
          if (openCredits != null) {
            br = R.id.rb_book;
            ThemeRadioNoButton rbBook = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(rootView, R.id.rb_book);
            if (rbBook != null) {
              br = R.id.rb_global;
              ThemeRadioNoButton rbGlobal = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(rootView, R.id.rb_global);
              if (rbGlobal != null) {
                br = R.id.rg_scope;
                RadioGroup rgScope = (RadioGroup) BookSourceHelper.findViewRecursive(rootView, R.id.rg_scope);
                if (rgScope != null) {
                  // The root is cast to NestedScrollView. rbBook only has to exist, while rbGlobal
                  // and the two seek bars are handed to the binding.
                  return new ScrollOptionsBinding(((NestedScrollView) rootView), closeCredits, openCredits, rbGlobal, rgScope);
                }
              }
            }
          }
        }
        break;
      }
      // Needs eight children, including the vw_bg container, which is checked last. The root is
      // cast to FrameLayout when the binding is built.
      case 4: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.edit_book_text;
        ThemeEditText editBookText = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_book_text);
        if (editBookText != null) {
          br = R.id.edit_content;
          ThemeEditText editContent = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_content);
          if (editContent != null) {
            br = R.id.tool_bar;
            Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
            if (toolBar != null) {
              br = R.id.tv_cancel;
              AccentTextView tvCancel = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
              if (tvCancel != null) {
                br = R.id.tv_chapter_name;
                TextView tvChapterName = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_chapter_name);
                if (tvChapterName != null) {
                  br = R.id.tv_footer_left;
                  AccentTextView tvFooterLeft = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_footer_left);
                  if (tvFooterLeft != null) {
                    br = R.id.tv_ok;
                    AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
                    if (tvOk != null) {
                      br = R.id.vw_bg;
                      LinearLayout vwBg = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.vw_bg);
                      if (vwBg != null) {
                        // vwBg is required to be present but is not among the arguments. The order
                        // of the other seven arguments follows the order of the lookups.
                        return new EditBookTextBinding(((FrameLayout) rootView), editBookText, editContent, toolBar, tvCancel, tvChapterName, tvFooterLeft, tvOk);
                      }
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Skips the per-child lookups and leaves all view checks to DialogSpeakEngineBinding.bind.
      // What happens when a child is missing therefore depends on bind, not on the logging at the
      // end of this method.
      case 5: {
        Fragment binding = (Fragment)obj;
        // Nothing is logged on this path, even if the result is null or bind throws, because the
        // return leaves before the log call.
        return DialogSpeakEngineBinding.bind(binding.requireView());
      }
      // Needs three children: a RecyclerView, a RefreshProgressBar and a Toolbar. If
      // refresh_progress_bar is missing, the log names R.id.refresh_progress_bar and invoke
      // returns null.
      case 6: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
        if (recyclerView != null) {
          br = R.id.refresh_progress_bar;
          RefreshProgressBar refreshProgressBar = (RefreshProgressBar) BookSourceHelper.findViewRecursive(rootView, R.id.refresh_progress_bar);
          if (refreshProgressBar != null) {
            br = R.id.tool_bar;
            Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
            if (toolBar != null) {
              // The root must be a LinearLayout, and the arguments follow lookup order.
              return new ListRefreshBinding(((LinearLayout) rootView), recyclerView, refreshProgressBar, toolBar);
            }
          }
        }
        break;
      }
      // Same path as index 5. The view is passed straight to DialogSpeakEngineBinding.bind.
      case 7: {
        Fragment binding = (Fragment)obj;
        return DialogSpeakEngineBinding.bind(binding.requireView());
      }
      // Hands the root to EmptyListBinding.bind with no checks of its own. Index 15 takes the same
      // path.
      case 8: {
        Fragment binding = (Fragment)obj;
        return EmptyListBinding.bind(binding.requireView());
      }
      // Seven children are checked in order. tv_dur comes last, so it is looked up only after all
      // six earlier children were found.
      case 9: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.iv_bottom;
        AppCompatImageView ivBottom = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_bottom);
        if (ivBottom != null) {
          br = R.id.iv_top;
          AppCompatImageView ivTop = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_top);
          if (ivTop != null) {
            br = R.id.ll_bottom_bar;
            LinearLayout llBottomBar = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.ll_bottom_bar);
            if (llBottomBar != null) {
              br = R.id.recycler_view;
              FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
              if (recyclerView != null) {
                br = R.id.refresh_progress_bar;
                RefreshProgressBar refreshProgressBar = (RefreshProgressBar) BookSourceHelper.findViewRecursive(rootView, R.id.refresh_progress_bar);
                if (refreshProgressBar != null) {
                  br = R.id.tool_bar;
                  Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
                  if (toolBar != null) {
                    br = R.id.tv_dur;
                    TextView tvDur = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_dur);
                    if (tvDur != null) {
                      // llBottomBar is required but not passed. The other six views go in, with
                      // the root cast to ConstraintLayout.
                      return new BottomBarBinding(((ConstraintLayout) rootView), ivBottom, ivTop, recyclerView, refreshProgressBar, toolBar, tvDur);
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // The longest chain here, with sixteen required children. A missing child near the end, such
      // as tv_dur, is reported only after all fifteen earlier lookups succeed, and then the log
      // names tv_dur.
      case 10: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.btn_batch_cache_next;
        AccentStrokeTextView btnBatchCacheNext = (AccentStrokeTextView) BookSourceHelper.findViewRecursive(rootView, R.id.btn_batch_cache_next);
        if (btnBatchCacheNext != null) {
          br = R.id.btn_batch_finish;
          AccentStrokeTextView btnBatchFinish = (AccentStrokeTextView) BookSourceHelper.findViewRecursive(rootView, R.id.btn_batch_finish);
          if (btnBatchFinish != null) {
            br = R.id.btn_batch_skip;
            AccentStrokeTextView btnBatchSkip = (AccentStrokeTextView) BookSourceHelper.findViewRecursive(rootView, R.id.btn_batch_skip);
            if (btnBatchSkip != null) {
              br = R.id.cl_toc;
              ConstraintLayout clToc = (ConstraintLayout) BookSourceHelper.findViewRecursive(rootView, R.id.cl_toc);
              if (clToc != null) {
                br = R.id.fl_hide_toc;
                FrameLayout flHideToc = (FrameLayout) BookSourceHelper.findViewRecursive(rootView, R.id.fl_hide_toc);
                if (flHideToc != null) {
                  br = R.id.iv_bottom;
                  AppCompatImageView ivBottom = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_bottom);
                  if (ivBottom != null) {
                    br = R.id.iv_hide_toc;
                    ImageFilterView ivHideToc = (ImageFilterView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_hide_toc);
                    if (ivHideToc != null) {
                      br = R.id.iv_top;
                      AppCompatImageView ivTop = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_top);
                      if (ivTop != null) {
                        br = R.id.ll_batch_actions;
                        LinearLayout llBatchActions = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.ll_batch_actions);
                        if (llBatchActions != null) {
                          br = R.id.ll_bottom_bar;
                          LinearLayout llBottomBar = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.ll_bottom_bar);
                          if (llBottomBar != null) {
                            br = R.id.loading_toc;
                            RotateLoading loadingToc = (RotateLoading) BookSourceHelper.findViewRecursive(rootView, R.id.loading_toc);
                            if (loadingToc != null) {
                              br = R.id.recycler_view;
                              FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
                              if (recyclerView != null) {
                                br = R.id.recycler_view_toc;
                                RecyclerView recyclerViewToc = (RecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view_toc);
                                if (recyclerViewToc != null) {
                                  br = R.id.refresh_progress_bar;
                                  RefreshProgressBar refreshProgressBar = (RefreshProgressBar) BookSourceHelper.findViewRecursive(rootView, R.id.refresh_progress_bar);
                                  if (refreshProgressBar != null) {
                                    br = R.id.tool_bar;
                                    Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
                                    if (toolBar != null) {
                                      br = R.id.tv_dur;
                                      TextView tvDur = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_dur);
                                      if (tvDur != null) {
                                        // Fifteen of the sixteen views found are passed, in lookup
                                        // order. llBottomBar is only checked for presence. The
                                        // root must be a ConstraintLayout.
                                        return new TocBatchBinding(((ConstraintLayout) rootView), btnBatchCacheNext, btnBatchFinish, btnBatchSkip, clToc, flHideToc, ivBottom, ivHideToc, ivTop, llBatchActions, loadingToc, recyclerView, recyclerViewToc, refreshProgressBar, toolBar, tvDur);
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
        break;
      }
      // Passes the view to ChapterInfoBinding.bind with no lookups. Index 13 does the same.
      case 11: {
        Fragment binding = (Fragment)obj;
        return ChapterInfoBinding.bind(binding.requireView());
      }
      // Checks two chapter image views, a base-info container, a FastScrollRecyclerView and the
      // current-chapter text, in that order.
      case 12: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.iv_chapter_bottom;
        AppCompatImageView ivChapterBottom = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_chapter_bottom);
        if (ivChapterBottom != null) {
          br = R.id.iv_chapter_top;
          AppCompatImageView ivChapterTop = (AppCompatImageView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_chapter_top);
          if (ivChapterTop != null) {
            br = R.id.ll_chapter_base_info;
            LinearLayout llChapterBaseInfo = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.ll_chapter_base_info);
            if (llChapterBaseInfo != null) {
              br = R.id.recycler_view;
              FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
              if (recyclerView != null) {
                br = R.id.tv_current_chapter_info;
                TextView tvCurrentChapterInfo = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_current_chapter_info);
                if (tvCurrentChapterInfo != null) {
                  // All five views found are passed, after the root cast to ConstraintLayout.
                  return new ChapterBaseBinding(((ConstraintLayout) rootView), ivChapterBottom, ivChapterTop, llChapterBaseInfo, recyclerView, tvCurrentChapterInfo);
                }
              }
            }
          }
        }
        break;
      }
      // Same as index 11. The result comes from ChapterInfoBinding.bind, and nothing is logged
      // here.
      case 13: {
        Fragment binding = (Fragment)obj;
        return ChapterInfoBinding.bind(binding.requireView());
      }
      // Same set of checks as index 4, except that edit_group and edit_title replace
      // edit_book_text, edit_content and tv_chapter_name. vw_bg is again checked last.
      case 14: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.edit_group;
        ThemeEditText editGroup = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_group);
        if (editGroup != null) {
          br = R.id.edit_title;
          ThemeEditText editTitle = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_title);
          if (editTitle != null) {
            br = R.id.tool_bar;
            Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
            if (toolBar != null) {
              br = R.id.tv_cancel;
              AccentTextView tvCancel = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
              if (tvCancel != null) {
                br = R.id.tv_footer_left;
                AccentTextView tvFooterLeft = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_footer_left);
                if (tvFooterLeft != null) {
                  br = R.id.tv_ok;
                  AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
                  if (tvOk != null) {
                    br = R.id.vw_bg;
                    LinearLayout vwBg = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.vw_bg);
                    if (vwBg != null) {
                      // vwBg gates the result but is not passed. The root is cast to FrameLayout.
                      return new GroupTitleBinding(((FrameLayout) rootView), editGroup, editTitle, toolBar, tvCancel, tvFooterLeft, tvOk);
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Same as index 8. The root goes straight to EmptyListBinding.bind.
      case 15: {
        Fragment binding = (Fragment)obj;
        return EmptyListBinding.bind(binding.requireView());
      }
      // search_bar is looked up as a LinearLayout. tv_cancel is a plain TextView here, while tv_ok
      // is an AccentTextView.
      case 16: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
        if (recyclerView != null) {
          br = R.id.search_bar;
          LinearLayout searchBar = (LinearLayout) BookSourceHelper.findViewRecursive(rootView, R.id.search_bar);
          if (searchBar != null) {
            br = R.id.tool_bar;
            Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
            if (toolBar != null) {
              br = R.id.tv_cancel;
              TextView tvCancel = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
              if (tvCancel != null) {
                br = R.id.tv_ok;
                AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
                if (tvOk != null) {
                  // All five views found are passed, and the root must be a LinearLayout.
                  return new SearchBarBinding(((LinearLayout) rootView), recyclerView, searchBar, toolBar, tvCancel, tvOk);
                }
              }
            }
          }
        }
        break;
      }
      // Four ThemeEditText lookups follow the toolbar, and the last child is a CodeView. The casts
      // are fixed, so each id must resolve to that widget type or the cast throws.
      case 17: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.tool_bar;
        Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
        if (toolBar != null) {
          br = R.id.tv_rule_example;
          ThemeEditText tvRuleExample = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.tv_rule_example);
          if (tvRuleExample != null) {
            br = R.id.tv_rule_name;
            ThemeEditText tvRuleName = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.tv_rule_name);
            if (tvRuleName != null) {
              br = R.id.tv_rule_regex;
              ThemeEditText tvRuleRegex = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.tv_rule_regex);
              if (tvRuleRegex != null) {
                br = R.id.tv_rule_replacement;
                CodeView tvRuleReplacement = (CodeView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_rule_replacement);
                if (tvRuleReplacement != null) {
                  // The root is cast to FrameLayout. The arguments are passed in lookup order.
                  return new RuleEditBinding2(((FrameLayout) rootView), toolBar, tvRuleExample, tvRuleName, tvRuleRegex, tvRuleReplacement);
                }
              }
            }
          }
        }
        break;
      }
      // Eleven children are checked, from three buttons through tv_sort. til_group_name must
      // resolve to the TextInputLayout class imported here.
      case 18: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.btn_cancel;
        AccentTextView btnCancel = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.btn_cancel);
        if (btnCancel != null) {
          br = R.id.btn_delete;
          AccentTextView btnDelete = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.btn_delete);
          if (btnDelete != null) {
            br = R.id.btn_ok;
            AccentTextView btnOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.btn_ok);
            if (btnOk != null) {
              br = R.id.cb_enable_only_read;
              ThemeCheckBox cbEnableOnlyRead = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.cb_enable_only_read);
              if (cbEnableOnlyRead != null) {
                br = R.id.cb_enable_refresh;
                ThemeCheckBox cbEnableRefresh = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.cb_enable_refresh);
                if (cbEnableRefresh != null) {
                  br = R.id.iv_cover;
                  CoverImageView ivCover = (CoverImageView) BookSourceHelper.findViewRecursive(rootView, R.id.iv_cover);
                  if (ivCover != null) {
                    br = R.id.sp_sort;
                    AppCompatSpinner spSort = (AppCompatSpinner) BookSourceHelper.findViewRecursive(rootView, R.id.sp_sort);
                    if (spSort != null) {
                      br = R.id.tie_group_name;
                      ThemeEditText tieGroupName = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.tie_group_name);
                      if (tieGroupName != null) {
                        br = R.id.til_group_name;
                        TextInputLayout tilGroupName = (TextInputLayout) BookSourceHelper.findViewRecursive(rootView, R.id.til_group_name);
                        if (tilGroupName != null) {
                          br = R.id.tool_bar;
                          Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
                          if (toolBar != null) {
                            br = R.id.tv_sort;
                            AccentTextView tvSort = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_sort);
                            if (tvSort != null) {
                              // The binding takes ten arguments. tilGroupName and tvSort are
                              // required to be present but are not passed. The root must be a
                              // LinearLayout.
                              return new SourceEditBinding(((LinearLayout) rootView), btnCancel, btnDelete, btnOk, cbEnableOnlyRead, cbEnableRefresh, ivCover, spSort, tieGroupName, toolBar);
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
        break;
      }
      // Another index handled by DialogSpeakEngineBinding.bind with no per-child lookups.
      case 19: {
        Fragment binding = (Fragment)obj;
        return DialogSpeakEngineBinding.bind(binding.requireView());
      }
      // The shortest lookup chain, with four children, and both footer texts are typed as plain
      // TextView. Trace: if tool_bar is missing, br is R.id.tool_bar, the case breaks, and the log
      // names that resource.
      case 20: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) BookSourceHelper.findViewRecursive(rootView, R.id.recycler_view);
        if (recyclerView != null) {
          br = R.id.tool_bar;
          Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
          if (toolBar != null) {
            br = R.id.tv_cancel;
            TextView tvCancel = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
            if (tvCancel != null) {
              br = R.id.tv_ok;
              TextView tvOk = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
              if (tvOk != null) {
                // All four views found go in with the root cast to LinearLayout.
                return new SimpleListBinding(((LinearLayout) rootView), recyclerView, toolBar, tvCancel, tvOk);
              }
            }
          }
        }
        break;
      }
      // Same path as the other DialogSpeakEngineBinding indices.
      case 21: {
        Fragment binding = (Fragment)obj;
        return DialogSpeakEngineBinding.bind(binding.requireView());
      }
      // Checks two edit fields, the two TextInputLayout wrappers, a Guideline, two direction radio
      // buttons, their RadioGroup and the toolbar.
      case 22: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.edit_input;
        ThemeEditText editInput = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_input);
        if (editInput != null) {
          br = R.id.edit_output;
          ThemeEditText editOutput = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_output);
          if (editOutput != null) {
            br = R.id.input_layout;
            TextInputLayout inputLayout = (TextInputLayout) BookSourceHelper.findViewRecursive(rootView, R.id.input_layout);
            if (inputLayout != null) {
              br = R.id.input_output_split;
              Guideline inputOutputSplit = (Guideline) BookSourceHelper.findViewRecursive(rootView, R.id.input_output_split);
              if (inputOutputSplit != null) {
                br = R.id.output_layout;
                TextInputLayout outputLayout = (TextInputLayout) BookSourceHelper.findViewRecursive(rootView, R.id.output_layout);
                if (outputLayout != null) {
                  br = R.id.rb_analyze_to_curl;
                  ThemeRadioNoButton rbAnalyzeToCurl = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(rootView, R.id.rb_analyze_to_curl);
                  if (rbAnalyzeToCurl != null) {
                    br = R.id.rb_curl_to_analyze;
                    ThemeRadioNoButton rbCurlToAnalyze = (ThemeRadioNoButton) BookSourceHelper.findViewRecursive(rootView, R.id.rb_curl_to_analyze);
                    if (rbCurlToAnalyze != null) {
                      br = R.id.rg_direction;
                      RadioGroup rgDirection = (RadioGroup) BookSourceHelper.findViewRecursive(rootView, R.id.rg_direction);
                      if (rgDirection != null) {
                        br = R.id.tool_bar;
                        Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
                        if (toolBar != null) {
                          // inputOutputSplit is required but not passed. The other eight views go
                          // into the binding with the root cast to ConstraintLayout.
                          return new CurlAnalyzeUrlBinding(((ConstraintLayout) rootView), editInput, editOutput, inputLayout, outputLayout, rbAnalyzeToCurl, rbCurlToAnalyze, rgDirection, toolBar);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Looks up two RadioGroup children and a framework Switch, in that order.
      case 23: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.ch_theme_l;
        RadioGroup chThemeL = (RadioGroup) BookSourceHelper.findViewRecursive(rootView, R.id.ch_theme_l);
        if (chThemeL != null) {
          br = R.id.ch_theme_r;
          RadioGroup chThemeR = (RadioGroup) BookSourceHelper.findViewRecursive(rootView, R.id.ch_theme_r);
          if (chThemeR != null) {
            br = R.id.switch_system_auto;
            Switch switchSystemAuto = (Switch) BookSourceHelper.findViewRecursive(rootView, R.id.switch_system_auto);
            if (switchSystemAuto != null) {
              // The root must be a NestedScrollView. All three views found are passed.
              return new ThemeSettingsBinding(((NestedScrollView) rootView), chThemeL, chThemeR, switchSystemAuto);
            }
          }
        }
        break;
      }
      // Eight CheckBox or TextView children are required. Their ids are upper-case resource names,
      // and the locals keep those names with only the first letter lowered.
      case 24: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        // Like every other step, br is set before the lookup, so a missing
        // FLAG_DRAW_LINE_SEPARATOR is reported under its own resource name.
        br = R.id.FLAG_DRAW_LINE_SEPARATOR;
        CheckBox fLAGDRAWLINESEPARATOR = (CheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.FLAG_DRAW_LINE_SEPARATOR);
        if (fLAGDRAWLINESEPARATOR != null) {
          br = R.id.FLAG_DRAW_WHITESPACE_FOR_EMPTY_LINE;
          CheckBox fLAGDRAWWHITESPACEFOREMPTYLINE = (CheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.FLAG_DRAW_WHITESPACE_FOR_EMPTY_LINE);
          if (fLAGDRAWWHITESPACEFOREMPTYLINE != null) {
            br = R.id.FLAG_DRAW_WHITESPACE_INNER;
            CheckBox fLAGDRAWWHITESPACEINNER = (CheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.FLAG_DRAW_WHITESPACE_INNER);
            if (fLAGDRAWWHITESPACEINNER != null) {
              br = R.id.FLAG_DRAW_WHITESPACE_IN_SELECTION;
              CheckBox fLAGDRAWWHITESPACEINSELECTION = (CheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.FLAG_DRAW_WHITESPACE_IN_SELECTION);
              if (fLAGDRAWWHITESPACEINSELECTION != null) {
                br = R.id.FLAG_DRAW_WHITESPACE_LEADING;
                CheckBox fLAGDRAWWHITESPACELEADING = (CheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.FLAG_DRAW_WHITESPACE_LEADING);
                if (fLAGDRAWWHITESPACELEADING != null) {
                  br = R.id.FLAG_DRAW_WHITESPACE_TRAILING;
                  CheckBox fLAGDRAWWHITESPACETRAILING = (CheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.FLAG_DRAW_WHITESPACE_TRAILING);
                  if (fLAGDRAWWHITESPACETRAILING != null) {
                    br = R.id.cb_auto_complete;
                    CheckBox cbAutoComplete = (CheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.cb_auto_complete);
                    if (cbAutoComplete != null) {
                      br = R.id.tv_font_size;
                      TextView tvFontSize = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_font_size);
                      if (tvFontSize != null) {
                        // All eight views are passed in lookup order, with the root cast to
                        // NestedScrollView.
                        return new EditorFlagsBinding(((NestedScrollView) rootView), fLAGDRAWLINESEPARATOR, fLAGDRAWWHITESPACEFOREMPTYLINE, fLAGDRAWWHITESPACEINNER, fLAGDRAWWHITESPACEINSELECTION, fLAGDRAWWHITESPACELEADING, fLAGDRAWWHITESPACETRAILING, cbAutoComplete, tvFontSize);
                      }
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Another index handled by DialogSpeakEngineBinding.bind.
      case 25: {
        Fragment binding = (Fragment)obj;
        return DialogSpeakEngineBinding.bind(binding.requireView());
      }
      // Twelve children are checked. Six are ThemeCheckBox views, then a ThemeEditText for
      // check_source_timeout, the toolbar and two footer texts, and last w_source_comment, also a
      // ThemeCheckBox.
      case 26: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.check_category;
        ThemeCheckBox checkCategory = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.check_category);
        if (checkCategory != null) {
          br = R.id.check_content;
          ThemeCheckBox checkContent = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.check_content);
          if (checkContent != null) {
            br = R.id.check_discovery;
            ThemeCheckBox checkDiscovery = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.check_discovery);
            if (checkDiscovery != null) {
              br = R.id.check_domain;
              ThemeCheckBox checkDomain = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.check_domain);
              if (checkDomain != null) {
                br = R.id.check_info;
                ThemeCheckBox checkInfo = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.check_info);
                if (checkInfo != null) {
                  br = R.id.check_search;
                  ThemeCheckBox checkSearch = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.check_search);
                  if (checkSearch != null) {
                    br = R.id.check_source_timeout;
                    ThemeEditText checkSourceTimeout = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.check_source_timeout);
                    if (checkSourceTimeout != null) {
                      br = R.id.tool_bar;
                      Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
                      if (toolBar != null) {
                        br = R.id.tv_cancel;
                        AccentTextView tvCancel = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
                        if (tvCancel != null) {
                          br = R.id.tv_ok;
                          AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
                          if (tvOk != null) {
                            br = R.id.w_source_comment;
                            ThemeCheckBox wSourceComment = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.w_source_comment);
                            if (wSourceComment != null) {
                              // All eleven child views found are passed, and the root must be a
                              // LinearLayout.
                              return new SourceCheckBinding(((LinearLayout) rootView), checkCategory, checkContent, checkDiscovery, checkDomain, checkInfo, checkSearch, checkSourceTimeout, toolBar, tvCancel, tvOk, wSourceComment);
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
        break;
      }
      // Checks seven children, starting with the cb_enable checkbox and two URL rule editors.
      case 27: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.cb_enable;
        ThemeCheckBox cbEnable = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.cb_enable);
        if (cbEnable != null) {
          br = R.id.edit_cover_url_rule;
          ThemeEditText editCoverUrlRule = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_cover_url_rule);
          if (editCoverUrlRule != null) {
            br = R.id.edit_search_url;
            ThemeEditText editSearchUrl = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_search_url);
            if (editSearchUrl != null) {
              br = R.id.tool_bar;
              Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
              if (toolBar != null) {
                br = R.id.tv_cancel;
                TextView tvCancel = (TextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
                if (tvCancel != null) {
                  br = R.id.tv_footer_left;
                  AccentTextView tvFooterLeft = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_footer_left);
                  if (tvFooterLeft != null) {
                    br = R.id.tv_ok;
                    AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
                    if (tvOk != null) {
                      // All seven views go into the binding, with the root cast to LinearLayout.
                      return new GroupEditBinding(((LinearLayout) rootView), cbEnable, editCoverUrlRule, editSearchUrl, toolBar, tvCancel, tvFooterLeft, tvOk);
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Nine children are checked. Four are ThemeEditText upload fields that come after
      // cb_compress, and the three footer texts come last.
      case 28: {
        Fragment binding = (Fragment)obj;
        rootView = binding.requireView();
        br = R.id.cb_compress;
        ThemeCheckBox cbCompress = (ThemeCheckBox) BookSourceHelper.findViewRecursive(rootView, R.id.cb_compress);
        if (cbCompress != null) {
          br = R.id.edit_download_url_rule;
          ThemeEditText editDownloadUrlRule = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_download_url_rule);
          if (editDownloadUrlRule != null) {
            br = R.id.edit_expiry_date;
            ThemeEditText editExpiryDate = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_expiry_date);
            if (editExpiryDate != null) {
              br = R.id.edit_summary;
              ThemeEditText editSummary = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_summary);
              if (editSummary != null) {
                br = R.id.edit_upload_url;
                ThemeEditText editUploadUrl = (ThemeEditText) BookSourceHelper.findViewRecursive(rootView, R.id.edit_upload_url);
                if (editUploadUrl != null) {
                  br = R.id.tool_bar;
                  Toolbar toolBar = (Toolbar) BookSourceHelper.findViewRecursive(rootView, R.id.tool_bar);
                  if (toolBar != null) {
                    br = R.id.tv_cancel;
                    AccentTextView tvCancel = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_cancel);
                    if (tvCancel != null) {
                      br = R.id.tv_footer_left;
                      AccentTextView tvFooterLeft = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_footer_left);
                      if (tvFooterLeft != null) {
                        br = R.id.tv_ok;
                        AccentTextView tvOk = (AccentTextView) BookSourceHelper.findViewRecursive(rootView, R.id.tv_ok);
                        if (tvOk != null) {
                          // All nine views are passed in lookup order. The root must be a
                          // LinearLayout.
                          return new UploadSettingsBinding(((LinearLayout) rootView), cbCompress, editDownloadUrlRule, editExpiryDate, editSummary, editUploadUrl, toolBar, tvCancel, tvFooterLeft, tvOk);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Catches every index with no case of its own and binds it as DialogSpeakEngineBinding
      // without any lookup, so an unexpected index never reaches the missing-view log.
      default: {
        Fragment binding = (Fragment)obj;
        return DialogSpeakEngineBinding.bind(binding.requireView());
      }
    }
    // Reached only through a break, so rootView and br come from the failed case. getResourceName
    // turns the id into its package:type/name string for the message. If that id cannot be
    // resolved, Resources throws NotFoundException instead of logging.
    ErrorLog.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(br)));
    // Always null here. Callers have to check for null before using the result as a binding.
    return object;
    }
}
