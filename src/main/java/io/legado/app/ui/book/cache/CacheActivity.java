package io.legado.app.ui.book.cache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.book.coroutine.ToastUtils;
import app.book.task.BookUriAction;
import app.cache.work.CacheChaptersKt;
import app.cache.work.CacheLoadLambda;
import app.callback.ErrorHandler;
import app.log.AppLog;
import app.session.SessionJob;
import app.task2.BookUtils;

import base.BaseActivity;

import com.shp.novelassistant.R;

import config.AppConfig;

import contract.FileResult;

import databinding.ActivityCacheBookBinding;
import databinding.ItemDownloadBinding;

import filemanager.ExportRequest;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import model.ExportOptions;

import result.FileResultContract;

/**
 * The cache screen (bookshelf menu "Cache and export"): the books of a shelf group (all books, or
 * the group picked in the menu) with how many of their chapters are cached (CacheLoadLambda 0, the
 * groups by CacheLoadLambda 1). A row caches its book's chapters for reading offline (the count
 * follows) or exports the book with the cached chapters as TXT or EPUB into a picked folder
 * (BookUriAction).
 */
public final class CacheActivity extends BaseActivity {
    /** The shelf group shown; negative for all books. */
    public long bookId = -1;
    /** Cached and total chapters by book url (BookLoader 0 fills them). */
    public final Map<String, Integer> cacheCounts = new ConcurrentHashMap<>();
    public final Map<String, Integer> totalCounts = new ConcurrentHashMap<>();
    public final List<BookGroup> groups = new ArrayList<>();
    public final CacheAdapter adapter = new CacheAdapter();

    private final Lazy<ActivityCacheBookBinding> binding =
            LazyKt.lazy(() -> ActivityCacheBookBinding.inflate(getLayoutInflater()));
    private final ActivityResultLauncher<Function1<? super ExportRequest, ?>> exportFolder =
            registerForActivityResult(new FileResultContract(), this::onExportFolder);
    private Book exporting;
    private Job booksJob;

    @Override
    public ActivityCacheBookBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getBinding().titleBar.setTitle(getString(R.string.cache_export));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        loadBooks();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new CacheLoadLambda(this, 1).invoke((CoroutineScope) scope, (Continuation) continuation));
    }

    /** Observes the books of the group shown, again after another group is picked. */
    private void loadBooks() {
        if (booksJob != null) {
            booksJob.cancel(null);
        }
        booksJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new CacheLoadLambda(this, 0).invoke((CoroutineScope) scope, (Continuation) continuation));
    }

    public void showBooks(List<Book> books) {
        adapter.books.clear();
        adapter.books.addAll(books);
        adapter.notifyDataSetChanged();
    }

    public void showGroups(List<BookGroup> list) {
        groups.clear();
        groups.addAll(list);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 0, 0, R.string.all);
        for (int i = 0; i < groups.size(); i++) {
            menu.add(Menu.NONE, i + 1, i + 1, groups.get(i).getGroupName());
        }
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        int index = item.getItemId() - 1;
        if (index >= groups.size()) {
            return super.onCompatOptionsItemSelected(item);
        }
        bookId = index < 0 ? -1 : groups.get(index).getGroupId();
        loadBooks();
        return true;
    }

    /**
     * Asks which chapters of book to cache (the first commit's DispatchLambda 20: the next 20 or 50
     * from the reading place, the unread ones, all, or a range typed in); its OK caches them.
     */
    public void cacheBook(Book book) {
        prompts.AlertExtensions.alert(this, R.string.cache_chapters, null, new app.lambda.DispatchLambda(this, 20, book));
    }

    /**
     * Fetches and keeps the chapters of book from index start to end not cached yet; the row's
     * count follows each chapter, the end is toasted (cache_done) and the counts read again. A
     * failure is logged and toasted.
     */
    public void cacheBook(Book book, int start, int end) {
        int before = cacheCounts.containsKey(book.getBookUrl()) ? cacheCounts.get(book.getBookUrl()) : 0;
        SessionJob job = new SessionJob(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, EmptyCoroutineContext.INSTANCE, null,
                (scope, continuation) -> CacheChaptersKt.cacheChapters(book, start, end, cached -> {
                    getBinding().recyclerView.post(() -> {
                        cacheCounts.put(book.getBookUrl(), before + cached);
                        adapter.notifyItemChanged(adapter.books.indexOf(book));
                    });
                    return kotlin.Unit.INSTANCE;
                }, (Continuation) continuation));
        job.onStart = new ErrorHandler(null, (scope, cached, continuation) -> {
            ToastUtils.showToastText(this, getString(R.string.cache_done, (Integer) cached), 0);
            loadBooks();
            return kotlin.Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            AppLog.put("Caching " + book.getName() + " failed", (Throwable) error);
            ToastUtils.showToastText(this, String.valueOf(((Throwable) error).getLocalizedMessage()), 0);
            loadBooks();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Asks for the export type, then for the folder the book is exported into. */
    public void export(Book book) {
        CharSequence[] types = {getString(R.string.export_txt), getString(R.string.export_epub)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.export)
                .setItems(types, (dialog, which) -> {
                    AppConfig.prefs().edit().putInt(BookUtils.PREF_EXPORT_TYPE,
                            which == 1 ? ExportOptions.EPUB : ExportOptions.TXT).apply();
                    exporting = book;
                    exportFolder.launch(request -> {
                        request.mode = ExportRequest.DIR;
                        return kotlin.Unit.INSTANCE;
                    });
                })
                .show();
    }

    private void onExportFolder(FileResult result) {
        Book book = exporting;
        exporting = null;
        if (result.uri != null && book != null) {
            new BookUriAction(book, result.uri, 0).invoke();
        }
    }

    /** The rows: name, author, cached of all chapters, and the cache and export buttons. */
    public final class CacheAdapter extends RecyclerView.Adapter<CacheAdapter.Holder> {
        public final List<Book> books = new ArrayList<>();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(ItemDownloadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Book book = books.get(position);
            holder.binding.tvName.setText(book.getName());
            holder.binding.tvAuthor.setText(book.getAuthor());
            Integer cached = cacheCounts.get(book.getBookUrl());
            Integer total = totalCounts.get(book.getBookUrl());
            holder.binding.tvDownload.setText(getString(R.string.cache_count, cached == null ? 0 : cached, total == null ? 0 : total));
            holder.binding.tvCache.setOnClickListener(v -> cacheBook(book));
            holder.binding.tvExport.setOnClickListener(v -> export(book));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        public final class Holder extends RecyclerView.ViewHolder {
            public final ItemDownloadBinding binding;

            Holder(ItemDownloadBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
