package app.book.fetch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.ToastUtils;
import app.callback.ErrorHandler;
import app.session.SessionJob;
import base.BaseDialogFragment;
import base.BaseViewModel;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.DialogChapterSourceBinding;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.ui.book.source.edit.BookSourceEditActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

/**
 * Takes chapters' text from the same book on another source: the book's chapters from the one
 * being read (arguments "bookUrl", "chapterIndex", "chapterTitle") are walked one after another,
 * each matched by title (or number) among the picked source's chapters, whose text is read and
 * saved as its own (ReaderViewModel). A chapter with no single match waits until its chapters are
 * picked in the other source's list (ChapterSelectAdapter, selection mode). Stop ends the walk.
 */
public class ChapterListFragment extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(ChapterListFragment.class,
            "binding", "getBinding()Ldatabinding/DialogChapterSourceBinding;", 0)};

    private DialogChapterSourceBinding binding;
    private ChangeSourceAdapter sourceAdapter;
    private ChapterSelectAdapter tocAdapter;
    /** The book whose chapters take their text from the other source. */
    private Book book;

    public ChapterListFragment() {
        super(R.layout.dialog_chapter_source, false);
    }

    /** The dialog for book, from chapter on. */
    public static ChapterListFragment newInstance(Book book, BookChapter chapter) {
        Bundle args = new Bundle();
        args.putString("bookUrl", book.getBookUrl());
        args.putInt("chapterIndex", chapter.getIndex());
        args.putString("chapterTitle", chapter.getTitle());
        ChapterListFragment fragment = new ChapterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DialogChapterSourceBinding getBinding() {
        if (binding == null) {
            binding = DialogChapterSourceBinding.bind(requireView());
        }
        return binding;
    }

    public ReaderViewModel getViewModel() {
        return new ViewModelProvider(this).get(ReaderViewModel.class);
    }

    public ChapterSelectAdapter getTocAdapter() {
        if (tocAdapter == null) {
            tocAdapter = new ChapterSelectAdapter(requireContext(), this);
        }
        return tocAdapter;
    }

    public ChangeSourceAdapter getSourceAdapter() {
        if (sourceAdapter == null) {
            sourceAdapter = new ChangeSourceAdapter(requireContext(), () -> book.getOrigin(), found -> {
                loadCatalog(found);
                return Unit.INSTANCE;
            }, found -> {
                Intent intent = new Intent(requireContext(), BookSourceEditActivity.class);
                new IntentSourceAction(found, 1).invoke(intent);
                startActivity(intent);
                return Unit.INSTANCE;
            });
        }
        return sourceAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        book = AppDb.get().getBookDao().getBookByUrl(args.getString("bookUrl", ""));
        if (book == null) {
            dismissAllowingStateLoss();
            return;
        }
        ReaderViewModel viewModel = getViewModel();
        viewModel.restoreState(args, book, false);
        DialogChapterSourceBinding b = getBinding();
        b.toolbar.setTitle(R.string.change_chapter_source);
        b.toolbar.setSubtitle(args.getString("chapterTitle"));
        b.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        b.toolbar.setNavigationOnClickListener(v -> dismiss());
        b.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        b.recyclerView.setAdapter(getSourceAdapter());
        b.tocView.setLayoutManager(new LinearLayoutManager(requireContext()));
        b.tocView.setAdapter(getTocAdapter());
        b.tvStop.setOnClickListener(v -> viewModel.handleRetry());
        b.tvUse.setOnClickListener(v -> useSelection());
    }

    @Override
    public void observeLiveBus() {
        if (book == null) {
            return;
        }
        LifecycleOwner owner = getViewLifecycleOwner();
        ReaderViewModel viewModel = getViewModel();
        // The book itself is no source to take its chapters from
        SearchBook self = new SearchBook();
        self.setBookUrl(book.getBookUrl());
        IntentSourceAction others = new IntentSourceAction(self, 2);
        viewModel.searchBooksLiveData.observe(owner, list -> {
            List<SearchBook> shown = new ArrayList<>();
            for (SearchBook found : list) {
                if ((Boolean) others.invoke(found)) {
                    shown.add(found);
                }
            }
            getSourceAdapter().setItems(shown);
        });
        // Once the list has stopped growing for a second it is read again in the sources' order
        viewModel.stateLiveData.observe(owner, count -> requireView().postDelayed(() -> {
            if (isAdded()) {
                new Http2ReaderTask(this, 1, count).invoke();
            }
        }, 1000));
        ReadTaskLauncher events = new ReadTaskLauncher(owner, this, 1);
        viewModel.tocEvent.observe(owner, events::invoke);
        viewModel.uiState.observe(owner, this::showState);
        viewModel.catalogState.observe(owner, state -> {
            if (state instanceof ChapterListError) {
                getBinding().tvState.setText(((ChapterListError) state).message);
            } else if (state instanceof ChapterListSuccess) {
                getTocAdapter().setItems(((ChapterListSuccess) state).chapters);
            }
        });
        viewModel.contentState.observe(owner, value -> {
            OneShotEvent event = (OneShotEvent) value;
            if (event.handled) {
                return;
            }
            event.markHandled();
            if (event.content instanceof ChapterError) {
                ToastUtils.showToast(requireContext(), ((ChapterError) event.content).message);
            } else if (event.content instanceof ContentError) {
                ToastUtils.showToast(requireContext(), ((ContentError) event.content).message);
            }
        });
    }

    /** The chapters of found, a book picked on another source, are read (ReaderViewModel.catalogJob). */
    public void loadCatalog(SearchBook found) {
        ReaderViewModel viewModel = getViewModel();
        viewModel.handleRetry();
        if (viewModel.catalogJob != null) {
            SessionJob.cancelActively(viewModel.catalogJob);
        }
        getBinding().tvState.setText("");
        SessionJob job = BaseViewModel.execute(viewModel, null, null, null,
                (scope, continuation) -> TocFetchResult.Companion.read(found, false, continuation), 31);
        job.onStart = new ErrorHandler(null, (scope, value, continuation) -> {
            viewModel.catalogJob = null;
            viewModel.tocEvent.setValue(new SingleUseValue(value));
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, new ErrorHandlingCoroutine(viewModel, null, 1));
        viewModel.catalogJob = job;
    }

    /**
     * Handles an event of the view model (value, the picked source's chapters, a TocFetchResult)
     * observed with owner's lifecycle: the walk starts at the chapter being read.
     */
    public static void handleEvent(ChapterListFragment fragment, SingleUseValue value, LifecycleOwner owner) {
        Object result = value.take();
        if (!(result instanceof TocFetchSuccess)) {
            return;
        }
        TocFetchSuccess success = (TocFetchSuccess) result;
        ReaderViewModel viewModel = fragment.getViewModel();
        viewModel.catalogState.setValue(new ChapterListSuccess(success.toc));
        ArrayList<BookChapter> chapters = new ArrayList<>();
        for (BookChapter chapter : AppDb.get().getChapterDao().getChapterList(fragment.book.getBookUrl())) {
            if (chapter.getIndex() >= viewModel.position.index) {
                chapters.add(chapter);
            }
        }
        ChapterCursor cursor = new ChapterCursor(chapters, new ArrayList<>(success.toc), success.book, fragment.book,
                ++viewModel.requestCount);
        viewModel.chapterCursor = cursor;
        BookChapter first = cursor.current();
        viewModel.uiState.setValue(first == null ? new ChapterEndState(0)
                : new ChapterReady(cursor.requestId, first, 0, chapters.size()));
    }

    // The walk's state: a chapter ready is looked for at once; one waiting shows its candidates selected
    private void showState(Object state) {
        DialogChapterSourceBinding b = getBinding();
        ChapterSelectAdapter adapter = getTocAdapter();
        b.tvUse.setEnabled(false);
        if (state instanceof ChapterReady) {
            ChapterReady ready = (ChapterReady) state;
            b.tvState.setText(getString(R.string.chapter_source_finding, ready.chapter.getTitle(), ready.position + 1, ready.size));
            getViewModel().locateTargetChapter();
        } else if (state instanceof SourcesResolved) {
            SourcesResolved resolved = (SourcesResolved) state;
            b.tvState.setText(getString(R.string.chapter_source_reading, resolved.chapter.getTitle(), resolved.position + 1, resolved.size));
            adapter.selectionMode = false;
            adapter.currentIndex = resolved.indices.get(0);
            adapter.notifyDataSetChanged();
        } else if (state instanceof SourceResolving) {
            SourceResolving resolving = (SourceResolving) state;
            b.tvState.setText(getString(R.string.chapter_source_pick, resolving.chapter.getTitle()));
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
            adapter.updateSelection(resolving.candidates);
            onSelectionChanged();
        } else if (state instanceof ChapterEndState) {
            b.tvState.setText(getString(R.string.chapter_source_done, ((ChapterEndState) state).size));
        } else {
            b.tvState.setText("");
        }
    }

    /** The picked chapters of the other source changed: they can be used when there are any. */
    public void onSelectionChanged() {
        getBinding().tvUse.setEnabled(getTocAdapter().selectionMode && !getTocAdapter().selectedIndexes.isEmpty());
    }

    // The waiting chapter takes its text from the picked chapters, in their order
    private void useSelection() {
        ReaderViewModel viewModel = getViewModel();
        ChapterCursor cursor = viewModel.chapterCursor;
        BookChapter chapter = cursor == null ? null : cursor.current();
        if (chapter == null) {
            return;
        }
        List<Integer> indices = new ArrayList<>(getTocAdapter().selectedIndexes);
        Collections.sort(indices);
        getTocAdapter().clearSelection();
        getTocAdapter().selectionMode = false;
        getTocAdapter().notifyDataSetChanged();
        viewModel.loadChapterSources(cursor, chapter, indices);
    }
}
