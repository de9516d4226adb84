package io.legado.app.ui.book.read;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import app.book.fetch.ChapterListFragment;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.BookChapter;
import androidx.lifecycle.LifecycleOwnerKt;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.lambda.ReadBookController;
import app.review.BookTask;
import app.book.coroutine.JsonUtils;
import app.reader2.BookMenuCallback;
import app.reader2.HighlightStyleHost;
import app.autotask.FunctionObserver;
import app.book.coroutine.BatchDelayReporter;
import com.shp.novelassistant.R;
import popup2.ActionPopup;
import app.lambda.ReadBookActivityHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import app.reader2.ReadBookActivityContinuation;
import base.BaseActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import io.legado.app.service.BaseReadAloudService;
import service.ReadAloudState;
import ui.ReadAloudDialog;
import app.book.coroutine.PreferenceSaver;
import contract.FileResult;
import data.AppDb;
import databinding.ActivityBookReadBinding;
import filemanager.ExportRequest;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookHighlight;
import io.legado.app.help.HighlightStyle;
import io.legado.app.ui.book.read.page.ContentTextView;
import io.legado.app.ui.book.read.page.ReadView;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import page.PageTurnDirection;
import read.ReadBookViewModel;
import result.FileResultContract;
import app.callback.ErrorHandler;
import app.reader2.ReviewDialog;
import app.session.SessionJob;
import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.ReviewRuleParser;
import io.legado.app.ui.book.read.page.entities.column.ReviewColumn;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.Dispatchers;

/**
 * The reading screen: shows the pages of ReadBookController's book (the intent's "bookUrl", or the
 * book already open) in the reading view, and the read menu over it. A local book without chapters
 * is cut into chapters first.
 */
public class ReadBookActivity extends BaseActivity implements ReadMenu.CallBack, HighlightStyleHost,
        ReadView.CallBack, ContentTextView.CallBack, app.reader2.ReadBookCallback, app.book.fetch.TocLoader {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    /** Key (in PreferenceSaver) of the folder images are saved to. */
    public static final String KEY_IMAGE_PATH = "imagePath";

    private final Lazy<ActivityBookReadBinding> binding =
            LazyKt.lazy(() -> ActivityBookReadBinding.inflate(getLayoutInflater()));
    private final Lazy<ReadBookViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(ReadBookViewModel.class));
    /** Serializes the page refreshes started from coroutines. */
    public final Mutex refreshLock = MutexKt.Mutex(false);
    /** Set while a page refresh runs. */
    public volatile boolean isRefreshing;
    /** Set while a dialog of this screen is shown. */
    public boolean dialogShowing;
    /** How many of this screen's dialogs are open (each open adds one, each dismiss takes one). */
    public int openDialogCount;
    public boolean paused;
    /** The highlight the highlight menu acts on, or null. */
    private BookHighlight currentHighlight;
    /** The open highlight style dialog, or null. */
    public DialogFragment highlightStyleDialog;
    /** Marks the paragraph being read aloud. */
    /** Picks the folder images are saved to; the pick is remembered in PreferenceSaver. */
    public final ActivityResultLauncher<Function1<? super ExportRequest, ?>> selectImageDir =
            registerForActivityResult(new FileResultContract(), this::onImageDirSelected);
    /** The in-book search (SearchContentActivity): a picked hit opens its chapter at the hit. */
    public final ActivityResultLauncher<android.content.Intent> searchContent = placeLauncher("contentPosition");

    /** The table of contents: a picked chapter or bookmark opens at its place. */
    public final ActivityResultLauncher<android.content.Intent> tocLauncher = placeLauncher("chapterPos");
    /** A screen that ends with RESULT_OK and a place (the chapter "index", the position under positionKey) opens it. */
    private ActivityResultLauncher<android.content.Intent> placeLauncher(String positionKey) {
        return registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        ReadBookController.prepareJump();
                        getViewModel().openChapter(result.getData().getIntExtra("index", 0),
                                result.getData().getIntExtra(positionKey, 0), null);
                    }
                });
    }

    /** The rule editor opened from the text menu: a saved rule lays the content out again, as the rule list does. */
    public final ActivityResultLauncher<android.content.Intent> replaceEdit = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    getViewModel().replaceRuleChanged();
                }
            });

    /** The popup of an image's actions (show, refresh, save, menu, folder). */
    public final Lazy<ActionPopup> actionPopup = LazyKt.lazy(new app.reader2.ReadBookAction(this, 4));
    /** Serializes the bookmark lookups and saves (AddBookmarkCoroutine). */
    public final Mutex bookmarkMutex = MutexKt.Mutex(false);
    /** Set while a bookmark is being added (no second add starts meanwhile). */
    public volatile boolean isAddingBookmark;

    /** Key (buildKey) of the review summary request in flight; null when none is. */
    public String pendingKey;
    /** Chapter index of the summary request in flight. */
    private int pendingIndex = -1;
    /** Number of the latest summary request; results of older ones are dropped. */
    public long currentRequestId;
    /** A key whose source gave no summary: it is not asked again. */
    public String loadingKey;
    /** The summary delivered last, by key. */
    public final Map<String, ReviewRuleParser.SummaryResult> contentCache = new HashMap<>();
    /** Key the summaries below belong to. */
    private String summaryKey;
    /** Comment counts of the book's chapters (by chapter index) under summaryKey. */
    private final Map<Integer, ReviewRuleParser.SummaryResult> reviewSummaries = new HashMap<>();

    /** Sets the open-dialog count; dialogShowing follows it. */
    public void setOpenDialogCount(int count) {
        openDialogCount = Math.max(count, 0);
        dialogShowing = openDialogCount > 0;
    }

    @Override
    public ActivityBookReadBinding getBinding() {
        return binding.getValue();
    }

    public ReadBookViewModel getViewModel() {
        return viewModel.getValue();
    }

    /** The status bar's icons dark or light, as the style in use says (its dark status-bar icon switch). */
    public void refreshStatusBar() {
        androidx.core.view.WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(io.legado.app.help.config.ReadBookConfig.INSTANCE.getDurConfig().curStatusIconDark());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ReadBookController.callback = this;
        refreshStatusBar();
        // The intent's book (else the one read last), and the place it asks for (the first commit's IntentBookOpener)
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    new app.reader2.IntentBookOpener().openIntent(getIntent(), getViewModel(), continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (ReadBookController.book == null) {
            finish();
            return;
        }
        getBinding().tvErrorToc.setOnClickListener(new app.reader2.ReadBookClickListener(this, 0));
        getBinding().tvRetry.setOnClickListener(new app.reader2.ReadBookClickListener(this, 1));
        getBinding().tvUpdateToc.setOnClickListener(new app.reader2.ReadBookClickListener(this, 2));
        getBinding().tvChangeSource.setOnClickListener(new app.reader2.ReadBookClickListener(this, 3));
        getBinding().cursorLeft.setOnTouchListener((v, e) -> onCursorTouch(v, e, true));
        getBinding().cursorRight.setOnTouchListener((v, e) -> onCursorTouch(v, e, false));
        new BookMenuCallback(getBinding(), 1).invoke(config.AppConfig.isNightTheme());
        getBinding().readMenu.applyBrightness();
        upContent();
        final Book book = ReadBookController.book;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> loadChapter(this, book, continuation));
    }

    /**
     * Gets the book's chapters ready (ReadBookViewModel.handleBook), then starts reading it. In the
     * state-machine shape of the continuation ReadBookActivityContinuation.
     */
    public static Object loadChapter(ReadBookActivity activity, Book book, Continuation<? super Unit> completion) {
        ReadBookActivityContinuation frame;
        if (completion instanceof ReadBookActivityContinuation
                && (((ReadBookActivityContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReadBookActivityContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReadBookActivityContinuation(activity, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                Object size;
                try {
                    size = ReadBookViewModel.handleBook(activity.getViewModel(), book, frame);
                } catch (IllegalStateException e) {
                    activity.showLoadError(e.getLocalizedMessage());
                    return Unit.INSTANCE;
                }
                if (size == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                if (frame.result instanceof kotlin.Result.Failure) {
                    activity.showLoadError(((kotlin.Result.Failure) frame.result).exception.getLocalizedMessage());
                    return Unit.INSTANCE;
                }
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (ReadBookController.book == null || activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        kotlin.jvm.functions.Function0<Unit> jumpAdjust = activity.getViewModel().takeJumpAdjust();
        if (jumpAdjust == null) {
            ReadBookController.start(ReadBookController.INSTANCE);
        } else {
            ReadBookController.readStartTime = System.currentTimeMillis();
            ReadBookController.loadContent(ReadBookController.INSTANCE, false, null, jumpAdjust, 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        ReadBookController.callback = this;
        ReadBookController.readStartTime = System.currentTimeMillis();
        if (ReadBookController.book != null) {
            new BookTask(ReadBookController.book, 6).invoke();
        }
    }

    /** Posts the minute ticks ("timeChanged") and the battery level ("batteryChanged") while shown. */
    private final android.content.BroadcastReceiver timeBatteryReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if (android.content.Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                LiveEventBus.get("batteryChanged").post(intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1));
            } else {
                LiveEventBus.get("timeChanged").post(String.valueOf(System.currentTimeMillis()));
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_TIME_TICK);
        filter.addAction(android.content.Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(timeBatteryReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(timeBatteryReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        ReadBookController.saveRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ReadBookController.callback == this) {
            ReadBookController.callback = null;
        }
    }

    /** Shows the pages at the reading position, keeping the scroll offset in the page. */
    public void upContent() {
        upContent(0, null, null);
    }

    /**
     * Lays the content out after the chapter in slot relativePosition changed (0 the current, -1 the
     * previous, 1 the next; the first commit's BookActionCoroutine 5). The scroll offset in the page
     * is kept unless positionVersion is given and the page shown has changed since; success runs
     * after.
     */
    public void upContent(int relativePosition, Long positionVersion, kotlin.jvm.functions.Function0<Unit> success) {
        activity.BookActionCoroutine job = new activity.BookActionCoroutine(true, positionVersion, this,
                relativePosition, success);
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.execute(scope, continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** New content is shown: the error view goes once the current chapter is there, its review summary is asked for. */
    public void onContentLoaded() {
        if (ReadBookController.curTextChapter != null) {
            hideErrorView();
        }
        upReviewSummary();
    }

    /** The tips (page number, progress) of the page shown. */
    public void updatePageInfo() {
        getBinding().readView.getCurPage().refreshTip();
    }

    /** The menu's book and chapter title. */
    public void updateCurrentChapter() {
        getBinding().readMenu.updateTitle();
    }

    /** The menu's chapter seek bar at the chapter read. */
    public void updateCurrentPage() {
        getBinding().readMenu.seekReadPage.setMax(Math.max(ReadBookController.chapterSize - 1, 0));
        getBinding().readMenu.seekReadPage.setProgress(ReadBookController.durChapterIndex);
    }

    /**
     * The key review summaries are kept under: the book, the source, the hash of its review
     * script or rule and the source's version in the reader.
     */
    public static String buildKey(Book book, BookSource source, int ruleHash, int sourceVersion) {
        return book.getBookUrl() + "|" + source.getBookSourceUrl() + "|" + ruleHash + "|" + sourceVersion;
    }

    /**
     * The laid-out chapters show the comment counts known for them; the current chapter's are
     * asked of the source when not known yet (a source without review rules shows none).
     */
    private void upReviewSummary() {
        Book book = ReadBookController.book;
        BookSource source = ReadBookController.bookSource;
        Integer ruleHash = source == null ? null : app.reader2.ReviewSummaryLoader.ruleHash(source);
        if (book == null || ruleHash == null) {
            return;
        }
        String key = buildKey(book, source, ruleHash, ReadBookController.sourceVersion);
        if (!key.equals(summaryKey)) {
            summaryKey = key;
            reviewSummaries.clear();
        }
        for (TextChapter chapter : new TextChapter[]{ReadBookController.prevTextChapter,
                ReadBookController.curTextChapter, ReadBookController.nextTextChapter}) {
            ReviewRuleParser.SummaryResult summary = chapter == null ? null : reviewSummaries.get(chapter.getChapterIndex());
            if (summary != null && chapter.getReviewSummary() != summary) {
                chapter.applyReviewSummary(summary, new app.reader2.SummaryLookup(chapter.getChapterIndex(), summary, 0));
            }
        }
        TextChapter chapter = ReadBookController.curTextChapter;
        if (chapter == null || key.equals(loadingKey) || reviewSummaries.containsKey(chapter.getChapterIndex())
                || (key.equals(pendingKey) && pendingIndex == chapter.getChapterIndex())) {
            return;
        }
        requestReviewSummary(chapter, key, book, source);
    }

    /**
     * Asks the source for the chapter's comment counts (ReviewSummaryLoader); the result comes to
     * putSummary through ReadBookLoadTask for a JS source, through deliverRuleSummary for a rule
     * source. A failure is logged and the chapter asked again later.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void requestReviewSummary(TextChapter chapter, String key, Book book, BookSource source) {
        int index = chapter.getChapterIndex();
        long requestId = ++currentRequestId;
        pendingKey = key;
        pendingIndex = index;
        SessionJob job = new SessionJob(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.LAZY, Dispatchers.getMain(), null,
                new app.reader2.ReviewSummaryLoader(source, book, chapter.getChapter()));
        job.onStart = new ErrorHandler(Dispatchers.getMain(), source.isJsSource()
                ? (Function3) new app.reader2.ReadBookLoadTask(index, requestId, this, key, null)
                : (scope, result, continuation) -> {
                    deliverRuleSummary(index, requestId, key, (ReviewRuleParser.SummaryResult) result);
                    return Unit.INSTANCE;
                });
        job.onStop = new ErrorHandler(Dispatchers.getMain(), (scope, error, continuation) -> {
            if (key.equals(pendingKey)) {
                pendingKey = null;
            }
            app.log.AppLog.put("Review summary failed: " + key, (Throwable) error);
            return Unit.INSTANCE;
        });
        job.start();
    }

    /** A rule source's summary arrived: kept and shown as ReadBookLoadTask does for a JS source. */
    private void deliverRuleSummary(int index, long requestId, String key, ReviewRuleParser.SummaryResult summary) {
        if (key.equals(pendingKey)) {
            pendingKey = null;
        }
        Book book = ReadBookController.book;
        BookSource source = ReadBookController.bookSource;
        if (requestId != currentRequestId || book == null || source == null || source.isJsSource()
                || source.getRuleReview() == null) {
            return;
        }
        if (!buildKey(book, source, source.getRuleReview().hashCode(), ReadBookController.sourceVersion).equals(key)) {
            return;
        }
        if (summary == null) {
            loadingKey = key;
            return;
        }
        contentCache.put(key, summary);
        putSummary(key, index, summary);
    }

    /** The comment counts of chapter index arrived: kept, and the pages show them. */
    public void putSummary(String key, int index, ReviewRuleParser.SummaryResult summary) {
        if (!key.equals(summaryKey)) {
            summaryKey = key;
            reviewSummaries.clear();
        }
        reviewSummaries.put(index, summary);
        upContent();
    }

    /** A paragraph's comment count icon was tapped: its comments open (ReviewDialog). */
    @Override
    public void onReviewClick(io.legado.app.ui.book.read.page.entities.TextPage page,
                              io.legado.app.ui.book.read.page.entities.TextLine line, ReviewColumn column) {
        Book book = ReadBookController.book;
        BookSource source = ReadBookController.bookSource;
        Integer ruleHash = source == null ? null : app.reader2.ReviewSummaryLoader.ruleHash(source);
        if (book == null || ruleHash == null) {
            return;
        }
        String text = line.getText();
        for (TextChapter chapter : new TextChapter[]{ReadBookController.prevTextChapter,
                ReadBookController.curTextChapter, ReadBookController.nextTextChapter}) {
            if (chapter != null && chapter.getChapterIndex() == page.getChapterIndex()) {
                text = chapter.getParagraphText(line.getParagraphNum());
            }
        }
        new ReviewDialog(text, book.getBookUrl(), line.getParagraphNum(), column.getCount(), page.getChapterIndex(),
                source.getKey(), ruleHash).show(getSupportFragmentManager(), "review");
    }

    /** A chapter could not be loaded: the error and a retry show over the page. */
    public void showLoadError(String message) {
        getBinding().tvErrorMsg.setText(message);
        getBinding().llError.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        getBinding().llError.setVisibility(View.GONE);
    }

    /** Opens the change-source dialog for a book read from a source (this screen is its TocLoader host). */
    public void openSourceChange() {
        Book book = ReadBookController.book;
        if (book != null && !app.task2.BookUtils.isLocal(book)
                && getSupportFragmentManager().findFragmentByTag("changeSource") == null) {
            new app.book.fetch.ChangeSourceDialog().show(getSupportFragmentManager(), "changeSource");
        }
    }

    @Override
    public Book getBook() {
        return ReadBookController.book;
    }

    /**
     * The change-source dialog picked another source's book with its chapters: the reading place
     * moves to the chapter of the same title (else number), the book (on the shelf) and its
     * chapters are stored under the new url and reading goes on there.
     */
    @Override
    public void fetchChapters(io.legado.app.data.entities.BookSource source, Book newBook, List<BookChapter> toc,
                              kotlin.jvm.functions.Function0 callback) {
        Book oldBook = ReadBookController.book;
        if (oldBook == null || toc.isEmpty()) {
            return;
        }
        oldBook.setDurChapterIndex(ReadBookController.durChapterIndex);
        oldBook.setDurChapterPos(ReadBookController.durChapterPos);
        ReadBookController.executor.execute(() -> {
            int index = help.ChapterIndexHelper.findDurChapterIndex(oldBook.getDurChapterIndex(), oldBook.getDurChapterTitle(),
                    toc, oldBook.getTotalChapterNum());
            newBook.setDurChapterIndex(index);
            newBook.setDurChapterTitle(toc.get(index).getTitle());
            newBook.setTotalChapterNum(toc.size());
            help.BookHelper.mergeBook(oldBook, newBook);
            if (AppDb.get().getBookDao().getBookByUrl(oldBook.getBookUrl()) != null) {
                AppDb.get().getBookDao().replace(oldBook, newBook);
                AppDb.get().getChapterDao().deleteByBook(oldBook.getBookUrl());
            }
            AppDb.get().getChapterDao().insert(toc.toArray(new BookChapter[0]));
            runOnUiThread(() -> {
                if (isDestroyed()) {
                    return;
                }
                getIntent().putExtra("bookUrl", newBook.getBookUrl());
                ReadBookController.INSTANCE.resetData(newBook);
                ReadBookController.chapterSize = toc.size();
                hideErrorView();
                ReadBookController.start(ReadBookController.INSTANCE);
                callback.invoke();
            });
        });
    }

    @Override
    public void onMenuItem(String key) {
        switch (key) {
            case "chapterList":
                openChapterList();
                break;
            case "replaceRule":
                openReplaceRule();
                break;
            case "search":
                if (ReadBookController.book != null) {
                    searchContent.launch(new android.content.Intent(this,
                            io.legado.app.ui.book.searchContent.SearchContentActivity.class)
                            .putExtra("bookUrl", ReadBookController.book.getBookUrl()));
                }
                break;
            case "readAloud":
                new ui.ReadAloudDialog().show(getSupportFragmentManager(), "readAloud");
                break;
            case "autoPage":
                toggleAutoPage();
                break;
            case "bookmark": {
                io.legado.app.ui.book.read.page.entities.TextPage page = getBinding().readView.getCurPage().getTextPage();
                if (page.getLineSize() > 0) {
                    addBookmark(page, page.getChapterPosition());
                }
                break;
            }
            case "theme":
                new ui.ReadStyleDialog().show(getSupportFragmentManager(), "readStyle");
                break;
            case "moreConfig":
                new ui.ReadMenuDialog().show(getSupportFragmentManager(), "readMenu");
                break;
            default:
                return;
        }
        // The menu hides and the options are drawn again (the first commit's BindingFactory 11)
        new app.autotask.BindingFactory(getBinding().readMenu, 11).invoke();
    }

    /** Runs a reader action as the menu item of its key does. */
    public void applyReadAction(reader.ReadAction action) {
        onMenuItem(action.key);
    }

    /**
     * A tap zone's action (ui.PageTouchConfig's codes): the next or previous chapter, or a reader
     * action (bookmark, chapter list, content search) run through the first commit's ActionTask 3;
     * the codes of jobs the reader does not have (read-aloud paragraphs and pause, content edit,
     * the replace switch, progress sync) do nothing.
     */
    @Override
    public void onClickAction(int action) {
        String key = action == 7 ? "bookmark" : action == 10 ? "chapterList" : action == 11 ? "search" : null;
        int chapter = ReadBookController.durChapterIndex + (action == 3 ? 1 : -1);
        if (key != null) {
            new rpc.session.ActionTask(this, 3, new reader.ReadAction(key)).invoke();
        } else if ((action == 3 || action == 4) && chapter >= 0 && chapter < ReadBookController.chapterSize) {
            skipToChapter(chapter);
        }
    }

    /** Opens the book's table of contents. */
    public void openChapterList() {
        Book book = ReadBookController.book;
        if (book != null) {
            tocLauncher.launch(new android.content.Intent(this, io.legado.app.ui.book.toc.TocActivity.class)
                    .putExtra("bookUrl", book.getBookUrl()));
        }
    }

    @Override
    public void skipToChapter(int index) {
        ReadBookController.prepareJump();
        getViewModel().openChapter(index, 0, null);
    }

    /** Sets the window's brightness (0..255); -1 follows the system. */
    @Override
    public void upBrightness(int brightness) {
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = brightness < 0
                ? android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(brightness, 1) / 255f;
        getWindow().setAttributes(params);
    }

    /** Starts the auto page turner, or stops it when it runs. */
    public void toggleAutoPage() {
        if (isAutoPage()) {
            autoPageStop();
        } else {
            autoPageStart();
        }
    }

    /**
     * The reader's bus: a changed style ("upConfig") is applied and the chapters laid out again;
     * the time and the battery level go to the pages' tips, a change of the text selection setting
     * to the current page (the first commit's BookMenuCallback).
     */
    @Override
    public void observeLiveBus() {
        LiveEventBus.get("upConfig").observe(this, codes -> ReadBookActivityHelper.refresh(this));
        LiveEventBus.get("timeChanged").observe(this, new FunctionObserver(1, new BookMenuCallback(getBinding(), 0)));
        LiveEventBus.get("batteryChanged").observe(this, new FunctionObserver(1, new BookMenuCallback(getBinding(), 3)));
        LiveEventBus.get("selectText").observe(this, new FunctionObserver(1, new BookMenuCallback(getBinding(), 4)));
        LiveEventBus.<Integer>get(BaseReadAloudService.EVENT_TTS_START).observe(this, this::upReadAloudPosition);
        // a media button while nothing plays: read the book aloud
        LiveEventBus.<Boolean>get("mediaButton").observe(this, pressed -> ReadBookController.readAloud(ReadBookController.INSTANCE, false, 0, 7));
    }

    /** Shows the replace rules at work on the book (app.reader2.ReplaceRuleDialog). */
    public void openReplaceRule() {
        new app.reader2.ReplaceRuleDialog().show(getSupportFragmentManager(), "replaceRule");
    }

    /** Turns a page the given way (keys, the auto page turner). */
    public void turnPage(PageTurnDirection direction) {
        getBinding().readView.turnPage(direction);
    }

    /** Whether pages turn on their own. */
    public boolean isAutoPage() {
        return getBinding().readView.autoPager.running;
    }

    /** Starts turning pages on their own (ReadBookConfig's seconds per page); text selection is off meanwhile. */
    public void autoPageStart() {
        ReadView readView = getBinding().readView;
        readView.autoPager.running = true;
        readView.getCurPage().binding.contentTextView.setSelectAble(false);
        readView.autoPager.start();
    }

    public void autoPageStop() {
        getBinding().readView.autoPager.stop();
    }

    @Override
    public void showActionMenu() {
        openMenu();
    }

    @Override
    public void onPageChange() {
        getBinding().readMenu.updateTitle();
    }

    private ContentTextView curContent() {
        return getBinding().readView.getCurPage().binding.contentTextView;
    }

    /** A long press selects the character there (or acts on its highlight) and shows the text actions. */
    @Override
    public void onLongPress(float x, float y) {
        ContentTextView content = curContent();
        content.longPress(x, y, pos -> {
            content.setSelectStart(pos);
            content.setSelectEnd(pos);
            onSelected();
        });
    }

    /** The content's place in the screen's root, where the handles and the text actions sit. */
    private float[] contentOrigin() {
        ContentTextView content = curContent();
        return new float[]{content.getLeft(), content.getTop()};
    }

    @Override
    public void upSelectedStart(float x, float y, float top) {
        float[] origin = contentOrigin();
        View cursor = getBinding().cursorLeft;
        cursor.setX(origin[0] + x - cursor.getWidth());
        cursor.setY(origin[1] + y);
        View bar = getBinding().llTextAction;
        bar.setX(origin[0] + Math.max(x - bar.getWidth() / 2f, 0));
        bar.setY(Math.max(origin[1] + top - bar.getHeight(), 0));
    }

    @Override
    public void upSelectedEnd(float x, float y) {
        float[] origin = contentOrigin();
        View cursor = getBinding().cursorRight;
        cursor.setX(origin[0] + x);
        cursor.setY(origin[1] + y);
    }

    /** Text is selected: the handles and the text actions show. */
    @Override
    public void onSelected() {
        getBinding().cursorLeft.setVisibility(View.VISIBLE);
        getBinding().cursorRight.setVisibility(View.VISIBLE);
        showTextActionMenu();
    }

    @Override
    public void onCancelSelect() {
        getBinding().cursorLeft.setVisibility(View.INVISIBLE);
        getBinding().cursorRight.setVisibility(View.INVISIBLE);
        getBinding().llTextAction.setVisibility(View.GONE);
    }

    /** A handle dragged: the finger's place (a little above it, over the text) moves that end. */
    private boolean onCursorTouch(View handle, android.view.MotionEvent event, boolean start) {
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE) {
            float[] origin = contentOrigin();
            float x = handle.getX() + event.getX() - origin[0];
            float y = handle.getY() + event.getY() - origin[1] - handle.getHeight() - ContentTextView.cursorOffset;
            if (start) {
                curContent().selectStartMove(x, y);
            } else {
                curContent().selectEndMove(x, y);
            }
        }
        return true;
    }

    /** The actions the text-select menu config lists that the reader has: copy, bookmark, replace, share, highlight. */
    private static final java.util.List<String> TEXT_ACTIONS =
            java.util.Arrays.asList("copy", "bookmark", "replace", "share", "highlight");

    /** Shows the text-select menu's bar (its primary entries) and a "more" popup of the secondary ones. */
    public void showTextActionMenu() {
        activity.TextSelectMenuConfig config = app.codec.CodecHelper.loadTextSelectMenuConfig(this);
        android.widget.LinearLayout bar = getBinding().llTextAction;
        bar.removeAllViews();
        for (String key : config.primary) {
            if (TEXT_ACTIONS.contains(key)) {
                bar.addView(textActionButton(key, textActionTitle(key), v -> onTextAction(key)));
            }
        }
        java.util.List<String> more = new java.util.ArrayList<>();
        for (String key : config.secondary) {
            if (TEXT_ACTIONS.contains(key)) {
                more.add(key);
            }
        }
        if (!more.isEmpty()) {
            bar.addView(textActionButton("more", R.string.more, v -> popup2.PopupMenuBuilder.show(v, builder -> {
                for (String key : more) {
                    builder.add(getString(textActionTitle(key)), key, true);
                }
                return Unit.INSTANCE;
            }, key -> {
                onTextAction((String) key);
                return Unit.INSTANCE;
            }, dismissed -> Unit.INSTANCE)));
        }
        bar.setVisibility(View.VISIBLE);
    }

    private android.widget.TextView textActionButton(String key, int title, View.OnClickListener onClick) {
        android.widget.TextView button = new android.widget.TextView(this);
        button.setText(title);
        button.setTag(key);
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(onClick);
        return button;
    }

    private static int textActionTitle(String key) {
        switch (key) {
            case "copy":
                return R.string.copy;
            case "bookmark":
                return R.string.bookmark;
            case "replace":
                return R.string.replace;
            case "share":
                return R.string.share;
            default:
                return R.string.highlight;
        }
    }

    /** Runs a text action on the selected text, then ends the selection. */
    public void onTextAction(String key) {
        ContentTextView content = curContent();
        String text = content.getSelectedText();
        Book book = ReadBookController.book;
        switch (key) {
            case "copy":
                BatchDelayReporter.copyText(this, text);
                app.book.coroutine.ToastUtils.showToast(this, R.string.copied);
                break;
            case "bookmark": {
                io.legado.app.ui.book.read.page.entities.TextPage page = content.getTextPage();
                int pos = page.getPosByLineColumn(content.selectStart.getLineIndex(), content.selectStart.getColumnIndex());
                addBookmark(page, pos);
                break;
            }
            case "replace":
                replaceEdit.launch(app.support.misc.DatabaseMigrationHelper.newReplaceEditIntent(this, -1L, text, null, 0));
                break;
            case "share":
                startActivity(android.content.Intent.createChooser(new android.content.Intent(android.content.Intent.ACTION_SEND)
                        .setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, text), getString(R.string.share)));
                break;
            default:
                rules.HighlightRuleEditDialog.newInstance(text, book == null ? null : book.getName(), "")
                        .show(getSupportFragmentManager(), "highlightRule");
                break;
        }
        content.cancelSelect(true);
    }

    /**
     * Bookmarks the place relativePos (a chapter position) of page through the first commit's
     * AddBookmarkCoroutine; a bookmark already on the page is removed instead.
     */
    public void addBookmark(io.legado.app.ui.book.read.page.entities.TextPage page, int relativePos) {
        Book book = ReadBookController.book;
        if (book == null || isAddingBookmark) {
            return;
        }
        isAddingBookmark = true;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> app.reader2.AddBookmarkCoroutineKt.addBookmark(this, book, page, relativePos,
                        page.getChapterPosition(), continuation));
    }

    /** The book's bookmarks on page (chapter positions from its start to its end). */
    public java.util.List<io.legado.app.data.entities.Bookmark> findBookmarks(Book book,
            io.legado.app.ui.book.read.page.entities.TextPage page, int relativePos, int chapterPos) {
        java.util.List<io.legado.app.data.entities.Bookmark> found = new java.util.ArrayList<>();
        int end = chapterPos + Math.max(page.getCharSize(), 1);
        for (io.legado.app.data.entities.Bookmark bookmark : AppDb.get().getBookmarkDao().getByBook(book.getName(), book.getAuthor())) {
            if (bookmark.getChapterIndex() == page.getChapterIndex()
                    && bookmark.getChapterPos() >= chapterPos && bookmark.getChapterPos() < end) {
                found.add(bookmark);
            }
        }
        return found;
    }

    /** Bookmarks already at the place were added again: they are removed (adding toggles). */
    public void handleExistingBookmarks(java.util.List<io.legado.app.data.entities.Bookmark> bookmarks) {
        AppDb.get().getBookmarkDao().delete(bookmarks.toArray(new io.legado.app.data.entities.Bookmark[0]));
        app.book.coroutine.ToastUtils.showToast(this, R.string.bookmark_deleted);
    }

    @Override
    public boolean onTapWhileSelected() {
        ContentTextView content = getBinding().readView.getCurPage().binding.contentTextView;
        if (content.isTextSelected()) {
            content.cancelSelect(true);
            return true;
        }
        return false;
    }


    /**
     * Lays the given chapters out again (items are chapter indexes) and shows the result.
     * Callers hold refreshLock and reset isRefreshing afterwards.
     */
    public void refreshPages(List<?> chapterIndexes) {
        isRefreshing = true;
        for (Object item : chapterIndexes) {
            if (item instanceof Integer) {
                ReadBookController.loadChapter(ReadBookController.INSTANCE, (Integer) item,
                        true, false, null, null, 0);
            }
        }
        runOnUiThread(this::upContent);
    }

    public BookHighlight getCurrentHighlight() {
        return currentHighlight;
    }

    public void setCurrentHighlight(BookHighlight highlight) {
        this.currentHighlight = highlight;
    }

    /** The style of the current highlight (the style dialog edits it); null without one. */
    @Override
    public HighlightStyle getStyle() {
        BookHighlight highlight = currentHighlight;
        if (highlight == null) {
            return null;
        }
        if (highlight.getStyle().isEmpty()) {
            return new HighlightStyle();
        }
        return JsonUtils.compactMapper().fromJson(highlight.getStyle(), HighlightStyle.class);
    }

    /** Stores the style in the current highlight and redraws the page. */
    @Override
    public void setStyle(HighlightStyle style) {
        BookHighlight highlight = currentHighlight;
        if (highlight != null) {
            highlight.setStyle(JsonUtils.compactMapper().toJson(style));
            upContent();
        }
    }

    /** Starts reading aloud from the reading position (unless it runs) and opens the read-aloud panel. */
    public void onClickReadAloud() {
        if (!ReadAloudState.isRunning) {
            ReadBookController.readAloud(ReadBookController.INSTANCE, true, 0, 0);
        }
        new ReadAloudDialog().show(getSupportFragmentManager(), "readAloudDialog");
    }

    /** The paragraph read aloud starts at chapter position start: the reader shows its page. */
    public void upReadAloudPosition(int start) {
        upContent();
    }

    public void openMenu() {
        getBinding().readMenu.showMenu();
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_change_chapter_source, Menu.NONE, R.string.change_chapter_source);
        return true;
    }

    /** Change chapter source: the chapters from the one being read take their text from another source. */
    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        Book book = ReadBookController.book;
        if (item.getItemId() == R.id.menu_change_chapter_source && book != null && !book.getOrigin().isEmpty()) {
            BookChapter chapter = AppDb.get().getChapterDao().getChapter(ReadBookController.durChapterIndex, book.getBookUrl());
            if (chapter != null && getSupportFragmentManager().findFragmentByTag("chapterSource") == null) {
                ChapterListFragment.newInstance(book, chapter).show(getSupportFragmentManager(), "chapterSource");
            }
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    @Override
    public void onMenuAction() {
        getBinding().readMenu.hideMenu();
        invalidateOptionsMenu();
    }

    @Override
    public void onMenuHide() {
        getBinding().readView.requestFocus();
    }

    /** The page changed (ReadBookAction 7): the menu's title follows it. */
    public static void onPageChanged(ReadBookActivity activity) {
        activity.onPageChange();
    }

    /** The menu was hidden (ReadBookAction 12). */
    public static void onMenuHidden(ReadBookActivity activity) {
        activity.onMenuHide();
    }

    /** A dialog over the reader closed (ReadBookAction's last id): one open dialog less. */
    public static void onDialogClosed(ReadBookActivity activity) {
        activity.setOpenDialogCount(activity.openDialogCount - 1);
    }

    /** Applies the read style in use to the pages (text style, page animation); the caller lays them out again. */
    public void applyReadConfig() {
        io.legado.app.ui.book.read.page.provider.ChapterProvider.upStyle();
        ReadView readView = getBinding().readView;
        readView.upPageAnim();
        readView.getPrevPage().upStyle();
        readView.getCurPage().upStyle();
        readView.getNextPage().upStyle();
    }

    /** The menu shows the reading state again (title, chapter, source action). */
    public void updateMenuState() {
        getBinding().readMenu.updateState();
    }

    private void onImageDirSelected(FileResult result) {
        Uri uri = result == null ? null : result.uri;
        if (uri != null) {
            PreferenceSaver.get().put(KEY_IMAGE_PATH, uri.toString());
        }
        // An image whose save waited for this pick is saved there (a cancelled pick drops it).
        String image = actions.ImageSaveLambda.takePending();
        if (image != null && uri != null) {
            getViewModel().saveImage(uri, image);
        }
    }
}
