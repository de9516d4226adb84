package io.legado.app.ui.book.read;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.lambda.ReadBookController;
import app.book.coroutine.JsonUtils;
import app.reader2.BookMenuCallback;
import app.reader2.HighlightStyleHost;
import app.autotask.FunctionObserver;
import app.lambda.ReadBookActivityHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import app.reader2.ReadBookActivityContinuation;
import base.BaseActivity;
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

/**
 * The reading screen: shows the pages of ReadBookController's book (the intent's "bookUrl", or the
 * book already open) in the reading view, and the read menu over it. A local book without chapters
 * is cut into chapters first.
 */
public class ReadBookActivity extends BaseActivity implements ReadMenu.CallBack, HighlightStyleHost,
        ReadView.CallBack {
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
    /** Picks the folder images are saved to; the pick is remembered in PreferenceSaver. */
    public final ActivityResultLauncher<Function1<? super ExportRequest, ?>> selectImageDir =
            registerForActivityResult(new FileResultContract(), this::onImageDirSelected);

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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ReadBookController.callback = this;
        String bookUrl = getIntent().getStringExtra("bookUrl");
        Book current = ReadBookController.book;
        if (bookUrl != null && (current == null || !bookUrl.equals(current.getBookUrl()))) {
            Book book = AppDb.get().getBookDao().getBookByUrl(bookUrl);
            if (book != null) {
                ReadBookController.INSTANCE.resetData(book);
            }
        }
        if (bookUrl != null) {
            ReadBookController.inBookshelf = getIntent().getBooleanExtra("inBookshelf", true);
        }
        if (ReadBookController.book == null) {
            finish();
            return;
        }
        getBinding().tvRetry.setOnClickListener(v -> retryChapter());
        getBinding().tvErrorToc.setOnClickListener(v -> openChapterList());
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
        ReadBookController.start(ReadBookController.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        ReadBookController.callback = this;
        ReadBookController.readStartTime = System.currentTimeMillis();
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

    /** Shows the pages at the reading position. */
    public void upContent() {
        if (ReadBookController.curTextChapter != null) {
            hideErrorView();
        }
        getBinding().readView.upContent();
        getBinding().readMenu.updateTitle();
    }

    /** A chapter could not be loaded: the error and a retry show over the page. */
    public void showLoadError(String message) {
        getBinding().tvErrorMsg.setText(message);
        getBinding().llError.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        getBinding().llError.setVisibility(View.GONE);
    }

    /** Loads the current chapter again (after an error). */
    private void retryChapter() {
        hideErrorView();
        ReadBookController.loadChapter(ReadBookController.INSTANCE, ReadBookController.durChapterIndex,
                true, false, getBinding().readView.getReadPositionVersion(), null, 0);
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
            case "readAloud":
                new ui.ReadAloudDialog().show(getSupportFragmentManager(), "readAloud");
                break;
            case "autoPage":
                toggleAutoPage();
                break;
            case "theme":
                new ui.ReadStyleDialog().show(getSupportFragmentManager(), "readStyle");
                break;
            case "moreConfig":
                new ui.ReadMenuDialog().show(getSupportFragmentManager(), "readMenu");
                break;
            default:
                return;
        }
        getBinding().readMenu.hideMenu();
    }

    /** Opens the book's table of contents. */
    public void openChapterList() {
        Book book = ReadBookController.book;
        if (book != null) {
            startActivity(new android.content.Intent(this, io.legado.app.ui.book.toc.TocActivity.class)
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

    public void openMenu() {
        getBinding().readMenu.showMenu();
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

    private void onImageDirSelected(FileResult result) {
        Uri uri = result == null ? null : result.uri;
        if (uri != null) {
            PreferenceSaver.get().put(KEY_IMAGE_PATH, uri.toString());
        }
    }
}
