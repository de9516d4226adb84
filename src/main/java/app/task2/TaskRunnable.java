package app.task2;

import app.sync.BookDao;
import app.sync.ChapterDao;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import dao.HighlightChapterUrlAction;
import dao.HighlightDao;
import data.AppDb;

import helper.OnProgressListener;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.ui.book.read.page.PageView;
import io.legado.app.ui.book.read.page.entities.TextPage;

import app.progress.ProgressResponseBody;
import app.progress.ProgressSource;
import app.progress.SubtitleParserFactory;
import app.progress.UrlCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.reader2.ReviewCommentAdapter;
import app.reader2.ReviewDialog;
import app.reader2.ReviewUiItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Runs one deferred action picked by kind, applying it to target with payload; each kind expects
 * its own types for target and payload, and a mismatch fails with a ClassCastException inside
 * run(). Only the app's kinds whose classes are built are here (0, search books added to the
 * shelf; 4, a book's chapter list replaced
 * and the book saved; 5, highlights without a chapter url given a chapter's url; 10, a download's progress; 14, the review dialog's audio rows refreshed; 26,
 * a page view given its text page); the GL-surface, MaterialButton, gesture detector, dialog
 * fragment and media3 analytics kinds R8 merged into this class, and the app kinds that wait on
 * unbuilt classes (the source login form) are in pending/app/task2/TaskRunnable.java.
 * A kind not handled here throws IllegalStateException.
 */
public final class TaskRunnable implements Runnable {
    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (kind) {
            case 0: {
                Ref.ObjectRef dataBox = (Ref.ObjectRef)obj;
                List<SearchBook> searchBooks = (List<SearchBook>)obj2;
                AddResult result;
                // An empty list yields a zero total without touching the database.
                if (searchBooks.isEmpty()) {
                    result = new AddResult(CollectionsKt.emptyList(), 0);
                } else {
                    // New books without an order are placed before this minimum, so they sort
                    // ahead of every book already stored.
                    int lastBookOrder = ((BookDao)AppDb.get().getBookDao()).getMinOrder();
                    ArrayList addedBooks = new ArrayList();
                    ArrayList needReorderBooksOrder = new ArrayList();
                    Iterator iterator = searchBooks.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            SearchBook searchBook = (SearchBook)iterator.next();
                            // An existing book is matched first by name and author, then by book
                            // URL.
                            String bookUrl = searchBook.getName();
                            String author = searchBook.getAuthor();
                            // getClass() on a null name or author throws a NullPointerException
                            // before any lookup.
                            bookUrl.getClass();
                            author.getClass();
                            Book book = ((BookDao)AppDb.get().getBookDao()).findBookByName(bookUrl, author);
                            if (book == null) {
                                bookUrl = searchBook.getBookUrl();
                                bookUrl.getClass();
                                book = ((BookDao)AppDb.get().getBookDao()).getBookByUrl(bookUrl);
                            }
                            if (book != null) {
                                // Only an existing book carrying type flag 1024 counts as added;
                                // the flag is cleared and the book saved now, or later if it still
                                // needs an order.
                                if (BookUtils.hasType(book, 1024)) {
                                    BookUtils.removeType(book, 1024);
                                    if (book.getOrder() == 0) {
                                        Book book1 = book;
                                        needReorderBooksOrder.add(book1);
                                    } else {
                                        BookUtils.saveBook(book);
                                    }
                                    Book book1 = book;
                                    addedBooks.add(book1);
                                    continue;
                                }
                               // An existing book without flag 1024 is skipped and missing from
                               // addedBooks, so addedBooks can be shorter than total.
                               continue;
                            }
                            Book newBook = searchBook.toBook();
                            BookUtils.removeType(newBook, 1024);
                            // A row id of -1 means the insert did not happen; such a book is
                            // neither counted nor reordered.
                            if (((BookDao)AppDb.get().getBookDao()).insert(newBook) == -1L) {
                               continue;
                            }
                            addedBooks.add(newBook);
                            if (newBook.getOrder() != 0) continue;
                            needReorderBooksOrder.add(newBook);
                            continue;
                        }
                        // books without an order are placed in front of the current minimum order
                        int startOrder = lastBookOrder - needReorderBooksOrder.size();
                        int endOrder = startOrder + needReorderBooksOrder.size() - 1;
                        // Order 0 means "no order", so the range must not cover it. With minimum 5
                        // and 3 books the orders are 2, 3, 4; with minimum 2 they would be -1, 0,
                        // 1 and are moved to -3, -2, -1.
                        if (startOrder <= 0 && endOrder >= 0) {
                            startOrder = -needReorderBooksOrder.size();
                        }
                        int order = startOrder;
                        Iterator iterator2 = needReorderBooksOrder.iterator();
                        while (iterator2.hasNext()) {
                            Book book = (Book)iterator2.next();
                            book.setOrder(order++);
                            BookUtils.saveBook(book);
                        }
                        // total is the number of search books passed in, not the number added.
                        result = new AddResult(addedBooks, searchBooks.size());
                        break;
                    }
                }
                dataBox.element = result;
                return;
            }
            case 4: {
                Book book = (Book)obj;
                List<BookChapter> bookChapters = (List<BookChapter>)obj2;
                // Old chapters are deleted before the new list is inserted, so chapters missing
                // from the list do not remain; an empty list leaves the book with no chapters.
                AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
                ChapterDao chapterDao = AppDb.get().getChapterDao();
                BookChapter[] bookChapterArray = (BookChapter[])bookChapters.toArray(new BookChapter[0]);
                chapterDao.insert(Arrays.copyOf(bookChapterArray, bookChapterArray.length));
                // The book is saved only after its chapters have been replaced.
                BookUtils.saveBook(book);
                return;
            }
            case 5: {
                ArrayList times = (ArrayList)obj;
                BookChapter chapter = (BookChapter)obj2;
                HighlightDao highlightRepository2 = AppDb.get().getHighlightDao();
                String chapterUrl = chapter.getUrl();
                highlightRepository2.getClass();
                StringBuilder sql = new StringBuilder();
                sql.append("update highlights set chapterUrl = ?\n");
                sql.append("        where time in (");
                // The IN list is sized from times.size(), so it must match the times passed to the
                // statement.
                StringUtil.appendPlaceholders(sql, times.size());
                // Only highlights with an empty chapterUrl are linked to this chapter; highlights
                // that already have one keep it.
                sql.append(") and chapterUrl = ''");
                String sql2 = sql.toString();
                DBUtil.performBlocking(highlightRepository2.db, false, true, new HighlightChapterUrlAction(sql2, chapterUrl, times));
                return;
            }
            case 10: {
                ProgressResponseBody progressResponseBody = (ProgressResponseBody)obj;
                ProgressSource progress = (ProgressSource)obj2;
                SubtitleParserFactory listener = progressResponseBody.listener;
                String url = progressResponseBody.url;
                long bytesRead = progress.bytesRead;
                long contentLength = progressResponseBody.originalBody.contentLength();
                listener.getClass();
                url.getClass();
                ConcurrentHashMap cache = UrlCache.cache;
                // Lookup is skipped for an empty URL or an empty cache, so no listener is called
                // then.
                OnProgressListener progressListener = url.length() == 0 || UrlCache.cache.isEmpty() ? null : (OnProgressListener)UrlCache.cache.get(url);
                if (progressListener != null) {
                    // For example 512 of 2048 bytes gives 25. A content length of 0 divides to
                    // infinity, which casts to Integer.MAX_VALUE and counts as completed.
                    int progress2 = (int)((float)bytesRead * 1.0f / (float)contentLength * 100.0f);
                    boolean isCompleted = progress2 >= 100;
                    // a percentage of -100 or less is reported as finished with 0
                    if (progress2 <= -100) {
                        progress2 = 0;
                        isCompleted = true;
                    }
                    progressListener.onProgress(isCompleted, progress2, bytesRead, contentLength);
                    // The listener is dropped once completed, so later progress for this URL
                    // reaches no one.
                    if (isCompleted) {
                        UrlCache.removeCachedUrl(url);
                    }
                }
                return;
            }
            case 14: {
                ReviewDialog reviewDialog = (ReviewDialog)obj;
                LinkedHashSet url = (LinkedHashSet)obj2;
                // Nothing is refreshed while the dialog has no view.
                if (reviewDialog.getView() != null) {
                    Iterator iterator = CollectionsKt.toList(reviewDialog.getAdapter().items).iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Object obj3 = iterator.next();
                        int n = i + 1;
                        // The index is checked before use; a negative index ends the loop by
                        // throwing.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ReviewUiItem active = (ReviewUiItem)obj3;
                        String voiceUrl = active.audioUrl;
                        // Only items of type 0 whose non-blank audio URL is in the payload set are
                        // refreshed.
                        if (active.itemType == 0 && voiceUrl != null && !StringsKt.isBlank(voiceUrl) && url.contains(voiceUrl)) {
                            ReviewCommentAdapter adapter = reviewDialog.getAdapter();
                            synchronized (adapter) {
                                try {
                                    // The bounds are checked again while holding the adapter lock,
                                    // against the list size at that moment.
                                    if (i >= 0 && i < adapter.items.size()) {
                                        // The adapter has no header rows: positions are the items'.
                                        int index = i;
                                        // The "review_audio_state" payload asks for a partial
                                        // rebind of that row rather than a full one.
                                        adapter.notifyItemChanged(index, "review_audio_state");
                                        
                                    }
                                }
                                catch (Throwable throwable) {
                                }
                            }
                        }
                        i = n;
                    }
                }
                return;
            }
            case 26: {
                PageView pageView2 = (PageView)obj;
                TextPage textPage2 = (TextPage)obj2;
                pageView2.setContent(textPage2);
                return;
            }
            default:
                throw new IllegalStateException("TaskRunnable kind " + kind);
        }
    }
}
