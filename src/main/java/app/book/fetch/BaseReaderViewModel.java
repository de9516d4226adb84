package app.book.fetch;

import android.app.Application;
import android.os.Bundle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import base.BaseViewModel;
import config.AppConfig;
import config.ChangeSourceConfig;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlowKt;
import vk.BookLoader;

/**
 * The change-source list of a book: the same book as other sources give it (searchBooks rows with
 * its name and author, from enabled sources), found by searching the enabled sources (of the
 * chosen group) for it. The list shown is filtered by a key (source name or latest chapter) and
 * the source group. Picking a found book reads its table of contents (tocEvent) for the host to
 * switch to.
 */
public class BaseReaderViewModel extends BaseViewModel {
    /** Preference of the source group searched and shown; empty = all. */
    public static final String KEY_GROUP = "changeSourceGroup";

    /** One id per search run; a run's completion drops its id (SearchCompletion). */
    public final IdAllocator searchIds = new IdAllocator();
    /** Whether a search runs. */
    public final MutableLiveData<Boolean> isSearching = new MutableLiveData<>(false);
    /** Whether the book's content is loading; a load ended by an error clears it (SuspendTaskRunner 5). */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);
    /** Sources searched so far in this search, and the last one's name. */
    public final MutableStateFlow<Pair<Integer, String>> sourceProgress = StateFlowKt.MutableStateFlow(new Pair<>(0, ""));
    /** The filter typed over the list (source name or latest chapter). */
    public final MutableStateFlow<String> searchKeyFlow = StateFlowKt.MutableStateFlow("");
    /** The source group searched and shown; empty = all. */
    public final MutableStateFlow<String> groupFlow = StateFlowKt.MutableStateFlow(AppConfig.prefs().getString(KEY_GROUP, ""));
    /** The name searched for. */
    public final AtomicReference<String> lastQuery = new AtomicReference<>("");
    /** The book's sources found so far (refilled in place, on the main thread). */
    public final List<SearchBook> sourceList = new ArrayList<>();
    /** Sends the list again after it changed; set while the list is observed. */
    public Function0<Unit> sourceChangeCallback;
    /** The list shown: sourceList filtered by key and group. */
    public final MutableLiveData<List<SearchBook>> searchBooksLiveData = new MutableLiveData<>();
    /** How many books the list shows. */
    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>(0);
    /** The picked book's table of contents, once (a TocFetchResult). */
    public final MutableLiveData<SingleUseValue> tocEvent = new MutableLiveData<>();
    /** The source the host has switched to. */
    public final MutableLiveData<String> originLiveData = new MutableLiveData<>();
    /** The book whose sources are listed. */
    public Book book;
    public final Ref.IntRef progressCount = new Ref.IntRef();
    private Flow<Object> sources;
    private Job listJob;
    private Job searchJob;

    public BaseReaderViewModel(Application application) {
        super(application);
    }

    /** Whether the list pages through a book's chapters (the chapter source's view model does). */
    public boolean isPagedMode() {
        return false;
    }

    /**
     * Lists the sources of book; a book already held is kept unless replacing. The filter key is
     * restored from bundle ("searchKey").
     */
    public void restoreState(Bundle bundle, Book book, boolean replacing) {
        if (this.book != null && !replacing) {
            return;
        }
        this.book = book;
        lastQuery.set(book.getName());
        if (bundle != null) {
            searchKeyFlow.setValue(bundle.getString("searchKey", ""));
        }
        if (listJob != null) {
            listJob.cancel(null);
        }
        stopSearch();
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        sources = FlowKt.shareIn(FlowKt.callbackFlow((producer, continuation) ->
                new SourceListLambda(1, this).invoke(producer, continuation)), scope, SharingStarted.Companion.getLazily(), 1);
        listJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (listScope, continuation) -> new SourceListLambda(0, this).invoke(listScope, continuation));
    }

    /** The chosen source group, as it changes. */
    public Object emitGroups(FlowCollector<Object> collector, Continuation<? super Unit> completion) {
        return groupFlow.collect(collector, completion);
    }

    /** The urls of the enabled sources in group; null (all sources) for no group. */
    public Set<String> filterGroup(Object group) {
        if (group == null || ((String) group).isEmpty()) {
            return null;
        }
        Set<String> urls = new HashSet<>();
        for (BookSource source : AppDb.get().getBookSourceDao().getSearchSources()) {
            if (groupsOf(source).contains(group)) {
                urls.add(source.getBookSourceUrl());
            }
        }
        return urls;
    }

    /** The source groups of the enabled sources, in order. */
    public List<String> sourceGroups() {
        List<String> groups = new ArrayList<>();
        for (BookSource source : AppDb.get().getBookSourceDao().getSearchSources()) {
            for (String group : groupsOf(source)) {
                if (!groups.contains(group)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    private static List<String> groupsOf(BookSource source) {
        List<String> groups = new ArrayList<>();
        String text = source.getBookSourceGroup();
        if (text != null) {
            for (String group : text.split("[,;，；]")) {
                if (!group.trim().isEmpty()) {
                    groups.add(group.trim());
                }
            }
        }
        return groups;
    }

    /** The found sources with key in their name or latest chapter, of the sources in group (null = all). */
    @SuppressWarnings("unchecked")
    public Flow<List<SearchBook>> querySources(Object key, Object group) {
        String text = key == null ? "" : (String) key;
        Set<String> groupUrls = (Set<String>) group;
        return FlowKt.map(sources, (value, continuation) -> {
            List<SearchBook> shown = new ArrayList<>();
            for (SearchBook book : (List<SearchBook>) ((Object[]) value)[0]) {
                String latest = book.getLatestChapterTitle();
                boolean keyed = text.isEmpty() || book.getOriginName().contains(text) || (latest != null && latest.contains(text));
                if (keyed && (groupUrls == null || groupUrls.contains(book.getOrigin()))) {
                    shown.add(book);
                }
            }
            return shown;
        });
    }

    /** The lists of the latest query (each query given by queries replaces the one before). */
    public Object emitSources(FlowCollector<Object> collector, Flow<Flow<List<SearchBook>>> queries,
                              Continuation<? super Unit> completion) {
        return FlowKt.emitAll(collector, FlowKt.flatMapLatest(queries, (query, continuation) -> query), completion);
    }

    /** Shows list, unless scope has ended. */
    @SuppressWarnings("unchecked")
    public void showSources(CoroutineScope scope, Object list) {
        if (CoroutineScopeKt.isActive(scope)) {
            searchBooksLiveData.postValue((List<SearchBook>) list);
            stateLiveData.postValue(((List<SearchBook>) list).size());
        }
    }

    /** The book's found sources stored (searchBooks), of the enabled sources in their order. */
    public List<SearchBook> loadSources() {
        List<SearchBook> found = AppDb.get().getSearchBookDao().getChangeSourceSearchBooks(book.getName(), book.getAuthor());
        // Books whose chapters' word count and response time are known first, the sources' order kept
        // (those by response time first when the option is on)
        Collections.sort(found, new SearchBookComparator((a, b) -> 0,
                AppConfig.prefs().getBoolean(ChangeSourceConfig.KEY_SORT_RESPOND_TIME, false) ? 0 : 1));
        return found;
    }

    /** No source of the book found yet: the sources are searched for it. */
    public void showEmpty() {
        search(lastQuery.get(), false);
    }

    /**
     * Searches the enabled sources (of the chosen group) for the book named key. A search that
     * runs is kept, unless refresh, which starts it again.
     */
    public void search(String key, boolean refresh) {
        if (searchJob != null && searchJob.isActive()) {
            if (!refresh) {
                return;
            }
            searchJob.cancel(null);
        }
        lastQuery.set(key);
        Set<String> groupUrls = filterGroup(groupFlow.getValue());
        List<BookSource> searched = new ArrayList<>();
        for (BookSource source : AppDb.get().getBookSourceDao().getSearchSources()) {
            if (groupUrls == null || groupUrls.contains(source.getBookSourceUrl())) {
                searched.add(source);
            }
        }
        long searchId = searchIds.nextId();
        progressCount.element = 0;
        sourceProgress.setValue(new Pair<>(0, ""));
        Job job = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> searchSources(this, searched, continuation));
        job.invokeOnCompletion(new SearchCompletion(this, searchId, 0));
        searchJob = job;
    }

    /** Ends the running search; what it found stays. */
    public void stopSearch() {
        if (searchJob != null) {
            searchJob.cancel(null);
            searchJob = null;
        }
    }

    /** A search option was switched; one switched on searches again, for the books' new values. */
    public void onOptionChanged(boolean enabled) {
        if (enabled) {
            search(lastQuery.get(), true);
        }
    }

    /** The group searched and shown is now group (empty = all); it is remembered. */
    public void setGroup(String group) {
        AppConfig.prefs().edit().putString(KEY_GROUP, group).apply();
        groupFlow.setValue(group);
    }

    /**
     * Searches sources (a List of BookSource) for the book, threadCount sources at a time, one
     * batch after another, until all are done or the search is stopped.
     */
    public static Object searchSources(BaseReaderViewModel viewModel, Object sources, Continuation completion) {
        SourceSearchContinuation frame;
        if (completion instanceof SourceSearchContinuation
                && (((SourceSearchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SourceSearchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SourceSearchContinuation(viewModel, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.it = ((List) sources).iterator();
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                frame.sourceLoaded = true;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (true) {
            frame.cancelled = !JobKt.isActive(frame.getContext());
            frame.hasMore = frame.it.hasNext();
            if (frame.cancelled || !frame.hasMore) {
                frame.searchDone = !frame.cancelled;
                return Unit.INSTANCE;
            }
            List<BookSource> batch = new ArrayList<>();
            Iterator it = frame.it;
            while (batch.size() < AppConfig.threadCount && it.hasNext()) {
                frame.source = (BookSource) it.next();
                batch.add(frame.source);
            }
            frame.label = 1;
            Object done = frame.owner.searchBatch(batch, frame);
            if (done == suspended) {
                return suspended;
            }
            frame.sourceLoaded = true;
        }
    }

    /**
     * Each source of batch is searched for the book (ContentFetchCoroutine 0, counted in
     * sourceProgress), each book found is completed by the options (ContentFetchCoroutine 1), then
     * saved and listed (BookLoader).
     */
    public Object searchBatch(List<BookSource> batch, Continuation<? super Unit> completion) {
        Flow<BookSource> upstream = FlowKt.asFlow(batch);
        Flow<Object> counted = FlowKt.flow((collector, continuation) ->
                upstream.collect(new CountingFlowCollector(progressCount, (FlowCollector) collector, this, 0), continuation));
        return collectFound(counted, new ChapterListLoader(0, this, null), completion);
    }

    /** Searches the source with url origin (edited, say) again for the book; the books found are listed on the main thread. */
    public Object refreshSource(String origin, Continuation<? super Unit> completion) {
        BookSource source = AppDb.get().getBookSourceDao().getBookSource(origin);
        if (source == null) {
            return Unit.INSTANCE;
        }
        return BuildersKt.withContext(Dispatchers.getMain(), (scope, continuation) ->
                collectFound(FlowKt.flowOf(source), new ChapterListLoader(2, this, null), continuation), completion);
    }

    private Object collectFound(Flow<Object> sources, ChapterListLoader onStart, Continuation<? super Unit> completion) {
        int threads = AppConfig.threadCount;
        Flow<Object> found = FlowKt.flatMapMerge(sources, threads, new ContentFetchCoroutine(0, this, null));
        Flow<Object> completed = FlowKt.flatMapMerge(found, threads, new ContentFetchCoroutine(1, this, null));
        Flow<Object> flow = FlowKt.onStart(FlowKt.flowOn(completed, Dispatchers.getIO()), onStart);
        return flow.collect(new BookLoader(this), completion);
    }

    /**
     * The picked book's detail page (unless read) and table of contents are read on its source and
     * handed on as tocEvent; with closeDialog the list closes once the host has them.
     */
    public void changeTo(SearchBook searchBook, boolean closeDialog) {
        stopSearch();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> TocFetchResult.Companion.load(this, searchBook, closeDialog, continuation));
    }

    /** The host has switched the book to searchBook's source. */
    public void onSourceChanged(SearchBook searchBook) {
        book.setOrigin(searchBook.getOrigin());
        book.setOriginName(searchBook.getOriginName());
        book.setBookUrl(searchBook.getBookUrl());
        originLiveData.postValue(searchBook.getOrigin());
    }

    /** The found sources are read again (in order) and the list sent again. */
    public void refreshState() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ChapterListLoader(1, this, null));
    }

    /** Sends the list to its observers again. */
    public static void reloadState(BaseReaderViewModel viewModel) {
        Function0<Unit> callback = viewModel.sourceChangeCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
