package app.actions;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import bookshelf.BookList;
import bookshelf.BookshelfFragment;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.widget.text.ScrollTextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void aLateRefreshOfTheBookInfoScreenShowsTheBookOnlyWhileItsRequestIsTheLatest() throws Exception {
        Book book = new Book();
        book.setBookUrl("https://site.example/book/1");
        book.setName("Moon");
        AppDb.get().getBookDao().insert(book);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class)
                .putExtra("bookUrl", book.getBookUrl());
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        TestLooper.await(() -> "Moon".contentEquals(info.getBinding().tvName.getText()));

        info.book.setName("Sun");
        new ActionRunnable(info.refreshRequestId - 1, info, 4).run();
        assertEquals("Moon", info.getBinding().tvName.getText().toString());
        new ActionRunnable(info.refreshRequestId, info, 4).run();
        assertEquals("Sun", info.getBinding().tvName.getText().toString());
    }

    @Test
    public void aShelfPageTakesItsOwnSortAndKeepsItInItsArguments() throws Exception {
        for (String name : new String[]{"Alpha", "Beta"}) {
            Book book = new Book();
            book.setBookUrl("local://" + name);
            book.setName(name);
            book.setDurChapterTime("Beta".equals(name) ? 200 : 100);
            AppDb.get().getBookDao().insert(book);
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BookshelfFragment shelf = (BookshelfFragment) main.fragmentMap.get(main.idBookshelf);
        TestLooper.await(() -> shelf.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BookList && ((BookList) f).getBooksAdapter().getItemCount() == 2));
        BookList page = (BookList) shelf.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookList).findFirst().get();
        assertEquals("Beta", page.getBooksAdapter().getItem(0).getName());

        new ActionRunnable(2, page, 13).run();
        assertEquals("Alpha", page.getBooksAdapter().getItem(0).getName());
        assertEquals(2, page.requireArguments().getInt("bookSort"));
    }

    @Test
    public void aTextViewScrollsOnlyWhileAttached() {
        ScrollTextView view = new ScrollTextView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        new ActionRunnable(40, view, 6).run();
        assertEquals(0, view.getScrollY());
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        root.addView(view);
        new ActionRunnable(40, view, 6).run();
        assertEquals(40, view.getScrollY());
    }

    @Test
    public void anAudioBookKeepsItsPlayPositionAndOtherBooksKeepTheirs() {
        for (String url : new String[]{"https://site.example/audio/1", "https://site.example/audio/2"}) {
            Book book = new Book();
            book.setBookUrl(url);
            book.setName(url);
            AppDb.get().getBookDao().insert(book);
        }
        new ActionRunnable(61_500, "https://site.example/audio/1", 5).run();
        assertEquals(61_500, AppDb.get().getBookDao().getBookByUrl("https://site.example/audio/1").getDurChapterPos());
        assertEquals(0, AppDb.get().getBookDao().getBookByUrl("https://site.example/audio/2").getDurChapterPos());
    }

    @Test
    public void aChapterListScrollsToTheRowOfTheChapterAndBindsItAgain() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        java.util.List<Integer> changed = new java.util.ArrayList<>();
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> rows =
                new androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
                    @Override
                    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                        android.widget.TextView row = new android.widget.TextView(parent.getContext());
                        row.setHeight(100);
                        return new androidx.recyclerview.widget.RecyclerView.ViewHolder(row) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
                    }

                    @Override
                    public int getItemCount() {
                        return 50;
                    }
                };
        rows.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed.add(start);
            }
        });
        list.setAdapter(rows);
        activity.setContentView(list, new android.view.ViewGroup.LayoutParams(400, 800));
        chapter.ChapterLoader loader = new chapter.ChapterLoader(list);
        int[] shown = new int[50];
        for (int i = 0; i < 50; i++) {
            shown[i] = i * 2; // every other chapter
        }
        loader.chapterPositions.set(shown);
        new ActionRunnable(loader, 61, 1).run();
        assertEquals(java.util.Collections.emptyList(), changed);
        new ActionRunnable(loader, 60, 1).run();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        assertEquals(30, loader.getLayoutManager().findFirstVisibleItemPosition());
        assertEquals(java.util.Collections.singletonList(30), changed);
    }
}
