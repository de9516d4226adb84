/*
 * Turns many single-argument callbacks into small actions picked by an integer fixed at
 * construction. A creator pairs two captured objects with a case number; when the callback fires,
 * invoke casts the pair and its argument to that case's types and runs one branch. Branches fill
 * in AlertBuilder dialogs, react to a popup's choice string, toggle selection or enabled state for
 * a list row, or return a header row binding. Several start background work through
 * BaseViewModel.execute and then attach start, stop or cancel handlers to the returned SessionJob.
 */
package app.lambda;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import app.reader2.BatchChapterClickListener;
import base.BaseActivity;
import databinding.DialogDownloadChoiceBinding;
import errors.ErrorLog;
import lambdas.DialogLambda;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;

import io.legado.app.data.entities.BaseSource;

import login.SourceLoginPresenter;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import io.legado.app.ui.book.manga.ReadMangaActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.file.FileManageActivity;
import io.legado.app.ui.book.read.ReadMenu;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import java.io.File;
import java.util.ArrayList;

import recycler.ItemViewHolder;
import base.BaseViewModel;
import bookshelf.BookshelfManageAdapter;
import config.LocalConfig;
import databinding.DialogEditTextBinding;
import app.alert.AlertBuilder;
import handlers.MangaDialogLambda;
import login.SourceWebFragment;
import manage.DeleteBooksLambda;
import popup2.ActionPopup;
import read.ChapterEditFragment;
import read.ChapterFragmentLambda;
import read.ChapterTitleLambda;
import read.ReadActivityLambda;
import read.ReadBookViewModel;
import app.book.coroutine.BatchDelayReporter;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.ui.highlight.HighlightRuleActivity;
import prompts.AlertExtensions;
import app.session.SessionJob;
import app.session.SessionHolder;
import handlers.RefreshLambda;
import image.PhotoDialog;
import app.rss.RssSuspendLambda;
import app.highlight.HighlightRuleAdapter;
import app.highlight.RuleDeleteAction;
import app.highlight.RuleUpdateContinuation;
import app.callback.ErrorHandler;
import app.autotask.SuspendTaskRunner;
import file.FileErrorLambda;
import file.FileManageViewModel;
import tasks.FileTaskLambda;
import actions.ImageSaveLambda;
import android.view.MotionEvent;
import io.legado.app.ui.book.manga.recyclerview.WebtoonRecyclerView;
import manga.MangaPage;
import app.book.coroutine.PreferenceSaver;
import splitties.init.AppCtxKt;
import app.task2.BookUtils;
import android.text.Editable;
import files.FileConstants;
import files.FileListAdapter;
import filemanager.FileAdapter;
import databinding.ItemFileBinding;
import app.ui.click.ClickDispatcher;
import android.view.ViewGroup;
import file.FileNode;
import app.bottombar.TaskCoroutineKt;
import kotlin.text.StringsKt;
import io.legado.app.data.entities.BookHighlight;
import read.HighlightNoteDialog;
import app.reader2.HighlightStyleDialog;
import rules.HighlightRuleEditDialog;
import app.book.coroutine.FragmentUtils;

/**
 * One Function1 serves many callbacks. caseIndex picks the behaviour, and the meaning of firstArg
 * and secondArg depends on that case. Only the app's cases whose classes are built are here; the
 * library cases R8 merged into this class (persistent collections, MCP StreamableHttp registry,
 * byte-channel writes, OkHttp cache editor) are in pending/app/lambda/DispatchLambda.java. Another
 * case throws IllegalStateException.
 */
public final class DispatchLambda implements Function1 {

    /**
     * Picks the branch in invoke and is set only by the constructor.
     */
    public final int caseIndex;
    /**
     * Each case casts this to its own type, such as an adapter, an activity or a Ref box;
     * secondArg is handled the same way.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Argument order is (first, case, second), so a bookshelf checkbox callback is new
     * DispatchLambda(adapter, 2, holder).
     */
    public DispatchLambda(Object obj, int i, Object obj2) {
        this.caseIndex = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts firstArg, secondArg and obj to its own types, so a caseIndex paired with
        // other arguments fails with ClassCastException. Most cases return Unit.INSTANCE. Cases 6 and 8
        // return a binding, 9 a Boolean, and 20 may return null.
        switch (this.caseIndex) {
    // Records the string in the captured list first, then registers a task for it under this
    // source's URL; false, 0 and 60 are passed to addTask as they stand.
    case 0: {
        final ArrayList arrayList = (ArrayList) this.firstArg;
        final BookSource bookSource = (BookSource) this.secondArg;
        final String str = (String) obj;
        arrayList.add(str);
        AutoTaskManager.addTask(AutoTaskManager.INSTANCE, bookSource.getBookSourceUrl(), str, false, 0, 60);
        return kotlin.Unit.INSTANCE;
    }
    case 1: {
        final TextChapter textChapter = (TextChapter) this.firstArg;
        final Ref.ObjectRef dataBox = (Ref.ObjectRef) this.secondArg;
        final Throwable th = (Throwable) obj;
        // The comparison is by reference: the job field is cleared only if it still holds the job
        // captured in the box, so an older job finishing never clears a newer job that replaced
        // it.
        if (textChapter.getHighlightRuleMatchesJob() == ((Job) dataBox.element)) {
            textChapter.setHighlightRuleMatchesJob(null);
        }
        return kotlin.Unit.INSTANCE;
    }
    case 2: {
        final BookshelfManageAdapter bookshelfAdapter = (BookshelfManageAdapter) this.firstArg;
        final ItemViewHolder itemViewHolder = (ItemViewHolder) this.secondArg;
        final boolean booleanValue = ((Boolean) obj).booleanValue();
        // getOrNull returns null for a position outside the list, such as -1 for a detached row,
        // so a stale holder changes nothing and upSelectCount is not called.
        final Book book = (Book) CollectionsKt.getOrNull(bookshelfAdapter.books, itemViewHolder.getLayoutPosition());
        if (book != null) {
            if (booleanValue) {
                bookshelfAdapter.selectedUrls.add(book.getBookUrl());
            } else {
                bookshelfAdapter.selectedUrls.remove(book.getBookUrl());
            }
            ((BookshelfManageActivity) bookshelfAdapter.callBack).upSelectCount();
        }
        return kotlin.Unit.INSTANCE;
    }
    case 4: {
        final CompoundButton compoundButton = (CheckBox) this.firstArg;
        final BookshelfManageActivity bookshelfManageActivity2 = (BookshelfManageActivity) this.secondArg;
        final DialogInterface dialogInterface = (DialogInterface) obj;
        // The checkbox state is stored under deleteBookOriginal before the delete starts;
        // DeleteBooksLambda receives the adapter's current selection and the same checked value.
        LocalConfig config = LocalConfig.INSTANCE;
        boolean checked = compoundButton.isChecked();
        BatchDelayReporter.putPrefBoolean(config, "deleteBookOriginal", checked);
        BaseViewModel.execute(bookshelfManageActivity2.getManageViewModel(), null, null, null, new DeleteBooksLambda(bookshelfManageActivity2.getBookAdapter().getSelection(), compoundButton.isChecked(), null), 31);
        return kotlin.Unit.INSTANCE;
    }
    case 5: {
        final FileManageActivity fileManageActivity = (FileManageActivity) this.firstArg;
        final File file = (File) this.secondArg;
        final String str2 = (String) obj;
        // Only the "delete" choice does anything; any other string returns without starting work.
        if (str2.equals("delete")) {
            final FileManageViewModel viewModel = fileManageActivity.getViewModel();
            // The job deletes the captured file. Its onStart gets SuspendTaskRunner case 18 on the
            // same view model, and its onStop gets a FileErrorLambda, each wrapped in
            // ErrorHandler.
            final SessionJob deleteJob = BaseViewModel.execute(viewModel, null, null, null, new FileTaskLambda(file, null, 5), 31);
            deleteJob.onStart = new ErrorHandler(null, new SuspendTaskRunner(viewModel, null, 18));
            deleteJob.onStop = new ErrorHandler(null, (kotlin.jvm.functions.Function3) new FileErrorLambda(viewModel, null, 0));
        }
        return kotlin.Unit.INSTANCE;
    }
    case 6: {
        final FileAdapter fileAdapter = (FileAdapter) this.firstArg;
        final FileManageActivity fileManageActivity2 = (FileManageActivity) this.secondArg;
        final ViewGroup viewGroup = (ViewGroup) obj;
        // This returns the header binding itself rather than Unit.INSTANCE, so the caller can add it to
        // the list.
        final ItemFileBinding binding = ItemFileBinding.inflate(fileAdapter.inflater, viewGroup);
        // The label and icon of this row are fixed; ClickDispatcher case 10 receives the activity
        // and this adapter to handle a tap.
        binding.tvName.setText("root");
        binding.ivIcon.setImageDrawable(fileAdapter.upIcon);
        binding.root.setOnClickListener(new ClickDispatcher(fileManageActivity2, 10, fileAdapter));
        return binding;
    }
    case 8: {
        final FileListAdapter folderAdapter = (FileListAdapter) this.firstArg;
        final FileConstants fileConstants2 = (FileConstants) this.secondArg;
        final ViewGroup viewGroup2 = (ViewGroup) obj;
        // Builds the same kind of header row as case 6, but for a FileListAdapter, with its own
        // fixed label and ClickDispatcher case 11 holding the FileConstants host.
        final ItemFileBinding binding2 = ItemFileBinding.inflate(folderAdapter.inflater, viewGroup2);
        binding2.tvName.setText("根目录");
        binding2.ivIcon.setImageDrawable(folderAdapter.upIcon);
        binding2.root.setOnClickListener(new ClickDispatcher(fileConstants2, 11, folderAdapter));
        return binding2;
    }
    case 10: {
        final ReadMangaActivity readMangaActivity2 = (ReadMangaActivity) this.firstArg;
        final Book book3 = (Book) this.secondArg;
        final AlertBuilder alertBuilder3 = (AlertBuilder) obj;
        // The message is check_add_bookshelf formatted with the book name; OK and No are wired to
        // MangaDialogLambda cases 0 and 1 on the same activity.
        alertBuilder3.setMessage(readMangaActivity2.getString(R.string.check_add_bookshelf, new Object[] { book3.getName() }));
        alertBuilder3.okButton(new MangaDialogLambda(readMangaActivity2, 0));
        alertBuilder3.noButton(new MangaDialogLambda(readMangaActivity2, 1));
        return kotlin.Unit.INSTANCE;
    }
    case 11: {
        final ActionPopup actionPopup = (ActionPopup) this.firstArg;
        final Function1 function1 = (Function1) this.secondArg;
        final String s2 = (String) obj;
        // Dismisses the popup first, then hands the chosen string, unchanged, to the wrapped
        // callback.
        actionPopup.dismiss();
        function1.invoke(s2);
        return kotlin.Unit.INSTANCE;
    }
    case 19: {
        final Function1 function2 = (Function1) this.firstArg;
        final Function1 errorCallback = (Function1) this.secondArg;
        final Throwable t3 = (Throwable) obj;
        // Both callbacks get the same throwable, firstArg's callback first; if that call throws,
        // errorCallback is never reached.
        function2.invoke(t3);
        errorCallback.invoke(t3);
        return kotlin.Unit.INSTANCE;
    }
    case 21: {
        final ChapterEditFragment chapterEditFragment = (ChapterEditFragment) this.firstArg;
        final BookChapter bookChapter = (BookChapter) this.secondArg;
        final AlertBuilder alertBuilder5 = (AlertBuilder) obj;
        alertBuilder5.setTitle(R.string.edit);
        // The edit field starts with the chapter's current title, and its root becomes the dialog
        // view. The same binding goes to ChapterTitleLambda along with the chapter and the
        // fragment.
        final DialogEditTextBinding editBinding2 = DialogEditTextBinding.inflate(chapterEditFragment.getLayoutInflater());
        ((AutoCompleteTextView) editBinding2.editView).setText(bookChapter.getTitle());
        final NestedScrollView nestedScrollView = (NestedScrollView) editBinding2.root;
        alertBuilder5.builder.setView(nestedScrollView);
        alertBuilder5.okButton(new ChapterTitleLambda(0, editBinding2, bookChapter, chapterEditFragment));
        alertBuilder5.cancelButton(new ChapterFragmentLambda(chapterEditFragment, 2));
        return kotlin.Unit.INSTANCE;
    }
    case 22: {
        final ReadBookActivity readBookActivity = (ReadBookActivity) this.firstArg;
        final Book book5 = (Book) this.secondArg;
        final AlertBuilder alertBuilder6 = (AlertBuilder) obj;
        // Same layout as case 10 but for the text reader, with ReadActivityLambda cases 17 and 18
        // on OK and No.
        alertBuilder6.setMessage(readBookActivity.getString(R.string.check_add_bookshelf, new Object[] { book5.getName() }));
        alertBuilder6.okButton(new ReadActivityLambda(readBookActivity, 17));
        alertBuilder6.noButton(new ReadActivityLambda(readBookActivity, 18));
        return kotlin.Unit.INSTANCE;
    }
    case 25: {
        // flag.element is read when this callback runs, not when it is built, so any value stored
        // in the box after construction is the one that decides.
        final Ref.BooleanRef flag = (Ref.BooleanRef) this.firstArg;
        final ReadBookActivity readBookActivity4 = (ReadBookActivity) this.secondArg;
        final DialogInterface dialogInterface3 = (DialogInterface) obj;
        // dialogShowing is reset only when flag.element is false.
        if (!flag.element) {
            readBookActivity4.dialogShowing = false;
        }
        return kotlin.Unit.INSTANCE;
    }
    case 26: {
        final ReadMenu readMenu = (ReadMenu) this.firstArg;
        final ProgressBar progressBar = (SeekBar) this.secondArg;
        // confirmSkipToChapter is set before the jump, and progress is read before resetProgress
        // runs. The SeekBar value is used directly as the chapter index, so progress 12 opens
        // index 12, with 0 as the next argument.
        readMenu.confirmSkipToChapter = true;
        final ReadBookActivity readBookActivity5 = (ReadBookActivity) ReadMenu.getCallBack(readMenu);
        final int progress = progressBar.getProgress();
        ReadBookController.resetProgress();
        ReadBookViewModel.openChapter(readBookActivity5.getViewModel(), progress, 0, null, null, null, 30);
        return kotlin.Unit.INSTANCE;
    }
    case 20: {
        final BaseActivity baseActivity = (BaseActivity) this.firstArg;
        final Book book4 = (Book) this.secondArg;
        final AlertBuilder alertBuilder4 = (AlertBuilder) obj;
        // The layout's child views are looked up by hand in a fixed order, and missingId is set
        // before each lookup, so when one returns null it already names that view. For example, if
        // edit_end is absent, the chain stops there and the failure names edit_end.
        final View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_xuanjuan_download_choice, null, false);
        int missingId = R.id.cache_all;
        final TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.cache_all);
        if (textView != null) {
            missingId = R.id.cache_next_20;
            final TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cache_next_20);
            if (textView2 != null) {
                missingId = R.id.cache_next_50;
                final TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cache_next_50);
                if (textView3 != null) {
                    missingId = R.id.cache_unread;
                    final TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cache_unread);
                    if (textView4 != null) {
                        missingId = R.id.edit_end;
                        final EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.edit_end);
                        if (editText != null) {
                            missingId = R.id.edit_start;
                            final EditText editText2 = (EditText) ViewBindings.findChildViewById(inflate, R.id.edit_start);
                            if (editText2 != null) {
                                final LinearLayout linearLayout = (LinearLayout) inflate;
                                missingId = R.id.reader_quick_cache;
                                // reader_quick_cache and tv_reader_cache_title must be present,
                                // but neither is passed to the binding.
                                if ((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.reader_quick_cache) != null) {
                                    missingId = R.id.tv_reader_cache_title;
                                    if ((TextView) ViewBindings.findChildViewById(inflate, R.id.tv_reader_cache_title) != null) {
                                        final DialogDownloadChoiceBinding choiceBinding = new DialogDownloadChoiceBinding(linearLayout, textView, textView2, textView3, textView4, editText, editText2);
                                        // The start field is one-based from durChapterIndex and
                                        // the end field is the total count, so durChapterIndex 4
                                        // with 120 chapters fills in 5 and 120.
                                        editText2.setText(String.valueOf(book4.getDurChapterIndex() + 1));
                                        editText.setText(String.valueOf(book4.getTotalChapterNum()));
                                        // BatchChapterClickListener cases 0 to 3 go to the
                                        // next-20, next-50, unread and all views, each holding the
                                        // book and the binding.
                                        textView2.setOnClickListener(new BatchChapterClickListener(book4, choiceBinding, 0));
                                        textView3.setOnClickListener(new BatchChapterClickListener(book4, choiceBinding, 1));
                                        textView4.setOnClickListener(new BatchChapterClickListener(book4, choiceBinding, 2));
                                        textView.setOnClickListener(new BatchChapterClickListener(book4, choiceBinding, 3));
                                        alertBuilder4.builder.setView(linearLayout);
                                        // OK passes the binding, activity and book to DialogLambda
                                        // case 28; cancelButton is given null as its handler.
                                        alertBuilder4.okButton(new DialogLambda(28, choiceBinding, baseActivity, book4));
                                        alertBuilder4.cancelButton(null);
                                        return kotlin.Unit.INSTANCE;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null; the message carries the resource name held
        // in missingId.
        ErrorLog.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }
    case 28: {
        // The argument given to invoke is not used here; the URI comes from secondArg.
        final SourceWebFragment sourceWebFragment = (SourceWebFragment) this.firstArg;
        final Uri uri = (Uri) this.secondArg;
        final Context context = sourceWebFragment.getContext();
        // The URI is opened only when getContext() returns a non-null Context.
        if (context != null) {
            BatchDelayReporter.openUri(context, uri);
        }
        return kotlin.Unit.INSTANCE;
    }
    case 17: {
        final HighlightRuleAdapter highlightRuleAdapter = (HighlightRuleAdapter) this.firstArg;
        final ItemViewHolder itemViewHolder = (ItemViewHolder) this.secondArg;
        final boolean booleanValue2 = ((Boolean) obj).booleanValue();
        // As in case 2, a position outside the item list is ignored. Otherwise the rule's enabled
        // flag takes the switch state and the rule is passed to the activity's upsertRules.
        final HighlightRule highlightRule = (HighlightRule) CollectionsKt.getOrNull(highlightRuleAdapter.getItems(), itemViewHolder.getLayoutPosition());
        if (highlightRule != null) {
            highlightRule.setEnabled(booleanValue2);
            highlightRuleAdapter.activity.upsertRules(highlightRule);
        }
        return kotlin.Unit.INSTANCE;
    }
    case 18: {
        final HighlightRuleActivity activity = ((HighlightRuleAdapter) this.firstArg).activity;
        final HighlightRule highlightRule2 = (HighlightRule) this.secondArg;
        final String s4 = (String) obj;
        // "bottom" and "top" both run RuleUpdateContinuation, kinds 0 and 1, each with its own
        // RssSuspendLambda as onStart. "delete" only opens an alert whose action is
        // RuleDeleteAction, and any other string does nothing.
        switch (s4) {
            case "bottom": {
                final SessionJob bottomJob = BaseViewModel.execute(activity.getViewModel(), null, null, null, new RuleUpdateContinuation(highlightRule2, null, 0), 31);
                bottomJob.onStart = new ErrorHandler(null, new RssSuspendLambda(3, null, 11));
                break;
            }
            case "top": {
                final SessionJob topJob = BaseViewModel.execute(activity.getViewModel(), null, null, null, new RuleUpdateContinuation(highlightRule2, null, 1), 31);
                topJob.onStart = new ErrorHandler(null, new RssSuspendLambda(3, null, 12));
                break;
            }
            case "delete":
                AlertExtensions.alert(activity, R.string.highlight_rule, null, new RuleDeleteAction(activity, highlightRule2, 0));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
    case 27: {
        final BaseSource baseSource = (BaseSource) this.firstArg;
        final SourceLoginPresenter sourceLoginPresenter = (SourceLoginPresenter) this.secondArg;
        final DialogInterface dialogInterface4 = (DialogInterface) obj;
        // Login info and header are removed from the source and the view model's loginInfo is
        // cleared before sourceChanged is set, all ahead of dismiss().
        baseSource.removeLoginInfo();
        baseSource.removeLoginHeader();
        sourceLoginPresenter.getLoginViewModel().loginInfo.clear();
        sourceLoginPresenter.sourceChanged = true;
        final Context context = sourceLoginPresenter.getContext();
        // The toast is skipped when getContext() returns null. dismiss() still runs.
        if (context != null) {
            ToastUtils.showToastRes(context, R.string.success);
        }
        sourceLoginPresenter.dismiss();
        return kotlin.Unit.INSTANCE;
    }
    case 23: {
        final ReadBookActivity readBookActivity2 = (ReadBookActivity) this.firstArg;
        final BookHighlight bookHighlight = (BookHighlight) this.secondArg;
        final String s5 = (String) obj;
        // Each menu key runs one action, and an unmatched key does nothing before Unit is
        // returned.
        switch (s5) {
            case "highlightCopy":
                BatchDelayReporter.sendToClip(readBookActivity2, bookHighlight.getBookText());
                break;
            case "highlightCreateRule": {
                // The rule editor is filled with the highlighted text, the name of
                // ReadBookController.book or null when that is unset, and the highlight's style.
                final String bookText = bookHighlight.getBookText();
                final Book currentBook = ReadBookController.book;
                FragmentUtils.showDialogFragment(readBookActivity2, HighlightRuleEditDialog.newInstance(bookText, (currentBook != null) ? currentBook.getName() : null, bookHighlight.getStyle()));
                break;
            }
            case "highlightDelete": {
                // After deletion, the activity's current highlight is cleared only when its time
                // equals the deleted one's, so matching is by time value rather than by object
                // identity.
                ReadBookController.deleteHighlight(bookHighlight);
                final BookHighlight currentHighlight = readBookActivity2.getCurrentHighlight();
                if (currentHighlight != null && currentHighlight.getTime() == bookHighlight.getTime()) {
                    readBookActivity2.setCurrentHighlight(null);
                    break;
                }
                break;
            }
            case "highlightNote":
                FragmentUtils.showDialogFragment(readBookActivity2, new HighlightNoteDialog(bookHighlight));
                break;
            case "highlightStyle":
                // The new style dialog is stored on the activity before it is shown, so the
                // activity holds the instance it opened.
                readBookActivity2.highlightStyleDialog = new HighlightStyleDialog();
                FragmentUtils.showDialogFragment(readBookActivity2, readBookActivity2.highlightStyleDialog);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
    case 3: {
        final Book book2 = (Book) this.firstArg;
        final BookshelfManageActivity bookshelfManageActivity = (BookshelfManageActivity) this.secondArg;
        final AlertBuilder alertBuilder = (AlertBuilder) obj;
        // For a book that is not local the box stays empty, so DialogLambda case 25 receives a box
        // whose element is null, and no checkbox view is added.
        final Ref.ObjectRef dataBox2 = new Ref.ObjectRef();
        if (BookUtils.isLocal(book2)) {
            // The checkbox starts from LocalConfig.getDeleteBookOriginal().
            CheckBox checkBox = new CheckBox(bookshelfManageActivity);
            checkBox.setText(R.string.delete_book_file);
            checkBox.setChecked(LocalConfig.INSTANCE.getDeleteBookOriginal());
            dataBox2.element = checkBox;
            LinearLayout linearLayout = new LinearLayout(bookshelfManageActivity);
            // 16 dp converted to pixels and truncated to int pads the layout on the left and right
            // only.
            final int k = (int) BatchDelayReporter.dpToPx(16.0f);
            linearLayout.setPadding(k, 0, k, 0);
            linearLayout.addView((View) dataBox2.element);
            alertBuilder.builder.setView(linearLayout);
        }
        alertBuilder.okButton(new DialogLambda(25, dataBox2, bookshelfManageActivity, book2));
        return kotlin.Unit.INSTANCE;
    }
    case 7: {
        final DialogEditTextBinding editBinding = (DialogEditTextBinding) this.firstArg;
        final FileConstants fileConstants = (FileConstants) this.secondArg;
        final DialogInterface dialogInterface2 = (DialogInterface) obj;
        final Editable text = ((AutoCompleteTextView) editBinding.editView).getText();
        final String s = (text != null) ? text.toString() : null;
        // A null text or one rejected by isBlank shows a toast saying the folder name cannot be empty.
        // No folder is created in that case.
        if (s == null || StringsKt.isBlank(s)) {
            ToastUtils.showToast(fileConstants, "文件夹名不能为空");
        } else {
            final FileNode fileNode = fileConstants.getViewModel();
            // trim drops surrounding whitespace, so "  docs " becomes "docs"; the lambda captures
            // this trimmed name and the view model for createFolder.
            final String string = StringsKt.trim(s).toString();
            final SessionJob createJob = BaseViewModel.execute(fileNode, null, null, null, (scope, continuation) -> TaskCoroutineKt.createFolder(string, fileNode, continuation), 31);
            // onStart gets SuspendTaskRunner case 19 and onStop gets FileErrorLambda case 0, both
            // on the same view model.
            createJob.onStart = new ErrorHandler(null, new SuspendTaskRunner(fileNode, null, 19));
            createJob.onStop = new ErrorHandler(null, (kotlin.jvm.functions.Function3) new FileErrorLambda(fileNode, null, 0));
        }
        return kotlin.Unit.INSTANCE;
    }
    case 9: {
        final WebtoonRecyclerView webtoonRecyclerView = (WebtoonRecyclerView) this.firstArg;
        final ReadMangaActivity readMangaActivity = (ReadMangaActivity) this.secondArg;
        final MotionEvent motionEvent = (MotionEvent) obj;
        boolean b = true;
        // mangaLongClickSaveImage counts as true when unset; when it is off, the result is false
        // and nothing is saved.
        if (BatchDelayReporter.getPrefBoolean(AppCtxKt.getAppCtx(), "mangaLongClickSaveImage", true)) {
            final View e = webtoonRecyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // With no child under the touch point, -1 is passed to getItem; only a MangaPage
            // result leads to a save.
            final Object u = readMangaActivity.getMangaAdapter().getItem((e != null) ? webtoonRecyclerView.getChildAdapterPosition(e) : -1);
            MangaPage page;
            if (u instanceof MangaPage) {
                page = (MangaPage) u;
            }
            else {
                page = null;
            }
            if (page != null) {
                final String imageUrl = page.imageUrl;
                final String value2 = PreferenceSaver.get().getAsString("imagePath");
                // A non-empty stored imagePath saves straight into that folder. Otherwise the
                // folder picker is launched with ImageSaveLambda case 20 carrying the image URL.
                if (value2 != null && value2.length() != 0) {
                    readMangaActivity.getMangaViewModel().saveImage(Uri.parse(value2), imageUrl);
                }
                else {
                    readMangaActivity.selectImageDir.launch(new ImageSaveLambda(imageUrl, 20));
                }
            }
            else {
                b = false;
            }
        }
        else {
            b = false;
        }
        return b;
    }
    case 24: {
        final ReadBookActivity readBookActivity3 = (ReadBookActivity) this.firstArg;
        final String str3 = (String) this.secondArg;
        final String s6 = (String) obj;
        // "show" opens PhotoDialog, "selectFolder" launches the picker with null, "refresh" runs
        // RefreshLambda case 19 with the image source, "save" follows the same imagePath rule as
        // case 9, and "menu" opens the reader menu. The popup is dismissed after every choice,
        // including a string no case matches.
        switch (s6) {
            case "show":
                FragmentUtils.showDialogFragment(readBookActivity3, new PhotoDialog(str3, null));
                break;
            case "selectFolder":
                readBookActivity3.selectImageDir.launch(null);
                break;
            case "refresh": {
                final SessionJob e2 = BaseViewModel.execute(readBookActivity3.getViewModel(), null, null, null, new RefreshLambda(str3, null, 19), 31);
                // The refresh job's cancelHandler is a SessionHolder wrapping RefreshLambda case
                // 8.
                final RefreshLambda refreshLambda = new RefreshLambda(2, null, 8);
                e2.cancelHandler = new SessionHolder(refreshLambda);
                break;
            }
            case "save": {
                final String value4 = PreferenceSaver.get().getAsString("imagePath");
                if (value4 != null && value4.length() != 0) {
                    readBookActivity3.getViewModel().saveImage(Uri.parse(value4), str3);
                    break;
                }
                readBookActivity3.selectImageDir.launch(new ImageSaveLambda(str3, 22));
                break;
            }
            case "menu":
                readBookActivity3.openMenu();
                break;
        }
        ((ActionPopup) readBookActivity3.actionPopup.getValue()).dismiss();
        return kotlin.Unit.INSTANCE;
    }
    default:
        throw new IllegalStateException("DispatchLambda kind " + this.caseIndex);
}
    }

    // rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
