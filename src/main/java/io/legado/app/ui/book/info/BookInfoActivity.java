package io.legado.app.ui.book.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import app.lambda.ReadBookController;
import base.BaseActivity;
import binding.ActivityBookInfoBinding;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.info.edit.BookInfoEditActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A book's details (intent "bookUrl", with "name"/"author" shown until it is loaded): name,
 * author and intro; pull to reload; menu to edit, or read it.
 */
public class BookInfoActivity extends BaseActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    private final Lazy<ActivityBookInfoBinding> binding =
            LazyKt.lazy(() -> ActivityBookInfoBinding.inflate(getLayoutInflater()));
    /** Bumped by each refresh; an older refresh finishing late is ignored. */
    public int refreshRequestId;
    /** The book shown, null until loaded. */
    public Book book;

    @Override
    public ActivityBookInfoBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityBookInfoBinding b = getBinding();
        b.tvName.setText(getIntent().getStringExtra("name"));
        b.tvAuthor.setText(getIntent().getStringExtra("author"));
        b.refreshLayout.setOnRefreshListener(() -> {
            b.refreshLayout.setRefreshing(false);
            reloadBook();
        });
        reloadBook();
    }

    /** Reads the book again from the database, then shows it. */
    public void reloadBook() {
        String bookUrl = getIntent().getStringExtra("bookUrl");
        if (bookUrl == null) {
            return;
        }
        int requestId = ++refreshRequestId;
        new Thread(() -> {
            Book loaded = AppDb.get().getBookDao().getBookByUrl(bookUrl);
            runOnUiThread(() -> {
                // A newer reload, or a closed screen, wins.
                if (requestId == refreshRequestId && !isDestroyed()) {
                    book = loaded;
                    refreshBookInfo();
                }
            });
        }).start();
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
        v.tvIntro.setText(intro != null && !intro.isEmpty() ? intro : b.getIntro());
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_edit, Menu.NONE, R.string.edit);
        menu.add(Menu.NONE, R.id.menu_read, Menu.NONE, R.string.start_read);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        Book b = book;
        if (b == null) {
            return super.onCompatOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.menu_edit) {
            startActivity(new Intent(this, BookInfoEditActivity.class).putExtra("bookUrl", b.getBookUrl()));
            return true;
        }
        if (item.getItemId() == R.id.menu_read) {
            ReadBookController.INSTANCE.resetData(b);
            startActivity(new Intent(this, ReadBookActivity.class).putExtra("bookUrl", b.getBookUrl()));
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }
}
