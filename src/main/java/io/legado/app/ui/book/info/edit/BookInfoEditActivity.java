package io.legado.app.ui.book.info.edit;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.lifecycle.ViewModelProvider;
import app.bottombar.DispatchFunction;
import app.factory.LazyFactory;
import base.BaseActivity;
import com.shp.novelassistant.R;
import databinding.BookInfoEditBinding;
import io.legado.app.data.entities.Book;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * Edits a book's name, author, kind, cover url and intro (the intent's "bookUrl"; the first
 * commit's DispatchFunction 15 fills the fields) and saves them; the screen closes with RESULT_OK
 * once saved (the first commit's LazyFactory 27).
 */
public class BookInfoEditActivity extends BaseActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    /** Type flag stored for each kind position (0: no flag). */
    private static final int[] KIND_FLAGS = {0, 32, 64, 0, 4};

    private final Lazy<BookInfoEditBinding> binding =
            LazyKt.lazy(() -> BookInfoEditBinding.inflate(getLayoutInflater()));
    private final Lazy<BookInfoEditViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(BookInfoEditViewModel.class));

    @Override
    public BookInfoEditBinding getBinding() {
        return binding.getValue();
    }

    public BookInfoEditViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getViewModel().bookData.observe(this, book -> new DispatchFunction(this, 15).invoke(book));
        String bookUrl = getIntent().getStringExtra("bookUrl");
        if (bookUrl != null) {
            getViewModel().loadBook(bookUrl);
        }
    }

    /** Shows the name being edited as the screen's title. */
    public void refresh() {
        setTitle(getBinding().nameEdit.getText());
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.action_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            saveChanges();
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /** Copies the fields into the book and saves it; closes with RESULT_OK when done. */
    public void saveChanges() {
        Book book = getViewModel().book;
        if (book == null) {
            return;
        }
        BookInfoEditBinding b = getBinding();
        book.setName(b.nameEdit.getText().toString());
        book.setAuthor(b.authorEdit.getText().toString());
        int type = book.getType() & ~(4 | 32 | 64);
        int pos = b.kindSpinner.getSelectedItemPosition();
        if (pos >= 0 && pos < KIND_FLAGS.length) {
            type |= KIND_FLAGS[pos];
        }
        book.setType(type);
        String cover = b.coverEdit.getText().toString();
        book.setCustomCoverUrl(cover.equals(book.getCoverUrl()) ? null : cover);
        book.setCustomIntro(b.introEdit.getText().toString());
        getViewModel().saveBook(book, () -> {
            runOnUiThread(() -> new LazyFactory(this, 27).invoke());
            return Unit.INSTANCE;
        });
    }
}
