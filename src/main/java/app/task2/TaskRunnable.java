/*
 * Runs one deferred action per instance: the constructor fixes kind, target and payload, and run()
 * casts the two objects to the types its case expects. Data reaches the database through AppDb's
 * DAOs and BookUtils.saveBook, reaches download listeners through the static UrlCache.cache map,
 * and reaches views through their owning objects. Kind 0 hands its outcome back by writing an
 * AddResult into the Ref.ObjectRef target instead of returning it, so the caller reads element
 * after run() ends. It also reads the shelf's minimum order once, before placing any book.
 */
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
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import gesture.LongTapDetector;
import io.legado.app.ui.book.manga.recyclerview.WebtoonRecyclerView;
import kotlin.jvm.functions.Function1;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import app.book.coroutine.ImageUtils;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.rule.FlexChildStyle;
import io.legado.app.data.entities.rule.RowUi;
import io.legado.app.ui.widget.text.TextInputLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import login.SourceLoginPresenter;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Runs one deferred action picked by kind, applying it to target with payload; each kind expects
 * its own types for target and payload, and a mismatch fails with a ClassCastException inside
 * run(). Only the app's kinds whose classes are built are here (0, search books added to the
 * shelf; 4, a book's chapter list replaced
 * and the book saved; 5, highlights without a chapter url given a chapter's url; 10, a download's
 * progress; 14, the review dialog's audio rows refreshed; 15, the source login form filled from saved
 * text or its rows' defaults; 11, the webtoon list's long tap; 21, a dialog made cancelable once its
 * view is created; 26, a page view given its text page); the GL-surface, MaterialButton and media3
 * analytics kinds R8 merged into this class are in pending/app/task2/TaskRunnable.java.
 * A kind not handled here throws IllegalStateException.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Arguments arrive as target, kind, payload, not in field order.
     */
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
                // An empty list yields an empty AddResult with total 0 without touching the
                // database.
                if (searchBooks.isEmpty()) {
                    result = new AddResult(CollectionsKt.emptyList(), 0);
                } else {
                    // Read once, so books placed below it during this run do not move it.
                    int lastBookOrder = ((BookDao)AppDb.get().getBookDao()).getMinOrder();
                    ArrayList addedBooks = new ArrayList();
                    ArrayList needReorderBooksOrder = new ArrayList();
                    Iterator iterator = searchBooks.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            SearchBook searchBook = (SearchBook)iterator.next();
                            String bookUrl = searchBook.getName();
                            String author = searchBook.getAuthor();
                            // getClass() serves as a null check here: a null name or author throws
                            // NullPointerException before the lookup.
                            bookUrl.getClass();
                            author.getClass();
                            // A book is matched by name and author first, and by its book URL only
                            // when that finds nothing.
                            Book book = ((BookDao)AppDb.get().getBookDao()).findBookByName(bookUrl, author);
                            if (book == null) {
                                bookUrl = searchBook.getBookUrl();
                                bookUrl.getClass();
                                book = ((BookDao)AppDb.get().getBookDao()).getBookByUrl(bookUrl);
                            }
                            if (book != null) {
                                // An existing book is taken only if it carries type 1024. That
                                // flag is removed and the book counts as added. A found book
                                // without the flag is skipped but still counts toward total.
                                if (BookUtils.hasType(book, 1024)) {
                                    BookUtils.removeType(book, 1024);
                                    // Order 0 defers saving to the reorder loop below, which saves
                                    // after setting a new order; any other order is saved now.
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
                               continue;
                            }
                            // A book not on the shelf is built from the search result and has type
                            // 1024 removed before the insert.
                            Book newBook = searchBook.toBook();
                            BookUtils.removeType(newBook, 1024);
                            // An insert returning -1 keeps the book out of addedBooks and out of
                            // the reorder queue.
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
                        // Example: a minimum of 2 with three queued books gives start -1 and end
                        // 1. That range covers 0, the value that marks a book for reordering
                        // above, so start becomes -3 and the books get -3, -2, -1. A minimum of 5
                        // with two books keeps 3 and 4.
                        int endOrder = startOrder + needReorderBooksOrder.size() - 1;
                        if (startOrder <= 0 && endOrder >= 0) {
                            startOrder = -needReorderBooksOrder.size();
                        }
                        int order = startOrder;
                        Iterator iterator2 = needReorderBooksOrder.iterator();
                        while (iterator2.hasNext()) {
                            Book book = (Book)iterator2.next();
                            // Orders follow the queue, which follows the input list, and each book
                            // is saved right after its order is set.
                            book.setOrder(order++);
                            BookUtils.saveBook(book);
                        }
                        // total is the input size, so skipped and failed books still count toward
                        // it.
                        result = new AddResult(addedBooks, searchBooks.size());
                        break;
                    }
                }
                // The caller reads the result from the ObjectRef's element after run().
                dataBox.element = result;
                return;
            }
            case 4: {
                Book book = (Book)obj;
                List<BookChapter> bookChapters = (List<BookChapter>)obj2;
                // All chapters under the book's URL are deleted before the new list is inserted,
                // so chapters missing from bookChapters do not survive; an empty list leaves the
                // book with none. The book is saved last.
                AppDb.get().getChapterDao().deleteByBook(book.getBookUrl());
                ChapterDao chapterDao = AppDb.get().getChapterDao();
                // The list becomes an array, and a copy of that array is passed to the vararg
                // insert.
                BookChapter[] bookChapterArray = (BookChapter[])bookChapters.toArray(new BookChapter[0]);
                chapterDao.insert(Arrays.copyOf(bookChapterArray, bookChapterArray.length));
                BookUtils.saveBook(book);
                return;
            }
            case 5: {
                ArrayList times = (ArrayList)obj;
                BookChapter chapter = (BookChapter)obj2;
                HighlightDao highlightRepository2 = AppDb.get().getHighlightDao();
                String chapterUrl = chapter.getUrl();
                highlightRepository2.getClass();
                // One placeholder is added per time; for example, three times give "where time in
                // (?,?,?)". Only rows whose chapterUrl is still empty are updated, so highlights
                // already linked to a chapter keep their url.
                StringBuilder sql = new StringBuilder();
                sql.append("update highlights set chapterUrl = ?\n");
                sql.append("        where time in (");
                StringUtil.appendPlaceholders(sql, times.size());
                sql.append(") and chapterUrl = ''");
                String sql2 = sql.toString();
                // The statement, url and times go to HighlightChapterUrlAction, and
                // performBlocking runs it on the DAO's database as a write inside a transaction.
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
                // No lookup is made for an empty url or an empty cache. A url with no registered
                // listener also yields null, and nothing is reported.
                OnProgressListener progressListener = url.length() == 0 || UrlCache.cache.isEmpty() ? null : (OnProgressListener)UrlCache.cache.get(url);
                if (progressListener != null) {
                    // Computed in float and truncated: 512 of 2048 bytes gives 25. A length of 0
                    // with bytes read gives infinity, which casts to Integer.MAX_VALUE and counts
                    // as completed; 0 of 0 gives NaN, which casts to 0. A length of -1 with 300
                    // bytes read gives -30000, which the check below turns into 0 and completed.
                    int progress2 = (int)((float)bytesRead * 1.0f / (float)contentLength * 100.0f);
                    boolean isCompleted = progress2 >= 100;
                    // a percentage of -100 or less is reported as finished with 0
                    if (progress2 <= -100) {
                        progress2 = 0;
                        isCompleted = true;
                    }
                    progressListener.onProgress(isCompleted, progress2, bytesRead, contentLength);
                    if (isCompleted) {
                        // The listener is removed from UrlCache once completed, so later progress
                        // for the same url finds none.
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
                    // The loop walks a copy of the adapter's items, so the live list may change
                    // meanwhile. That is why the index is checked again under the adapter's lock.
                    Iterator iterator = CollectionsKt.toList(reviewDialog.getAdapter().items).iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Object obj3 = iterator.next();
                        int n = i + 1;
                        // Fires only if the int index counter overflows past Integer.MAX_VALUE.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ReviewUiItem active = (ReviewUiItem)obj3;
                        String voiceUrl = active.audioUrl;
                        // Only rows of itemType 0 with a non-blank audioUrl found in the payload
                        // set are refreshed.
                        if (active.itemType == 0 && voiceUrl != null && !StringsKt.isBlank(voiceUrl) && url.contains(voiceUrl)) {
                            ReviewCommentAdapter adapter = reviewDialog.getAdapter();
                            synchronized (adapter) {
                                try {
                                    if (i >= 0 && i < adapter.items.size()) {
                                        // The adapter has no header rows: positions are the items'.
                                        int index = i;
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
            case 15: {
                SourceLoginPresenter presenter = (SourceLoginPresenter)obj;
                Map savedText = (Map)obj2;
                // Nothing happens until rootView is set; once filling runs, uiFilled is set
                // whichever path follows.
                if (presenter.rootView != null) {
                    presenter.uiFilled = true;
                    // A null savedText fills every row from its defaults into a fresh map that
                    // replaces loginInfo. Otherwise each saved entry is written into the existing
                    // loginInfo in place.
                    if (savedText == null) {
                        LinkedHashMap map = new LinkedHashMap();
                        List rowUiList = presenter.loginRows;
                        if (rowUiList != null) {
                            int i = 0;
                            for (Object obj3 : rowUiList) {
                                int n = i + 1;
                                if (i < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                RowUi widget = (RowUi)obj3;
                                String default1 = widget.getDefault();
                                View view = presenter.getBinding().getRoot();
                                // the views of the rows carry the ids 1000 + row index
                                i = i + 1000;
                                // i is reused as the view id, so row 2 looks up id 1002. It is
                                // restored from n at the end of the iteration, so the row counter
                                // keeps advancing by one.
                                View cache = view.findViewById(i);
                                // TextInputLayout is tested before TextView and LinearLayout, so a
                                // row view matching it takes the text-field branch.
                                if (cache instanceof TextInputLayout) {
                                    if (default1 == null) {
                                        default1 = "";
                                    }
                                    map.put(widget.getName(), default1);
                                    TextView editText = ((TextInputLayout)cache).getEditText();
                                    if (editText != null) {
                                        editText.setText(default1);
                                    }
                                } else if (cache instanceof TextView) {
                                    String type = widget.getType();
                                    // A button only shows viewName, or name when that is null; it
                                    // adds nothing to the map.
                                    if (Intrinsics.areEqual(type, "button")) {
                                        String title = widget.getViewName();
                                        TextView textView = (TextView)cache;
                                        if (title == null) {
                                            title = widget.getName();
                                        }
                                        textView.setText(title);
                                        
                                    } else if (Intrinsics.areEqual(type, "toggle")) {
                                        // A toggle with no default takes the first of chars, the
                                        // literal "chars is null" when chars is null, or an empty
                                        // string when chars is empty.
                                        if (default1 == null) {
                                            String[] cj = widget.getChars();
                                            List options = cj != null ? ArraysKt.toList(cj) : CollectionsKt.listOf("chars is null");
                                            default1 = (String)CollectionsKt.getOrNull(options, 0);
                                            if (default1 == null) {
                                                default1 = "";
                                            }
                                        }
                                        map.put(widget.getName(), default1);
                                        String viewName = widget.getViewName();
                                        String label = viewName == null ? widget.getName() : viewName;
                                        FlexChildStyle layoutStyle = widget.getStyle();
                                        // The value goes before the label unless the row's style
                                        // has layout_justifySelf "right". Value "on" with label
                                        // "Wifi" shows "onWifi", or "Wifion" when right-justified.
                                        boolean isRight = Intrinsics.areEqual(layoutStyle != null ? layoutStyle.getLayout_justifySelf() : null, "right");
                                        ((TextView)cache).setText(!isRight ? default1 + label : label + default1);
                                        
                                    }
                                } else if (cache instanceof LinearLayout) {
                                    String[] chars = widget.getChars();
                                    // With no chars, the options are the two literal strings
                                    // "chars" and "is null".
                                    List options = chars != null ? ArraysKt.toList(chars) : CollectionsKt.listOf(new String[]{"chars", "is null"});
                                    // The position is looked up from the row's own default before
                                    // the fallback below replaces a null default for the map.
                                    int selectedPosition = options.indexOf(default1);
                                    String str = widget.getName();
                                    if (default1 == null) {
                                        default1 = (String)CollectionsKt.getOrNull(options, 0);
                                        if (default1 == null) {
                                            default1 = "";
                                        }
                                    }
                                    map.put(str, default1);
                                    // The spinner is found by R.id.sp_type inside the row's
                                    // layout; when it is missing, only the map is updated.
                                    AppCompatSpinner spinner = (AppCompatSpinner)((LinearLayout)cache).findViewById(R.id.sp_type);
                                    if (spinner != null) {
                                        ImageUtils.setSelection(spinner, selectedPosition);
                                        
                                    }
                                }
                                i = n;
                            }
                        }
                        // The new map replaces loginInfo wholesale, so keys set earlier are
                        // dropped on this path.
                        presenter.getLoginViewModel().loginInfo = map;
                    } else {
                        // Here loginInfo is changed in place, so keys absent from savedText keep
                        // their values.
                        Map tracker = presenter.getLoginViewModel().loginInfo;
                        for (Map.Entry entry : (Set<Map.Entry>)savedText.entrySet()) {
                            String entryKey = (String)entry.getKey();
                            Object entryValue = entry.getValue();
                            String text = entryValue != null ? entryValue.toString() : null;
                            // A key's index in rowUiNames is used both as an index into loginRows
                            // and as the view id offset, so the two lists must follow the same row
                            // order.
                            int inputIndex = presenter.rowUiNames.indexOf(entryKey);
                            boolean targetIndex = inputIndex != -1;
                            // Keys matching no row are still stored, with a null value kept as an
                            // empty string.
                            if (!targetIndex) {
                                if (text == null) {
                                    text = "";
                                }
                                tracker.put(entryKey, text);
                            } else {
                                List uiList = presenter.loginRows;
                                if (uiList != null) {
                                    RowUi widget2 = (RowUi)CollectionsKt.getOrNull(uiList, inputIndex);
                                    // An index beyond loginRows skips the entry.
                                    if (widget2 == null) {
                                        continue;
                                    }
                                    // The saved text wins; the row's default is used only when the
                                    // saved value is null.
                                    String placeholder = text != null ? text : widget2.getDefault();
                                    View savedTextView = presenter.getBinding().getRoot();
                                    inputIndex = inputIndex + 1000;
                                    savedTextView = savedTextView.findViewById(inputIndex);
                                    if (savedTextView instanceof TextInputLayout) {
                                        String placeholder2 = placeholder != null ? placeholder : "";
                                        tracker.put(widget2.getName(), placeholder2);
                                        TextView editText3 = ((TextInputLayout)savedTextView).getEditText();
                                        if (editText3 != null) {
                                            editText3.setText(placeholder2);
                                        }
                                    } else if (savedTextView instanceof TextView) {
                                        String type2 = widget2.getType();
                                        boolean isButtonType = Intrinsics.areEqual(type2, "button");
                                        String isToggleType = "toggle";
                                        boolean isToggle = Intrinsics.areEqual(type2, isToggleType);
                                        if (isButtonType) {
                                            TextView button2 = (TextView)savedTextView;
                                            // A button shows the saved text, else its viewName,
                                            // else the key itself.
                                            String label = placeholder != null ? placeholder : widget2.getViewName();
                                            if (label != null) {
                                                entryKey = label;
                                            }
                                            button2.setText(entryKey);
                                        } else if (isToggle) {
                                            // Same fallback as the defaults path: the first of
                                            // chars, "chars is null", or an empty string.
                                            if (placeholder == null) {
                                                String[] toggleChars = widget2.getChars();
                                                placeholder = (String)CollectionsKt.getOrNull(toggleChars != null ? ArraysKt.toList(toggleChars) : CollectionsKt.listOf("chars is null"), 0);
                                                if (placeholder == null) {
                                                    placeholder = "";
                                                }
                                            }
                                            tracker.put(widget2.getName(), placeholder);
                                            entryKey = widget2.getViewName();
                                            entryKey = entryKey == null ? widget2.getName() : entryKey;
                                            FlexChildStyle styleForToggle = widget2.getStyle();
                                            
                                            boolean selected = Intrinsics.areEqual(styleForToggle != null ? styleForToggle.getLayout_justifySelf() : null, "right");
                                            ((TextView)savedTextView).setText(!selected ? placeholder + entryKey : entryKey + placeholder);
                                        }
                                    } else if (savedTextView instanceof LinearLayout) {
                                        String[] carray = widget2.getChars();
                                        List options2 = carray != null ? ArraysKt.toList(carray) : CollectionsKt.listOf(new String[]{"chars", "is null"});
                                        // The selection index is where the resolved text sits
                                        // among the row's chars, -1 when it is absent.
                                        int selectedPos2 = options2.indexOf(placeholder);
                                        AppCompatSpinner spinnerT2 = (AppCompatSpinner)((LinearLayout)savedTextView).findViewById(R.id.sp_type);
                                        if (spinnerT2 != null) {
                                            ImageUtils.setSelection(spinnerT2, selectedPos2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                WebtoonRecyclerView textHeaderAdapter2 = (WebtoonRecyclerView)obj;
                MotionEvent event = ((LongTapDetector)obj2).lastEvent;
                // getClass() throws NullPointerException if the detector holds no last event.
                event.getClass();
                WebtoonRecyclerView recyclerView = textHeaderAdapter2;
                Function1 longTapListener = recyclerView.getLongTapListener();
                // Haptic feedback fires only when a listener is set and it returns true for the
                // last event.
                if (longTapListener != null && (Boolean)longTapListener.invoke(event)) {
                    recyclerView.performHapticFeedback(0);
                }
                return;
            }
            case 21: {
                LifecycleOwner switchPreferenceCompat = (LifecycleOwner)obj;
                DialogFragment spans = (DialogFragment)obj2;
                // The dialog is made cancelable only when the owner's lifecycle is at least
                // CREATED and the fragment still has a dialog; otherwise the task does nothing.
                if (switchPreferenceCompat.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    Dialog dialog = spans.getDialog();
                    if (dialog == null) return;
                    dialog.setCancelable(true);
                    return;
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
                // Any kind without a case here fails; kind 99, for example, gives the message
                // "TaskRunnable kind 99".
                throw new IllegalStateException("TaskRunnable kind " + kind);
        }
    }
}
