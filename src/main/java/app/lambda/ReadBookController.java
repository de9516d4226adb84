package app.lambda;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import data.AppDb;
import io.legado.app.App;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookHighlight;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.ReadRecord;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.service.BaseReadAloudService;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import java.io.File;
import java.io.IOException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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
        readRecord.setBookName(newBook.getName());
        readRecord.setAuthor(newBook.getAuthor());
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

    /** Drops the laid-out chapters and any load in progress. */
    public static void reset() {
        cancelLayouts();
        prevTextChapter = null;
        curTextChapter = null;
        nextTextChapter = null;
        ready = false;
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
                BookChapter chapter = AppDb.get().getChapterDao().getChapter(index, current.getBookUrl());
                if (chapter == null) {
                    error = "chapter " + index + " not found";
                } else {
                    String content = chapterText(current, chapter, bookSource);
                    textChapter = layout(chapter, content);
                }
            } catch (IOException e) {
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
                    return;
                }
                int offset = index - durChapterIndex;
                if (offset == 0) {
                    curTextChapter = result;
                } else if (offset == -1) {
                    prevTextChapter = result;
                } else if (offset == 1) {
                    nextTextChapter = result;
                } else {
                    return;
                }
                if (callback == null && offset == 0) {
                    pendingResult = positionVersion != null ? positionVersion : result;
                }
                onChapterLoaded(INSTANCE, result);
                if (offset == 0 && showContent) {
                    INSTANCE.onChapterReady(result);
                }
                if (done != null) {
                    done.invoke();
                }
            });
        });
    }

    /** The cached text of a chapter: the file of its index in the book's cache folder. */
    public static File chapterFile(Book book, BookChapter chapter) {
        File dir = new File(new File(App.context().getCacheDir(), "book_cache"),
                Integer.toHexString(book.getBookUrl().hashCode()));
        return new File(dir, chapter.getIndex() + ".txt");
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

    public static String readContent(Book book, BookChapter chapter) throws IOException {
        File file = chapterFile(book, chapter);
        if (!file.isFile()) {
            throw new IOException("chapter " + chapter.getIndex() + " is not cached");
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Lays the text out as the title line and indented paragraphs. */
    private static TextChapter layout(BookChapter chapter, String content) {
        TextChapter textChapter = new TextChapter(chapter, chapter.getTitle());
        String title = chapter.getTitle() + "\n";
        StringBuilder sb = new StringBuilder(title);
        for (String paragraph : KEY.replace(content, "\n").split("\n")) {
            String p = paragraph.trim();
            if (!p.isEmpty()) {
                sb.append(ReadBookConfig.paragraphIndent).append(p).append('\n');
            }
        }
        textChapter.setLayoutTitleLength(title.length());
        textChapter.addPage(sb.toString(), true);
        return textChapter;
    }

    /** The laid-out text of a chapter, blank-line runs collapsed. */
    public static String chapterContent(TextChapter textChapter) {
        return KEY.replace(textChapter.getContent(), "\n");
    }

    /** A chapter was put in one of the slots: the activity shows it if it is the current one. */
    public static void onChapterLoaded(ReadBookController controller, TextChapter textChapter) {
        ReadBookActivity activity = callback;
        if (activity != null && textChapter == curTextChapter) {
            activity.upContent();
        }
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
