package data;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import bookshelf.BookList;
import bookshelf.BookshelfFragment;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.TxtTocRule;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.read.page.ReadView;
import io.legado.app.ui.book.read.page.entities.TextPage;
import io.legado.app.ui.main.MainActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A local TXT book of the test's own making, opened in the reader from the bookshelf. */
public final class TestReader {
    /** The reader opened last. */
    private static ActivityController<ReadBookActivity> controller;

    private TestReader() {
    }

    /** Leaves the reader opened last (pause, stop, destroy). */
    public static void leave() {
        controller.pause().stop().destroy();
    }

    /** Pauses the reader opened last and brings it back. */
    public static void pauseAndResume() {
        controller.pause().resume();
    }

    /** A TXT TOC rule "Chapter n ..." (enabled) stored for the book's chapters. */
    public static void chapterRule() {
        AppDb.get().getTxtTocRuleDao().upsert(new TxtTocRule(1, "Chapter n", "^Chapter \\d+.*$", 0, true));
    }

    /** Writes text as a TXT file and puts it on the shelf as a local book named name. */
    public static Book localBook(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Book book = new Book();
        book.setBookUrl(Uri.fromFile(file).toString());
        book.setOrigin("loc_book");
        book.setOriginName(file.getName());
        book.setName(name);
        AppDb.get().getBookDao().insert(book);
        return book;
    }

    /** Starts the app, taps the shelf's first book and returns the reader it opens, its first page shown. */
    public static ReadBookActivity openFromShelf() throws Exception {
        ReadBookActivity reader = open();
        TestLooper.await(() -> page(reader) != null && page(reader).getLineSize() > 0);
        return reader;
    }

    /** Starts the app, taps the shelf's first book and returns the reader once it shows that the chapter failed. */
    public static ReadBookActivity openBroken() throws Exception {
        ReadBookActivity reader = open();
        TestLooper.await(() -> reader.getBinding().llError.getVisibility() == android.view.View.VISIBLE);
        return reader;
    }

    private static ReadBookActivity open() throws Exception {
        controller = Robolectric.buildActivity(ReadBookActivity.class, tapShelfBook()).setup();
        return controller.get();
    }

    /** Starts the app, waits for the shelf's books, taps the first one and returns the intent it starts. */
    public static Intent tapShelfBook() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BookshelfFragment shelf = (BookshelfFragment) main.fragmentMap.get(main.idBookshelf);
        TestLooper.await(() -> shelf.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BookList && ((BookList) f).getBooksAdapter().getItemCount() > 0));
        BookList page = (BookList) shelf.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookList && ((BookList) f).getBooksAdapter().getItemCount() > 0).findFirst().get();
        RecyclerView books = page.requireView().findViewById(R.id.rv_bookshelf);
        books.measure(0, 0);
        books.layout(0, 0, 480, 2000);
        books.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits until a page of chapter index shows. */
    public static void awaitChapter(ReadBookActivity reader, int index) throws InterruptedException {
        TestLooper.await(() -> page(reader) != null && page(reader).getChapterIndex() == index);
    }

    /** The page shown. */
    public static TextPage page(ReadBookActivity reader) {
        TextPage page = reader.getBinding().readView.getCurPage().getTextPage();
        return page.getLineSize() == 0 ? null : page;
    }

    /** A tap at the fractions fx, fy of the reading view's size. */
    public static void tap(ReadBookActivity reader, float fx, float fy) {
        ReadView view = reader.getBinding().readView;
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A horizontal swipe over the reading view from fraction fromX to toX of its width. */
    public static void swipe(ReadBookActivity reader, float fromX, float toX) {
        ReadView view = reader.getBinding().readView;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, view.getWidth() * (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, view.getWidth() * toX, y, 0));
    }
}
