/*
 * Builds one of several activity view bindings, or runs a reader action, chosen by index when
 * invoke is called. target is cast to the type the chosen case expects, so a target of the wrong
 * class fails with ClassCastException before anything is inflated. Inflating cases use the target
 * activity's own LayoutInflater with no parent and no attachment. They then fetch each required
 * child with ViewBindings.findChildViewById, and the first absent id ends the case through
 * missingView. Cases 11 and 12 perform an action and return Unit instead of a binding, so callers
 * must know which result type an index yields.
 */
package app.autotask;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;

import kotlin.jvm.functions.Function0;
import databinding.AboutBinding;
import databinding.AutoTaskBinding;
import databinding.AutoTaskDebugBinding;
import databinding.AutoTaskEditBinding;
import databinding.BottomBarSkinBinding;
import databinding.ConfigBinding;
import databinding.ImportBookBinding;
import databinding.JsSourceEditBinding;
import databinding.OpenUrlConfirmBinding;
import databinding.QrCodeCaptureBinding;
import databinding.ReadRecordBinding;
import databinding.RssFavoritesBinding;
import databinding.RuleSubBinding;
import databinding.WelcomeBinding;

import io.legado.app.ui.book.import_.local.ImportBookActivity;

import io.legado.app.lib.theme.view.ThemeCheckBox;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.about.AboutActivity;
import io.legado.app.ui.about.ReadRecordActivity;
import io.legado.app.ui.association.OpenUrlConfirmActivity;
import io.legado.app.ui.association.VerificationCodeActivity;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import io.legado.app.ui.autoTask.AutoTaskEditActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.ReadMenu;
import io.legado.app.ui.book.source.edit.JsSourceEditActivity;
import io.legado.app.ui.config.BottomBarSkinActivity;
import io.legado.app.ui.config.ConfigActivity;
import io.legado.app.ui.qrcode.QrCodeActivity;
import io.legado.app.ui.rss.favorites.RssFavoritesActivity;
import io.legado.app.ui.rss.subscription.RuleSubActivity;
import io.legado.app.ui.welcome.WelcomeActivity;
import io.legado.app.ui.widget.NoChildScrollNestedScrollView;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;
import io.legado.app.ui.widget.text.StrokeTextView;

import kotlin.Unit;

import kotlin.text.Regex;

import app.lambda.ReadBookController;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

/** 按 index 创建对应界面的视图绑定，或执行对应的回调 */
public final class BindingFactory implements Function0 {
  /**
   * Selects the case in invoke; 0 to 15 have their own cases, and any other value, negative ones
   * included, falls to the default case.
   */
  public final int index;
  /**
   * The receiver for the chosen case is held as Object and cast only inside invoke, so the
   * constructor accepts any pairing of target and index.
   */
  public final Object target;

  public BindingFactory(Object t, int index) {
    super();
    this.index = index;
    this.target = t;
  }

  /** 报告缺少必需的视图，并返回 null */
  private static Object missingView(View root, int id) {
    // Intrinsics.throwJavaNpe throws a NullPointerException whose message ends with the full
    // resource name of the id, in package:id/name form. The return after it is never reached, and
    // callers return its value only so that each check fits on one line.
    Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  @Override
  public final Object invoke() {
    int i = index;

    Unit unit = Unit.INSTANCE;

    Object obj = target;

    switch (i) {
      case 0:
        // Auto task list screen: the recycler, select action bar, title bar and empty text are all
        // required, checked in the same order they are passed to the binding.
        LayoutInflater from = ((AutoTaskActivity) obj).getLayoutInflater();

        // A null parent with attachToRoot false returns the inflated layout's own top element,
        // which is what the cast in the return applies to.
        View inflate = from.inflate(R.layout.activity_auto_task, null, false);

        FastScrollRecyclerView view = (FastScrollRecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_view);
        if (view == null) return missingView(inflate, R.id.recycler_view);
        SelectActionBar selectActionBar = (SelectActionBar) ViewBindings.findChildViewById(inflate, R.id.select_action_bar);
        if (selectActionBar == null) return missingView(inflate, R.id.select_action_bar);
        TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(inflate, R.id.title_bar);
        if (titleBar == null) return missingView(inflate, R.id.title_bar);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_empty);
        if (textView == null) return missingView(inflate, R.id.tv_empty);

        // The root cast expects the layout's top element to be a LinearLayout; otherwise
        // ClassCastException is thrown even after every child check has passed.
        return new AutoTaskBinding((LinearLayout) inflate, view, selectActionBar, titleBar, textView);

      case 1:
        LayoutInflater from2 = ((AutoTaskDebugActivity) obj).getLayoutInflater();

        View inflate2 = from2.inflate(R.layout.activity_auto_task_debug, null, false);

        // Debug screen: the title bar is required even though the binding is built from the
        // button, progress bar, scroll view and output text, so removing it from the layout still
        // makes this case throw.
        Button button = (Button) ViewBindings.findChildViewById(inflate2, R.id.btn_run);
        if (button == null) return missingView(inflate2, R.id.btn_run);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate2, R.id.progress);
        if (progressBar == null) return missingView(inflate2, R.id.progress);
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(inflate2, R.id.scroll_view);
        if (scrollView == null) return missingView(inflate2, R.id.scroll_view);
        TitleBar titleBar2 = (TitleBar) ViewBindings.findChildViewById(inflate2, R.id.title_bar);
        if (titleBar2 == null) return missingView(inflate2, R.id.title_bar);
        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate2, R.id.tv_output);
        if (textView2 == null) return missingView(inflate2, R.id.tv_output);

        return new AutoTaskDebugBinding((LinearLayout) inflate2, button, progressBar, scrollView, textView2);

      case 2:
        LayoutInflater from3 = ((AutoTaskEditActivity) obj).getLayoutInflater();

        View inflate3 = from3.inflate(R.layout.activity_auto_task_edit, null, false);

        // Edit screen: sixteen children are required, namely two check boxes, ten edit texts, then
        // the field container, tab nav, scroll view and title bar. The constructor takes
        // everything except the title bar positionally, in the same order as these lookups.
        ThemeCheckBox checkBox = (ThemeCheckBox) ViewBindings.findChildViewById(inflate3, R.id.cb_cookie_jar);
        if (checkBox == null) return missingView(inflate3, R.id.cb_cookie_jar);
        ThemeCheckBox checkBox2 = (ThemeCheckBox) ViewBindings.findChildViewById(inflate3, R.id.cb_enable);
        if (checkBox2 == null) return missingView(inflate3, R.id.cb_enable);
        ThemeEditText themeEditText = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_comment);
        if (themeEditText == null) return missingView(inflate3, R.id.et_comment);
        ThemeEditText themeEditText2 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_concurrent_rate);
        if (themeEditText2 == null) return missingView(inflate3, R.id.et_concurrent_rate);
        ThemeEditText themeEditText3 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_cron);
        if (themeEditText3 == null) return missingView(inflate3, R.id.et_cron);
        ThemeEditText themeEditText4 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_header);
        if (themeEditText4 == null) return missingView(inflate3, R.id.et_header);
        ThemeEditText themeEditText5 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_js_lib);
        if (themeEditText5 == null) return missingView(inflate3, R.id.et_js_lib);
        ThemeEditText themeEditText6 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_login_check_js);
        if (themeEditText6 == null) return missingView(inflate3, R.id.et_login_check_js);
        ThemeEditText themeEditText7 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_login_ui);
        if (themeEditText7 == null) return missingView(inflate3, R.id.et_login_ui);
        ThemeEditText themeEditText8 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_login_url);
        if (themeEditText8 == null) return missingView(inflate3, R.id.et_login_url);
        ThemeEditText themeEditText9 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_name);
        if (themeEditText9 == null) return missingView(inflate3, R.id.et_name);
        ThemeEditText themeEditText10 = (ThemeEditText) ViewBindings.findChildViewById(inflate3, R.id.et_script);
        if (themeEditText10 == null) return missingView(inflate3, R.id.et_script);
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate3, R.id.field_container);
        if (linearLayout == null) return missingView(inflate3, R.id.field_container);
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate3, R.id.field_nav);
        if (tabLayout == null) return missingView(inflate3, R.id.field_nav);
        NoChildScrollNestedScrollView noChildScrollNestedScrollView = (NoChildScrollNestedScrollView) ViewBindings.findChildViewById(inflate3, R.id.scroll_view);
        if (noChildScrollNestedScrollView == null) return missingView(inflate3, R.id.scroll_view);
        TitleBar titleBar3 = (TitleBar) ViewBindings.findChildViewById(inflate3, R.id.title_bar);
        if (titleBar3 == null) return missingView(inflate3, R.id.title_bar);

        // Swapping two arguments of the same type, such as the two check boxes or any two edit
        // texts, would still compile but bind fields to the wrong views.
        return new AutoTaskEditBinding((LinearLayout) inflate3, checkBox, checkBox2, themeEditText, themeEditText2, themeEditText3, themeEditText4, themeEditText5, themeEditText6, themeEditText7, themeEditText8, themeEditText9, themeEditText10, linearLayout, tabLayout, noChildScrollNestedScrollView);

      case 3:
        LayoutInflater from4 = ((QrCodeActivity) obj).getLayoutInflater();

        View inflate4 = from4.inflate(R.layout.activity_qrcode_capture, null, false);

        // QR capture screen: the content frame and title bar must exist, while the binding itself
        // is built from the root alone.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate4, R.id.fl_content);
        if (frameLayout == null) return missingView(inflate4, R.id.fl_content);
        TitleBar titleBar4 = (TitleBar) ViewBindings.findChildViewById(inflate4, R.id.title_bar);
        if (titleBar4 == null) return missingView(inflate4, R.id.title_bar);

        return new QrCodeCaptureBinding((LinearLayout) inflate4);

      case 4:
        LayoutInflater from5 = ((JsSourceEditActivity) obj).getLayoutInflater();

        View inflate5 = from5.inflate(R.layout.activity_js_source_edit, null, false);

        // Here the inflated root itself is checked, with a NullPointerException that mentions
        // rootView; no children are looked up for this screen.
        if (inflate5 == null) {
          Intrinsics.throwJavaNpe("rootView");
          return null;
        }

        // The root must be a FrameLayout, unlike the other inflating cases, whose roots are
        // LinearLayout or ConstraintLayout.
        return new JsSourceEditBinding((FrameLayout) inflate5);

      case 5:
        LayoutInflater from6 = ((RssFavoritesActivity) obj).getLayoutInflater();

        View inflate6 = from6.inflate(R.layout.activity_rss_favorites, null, false);

        // Favorites screen: the tab layout, title bar and view pager are required; the binding
        // keeps the tab layout and pager along with the root.
        TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(inflate6, R.id.tab_layout);
        if (tabLayout2 == null) return missingView(inflate6, R.id.tab_layout);
        TitleBar titleBar5 = (TitleBar) ViewBindings.findChildViewById(inflate6, R.id.title_bar);
        if (titleBar5 == null) return missingView(inflate6, R.id.title_bar);
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(inflate6, R.id.view_pager);
        if (viewPager == null) return missingView(inflate6, R.id.view_pager);

        return new RssFavoritesBinding((LinearLayout) inflate6, tabLayout2, viewPager);

      case 6:
        LayoutInflater from7 = ((ImportBookActivity) obj).getLayoutInflater();

        View inflate7 = from7.inflate(R.layout.activity_import_book, null, false);

        // Import screen: the root is a ConstraintLayout, and the title bar id here is titleBar
        // rather than the title_bar used by the other cases that look one up. Renaming it in one
        // layout therefore does not affect the others.
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate7, R.id.lay_top);
        if (linearLayout2 == null) return missingView(inflate7, R.id.lay_top);
        FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) ViewBindings.findChildViewById(inflate7, R.id.recycler_view);
        if (fastScrollRecyclerView == null) return missingView(inflate7, R.id.recycler_view);
        RefreshProgressBar refreshProgressBar = (RefreshProgressBar) ViewBindings.findChildViewById(inflate7, R.id.refresh_progress_bar);
        if (refreshProgressBar == null) return missingView(inflate7, R.id.refresh_progress_bar);
        SelectActionBar selectActionBar2 = (SelectActionBar) ViewBindings.findChildViewById(inflate7, R.id.select_action_bar);
        if (selectActionBar2 == null) return missingView(inflate7, R.id.select_action_bar);
        TitleBar titleBar6 = (TitleBar) ViewBindings.findChildViewById(inflate7, R.id.titleBar);
        if (titleBar6 == null) return missingView(inflate7, R.id.titleBar);
        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate7, R.id.tv_empty_msg);
        if (textView3 == null) return missingView(inflate7, R.id.tv_empty_msg);
        StrokeTextView strokeTextView = (StrokeTextView) ViewBindings.findChildViewById(inflate7, R.id.tv_go_back);
        if (strokeTextView == null) return missingView(inflate7, R.id.tv_go_back);
        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate7, R.id.tv_path);
        if (textView4 == null) return missingView(inflate7, R.id.tv_path);

        // The eight children are passed in lookup order after the ConstraintLayout root.
        return new ImportBookBinding((ConstraintLayout) inflate7, linearLayout2, fastScrollRecyclerView, refreshProgressBar, selectActionBar2, titleBar6, textView3, strokeTextView, textView4);

      case 7:
        LayoutInflater from8 = ((BottomBarSkinActivity) obj).getLayoutInflater();

        View inflate8 = from8.inflate(R.layout.activity_bottom_bar_skin, null, false);

        // Bottom bar skin screen: a recycler and a title bar are required, and besides the root
        // only the recycler reaches the binding.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate8, R.id.recycler_view);
        if (recyclerView == null) return missingView(inflate8, R.id.recycler_view);
        TitleBar titleBar7 = (TitleBar) ViewBindings.findChildViewById(inflate8, R.id.title_bar);
        if (titleBar7 == null) return missingView(inflate8, R.id.title_bar);

        return new BottomBarSkinBinding((LinearLayout) inflate8, recyclerView);

      case 8:
        LayoutInflater from9 = ((ConfigActivity) obj).getLayoutInflater();

        View inflate9 = from9.inflate(R.layout.activity_config, null, false);

        // The configFrameLayout id must hold a LinearLayout; any other view class under that id
        // fails the cast with ClassCastException.
        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate9, R.id.configFrameLayout);
        if (linearLayout3 == null) return missingView(inflate9, R.id.configFrameLayout);
        TitleBar titleBar8 = (TitleBar) ViewBindings.findChildViewById(inflate9, R.id.title_bar);
        if (titleBar8 == null) return missingView(inflate9, R.id.title_bar);

        // Only the root and title bar are kept, but configFrameLayout is checked first, so if both
        // are absent the error names configFrameLayout.
        return new ConfigBinding((LinearLayout) inflate9, titleBar8);

      case 9:
        LayoutInflater from10 = ((RuleSubActivity) obj).getLayoutInflater();

        View inflate10 = from10.inflate(R.layout.activity_rule_sub, null, false);

        // Rule subscription screen: the recycler, title bar and empty message are required.
        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate10, R.id.recycler_view);
        if (recyclerView2 == null) return missingView(inflate10, R.id.recycler_view);
        TitleBar titleBar9 = (TitleBar) ViewBindings.findChildViewById(inflate10, R.id.title_bar);
        if (titleBar9 == null) return missingView(inflate10, R.id.title_bar);
        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate10, R.id.tv_empty_msg);
        if (textView5 == null) return missingView(inflate10, R.id.tv_empty_msg);

        return new RuleSubBinding((LinearLayout) inflate10, recyclerView2, textView5);

      case 10:
        LayoutInflater from11 = ((WelcomeActivity) obj).getLayoutInflater();

        View inflate11 = from11.inflate(R.layout.activity_welcome, null, false);

        // Welcome screen: the tv_legado id is cast to ConstraintLayout, so that layout entry must
        // keep a compatible view class even though its name suggests a text view.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate11, R.id.iv_book);
        if (imageView == null) return missingView(inflate11, R.id.iv_book);
        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate11, R.id.tv_gzh);
        if (textView6 == null) return missingView(inflate11, R.id.tv_gzh);
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate11, R.id.tv_legado);
        if (constraintLayout == null) return missingView(inflate11, R.id.tv_legado);
        TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate11, R.id.tv_sub_title);
        if (textView7 == null) return missingView(inflate11, R.id.tv_sub_title);
        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate11, R.id.tv_title);
        if (textView8 == null) return missingView(inflate11, R.id.tv_title);
        // This lookup has no cast, so any view class under vw_title_line is accepted, unlike the
        // typed lookups above it.
        View view2 = ViewBindings.findChildViewById(inflate11, R.id.vw_title_line);
        if (view2 == null) return missingView(inflate11, R.id.vw_title_line);

        return new WelcomeBinding((ConstraintLayout) inflate11, imageView, textView6, constraintLayout, view2);

      case 11:
        // No inflation: the menu's callback is fetched through ReadMenu.getCallBack and must be a
        // ReadBookActivity, or the cast throws before onMenuAction runs.
        Object host = ReadMenu.getCallBack((ReadMenu) obj);

        ((ReadBookActivity) host).onMenuAction();

        return unit;

      case 12:
        // No inflation: target must be a ReadBookController, whose handle runs directly on the
        // calling thread before Unit is returned.
        ReadBookController readBookController = (ReadBookController) obj;
        Regex controllerKey = ReadBookController.KEY;
        readBookController.handle();
        return unit;

      case 13:
        LayoutInflater from12 = ((AboutActivity) obj).getLayoutInflater();

        View inflate12 = from12.inflate(R.layout.activity_about, null, false);

        // About screen: five children are required, while the binding receives only the root and
        // the app summary text.
        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate12, R.id.fl_fragment);
        if (frameLayout2 == null) return missingView(inflate12, R.id.fl_fragment);
        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate12, R.id.ll_about);
        if (linearLayout4 == null) return missingView(inflate12, R.id.ll_about);
        TitleBar titleBar10 = (TitleBar) ViewBindings.findChildViewById(inflate12, R.id.title_bar);
        if (titleBar10 == null) return missingView(inflate12, R.id.title_bar);
        TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate12, R.id.tv_app_summary);
        if (textView9 == null) return missingView(inflate12, R.id.tv_app_summary);
        TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate12, R.id.tv_brand_tagline);
        if (textView10 == null) return missingView(inflate12, R.id.tv_brand_tagline);

        return new AboutBinding((LinearLayout) inflate12, textView9);

      case 14:
        LayoutInflater from13 = ((ReadRecordActivity) obj).getLayoutInflater();

        View inflate13 = from13.inflate(R.layout.activity_read_record, null, false);

        // Read record screen: all five children are required and passed to the binding in lookup
        // order.
        RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(inflate13, R.id.recycler_view);
        if (recyclerView3 == null) return missingView(inflate13, R.id.recycler_view);
        TitleBar titleBar11 = (TitleBar) ViewBindings.findChildViewById(inflate13, R.id.title_bar);
        if (titleBar11 == null) return missingView(inflate13, R.id.title_bar);
        TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate13, R.id.tv_book_name);
        if (textView11 == null) return missingView(inflate13, R.id.tv_book_name);
        TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate13, R.id.tv_reading_time);
        if (textView12 == null) return missingView(inflate13, R.id.tv_reading_time);
        TextView textView13 = (TextView) ViewBindings.findChildViewById(inflate13, R.id.tv_remove);
        if (textView13 == null) return missingView(inflate13, R.id.tv_remove);

        return new ReadRecordBinding((LinearLayout) inflate13, recyclerView3, titleBar11, textView11, textView12, textView13);

      case 15:
        // Delegates to OpenUrlConfirmBinding.inflate with the activity's inflater instead of
        // looking up children here.
        LayoutInflater from14 = ((OpenUrlConfirmActivity) obj).getLayoutInflater();

        return OpenUrlConfirmBinding.inflate(from14);

      default:
        // Reached for any index outside 0 to 15. The target must be a VerificationCodeActivity,
        // and its inflater goes to the same OpenUrlConfirmBinding.inflate as case 15, so both
        // screens get that binding type.
        LayoutInflater from15 = ((VerificationCodeActivity) obj).getLayoutInflater();

        return OpenUrlConfirmBinding.inflate(from15);
    }
  }
}
