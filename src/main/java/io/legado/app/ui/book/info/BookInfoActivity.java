package io.legado.app.ui.book.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import app.audio.DispatchTask;
import app.book.fetch.ChangeSourceDialog;
import app.book.fetch.TocLoader;
import app.lambda.ReadBookController;
import base.BaseActivity;
import binding.ActivityBookInfoBinding;
import com.shp.novelassistant.R;
import data.AppDb;
import app.book.coroutine.ToastUtils;
import app.task2.BookUtils;
import app.ui.dispatch.DispatchCallback;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import webbook.WebBook;
import help.BookHelper;
import help.ChapterIndexHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import io.legado.app.ui.book.info.edit.BookInfoEditActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;
import webview.WebPageClient;

/**
 * A book's details (intent "bookUrl", with "name"/"author" shown until it is loaded): name,
 * author and intro; pull to reload; menu to edit, or read it. A book that is not on the shelf
 * comes from the search results; a book with a source is read from the source's detail page
 * (and its chapters loaded) when it has none yet, or on a pull. It can be added to the shelf;
 * reading a book keeps it (not on the shelf, type 1024) so the reader finds it. A book with a source
 * can change source (ChangeSourceDialog, with this screen as its TocLoader host).
 */
public class BookInfoActivity extends BaseActivity implements TocLoader, variable.VariableDialog.Callback {
    /** An HTML tag in an intro. */
    private static final Regex HTML_TAG = new Regex("<[a-zA-Z/][^>]*>");

    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    private final Lazy<ActivityBookInfoBinding> binding =
            LazyKt.lazy(() -> ActivityBookInfoBinding.inflate(getLayoutInflater()));
    /** Bumped by each refresh; an older refresh finishing late is ignored. */
    public int refreshRequestId;
    /** The book shown, null until loaded. */
    public Book book;
    /** Shown while the WebDav file of the book is deleted. */
    public screens.LanBackupDialog.WaitDialog waitDialog;
    /** The source of the book shown, as the last load found it. */
    public final viewmodel.BookInfoViewModel viewModel = new viewmodel.BookInfoViewModel(this);
    /** Opens the book's editor; the book saved there is shown on return. */
    private final androidx.activity.result.ActivityResultLauncher<Intent> editBook = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    loadBook(false);
                }
            });

    @Override
    public ActivityBookInfoBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityBookInfoBinding b = getBinding();
        b.tvName.setText(getIntent().getStringExtra("name"));
        b.tvAuthor.setText(getIntent().getStringExtra("author"));
        b.refreshLayout.setOnRefreshListener(new DispatchCallback(b, 6, this));
        waitDialog = new screens.LanBackupDialog.WaitDialog(this);
        loadBook(false);
    }

    /**
     * Saves the variable edited in the variable dialog: the book's custom variable when key is its
     * url (stored at once for a book in the database), the source's when key is its key.
     */
    @Override
    public void setVariable(String key, String variable) {
        Book b = book;
        if (b != null && b.getBookUrl().equals(key)) {
            b.putVariable("custom", variable);
            if (AppDb.get().getBookDao().getBookByUrl(key) != null) {
                AppDb.get().getBookDao().update(b);
            }
            return;
        }
        BookSource source = viewModel.bookSource;
        if (source != null && source.getKey().equals(key)) {
            source.setVariable(variable);
        }
    }

    /** A pull on the screen: reads the book again, from its source too. */
    public void reloadBook() {
        loadBook(true);
    }

    /** Loads the book; from its source too when online is set, or when it has no chapters yet. */
    public void loadBook(boolean online) {
        String bookUrl = getIntent().getStringExtra("bookUrl");
        if (bookUrl == null) {
            return;
        }
        int requestId = ++refreshRequestId;
        new Thread(() -> {
            Book loaded = AppDb.get().getBookDao().getBookByUrl(bookUrl);
            if (loaded == null) {
                SearchBook found = AppDb.get().getSearchBookDao().getSearchBook(bookUrl);
                loaded = found == null ? null : found.toBook();
            }
            String error = null;
            BookSource source = loaded == null ? null : AppDb.get().getBookSourceDao().getBookSource(loaded.getOrigin());
            if (source != null && (online || AppDb.get().getChapterDao().getChapterList(bookUrl).isEmpty())) {
                Book book = loaded;
                try {
                    // A pull reads the book afresh: its cache, chapters and latest chapter go first
                    if (online) {
                        Ref.ObjectRef<Book> bookBox = new Ref.ObjectRef<>();
                        bookBox.element = book;
                        Ref.ObjectRef<String> urlBox = new Ref.ObjectRef<>();
                        urlBox.element = bookUrl;
                        new DispatchTask(bookBox, 29, urlBox).invoke();
                    }
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                            WebBook.INSTANCE.getBookInfo(source, book, true, continuation));
                    // A web-file book (type 128) has download links instead of chapters
                    if (!BookUtils.hasType(book, 128)) {
                        List<BookChapter> fetched = (List<BookChapter>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                                WebBook.INSTANCE.getChapterList(source, book, continuation));
                        synchronized (this) {
                            chapters = fetched;
                        }
                    }
                    // A book kept in the database is updated at once
                    if (AppDb.get().getBookDao().getBookByUrl(bookUrl) != null) {
                        saveBook(book, null);
                    }
                } catch (Exception e) {
                    error = e.getLocalizedMessage();
                }
            }
            Book shown = loaded;
            String message = error;
            runOnUiThread(() -> {
                // A newer reload, or a closed screen, wins.
                if (requestId == refreshRequestId && !isDestroyed()) {
                    book = shown;
                    viewModel.bookSource = source;
                    refreshBookInfo();
                    if (message != null) {
                        ToastUtils.showToast(this, message);
                    }
                }
            });
        }).start();
    }

    /** The chapters read from the source by the last load, not saved yet; null when none were read. */
    public List<BookChapter> chapters;

    /**
     * Saves the book (and the chapters read): onShelf true clears type 1024, false sets it for a
     * book not kept yet (not on the shelf), null keeps the type.
     */
    private void saveBook(Book b, Boolean onShelf) {
        if (Boolean.TRUE.equals(onShelf)) {
            BookUtils.removeType(b, 1024);
        } else if (Boolean.FALSE.equals(onShelf) && AppDb.get().getBookDao().getBookByUrl(b.getBookUrl()) == null) {
            b.setType(b.getType() | 1024);
        }
        AppDb.get().getBookDao().save(b, false);
        List<BookChapter> read;
        synchronized (this) {
            read = chapters;
            chapters = null;
        }
        if (read != null) {
            AppDb.get().getChapterDao().deleteByBook(b.getBookUrl());
            AppDb.get().getChapterDao().insert(read.toArray(new BookChapter[0]));
        }
    }

    /** Shows the loaded book. */
    public void refreshBookInfo() {
        Book b = book;
        if (b == null) {
            return;
        }
        ActivityBookInfoBinding v = getBinding();
        v.tvName.setText(b.getName());
        v.tvAuthor.setText(b.getAuthor());
        String intro = b.getCustomIntro();
        showIntro(intro != null && !intro.isEmpty() ? intro : b.getIntro());
    }

    /**
     * Shows the intro: as text, or an intro with HTML tags as a page in a web view (its links go
     * through webview.WebPageClient kind 1), which the text's place gives way to.
     */
    private void showIntro(String intro) {
        ActivityBookInfoBinding v = getBinding();
        if (intro == null || !HTML_TAG.containsMatchIn(intro)) {
            v.introContainer.removeAllViews();
            v.tvIntro.setVisibility(View.VISIBLE);
            v.tvIntro.setText(intro);
            return;
        }
        v.tvIntro.setVisibility(View.GONE);
        WebView webView = v.introContainer.getChildCount() > 0 ? (WebView) v.introContainer.getChildAt(0) : null;
        if (webView == null) {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebPageClient(this));
            v.introContainer.addView(webView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        webView.loadDataWithBaseURL(book.getBookUrl(), intro, "text/html", "utf-8", null);
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_edit, Menu.NONE, R.string.edit);
        menu.add(Menu.NONE, R.id.menu_read, Menu.NONE, R.string.start_read);
        menu.add(Menu.NONE, R.id.menu_add_to_shelf, Menu.NONE, R.string.add_to_bookshelf);
        menu.add(Menu.NONE, R.id.menu_change_source, Menu.NONE, R.string.change_source);
        menu.add(Menu.NONE, R.id.menu_delete_webdav, Menu.NONE, R.string.delete_webdav_book);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        Book b = book;
        if (b == null) {
            return super.onCompatOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.menu_edit) {
            editBook.launch(new Intent(this, BookInfoEditActivity.class).putExtra("bookUrl", b.getBookUrl()));
            return true;
        }
        if (item.getItemId() == R.id.menu_add_to_shelf) {
            new Thread(() -> saveBook(b, true)).start();
            return true;
        }
        if (item.getItemId() == R.id.menu_change_source) {
            if (!b.getOrigin().isEmpty() && getSupportFragmentManager().findFragmentByTag("changeSource") == null) {
                new ChangeSourceDialog().show(getSupportFragmentManager(), "changeSource");
            }
            return true;
        }
        if (item.getItemId() == R.id.menu_delete_webdav) {
            // the file on the first WebDav server, then the book here (the first commit's BookActionCoroutine 2)
            remote.RemoteBookManager webDav = null;
            for (Object o : AppDb.get().getServerDao().getAllServers()) {
                webDav = remote.RemoteBookManager.fromServer((io.legado.app.data.entities.Server) o);
                if (webDav != null) {
                    break;
                }
            }
            if (webDav == null) {
                ToastUtils.showToast(this, R.string.delete_webdav_book_file_fail);
                return true;
            }
            activity.BookActionCoroutine job = new activity.BookActionCoroutine(this, b, false, webDav);
            BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> job.execute(scope, (kotlin.coroutines.Continuation) continuation));
            return true;
        }
        if (item.getItemId() == R.id.menu_read && BookUtils.hasType(b, 128)) {
            new Thread(() -> readWebFile(b)).start();
            return true;
        }
        if (item.getItemId() == R.id.menu_read) {
            new Thread(() -> {
                saveBook(b, false);
                runOnUiThread(() -> {
                    ReadBookController.INSTANCE.resetData(b);
                    startActivity(new Intent(this, ReadBookActivity.class).putExtra("bookUrl", b.getBookUrl()));
                });
            }).start();
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    @Override
    public Book getBook() {
        return book;
    }

    /**
     * Takes the book off the shelf: its row, chapters and cached texts (with deleteOriginal a local
     * book's own file too), and closes the screen.
     */
    public void removeBook(Book b, boolean deleteOriginal) {
        AppDb.get().getBookDao().delete(b);
        app.book.task.BookTask.clearCache(b, deleteOriginal);
        finish();
    }

    /**
     * Switches the shown book to newBook, the same book on source, with its chapters (toc): the
     * reading place moves to the chapter of the same title, the book's own settings stay, and a
     * book kept in the database is written over (book and chapters) under its new url. callback
     * runs once the switch is shown.
     */
    @Override
    public void fetchChapters(BookSource source, Book newBook, List<BookChapter> toc, Function0 callback) {
        Book oldBook = book;
        if (oldBook == null || toc.isEmpty()) {
            return;
        }
        new Thread(() -> {
            int index = ChapterIndexHelper.findDurChapterIndex(oldBook.getDurChapterIndex(), oldBook.getDurChapterTitle(),
                    toc, oldBook.getTotalChapterNum());
            newBook.setDurChapterIndex(index);
            newBook.setDurChapterTitle(toc.get(index).getTitle());
            newBook.setTotalChapterNum(toc.size());
            BookHelper.mergeBook(oldBook, newBook);
            if (AppDb.get().getBookDao().getBookByUrl(oldBook.getBookUrl()) != null) {
                AppDb.get().getBookDao().replace(oldBook, newBook);
                AppDb.get().getChapterDao().deleteByBook(oldBook.getBookUrl());
                AppDb.get().getChapterDao().insert(toc.toArray(new BookChapter[0]));
            } else {
                synchronized (this) {
                    chapters = toc;
                }
            }
            runOnUiThread(() -> {
                if (isDestroyed()) {
                    return;
                }
                refreshRequestId++;
                book = newBook;
                viewModel.bookSource = source;
                getIntent().putExtra("bookUrl", newBook.getBookUrl());
                refreshBookInfo();
                callback.invoke();
            });
        }).start();
    }

    /**
     * Reads a web-file book (type 128): its first download link (the detail page is read again
     * when the links are not loaded) is downloaded and added to the shelf as a local book, which
     * the reader opens; a failure is shown.
     */
    private void readWebFile(Book b) {
        String error;
        try {
            BookSource source = AppDb.get().getBookSourceDao().getBookSource(b.getOrigin());
            if (source == null) {
                throw new IllegalStateException(getString(R.string.error_no_source));
            }
            if (b.getDownloadUrls() == null || b.getDownloadUrls().isEmpty()) {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        WebBook.INSTANCE.getBookInfo(source, b, true, continuation));
            }
            String url = b.getDownloadUrls().get(0);
            String path = android.net.Uri.parse(url).getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            String fileName = b.getName() + (dot >= 0 ? path.substring(dot) : ".txt");
            Book local = (Book) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    WebBook.INSTANCE.downloadBook(source, url, fileName, continuation));
            ReadBookController.INSTANCE.resetData(local);
            startActivity(new Intent(this, ReadBookActivity.class).putExtra("bookUrl", local.getBookUrl()));
            return;
        } catch (Exception e) {
            error = e.getLocalizedMessage();
        }
        String message = error;
        runOnUiThread(() -> ToastUtils.showToast(this, message));
    }
}
