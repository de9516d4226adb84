/*
 * Keeps the reader's chapter list and position and drives a walk, held in chapterCursor, that
 * matches each chapter to chapters in the cursor's target list. locateTargetChapter matches by
 * normalized title, then by parsed number. An index match goes through loadChapterSources into
 * startChapterLoad, which runs a ChapterLoadTask; other results only post a resolving state. When
 * the text is saved, the second startChapterLoad posts a ChapterSuccess event and advanceToChapter
 * moves the cursor on or ends the walk. Request id checks drop callbacks that belong to an older
 * walk.
 */
package app.book.fetch;

import android.app.Application;
import android.os.Bundle;
import androidx.lifecycle.MutableLiveData;

import app.audio.ChapterLoadErrorBlock;
import app.callback.ErrorHandler;
import app.book.coroutine.ToastUtils;
import app.session.SessionJob;
import app.task2.ChapterTitles;
import app.task2.IndexMatch;
import app.task2.MatchResult;
import app.task2.NoMatch;
import app.task2.SourceMatch;
import base.BaseViewModel;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

/**
 * 阅读器视图模型——扩展 BaseReaderViewModel，
 * 按章节标题在目标来源中定位对应章节并加载其内容。
 */
public final class ReaderViewModel extends BaseReaderViewModel {
    /**
     * Set to true in the constructor and final, so isPagedMode always returns true.
     */
    public final boolean pagedMode;
    /**
     * Starts as an empty list; findNextChapter and currentChapter search it by chapter index, not
     * by list position.
     */
    public List chapters;
    /**
     * Starts with index 0, an empty title and initialized false, so restoreState may still fill
     * it.
     */
    public final ChapterPosition position;
    public final MutableLiveData catalogState;
    public final MutableLiveData pageState;
    public final MutableLiveData isLoadingLive;
    public final MutableLiveData contentState;
    public final MutableLiveData navigating;
    public final MutableLiveData chapterListState;
    public final MutableLiveData uiState;
    public long requestCount;
    /**
     * True from onContentLoaded until a startChapterLoad call clears it; while it is set,
     * handleRetry marks the cursor finished rather than tearing the walk down.
     */
    public boolean isLoading;
    public SessionJob catalogJob;
    public SessionJob contentJob;
    public SessionJob prefetchJob;
    public SessionJob navigateJob;
    /**
     * The active walk, or null when there is none; a save result whose id differs from this
     * cursor's is ignored.
     */
    public ChapterCursor chapterCursor;
    public String currentTitle;

    public ReaderViewModel(Application application) {
        super(application);
        pagedMode = true;
        ChapterPosition chapterPosition = new ChapterPosition();
        chapterPosition.title = "";
        position = chapterPosition;
        catalogState = new MutableLiveData();
        pageState = new MutableLiveData(PageIdleState.INSTANCE);
        isLoadingLive = new MutableLiveData(Boolean.FALSE);
        contentState = new MutableLiveData();
        navigating = new MutableLiveData(Boolean.FALSE);
        chapterListState = new MutableLiveData();
        uiState = new MutableLiveData(IdleState.INSTANCE);
        chapters = EmptyList.INSTANCE;
    }

    /**
     * Moves the walk past targetIndex only when the cursor's current chapter has that index, and
     * returns false otherwise. With no next chapter it marks the position at end, drops the walk
     * and posts ChapterEndState with the chapter count. With the cursor finished it sets the
     * position to the next chapter, drops the walk and posts IdleState. Otherwise it sets the
     * position and posts ChapterReady. Example: new position 3 in a list of 5 posts
     * ChapterReady(requestId, chapter, 3, 5).
     */
    public final boolean advanceToChapter(ChapterCursor cursor, int targetIndex) {
        ArrayList cursorChapters = (ArrayList) cursor.chapters;
        BookChapter current = cursor.current();
        if (current != null && current.getIndex() == targetIndex) {
            cursor.position++;
            BookChapter next = cursor.current();
            ChapterPosition position = this.position;
            if (next == null) {
                position.atEnd = true;
                this.chapterCursor = null;
                int size = cursorChapters.size();
                this.uiState.postValue(new ChapterEndState(size));
                return true;
            }
            // handleRetry sets finished during a save; the position still moves onto the next
            // chapter, but the walk stops there.
            if (cursor.finished) {
                position.setFromChapter(next);
                this.chapterCursor = null;
                this.uiState.postValue(IdleState.INSTANCE);
                return true;
            }
            position.setFromChapter(next);
            long rid = cursor.requestId;
            BookChapter reading = cursor.current();
            if (reading != null) {
                int n = cursor.position;
                int size = cursorChapters.size();
                this.uiState.postValue(new ChapterReady(rid, reading, n, size));
                return true;
            }
            throw new IllegalArgumentException("Required value was null.");
        }
        return false;
    }

    /**
     * Picks the first chapter in list order that is not a volume and whose index exceeds
     * current's, then moves the position onto it; when there is none, atEnd is set and the old
     * index and title stay. Example: indices 3 (volume), 4 and 5 with current at 3 give chapter 4.
     */
    public final BookChapter findNextChapter(BookChapter current) {
        Iterable chapters = this.chapters;
        ChapterPosition chapterPos = this.position;
        int index = current.getIndex();
        Iterator iterator = chapters.iterator();
        Object found;
        BookChapter candidate;
        // 查找索引大于当前章节且不是卷名的第一个章节
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            candidate = (BookChapter) found;
        } while (candidate.isVolume() || candidate.getIndex() <= index);
        BookChapter next = (BookChapter) found;
        chapterPos.atEnd = next == null;
        if (next != null) {
            chapterPos.index = next.getIndex();
            chapterPos.title = next.getTitle();
        }
        return next;
    }

    /**
     * Skipped entirely while navigating reads true. Each matched index becomes a pair of the
     * target chapter at that index and the url of the target chapter after it; indices out of
     * range or on a volume are dropped. Example: matches [7, 8] give (chapter 7, url of 8) and
     * (chapter 8, url of 9), with nextIndex 9.
     */
    public final void loadChapterSources(ChapterCursor cursor, BookChapter chapter, List matchedIndices) {
        ArrayList targetChapters = (ArrayList) cursor.targetChapters;
        if (!Intrinsics.areEqual(this.navigating.getValue(), Boolean.TRUE)) {
            ArrayList sources = new ArrayList<>();
            Iterator iterator = matchedIndices.iterator();
            while (iterator.hasNext()) {
                int seniorIndex = ((Number) iterator.next()).intValue();
                BookChapter source = (BookChapter) CollectionsKt.getOrNull(targetChapters, seniorIndex);
                Object entry = null;
                if (source != null) {
                    if (source.isVolume()) {
                        source = null;
                    }
                    if (source != null) {
                        seniorIndex++;
                        BookChapter following = (BookChapter) CollectionsKt.getOrNull(targetChapters, seniorIndex);
                        if (following != null) {
                            entry = following.getUrl();
                        }
                        // entry first holds the following chapter's url, or null when the source
                        // is the last target chapter, and then becomes the pair.
                        entry = new Pair(source, entry);
                    }
                }
                if (entry != null) {
                    sources.add(entry);
                }
            }
            // A dropped index leaves the sizes unequal, and then nothing is posted or loaded.
            if (sources.size() == matchedIndices.size()) {
                SourcesResolved state = new SourcesResolved(cursor.requestId, chapter, cursor.position, ((ArrayList) cursor.chapters).size(), matchedIndices);
                this.uiState.postValue(state);
                this.startChapterLoad((Book) cursor.book, sources, (Book) cursor.bookSource, chapter, ((Number) CollectionsKt.last(matchedIndices)).intValue() + 1, cursor.requestId, matchedIndices);
                return;
            }
        }
    }

    /**
     * Returns at once when navigating already reads true; otherwise it clears isLoading, posts
     * navigating true and runs a ChapterLoadTask. The job's onStop runs ChapterLoadErrorBlock for
     * the same request and chapter, and the job is kept in navigateJob so handleRetry can cancel
     * it.
     */
    public final void startChapterLoad(Book book, ArrayList sources, Book originalBook, BookChapter originalChapter, int nextIndex, Long requestId, List matchedIndices) {
        if (Intrinsics.areEqual(this.navigating.getValue(), Boolean.TRUE)) return;
        this.isLoading = false;
        this.navigating.postValue(Boolean.TRUE);
        SessionJob job = BaseViewModel.execute(this, null, null, null, new ChapterLoadTask(book, sources, this, originalBook, originalChapter, requestId, nextIndex, null), 31);
        ChapterLoadErrorBlock errorBlock = new ChapterLoadErrorBlock(this, requestId, originalChapter, matchedIndices, null, 1);
        job.onStop = new ErrorHandler(null, errorBlock);
        this.navigateJob = job;
    }

    /** The chapter's new text has been read; it is being saved, so a stop now ends the walk after it. */
    public final void onContentLoaded() {
        this.isLoading = true;
    }

    /**
     * chapter's new text is saved (on the main thread): the load ends, and the walk of requestId
     * moves past chapter; nextIndex is where the other source's chapters used end.
     */
    public final void startChapterLoad(BookChapter chapter, Long requestId, int nextIndex) {
        this.navigateJob = null;
        this.isLoading = false;
        this.navigating.setValue(Boolean.FALSE);
        ChapterCursor cursor = this.chapterCursor;
        // Stops here for a result whose walk was reset or replaced: no cursor, no id, or an id
        // unlike the cursor's. The load flags above are cleared in every case.
        if (cursor == null || requestId == null || cursor.requestId != requestId) return;
        // getOrNull gives null past the end, so the success event for the last chapter carries no
        // next chapter.
        BookChapter next = (BookChapter) CollectionsKt.getOrNull(cursor.chapters, cursor.position + 1);
        // setValue delivers at once and, as LiveData requires, must run on the main thread.
        this.contentState.setValue(new OneShotEvent(new ChapterSuccess(chapter.getIndex(), next, nextIndex, requestId)));
        advanceToChapter(cursor, chapter.getIndex());
    }

    /**
     * Cancels the content and prefetch jobs, drops their references and resets isLoadingLive and
     * pageState; navigateJob and the chapter cursor are left alone.
     */
    public final void cancelLoads() {
        SessionJob sessionJob = this.contentJob;
        if (sessionJob != null) {
            SessionJob.cancelActively(sessionJob);
        }
        this.contentJob = null;
        this.isLoadingLive.postValue(Boolean.FALSE);
        SessionJob sessionJob2 = this.prefetchJob;
        if (sessionJob2 != null) {
            SessionJob.cancelActively(sessionJob2);
        }
        this.prefetchJob = null;
        this.pageState.postValue(PageIdleState.INSTANCE);
    }

    /**
     * Returns null once the position is at the end; otherwise it returns the first chapter in list
     * order whose index equals position.index, or null if no chapter has it.
     */
    public final BookChapter currentChapter() {
        Iterable chapters = this.chapters;
        ChapterPosition chapterPos = this.position;
        Object found = null;
        if (chapterPos.atEnd) {
            return null;
        }
        for (Object item : chapters) {
            if (((BookChapter) item).getIndex() == chapterPos.index) {
                found = item;
                break;
            }
        }
        return (BookChapter) found;
    }

    public final boolean hasCursor() {
        return this.chapterCursor != null;
    }

    /**
     * locateTargetChapter calls this for a SourceMatch, with PrimaryGuard and the cached indices,
     * and for no match, with FallbackGuard and an empty list.
     */
    public final void emitSourceState(ChapterCursor cursor, BookChapter chapter, BlockingCallGuard status, List cachedIndices) {
        SourceResolving state = new SourceResolving(cursor.requestId, chapter, cursor.position, ((ArrayList) cursor.chapters).size(), status, cachedIndices);
        this.uiState.postValue(state);
    }

    /**
     * Acts only when uiState holds a ChapterReady for the active cursor's request id and the
     * cursor's current chapter has that state's chapter index; any mismatch returns silently, so a
     * stale ready state does not start a search.
     */
    public final void locateTargetChapter() {
        Object object = this.uiState.getValue();
        ChapterReady me = object instanceof ChapterReady ? (ChapterReady) object : null;
        if (me == null) return;
        ChapterCursor cursor = this.chapterCursor;
        if (cursor == null) return;
        if (cursor.requestId != me.requestId) {
            cursor = null;
        }
        if (cursor == null) return;
        BookChapter chapter = cursor.current();
        if (chapter == null) return;
        if (chapter.getIndex() != me.chapter.getIndex()) {
            chapter = null;
        }
        if (chapter == null) return;
        ArrayList targetChapters = (ArrayList) cursor.targetChapters;
        // 目标来源中非卷名章节及其下标
        ArrayList candidates = new ArrayList<>();
        Iterator iterator = targetChapters.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Object item;
            IndexedValue indexed = new IndexedValue(i, item = iterator.next());
            if (!((BookChapter) item).isVolume()) {
                candidates.add(indexed);
            }
            i = next;
        }
        String title = ChapterTitles.normalize(chapter.getTitle());
        int length = title.length();
        NoMatch noMatch = NoMatch.INSTANCE;
        MatchResult result;
        // 先按规范化后的标题匹配，失败时再按章节序号匹配
        match: {
            // An empty normalized title skips title matching and goes straight to number matching.
            if (length > 0) {
                ArrayList matches = new ArrayList<>();
                for (IndexedValue candidate : (ArrayList<IndexedValue>) candidates) {
                    int index = candidate.getIndex();
                    BookChapter candidateChapter = (BookChapter) candidate.getValue();
                    Integer boxed = index;
                    if (!title.equals(ChapterTitles.normalize(candidateChapter.getTitle()))) {
                        boxed = null;
                    }
                    if (boxed != null) {
                        matches.add(boxed);
                    }
                }
                result = ChapterTitles.match(matches);
                // Any non-null result from title matching ends the search; null falls through to
                // number matching.
                if (result != null) {
                    break match;
                }
            }
            int number = ChapterTitles.parseNumber(chapter.getTitle());
            // A parsed number of zero or below gives no match. Example: if parseNumber gives 12
            // for this title and for candidates at target indices 15 and 40, match receives [15,
            // 40].
            if (number > 0) {
                ArrayList matches = new ArrayList<>();
                for (IndexedValue candidate : (ArrayList<IndexedValue>) candidates) {
                    int index = candidate.getIndex();
                    BookChapter candidateChapter = (BookChapter) candidate.getValue();
                    Integer boxed = index;
                    if (ChapterTitles.parseNumber(candidateChapter.getTitle()) != number) {
                        boxed = null;
                    }
                    if (boxed != null) {
                        matches.add(boxed);
                    }
                }
                result = ChapterTitles.match(matches);
                if (result == null) {
                    result = noMatch;
                }
            } else {
                result = noMatch;
            }
        }
        // Only an index match leads to loading; the other two results post a resolving state.
        if (result instanceof IndexMatch) {
            this.loadChapterSources(cursor, chapter, CollectionsKt.toList(((IndexMatch) result).indices));
            return;
        }
        if (result instanceof SourceMatch) {
            ArrayList cached = ((SourceMatch) result).cached;
            this.emitSourceState(cursor, chapter, PrimaryGuard.INSTANCE, cached);
            return;
        }
        if (result.equals(noMatch)) {
            this.emitSourceState(cursor, chapter, FallbackGuard.INSTANCE, EmptyList.INSTANCE);
            return;
        }
        ToastUtils.unreachable();
    }

    /**
     * While a save is under way, only the cursor is marked finished, so advanceToChapter ends the
     * walk after that chapter; with no cursor, nothing happens. Otherwise requestCount goes up,
     * the cursor is dropped, IdleState is posted, navigateJob is cancelled and navigating is
     * posted false.
     */
    public final void handleRetry() {
        if (this.isLoading) {
            ChapterCursor cursor = this.chapterCursor;
            if (cursor != null) {
                cursor.finished = true;
                return;
            }
            return;
        }
        ++this.requestCount;
        this.chapterCursor = null;
        this.uiState.postValue(IdleState.INSTANCE);
        if (this.isLoading) return;
        SessionJob sessionJob = this.navigateJob;
        if (sessionJob != null) {
            SessionJob.cancelActively(sessionJob);
        }
        this.navigateJob = null;
        this.navigating.postValue(Boolean.FALSE);
    }

    @Override
    public final boolean isPagedMode() {
        return pagedMode;
    }

    @Override
    public final void restoreState(Bundle bundle, Book book, boolean replacing) {
        super.restoreState(bundle, book, replacing);
        if (bundle == null) return;
        int index = bundle.getInt("chapterIndex");
        String string = bundle.getString("chapterTitle");
        if (string == null) {
            string = "";
        }
        ChapterPosition chapterPosition = this.position;
        if (chapterPosition.initialized) return;
        chapterPosition.initialized = true;
        chapterPosition.index = index;
        chapterPosition.title = string;
    }
}
