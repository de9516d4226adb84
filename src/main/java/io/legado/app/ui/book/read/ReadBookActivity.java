package io.legado.app.ui.book.read;

import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.lambda.ReadBookController;
import app.book.coroutine.JsonUtils;
import app.reader2.HighlightStyleHost;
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
import io.legado.app.ui.book.read.page.entities.TextChapter;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import read.ReadBookViewModel;
import result.FileResultContract;

/**
 * The reading screen: shows the current chapter of ReadBookController's book (the intent's
 * "bookUrl", or the book already open) and the read menu over it.
 */
public class ReadBookActivity extends BaseActivity implements ReadMenu.CallBack, HighlightStyleHost {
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
    private final BackgroundColorSpan readAloudMark = new BackgroundColorSpan(0x4D2196F3);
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
                ReadBookController.inBookshelf = getIntent().getBooleanExtra("inBookshelf", true);
            }
        }
        if (ReadBookController.book == null) {
            finish();
            return;
        }
        getBinding().tvContent.setOnClickListener(v -> openMenu());
        ReadBookController.start(ReadBookController.INSTANCE);
        upContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        ReadBookController.callback = this;
        ReadBookController.readStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        Book book = ReadBookController.book;
        if (book != null && ReadBookController.inBookshelf) {
            book.setDurChapterIndex(ReadBookController.durChapterIndex);
            book.setDurChapterPos(ReadBookController.durChapterPos);
            book.setDurChapterTime(System.currentTimeMillis());
            TextChapter chapter = ReadBookController.curTextChapter;
            if (chapter != null) {
                book.setDurChapterTitle(chapter.getTitle());
            }
            AppDb.get().getBookDao().update(book);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ReadBookController.callback == this) {
            ReadBookController.callback = null;
        }
    }

    /** Shows the current chapter's text. */
    public void upContent() {
        TextChapter chapter = ReadBookController.curTextChapter;
        getBinding().tvContent.setText(chapter == null ? "" : chapter.getContent());
        getBinding().readMenu.updateTitle();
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

    @Override
    public void observeLiveBus() {
        LiveEventBus.<Integer>get(BaseReadAloudService.EVENT_TTS_START).observe(this, this::upReadAloudPosition);
    }

    /** Marks the paragraph read aloud from chapter position start and scrolls to it. */
    public void upReadAloudPosition(int start) {
        TextView content = getBinding().tvContent;
        CharSequence text = content.getText();
        if (start < 0 || start >= text.length()) {
            return;
        }
        int end = TextUtils.indexOf(text, '\n', start);
        SpannableString marked = new SpannableString(text.toString());
        marked.setSpan(readAloudMark, start, end < 0 ? text.length() : end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(marked);
        Layout layout = content.getLayout();
        if (layout != null && content.getParent() instanceof View) {
            ((View) content.getParent()).scrollTo(0, layout.getLineTop(layout.getLineForOffset(start)));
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
        getBinding().tvContent.requestFocus();
    }

    private void onImageDirSelected(FileResult result) {
        Uri uri = result == null ? null : result.uri;
        if (uri != null) {
            PreferenceSaver.get().put(KEY_IMAGE_PATH, uri.toString());
        }
    }
}
