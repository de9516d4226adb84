package io.legado.app.ui.book.source.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.ToastUtils;
import app.booksource.edit.CodeAdapter;
import app.booksource.edit.CodeFieldEditor;
import app.booksource.edit.ErrorToastHandler;
import app.booksource.edit.SourceEditViewModel;
import app.callback.ErrorHandler;
import app.scroll.LayoutChangeHandler;
import app.session.SessionJob;
import base.BaseActivity;
import base.BaseViewModel;
import com.shp.novelassistant.R;
import databinding.BookSourceEditBinding;
import entity.BookSourceItem;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;

/**
 * Editor of a book source: the rule fields in contentView and, below them, the helper panel
 * that the panel button shows and hides. Intent extra "sourceUrl" names the source to edit.
 * A field too long (or with combining marks) to edit in place opens in the code editor; Save
 * stores the fields (SourceEditViewModel.process) and ends the screen with the source's url
 * ("origin"), a failure is toasted (ErrorToastHandler).
 */
public final class BookSourceEditActivity extends BaseActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;
    /** Key of a field's text handed to the code editor in CacheManager's memory. */
    public static final String CACHE_KEY = "bookSourceEditField";

    private final Lazy<BookSourceEditBinding> binding = LazyKt.lazy(() -> BookSourceEditBinding.inflate(getLayoutInflater()));
    private final Lazy<SourceEditViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(SourceEditViewModel.class));
    /** A field too long to edit in place opens in the code editor. */
    private final CodeFieldEditor fieldEditor = new CodeFieldEditor(this, CACHE_KEY, this::getAdapter);
    private final Lazy<CodeAdapter> adapter = LazyKt.lazy(() -> new CodeAdapter(fieldEditor));
    public String sourceUrl;

    @Override
    public BookSourceEditBinding getBinding() {
        return binding.getValue();
    }

    public SourceEditViewModel getViewModel() {
        return viewModel.getValue();
    }

    public CodeAdapter getAdapter() {
        return adapter.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("sourceUrl");
        getBinding().contentView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().contentView.setAdapter(getAdapter());
        // The focused field's caret stays in sight when the list's size changes (the keyboard)
        getBinding().contentView.addOnLayoutChangeListener(new LayoutChangeHandler(this, 2));
        SourceEditViewModel model = getViewModel();
        if (!model.items.isEmpty()) {
            showItems();
            return;
        }
        // Started lazily, once its callbacks are set
        SessionJob job = BaseViewModel.execute(model, null, null, CoroutineStart.LAZY, (scope, continuation) -> {
            model.load(sourceUrl);
            return Unit.INSTANCE;
        }, 3);
        SessionJob.setStartAction(job, (scope, value, continuation) -> {
            showItems();
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, new ErrorToastHandler(model, null, 0));
        job.start();
    }

    private void showItems() {
        getAdapter().items = new java.util.ArrayList(getViewModel().items);
        getAdapter().notifyDataSetChanged();
    }

    /** Shows or hides the helper panel. */
    public void setPanelVisible(boolean visible) {
        getBinding().panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_source_edit, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save();
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /** Stores the fields as the source; on success the screen ends with its url. */
    public void save() {
        SourceEditViewModel model = getViewModel();
        java.util.List<BookSourceItem> fields = new java.util.ArrayList<>(model.items);
        SessionJob job = BaseViewModel.execute(model, null, null, CoroutineStart.LAZY,
                (scope, continuation) -> model.process(fields, continuation), 3);
        SessionJob.setStartAction(job, (scope, url, continuation) -> {
            ToastUtils.showToast(this, R.string.success);
            setResult(RESULT_OK, new Intent().putExtra("origin", (String) url));
            finish();
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, new ErrorToastHandler(model, null, 1));
        job.start();
    }
}
