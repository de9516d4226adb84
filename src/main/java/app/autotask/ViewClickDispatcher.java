/*
 * Dispatches a click to one of many screens, dialogs and widgets by an action code fixed at
 * construction: onClick switches on action, casts target to the type that case needs and acts on
 * it, for example closing a dialog, toggling an edit panel, loading more items or handing back a
 * picked file. Actions 0 to 3, 5 to 9 and 18 to 27 have cases here; every other code, including 4,
 * 10 to 17 and 28, reaches the default branch and casts target to FloatingPlayer. Throwables from
 * any branch, checked ones from reflective dialog creation included, are rethrown unchanged
 * through rethrow$.
 */
package app.autotask;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;


import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;

import base.BaseDialogFragment;
import app.book.coroutine.FragmentUtils;
import app.book.coroutine.ImageUtils;
import app.book.coroutine.ToastUtils;

import app.callbacks.ActionCallback;
import app.checkbox.CheckBoxRunnable;
import app.checkbox.CheckBoxUpdateListener;
import binding.ItemActionBinding;
import app.alert.AlertBuilder;
import files.FileListAdapter;
import files.FileConstants;
import app.options.OptionsDialog;
import app.picker.PickerDialog;
import app.popup.PopupDialog;
import app.remote.RemoteBookHelper;
import app.rss.LoadFailure;
import app.rss.LoadState;
import app.rss.RssListFragment;
import app.subscription.SubscriptionFragment;
import android.text.TextUtils;

import io.legado.app.ui.book.explore.ExploreShowActivity;
import io.legado.app.ui.book.import_.local.ImportBookActivity;
import io.legado.app.ui.book.import_.remote.RemoteBookActivity;
import io.legado.app.ui.book.source.edit.BookSourceEditActivity;
import io.legado.app.ui.book.toc.TocActivity;
import io.legado.app.ui.replace.edit.ReplaceEditActivity;
import io.legado.app.ui.rss.source.edit.RssSourceEditActivity;
import io.legado.app.ui.rss.subscription.RuleSubActivity;
import io.legado.app.ui.widget.checkbox.SmoothCheckBox;
import io.legado.app.ui.widget.recycler.LoadMoreView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.DialogFragment;
import app.bottombar.BookSourceDialog;
import app.extensions.FragmentExtensions;
import io.legado.app.ui.book.source.manage.BookSourceActivity;
import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import io.legado.app.help.gsyVideo.FloatingPlayer;

/**
 * Listener for many targets. action picks how target is cast and what a click does, so target must
 * be of the type that case casts to, or a ClassCastException is thrown. Only the app's actions
 * whose classes are built are here (8 the book source screen's app.bottombar.BookSourceDialog);
 * the media3-ui, Material end-icon and scan-view actions R8 merged into this class are in
 * pending/app/autotask/ViewClickDispatcher.java. Any action outside 0 to 28 treats target as
 * a FloatingPlayer (its start button).
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Set once in the constructor, so one instance always takes the same branch; target is cast
     * only on click, so a wrong type fails then, not at construction.
     */
    public final int action; // 动作类型 (0, 1, 2...)
    public final Object target; // 目标对象的引用，利用构造函数接收它

    // 构造函数，接收动作类型和目标
    public ViewClickDispatcher(Object target, int action) {
        this.action=action;
        this.target=target;
    }
    @Override
    public void onClick(View view) {
        try{
            switch (action) {
                case 1:
                    LoadMoreView loadMoreView =((LoadMoreView) target);
                    // getClass() is a null check: a null view throws NullPointerException before
                    // anything is shown or forwarded.
                    view.getClass();
                    // TextUtils.isEmpty treats a null message like an empty one, so only a real
                    // error message opens the dialog; otherwise the click goes straight to
                    // clickListener, if any.
                    if (!TextUtils.isEmpty(loadMoreView.errorMsg)) {
                        AlertBuilder alertBuilder = new AlertBuilder(loadMoreView.getContext());
                        alertBuilder.setTitle(R.string.error);
                        alertBuilder.setMessage(loadMoreView.errorMsg);
                        // The retry button is added only when a listener exists; without one the
                        // dialog shows the message alone.
                        if (loadMoreView.clickListener != null) {
                            alertBuilder.setPositiveButton(R.string.retry, new ActionCallback(loadMoreView, 4, view));
                        }
                        alertBuilder.show();
                    } else {
                        View.OnClickListener onClickListener = loadMoreView.clickListener;
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                    }
                    break;
                case 2:
                    SubscriptionFragment subscriptionFragment=(SubscriptionFragment) target;
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached.
                    subscriptionFragment.startActivity(new Intent(subscriptionFragment.requireContext(), RuleSubActivity.class));
                    break;
                case 3:
                    final BaseDialogFragment baseDialogFragment=((BaseDialogFragment) target);
                    // dismissAllowingStateLoss still closes the dialog after the host's state was
                    // saved, where a plain dismiss would throw IllegalStateException.
                    baseDialogFragment.dismissAllowingStateLoss();
                    break;
                case 5:
                    final PopupDialog popupDialog =((PopupDialog) target);
                    popupDialog.dismiss();
                    break;
                case 6:
                    BookSourceEditActivity bookSourceEditActivity = ((BookSourceEditActivity) target);
                    // getVisibility() returns 0 for View.VISIBLE, so a visible panel gets false
                    // and any other gets true; for example GONE (8) leads to
                    // setPanelVisible(true), so each click flips the panel.
                    bookSourceEditActivity.setPanelVisible(bookSourceEditActivity.getBinding().panel.getVisibility() != 0);
                    break;
                case 7:
                    ReplaceEditActivity replaceEditActivity = ((ReplaceEditActivity) target);
                    FragmentUtils.showHelp(replaceEditActivity,"regexHelp");
                    break;
                case 8:
                    BookSourceActivity bookSourceActivity =((BookSourceActivity) target);
                    // newInstance needs a public no-argument constructor; its checked exceptions
                    // are caught below and rethrown unchanged. The empty Bundle gives the dialog
                    // non-null arguments.
                    DialogFragment dialogFragment= (DialogFragment) BookSourceDialog.class.newInstance();
                    dialogFragment.setArguments(new Bundle());
                    FragmentExtensions.showDialog(BookSourceDialog.class,dialogFragment, bookSourceActivity.getSupportFragmentManager());
                    break;
                case 9:
                    final RssListFragment rssListFragment=((RssListFragment) target);
                    // A click while loading does nothing, so a second load never starts on top of
                    // a running one.
                    if (!rssListFragment.getLoadMoreView().isLoading) {
                        final LoadState loadState = (LoadState) rssListFragment.getViewModel().state.getValue();
                        // Acts only with no state yet or with the latest state; a null state is
                        // not a LoadFailure, so it reaches the reload below.
                        if (loadState == null || rssListFragment.getViewModel().isLatest(loadState)) {
                            if (loadState instanceof LoadFailure) {
                                final LoadFailure loadFailure = (LoadFailure) loadState;
                                // The failure type's ordinal picks the reaction: 0 stops loading
                                // and shows the message only if the list is not refreshing and the
                                // failure is still latest; 1 reloads; any other ordinal does
                                // nothing.
                                int ordinal = loadFailure.type.ordinal();
                                if (ordinal == 0) {
                                    rssListFragment.getLoadMoreView().stopLoad();
                                    if (!rssListFragment.isRefreshing() && rssListFragment.getViewModel().isLatest(loadFailure)) {
                                        LoadMoreView.showError(rssListFragment.getLoadMoreView(), loadFailure.message);
                                    }
                                } else if (ordinal == 1) {
                                    rssListFragment.loadData(true);
                                }
                            } else {
                                rssListFragment.loadData(true);
                            }
                        }
                    }
                    break;
                case 18:
                    TabLayout tabLayout=((TocActivity) target).tabLayout;
                    if (tabLayout == null) {
                        // A null tabLayout means the lateinit property was read before being set;
                        // the Kotlin helper throws UninitializedPropertyAccessException, so throw
                        // null is reached only if it returns.
                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                        throw null;
                    }
                    ImageUtils.applyTint(tabLayout);
                    break;
                case 19:
                    final ExploreShowActivity exploreShowActivity = ((ExploreShowActivity) target);
                    // As in action 9 a click during loading is ignored, but otherwise
                    // loadData(true) runs with no state checks.
                    if (!exploreShowActivity.getLoadMoreView().isLoading) {
                        exploreShowActivity.loadData(true);
                    }
                    break;
                case 20:
                    final OptionsDialog optionsDialog =((OptionsDialog) target);
                    optionsDialog.dismiss();
                    break;
                case 21:
                    final RssSourceEditActivity rssSourceEditActivity = ((RssSourceEditActivity) target);
                    rssSourceEditActivity.setPanelVisible(rssSourceEditActivity.getBinding().panel.getVisibility() != 0);
                    break;
                case 22:
                    ((ImportBookActivity) target).importSelected();
                    break;
                case 23:
                    final PickerDialog pickerDialog =((PickerDialog) target);
                    pickerDialog.dismiss();
                    break;
                case 24:
                    final RemoteBookActivity remoteBookActivity = ((RemoteBookActivity) target);
                    // An empty selection does nothing, not even a refresh.
                    if (!remoteBookActivity.getViewModel().selected.isEmpty()) {
                        RemoteBookHelper.importBooks(remoteBookActivity.getViewModel().selected);
                        remoteBookActivity.refresh();
                    }
                    break;
                case 25:
                    final FileConstants fileConstants = (FileConstants) target;
                    // Mode 0 takes the view model's current file and any other mode the adapter's
                    // selected file; a missing file ends silently in mode 0 but shows a toast and
                    // keeps the picker open otherwise.
                    if (fileConstants.getViewModel().mode == 0) {
                        File currentFile = fileConstants.getViewModel().getFile();
                        if (currentFile != null) {
                            String absolutePath = currentFile.getPath();
                            // getClass() throws NullPointerException on a null path before it
                            // reaches onFilePicked.
                            absolutePath.getClass();
                            fileConstants.onFilePicked(absolutePath);
                            // dismiss() runs only after a path has been passed to onFilePicked.
                            fileConstants.dismiss();
                        }
                    } else {
                        // The adapter value is cast to FileListAdapter, so a value of another type
                        // throws ClassCastException.
                        Object obj = fileConstants.adapter.getValue();
                        File file = ((FileListAdapter) obj).selectedFile;
                        if (file == null) {
                            ToastUtils.showToast(fileConstants, "请选择文件");
                        } else {
                            String absolutePath2 = file.getPath();
                            absolutePath2.getClass();
                            fileConstants.onFilePicked(absolutePath2);
                            fileConstants.dismiss();
                        }
                    }
                    break;
                case 26:
                    final ItemActionBinding binding = ((ItemActionBinding)target);
                    // performClick runs actionView's own click listener, so this row forwards its
                    // click to that view.
                    binding.actionView.performClick();
                    break;
                case 27:
                    final SmoothCheckBox smoothCheckBox = ((SmoothCheckBox)target);
                    // toggle runs first, so checkedState below holds the new state; the tick flag
                    // and progress are reset before any animation starts.
                    smoothCheckBox.toggle();
                    final int duration = smoothCheckBox.animDuration;
                    smoothCheckBox.tickDrawn=false;
                    smoothCheckBox.drawProgress=0.0f;
                    if (smoothCheckBox.checkedState) {
                        final ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                        // duration / 3 is integer division done before the multiply by 2L: 300
                        // gives 200 ms, 250 gives 166 ms.
                        ofFloat.setDuration(duration / 3 * 2L);
                        ofFloat.setInterpolator(new LinearInterpolator());
                        ofFloat.addUpdateListener(new CheckBoxUpdateListener(smoothCheckBox, 0));
                        ofFloat.start();
                        // Both branches also run a 1 to 0.8 to 1 pass over the full duration; each
                        // animator gets its own CheckBoxUpdateListener index, 0 to 3.
                        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
                        ofFloat2.setDuration(duration);
                        ofFloat2.setInterpolator(new LinearInterpolator());
                        ofFloat2.addUpdateListener(new CheckBoxUpdateListener(smoothCheckBox, 1));
                        ofFloat2.start();
                        // Only the checked branch posts a CheckBoxRunnable, once the full duration
                        // has passed.
                        smoothCheckBox.postDelayed(new CheckBoxRunnable(smoothCheckBox, 0), duration);
                    } else {
                        // When the new state is unchecked, the value runs 0 to 1 over the whole
                        // duration instead of the shorter 1 to 0 run used after checking.
                        final ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
                        ofFloat3.setDuration(duration);
                        ofFloat3.setInterpolator(new LinearInterpolator());
                        ofFloat3.addUpdateListener(new CheckBoxUpdateListener(smoothCheckBox, 2));
                        ofFloat3.start();
                        ValueAnimator ofFloat4=ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
                        ofFloat4.setDuration(duration);
                        ofFloat4.setInterpolator(new LinearInterpolator());
                        ofFloat4.addUpdateListener(new CheckBoxUpdateListener(smoothCheckBox, 3));
                        ofFloat4.start();
                    }
                    break;
                case 0:
                    AutoTaskDebugActivity autoTaskDebugActivity =((AutoTaskDebugActivity)target);
                    autoTaskDebugActivity.runDebug();
                    break;
                // Reached by every code without a case above, including 4, 10 to 17 and 28 as well
                // as codes outside 0 to 28; each casts target to FloatingPlayer.
                default:
                    ((FloatingPlayer)target).clickStartIcon();
                    break;
            }
        } catch (Throwable undeclared$) {
            // rethrow$ throws by itself, so this throw only ends the catch block for the compiler;
            // the caller sees the original exception.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable rethrow) throws T {
        // The cast to T is erased, so nothing is checked or wrapped; T is inferred as
        // RuntimeException at the call site, so no throws clause is needed.
        throw (T)rethrow;
    }
}
