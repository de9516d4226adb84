package app.lambda;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import app.coroutine.CoroutineHelper;
import app.tasks.DispatchRunnable;
import android.widget.Toast;
import data.AppDb;
import io.legado.app.App;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookHighlight;
import io.legado.app.data.entities.HighlightRule;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.ReadRecord;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.service.BaseReadAloudService;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.book.read.page.provider.ChapterProvider;
import java.io.File;
import app.task2.ContentProcessor;
import app.util.ReaderUtils;
import java.io.IOException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import webbook.WebBook;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

/**
 * State of the book being read: the book and its source, the reading position, the laid-out
 * previous/current/next chapters and the activity showing them. Chapter text is read from the
 * book cache (one file per chapter index); loading runs on a background thread and the results
 * are handed to the activity on the main thread.
 */
public final class ReadBookController {
    public static final ReadBookController INSTANCE = new ReadBookController();

    /** Runs of blank lines between paragraphs; collapsed to one line break in chapter text. */
    public static final Regex KEY = new Regex("\\n[\\s\\u3000]*\\n");

    public static Book book;
    public static BookSource bookSource;
    /** Bumped each time the source changes, so results of an older source can be told apart. */
    public static int sourceVersion;
    public static boolean inBookshelf;
    public static boolean chapterChanged;
    /** True once the current chapter is laid out. */
    public static boolean ready;
    public static int durChapterIndex;
    public static int durChapterPos;
    public static int chapterSize;
    public static TextChapter prevTextChapter;
    public static TextChapter curTextChapter;
    public static TextChapter nextTextChapter;
    /** The activity showing the book, or null. */
    public static ReadBookActivity callback;
    /** Result of a chapter load that arrived while no activity was attached. */
    public static Object pendingResult;
    /** Message describing the state of the last load (an error), or null. */
    public static String state;
    /** Indexes of the chapters being loaded. */
    public static final Set<Integer> loadingChapters = Collections.synchronizedSet(new HashSet<>());
    public static ReadRecord readRecord = new ReadRecord();
    public static long readStartTime = System.currentTimeMillis();
    /** Highlights of the book being read. */
    public static final List<BookHighlight> highlights = new CopyOnWriteArrayList<>();
    /** Set when a turn back reached a chapter still loading: its last page is shown once it is in. */
    public static boolean toLastPage;
    /** Position saved by prepareJump: chapter index and position, or null. */
    public static int[] jumpBackPosition;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The reader's single background thread (chapter loading, book saves). */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final List<Function0<?>> pendingCallbacks = new ArrayList<>();

    private ReadBookController() {
    }

    /** Starts reading book: position from the book, source from the database. */
    public void resetData(Book newBook) {
        book = newBook;
        readRecord = new ReadRecord();
        readRecord.setDeviceId(deviceId());
        readRecord.setBookName(newBook.getName());
        readRecord.setAuthor(newBook.getAuthor());
        readRecord.setReadTime(AppDb.get().getReadRecordDao().getReadTime(readRecord.getDeviceId(), newBook.getName()));
        readStartTime = System.currentTimeMillis();
        durChapterIndex = newBook.getDurChapterIndex();
        durChapterPos = newBook.getDurChapterPos();
        chapterSize = newBook.getTotalChapterNum();
        BookSource source = AppDb.get().getBookSourceDao().getBookSource(newBook.getOrigin());
        if (source != bookSource) {
            bookSource = source;
            sourceVersion++;
        }
        highlights.clear();
        reset();
    }

    /** This device's id, kept with the read records. */
    private static String deviceId() {
        String id = Settings.Secure.getString(App.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Saves the reading: the time read since the last save goes into the book's read record (the
     * first commit's DispatchRunnable 5), and for a book on the shelf the position, its chapter's
     * title and the time through the first commit's SaveReadProgressLambda, on the app's
     * background scope.
     */
    public static void saveRead() {
        Book current = book;
        if (current == null) {
            return;
        }
        boolean onShelf = inBookshelf;
        int index = durChapterIndex;
        int pos = durChapterPos;
        BookSource source = bookSource;
        executor.execute(new DispatchRunnable(current.getAuthor(), 5));
        if (onShelf) {
            executor.execute(() -> {
                List<BookChapter> chapters = AppDb.get().getChapterDao().getChapterList(current.getBookUrl());
                CoroutineHelper.launch(null, null, null, null, null, new SaveReadProgressLambda(current, null, null,
                        0, index, Collections.emptyList(), null, pos, chapters, source, null), 31);
            });
        }
    }

    /** Drops the laid-out chapters and any load in progress. */
    public static void reset() {
        cancelLayouts();
        prevTextChapter = null;
        curTextChapter = null;
        nextTextChapter = null;
        ready = false;
        toLastPage = false;
        pendingResult = null;
        loadingChapters.clear();
    }

    /** Clears the load state: pending result, loading marks and state message. */
    public static void resetState() {
        pendingResult = null;
        loadingChapters.clear();
        setState(null);
    }

    public static void setState(String message) {
        state = message;
    }

    private static void cancelLayouts() {
        for (TextChapter c : new TextChapter[]{prevTextChapter, curTextChapter, nextTextChapter}) {
            if (c != null) {
                c.cancelLayout();
            }
        }
    }

    /** Starts a reading session: times it from now and loads the content. */
    public static void start(ReadBookController controller) {
        readStartTime = System.currentTimeMillis();
        loadContent(controller, false, null, null, 6);
    }

    /** Ends the session: loads in progress are dropped and queued callbacks discarded. */
    public void stop() {
        reset();
        synchronized (pendingCallbacks) {
            pendingCallbacks.clear();
        }
    }

    /** Marks the laid-out chapters stale and lays them out again. */
    public static void setDirty(boolean resetPageOffset) {
        reset();
        loadContent(INSTANCE, resetPageOffset, null, null, 6);
    }

    public static void resetProgress() {
        durChapterPos = 0;
    }

    /** Remembers the position so the reader can go back after a jump. */
    public static void prepareJump() {
        jumpBackPosition = new int[]{durChapterIndex, durChapterPos};
    }

    public static void showMessage(String message) {
        mainHandler.post(() -> Toast.makeText(App.context(), message, Toast.LENGTH_SHORT).show());
    }

    /** Removes a highlight of the book and lets the activity redraw. */
    public static void deleteHighlight(BookHighlight highlight) {
        for (BookHighlight h : highlights) {
            if (h.getTime() == highlight.getTime()) {
                highlights.remove(h);
            }
        }
        ReadBookActivity activity = callback;
        if (activity != null) {
            mainHandler.post(activity::upContent);
        }
    }

    /**
     * Loads the current chapter and its neighbours. Bits of defaultsMask set: bit 1
     * chapterIndex (default: the current index), bit 2 success (default: none).
     */
    public static void loadContent(ReadBookController controller, boolean resetPageOffset,
                                   Integer chapterIndex, Function0<?> success, int defaultsMask) {
        if ((defaultsMask & 2) != 0 || chapterIndex == null) {
            chapterIndex = durChapterIndex;
        }
        if ((defaultsMask & 4) != 0) {
            success = null;
        }
        if (resetPageOffset) {
            durChapterPos = 0;
        }
        int index = chapterIndex;
        durChapterIndex = index;
        loadChapter(controller, index, true, resetPageOffset, null, success, 0);
        loadChapter(controller, index - 1, false, false, null, null, 0);
        loadChapter(controller, index + 1, false, false, null, null, 0);
    }

    /** Lays out the chapters again, keeping the position. */
    public static void reloadContent(ReadBookController controller, boolean resetPageOffset,
                                     Integer chapterIndex, Function0<?> success, int defaultsMask) {
        reset();
        loadContent(controller, resetPageOffset, chapterIndex, success, defaultsMask);
    }

    /**
     * Loads chapter index on the loader thread. Bits of defaultsMask set: bit 1 upContent
     * (default true), bit 4 success (default none). positionVersion is the reading view's
     * position version when the load was asked for; it is kept with a result that arrives while
     * no activity is attached.
     */
    public static void loadChapter(ReadBookController controller, int index, boolean upContent,
                                   boolean resetPageOffset, Long positionVersion, Function0<?> success,
                                   int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            upContent = true;
        }
        if ((defaultsMask & 16) != 0) {
            success = null;
        }
        Book current = book;
        if (current == null || index < 0 || (chapterSize > 0 && index >= chapterSize)) {
            return;
        }
        if (!loadingChapters.add(index)) {
            return;
        }
        final boolean showContent = upContent;
        final Function0<?> done = success;
        executor.execute(() -> {
            TextChapter textChapter = null;
            String error = null;
            try {
                textChapter = (TextChapter) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> loadChapter(INSTANCE, index, continuation));
                if (textChapter == null) {
                    error = "chapter " + index + " not found";
                } else {
                    linkHighlights(current, textChapter);
                }
            } catch (Exception e) {
                error = e.getLocalizedMessage();
            } finally {
                loadingChapters.remove(index);
            }
            final TextChapter result = textChapter;
            final String message = error;
            mainHandler.post(() -> {
                if (current != book) {
                    return;
                }
                if (result == null) {
                    setState(message);
                    ReadBookActivity activity = callback;
                    if (activity != null && index == durChapterIndex) {
                        activity.showLoadError(message);
                    }
                    return;
                }
                int offset = index - durChapterIndex;
                if (offset < -1 || offset > 1) {
                    return;
                }
                if (result.getLayoutVersion() != ChapterProvider.layoutVersion) {
                    // Laid out for an old view size or style: lay it out again
                    loadChapter(INSTANCE, index, showContent, false, positionVersion, done, 0);
                    return;
                }
                if (callback == null && offset == 0) {
                    pendingResult = positionVersion != null ? positionVersion : result;
                }
                // The slot is filled (and the activity told) by the chapter's lambda, at once
                runOnMain(new TextChapterSuspendLambda(result, null, offset == 0 ? 0 : offset == -1 ? 1 : 2));
                matchHighlightRules(result);
                if (offset == 0 && showContent) {
                    runOnMain(new TextChapterSuspendLambda(result, null, 3));
                }
                if (done != null) {
                    done.invoke();
                }
            });
        });
    }

    /**
     * The book's stored highlights follow a laid-out chapter: those of its index without a chapter
     * url take its url (the first commit's app.task2.TaskRunnable 5), and those of its url without
     * a laid-out title length take its title's (app.dispatch.TaskRunnable 7).
     */
    static void linkHighlights(Book book, TextChapter textChapter) {
        BookChapter chapter = textChapter.getChapter();
        java.util.ArrayList<Long> times = AppDb.get().getHighlightDao().getUnlinkedTimes(book.getBookUrl(), chapter.getIndex());
        if (!times.isEmpty()) {
            new app.task2.TaskRunnable(times, 5, chapter).run();
        }
        new app.dispatch.TaskRunnable(book, textChapter.getLayoutTitleLength(), chapter, 7).run();
    }

    /**
     * Marks the chapter's text that the enabled highlight rules in the book's scope match, in the
     * background (the chapter's highlightRuleMatchesJob, cleared by the first commit's
     * DispatchLambda 1 when it ends), then shows the pages again.
     */
    @SuppressWarnings("unchecked")
    public static void matchHighlightRules(TextChapter textChapter) {
        Book current = book;
        if (current == null) {
            return;
        }
        Ref.ObjectRef<Job> ref = new Ref.ObjectRef<>();
        Job job = CoroutineHelper.launch(null, null, null, null, null, (scope, continuation) -> {
            List<HighlightRule> rules = new ArrayList<>();
            for (HighlightRule rule : (List<HighlightRule>) AppDb.get().getHighlightRuleDao().getHighlightRules()) {
                if (rule.isEnabled() && rule.inScope(current)) {
                    rules.add(rule);
                }
            }
            textChapter.applyHighlightRules(rules);
            mainHandler.post(() -> {
                ReadBookActivity activity = callback;
                if (activity != null) {
                    activity.getBinding().readView.invalidateAll();
                }
            });
            return Unit.INSTANCE;
        }, 31);
        ref.element = job;
        textChapter.setHighlightRuleMatchesJob(job);
        job.invokeOnCompletion(new DispatchLambda(textChapter, 1, ref));
    }

    /** Matches the highlight rules again on the chapters the reader holds, as after a rule is saved. */
    public static void matchHighlightRulesAgain() {
        for (TextChapter chapter : new TextChapter[]{prevTextChapter, curTextChapter, nextTextChapter}) {
            if (chapter != null) {
                matchHighlightRules(chapter);
            }
        }
    }

    /** Runs a main-thread block now (the caller is on the main thread). */
    private static void runOnMain(TextChapterSuspendLambda block) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.UNDISPATCHED, block);
    }

    /**
     * Loads chapter index of the book and lays it out: the chapter from the database, its text
     * (from the cache, or fetched from the book's source) read on the IO dispatcher. Null when the
     * book has no such chapter. In the state-machine shape of the continuation
     * ChapterListContinuation (label, index and chapter kept over the suspension).
     */
    public static Object loadChapter(ReadBookController controller, int index, Continuation<? super TextChapter> completion) {
        ChapterListContinuation frame;
        if (completion instanceof ChapterListContinuation
                && (((ChapterListContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ChapterListContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ChapterListContinuation(controller, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object content;
        BookChapter chapter;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                Book current = book;
                if (current == null) {
                    return null;
                }
                chapter = AppDb.get().getChapterDao().getChapter(index, current.getBookUrl());
                if (chapter == null) {
                    return null;
                }
                BookSource source = bookSource;
                frame.index = index;
                frame.chapter = chapter;
                frame.label = 1;
                final BookChapter target = chapter;
                content = BuildersKt.withContext(Dispatchers.getIO(),
                        (scope, continuation) -> {
                            try {
                                return chapterText(current, target, source);
                            } catch (IOException e) {
                                throw new IllegalStateException(e.getLocalizedMessage(), e);
                            }
                        }, frame);
                if (content == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                index = frame.index;
                chapter = frame.chapter;
                content = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return layout(chapter, (String) content);
    }

    /** The cached text of a chapter: the file of its index in the book's cache folder. */
    public static File chapterFile(Book book, BookChapter chapter) {
        File dir = new File(new File(App.context().getCacheDir(), "book_cache"),
                Integer.toHexString(book.getBookUrl().hashCode()));
        return new File(dir, chapter.getFileName());
    }

    /**
     * The chapter's text from the cache; a chapter not cached yet is fetched from the book's source
     * (and cached) when the book has one.
     */
    public static String chapterText(Book book, BookChapter chapter, BookSource source) throws IOException {
        if (source != null && !chapterFile(book, chapter).isFile()) {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        WebBook.INSTANCE.getContent(source, book, chapter, null, true, continuation));
            } catch (Exception e) {
                throw new IOException(e.getLocalizedMessage(), e);
            }
        }
        return readContent(book, chapter);
    }

    /** The chapter's cached text, through the book's chapter cache (ChapterContentLoader). */
    public static String readContent(Book book, BookChapter chapter) throws IOException {
        return new app.loader.ChapterContentLoader(0).getChapterCache(book).getContent(chapter);
    }

    /**
     * Lays the text out into pages (ChapterProvider): the title and content as the book's replace
     * rules change them (ContentProcessor), blank-line runs collapsed.
     */
    private static TextChapter layout(BookChapter chapter, String content) {
        Book current = book;
        if (current == null) {
            return ChapterProvider.layout(chapter, chapter.getTitle(), KEY.replace(content, "\n"), chapterSize);
        }
        ContentProcessor processor = ReaderUtils.Companion.getCacheEntryForBook(current);
        String title = chapter.getDisplayTitle(processor.replaceRules, current.getUseReplaceRule(),
                current.toReplaceBook());
        String text = current.getUseReplaceRule() ? processor.replaceContent(chapter, content) : content;
        return ChapterProvider.layout(chapter, title, KEY.replace(text, "\n"), chapterSize);
    }

    /** The laid-out text of a chapter, blank-line runs collapsed. */
    public static String chapterContent(TextChapter textChapter) {
        return KEY.replace(textChapter.getContent(), "\n");
    }

    /** A chapter was put in one of the slots: the activity shows the pages again. */
    public static void onChapterLoaded(ReadBookController controller, TextChapter textChapter) {
        if (toLastPage && textChapter == curTextChapter && textChapter.getLastPage() != null) {
            toLastPage = false;
            durChapterPos = textChapter.getLastPage().getChapterPosition();
        }
        ReadBookActivity activity = callback;
        if (activity != null && (textChapter == curTextChapter || textChapter == prevTextChapter
                || textChapter == nextTextChapter)) {
            activity.upContent(textChapter == curTextChapter ? 0 : textChapter == prevTextChapter ? -1 : 1, null, null);
        }
    }

    /** Index of the current chapter's page that holds the reading position. */
    public static int getDurPageIndex() {
        TextChapter chapter = curTextChapter;
        return chapter == null ? 0 : chapter.getPageIndexByCharIndex(durChapterPos);
    }

    /**
     * The page relative to the reading position (-1 the one before, 0 the current, 1 the next),
     * across chapter ends; null when that chapter is not laid out or there is no such page.
     */
    public static TextPage getRelativePage(int relative) {
        TextChapter cur = curTextChapter;
        if (cur == null) {
            return null;
        }
        int index = getDurPageIndex() + relative;
        if (index >= 0 && index < cur.getPageSize()) {
            return cur.getPage(index);
        }
        if (index < 0) {
            TextChapter prev = prevTextChapter;
            return prev == null ? null : prev.getPage(prev.getPageSize() + index);
        }
        TextChapter next = nextTextChapter;
        return next == null ? null : next.getPage(index - cur.getPageSize());
    }

    /** Moves the reading position to the next page (the next chapter's first past the last). */
    public boolean moveToNextPage() {
        TextChapter cur = curTextChapter;
        if (cur == null) {
            return false;
        }
        int index = getDurPageIndex();
        if (index < cur.getPageSize() - 1) {
            durChapterPos = cur.getPage(index + 1).getChapterPosition();
            return true;
        }
        return moveToNextChapter(true);
    }

    /** Moves the reading position to the previous page (the previous chapter's last before the first). */
    public boolean moveToPrevPage() {
        TextChapter cur = curTextChapter;
        if (cur == null) {
            return false;
        }
        int index = getDurPageIndex();
        if (index > 0) {
            durChapterPos = cur.getPage(index - 1).getChapterPosition();
            return true;
        }
        if (!moveToPrevChapter(true)) {
            return false;
        }
        TextChapter prev = curTextChapter;
        if (prev != null && prev.getLastPage() != null) {
            durChapterPos = prev.getLastPage().getChapterPosition();
        } else {
            toLastPage = true;
        }
        return true;
    }

    /** The current chapter is laid out: the reader is ready and queued callbacks run. */
    public void onChapterReady(TextChapter textChapter) {
        if (textChapter != curTextChapter || !textChapter.isCompleted()) {
            return;
        }
        ready = true;
        handle();
    }

    /** Runs fn on the main thread once the current chapter is ready. */
    public static void postCallback(ReadBookController controller, Function0<?> fn, int defaultsMask) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.add(fn);
        }
        if (ready) {
            mainHandler.post(controller::handle);
        }
    }

    /** Runs the queued callbacks. */
    public void handle() {
        List<Function0<?>> callbacks;
        synchronized (pendingCallbacks) {
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (Function0<?> fn : callbacks) {
            fn.invoke();
        }
    }

    public boolean moveToNextChapter(boolean upContent) {
        if (book == null || (chapterSize > 0 && durChapterIndex >= chapterSize - 1)) {
            return false;
        }
        durChapterIndex++;
        durChapterPos = 0;
        toLastPage = false;
        prevTextChapter = curTextChapter;
        curTextChapter = nextTextChapter;
        nextTextChapter = null;
        ready = curTextChapter != null;
        if (curTextChapter == null) {
            loadChapter(this, durChapterIndex, upContent, false, null, null, 0);
        } else if (upContent) {
            onChapterLoaded(this, curTextChapter);
        }
        loadChapter(this, durChapterIndex + 1, false, false, null, null, 0);
        return true;
    }

    public boolean moveToPrevChapter(boolean upContent) {
        if (book == null || durChapterIndex <= 0) {
            return false;
        }
        durChapterIndex--;
        durChapterPos = 0;
        toLastPage = false;
        nextTextChapter = curTextChapter;
        curTextChapter = prevTextChapter;
        prevTextChapter = null;
        ready = curTextChapter != null;
        if (curTextChapter == null) {
            loadChapter(this, durChapterIndex, upContent, false, null, null, 0);
        } else if (upContent) {
            onChapterLoaded(this, curTextChapter);
        }
        loadChapter(this, durChapterIndex - 1, false, false, null, null, 0);
        return true;
    }

    /**
     * Starts reading the book aloud with the chosen engine's service, from the reading position
     * moved on by startPos characters; play false prepares it paused. Bits of defaultsMask set: 1
     * play (default true), 2 startPos (default 0).
     */
    public static void readAloud(ReadBookController controller, boolean play, int startPos, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            play = true;
        }
        if ((defaultsMask & 2) != 0) {
            startPos = 0;
        }
        if (book == null) {
            return;
        }
        CurrentBook.prepare();
        android.content.Context context = App.context();
        context.startService(new android.content.Intent(context, CurrentBook.readAloudServiceClass())
                .setAction(BaseReadAloudService.ACTION_PLAY)
                .putExtra("play", play)
                .putExtra("startPos", startPos));
    }

    /** Bit 0 of defaultsMask set: upContent takes its default, true. */
    public static boolean moveToNextChapter(ReadBookController controller, int defaultsMask) {
        return controller.moveToNextChapter(true);
    }

    /** Bit 0 of defaultsMask set: upContent takes its default, true. */
    public static boolean moveToPrevChapter(ReadBookController controller, int defaultsMask) {
        return controller.moveToPrevChapter(true);
    }
}
