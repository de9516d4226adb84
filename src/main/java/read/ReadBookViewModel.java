package read;

import android.app.Application;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;
import app.audio.DispatchTask;
import app.book.coroutine.ToastUtils;
import app.lambda.ReadBookController;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.entities.TextChapter;
import app.reader2.BookContinuation;
import app.task2.BookUtils;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import app.reader2.IntentBookOpener;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import local.LocalBookToc;
import base.BaseViewModel;
import com.shp.novelassistant.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The reader's view model: opens chapters through the ReadBookController and saves images of
 * the book into a folder the user picked.
 */
public class ReadBookViewModel extends BaseViewModel {
    public ReadBookViewModel(Application application) {
        super(application);
    }

    /**
     * Makes the book ready to read: a local book without chapters is cut into chapters first (on
     * the IO dispatcher), a source's book without stored chapters gets them from its source
     * (SourceBookLoader); when its chapters were new, a stored position past their end goes to the
     * last chapter. Returns the number of chapters. In the state-machine shape of the continuation
     * BookContinuation (label, book and whether chapters were there kept over the suspension).
     */
    public static Object handleBook(ReadBookViewModel viewModel, Book book, Continuation<? super Integer> completion) {
        BookContinuation frame;
        if (completion instanceof BookContinuation
                && (((BookContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookContinuation(viewModel, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        boolean hadChapters;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                hadChapters = ReadBookController.chapterSize > 0
                        || !AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).isEmpty();
                if (!hadChapters && BookUtils.isLocal(book)) {
                    frame.book = book;
                    frame.hasResult = false;
                    frame.label = 1;
                    final Book target = book;
                    Object chapters = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
                        try {
                            return LocalBookToc.cutChapters(target);
                        } catch (IOException e) {
                            throw new IllegalStateException(e.getLocalizedMessage(), e);
                        }
                    }, frame);
                    if (chapters == suspended) {
                        return suspended;
                    }
                    ReadBookController.chapterSize = ((List<?>) chapters).size();
                } else if (!BookUtils.isLocal(book) && ReadBookController.bookSource != null
                        && AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).isEmpty()) {
                    // A source's book without stored chapters (one restored from a backup, say) is
                    // read from its source first (the first commit's IntentBookOpener.openBook).
                    hadChapters = false;
                    frame.book = book;
                    frame.hasResult = false;
                    frame.label = 1;
                    final Book target = book;
                    final BookSource source = ReadBookController.bookSource;
                    Object chapters = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) ->
                            new IntentBookOpener().openBook(target, source, true, continuation), frame);
                    if (chapters == suspended) {
                        return suspended;
                    }
                    ReadBookController.chapterSize = ((List<?>) chapters).size();
                } else if (ReadBookController.chapterSize == 0) {
                    ReadBookController.chapterSize = AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).size();
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                book = frame.book;
                hadChapters = frame.hasResult;
                ReadBookController.chapterSize = ((List<?>) frame.result).size();
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        int size = ReadBookController.chapterSize;
        if (!hadChapters && size > 0 && ReadBookController.durChapterIndex >= size) {
            ReadBookController.durChapterIndex = size - 1;
            ReadBookController.durChapterPos = 0;
        }
        return size;
    }

    /** The app's context. */
    public android.content.Context getContext() {
        return getApplication();
    }

    /** Makes book the one being read (its place and source), unless it is already. */
    public void loadBook(Book book) {
        Book current = ReadBookController.book;
        if (current == null || !current.getBookUrl().equals(book.getBookUrl())) {
            ReadBookController.INSTANCE.resetData(book);
        }
    }

    /** Set by a jump with a highlight: moves the place once the chapter is laid out; null otherwise. */
    private Function0<Unit> jumpAdjust;

    /**
     * Sets the reading place to chapter index at chapterPos (the reader opens there). A place
     * taken from a highlight was counted with a laid-out title of titleLength characters: once the
     * chapter is laid out it moves by the difference to the title's length now, then to the
     * nearest place of anchorText when the chapter holds it (takeJumpAdjust).
     */
    public void jumpTo(int index, int chapterPos, Integer titleLength, String anchorText) {
        if (index != ReadBookController.durChapterIndex) {
            ReadBookController.reset();
        }
        ReadBookController.durChapterIndex = index;
        ReadBookController.durChapterPos = chapterPos;
        if (titleLength == null && (anchorText == null || anchorText.isEmpty())) {
            jumpAdjust = null;
            return;
        }
        jumpAdjust = () -> {
            TextChapter chapter = ReadBookController.curTextChapter;
            if (chapter == null || chapter.getChapterIndex() != index) {
                return Unit.INSTANCE;
            }
            int pos = chapterPos;
            if (titleLength != null && titleLength >= 0) {
                pos += chapter.getLayoutTitleLength() - titleLength;
            }
            String content = chapter.getContent();
            if (anchorText != null && !anchorText.isEmpty()) {
                int after = content.indexOf(anchorText, Math.max(pos, 0));
                int before = content.lastIndexOf(anchorText, Math.max(pos, 0));
                if (after >= 0 && (before < 0 || after - pos <= pos - before)) {
                    pos = after;
                } else if (before >= 0) {
                    pos = before;
                }
            }
            ReadBookController.durChapterPos = Math.max(0, Math.min(pos, Math.max(content.length() - 1, 0)));
            ReadBookActivity activity = ReadBookController.callback;
            if (activity != null) {
                activity.upContent();
            }
            return Unit.INSTANCE;
        };
    }

    /** The move a highlight jump still owes once its chapter is laid out (run once), or null. */
    public Function0<Unit> takeJumpAdjust() {
        Function0<Unit> adjust = jumpAdjust;
        jumpAdjust = null;
        return adjust;
    }

    /** The replace rules changed: the chapters are laid out again at the same place. */
    public void replaceRuleChanged() {
        ReadBookController.setDirty(false);
    }

    /**
     * Stores chapters as the book's chapter list (their count on the book); when it is the book
     * being read the reader takes the new count. Then success runs.
     */
    public void updateChapters(Book book, List<BookChapter> chapters, Function0<?> success) {
        AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
        AppDb.get().getChapterDao().insert(chapters.toArray(new BookChapter[0]));
        book.setTotalChapterNum(chapters.size());
        AppDb.get().getBookDao().update(book);
        Book current = ReadBookController.book;
        if (current != null && current.getBookUrl().equals(book.getBookUrl())) {
            ReadBookController.chapterSize = chapters.size();
        }
        success.invoke();
    }

    /** Opens chapter index at position durChapterPos; success runs once it is shown. */
    public void openChapter(int index, int durChapterPos, Function0<?> success) {
        if (index != ReadBookController.durChapterIndex) {
            ReadBookController.reset();
        }
        ReadBookController.durChapterIndex = index;
        ReadBookController.durChapterPos = durChapterPos;
        ReadBookController.loadContent(ReadBookController.INSTANCE, false, index, success, 0);
    }

    /**
     * Bits of defaultsMask set take the default: bit 1 durChapterPos (0); the other bits stand
     * for arguments that are unused here and success (none).
     */
    public static void openChapter(ReadBookViewModel viewModel, int index, int durChapterPos,
                                   Object unused1, Object unused2, Function0<?> success, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            durChapterPos = 0;
        }
        if ((defaultsMask & 16) != 0) {
            success = null;
        }
        viewModel.openChapter(index, durChapterPos, success);
    }

    /** Copies the image at src (a file path or an http(s) url) into the folder dirUri (DispatchTask 28 writes it). */
    public void saveImage(Uri dirUri, String src) {
        BaseViewModel.execute(this, null, null, null, (scope, continuation) -> {
            try {
                DocumentFile dir = DocumentFile.fromTreeUri(getContext(), dirUri);
                if (dir == null) {
                    throw new IOException("cannot open " + dirUri);
                }
                String name = src.substring(src.lastIndexOf('/') + 1);
                int query = name.indexOf('?');
                if (query >= 0) {
                    name = name.substring(0, query);
                }
                if (name.isEmpty()) {
                    name = "image_" + System.currentTimeMillis();
                }
                DocumentFile file = dir.createFile("image/*", name);
                if (file == null) {
                    throw new IOException("cannot create " + name);
                }
                Ref.ObjectRef<DocumentFile> target = new Ref.ObjectRef<>();
                target.element = file;
                try (InputStream in = src.startsWith("http") ? new URL(src).openStream() : new FileInputStream(new File(src))) {
                    new DispatchTask(target, 28, in).invoke();
                }
                ToastUtils.showToastRes(getContext(), R.string.success);
            } catch (IOException e) {
                ToastUtils.showToast(getContext(), e.getLocalizedMessage());
            }
            return Unit.INSTANCE;
        }, 7);
    }

    /**
     * The book being read moves to book, another source's copy of it, with its chapters: it keeps
     * the reading place (within its chapters), group and order, replaces the shelf's copy, and the
     * reader lays out its chapters.
     */
    public void changeTo(Book book, List<BookChapter> chapters) {
        Book old = ReadBookController.book;
        book.setTotalChapterNum(chapters.size());
        if (old != null) {
            book.setDurChapterIndex(Math.min(old.getDurChapterIndex(), chapters.size() - 1));
            book.setDurChapterPos(old.getDurChapterPos());
            book.setGroup(old.getGroup());
            book.setOrder(old.getOrder());
            if (AppDb.get().getBookDao().getBookByUrl(old.getBookUrl()) != null) {
                AppDb.get().getBookDao().replace(old, book);
            }
        }
        AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
        AppDb.get().getChapterDao().insert(chapters.toArray(new BookChapter[0]));
        ReadBookController.INSTANCE.resetData(book);
        ReadBookController.loadContent(ReadBookController.INSTANCE, false, null, null, 6);
    }
}
