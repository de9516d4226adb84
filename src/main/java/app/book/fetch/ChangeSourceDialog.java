package app.book.fetch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.book.coroutine.BatchDelayReporter;
import app.util.ReaderUtils;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import config.ChangeSourceConfig;
import databinding.DialogChangeSourceBinding;
import helper.MenuHelper;
import io.legado.app.ui.book.source.edit.BookSourceEditActivity;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.SearchBook;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Changes the source of its host's book (the host, an activity or parent fragment, is a TocLoader):
 * the same book on the other enabled sources, as the view model finds them; a tap reads the picked
 * book's chapters and hands them to the host, which switches the book, and the list closes. The
 * toolbar filters the list (search view), picks the source group (a tap on it), starts or stops the
 * search and sets the search options (the word count filter in a list, ReaderUtils).
 */
public class ChangeSourceDialog extends BaseDialogFragment implements Toolbar.OnMenuItemClickListener {
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(ChangeSourceDialog.class,
            "binding", "getBinding()Ldatabinding/DialogChangeSourceBinding;", 0)};

    /** The open source-group choice. */
    public DialogInterface activeDialog;
    /** The open notice shown while the picked book's chapters are read. */
    public DialogInterface progressDialog;
    /** Opens a source's editor; an edited source (result extra "origin") is searched again. */
    public final ActivityResultLauncher<Intent> editSourceLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OriginIntentHandler(this));
    private DialogChangeSourceBinding binding;
    private ChangeSourceAdapter adapter;

    public ChangeSourceDialog() {
        super(R.layout.dialog_change_source, false);
    }

    public DialogChangeSourceBinding getBinding() {
        if (binding == null) {
            binding = DialogChangeSourceBinding.bind(requireView());
        }
        return binding;
    }

    public BaseReaderViewModel getViewModel() {
        return new ViewModelProvider(this).get(BaseReaderViewModel.class);
    }

    public ChangeSourceAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ChangeSourceAdapter(requireContext(), this::getCurrentOrigin, book -> {
                changeSource(book);
                return Unit.INSTANCE;
            }, book -> {
                editSource(book);
                return Unit.INSTANCE;
            });
        }
        return adapter;
    }

    /** The host whose book changes source: the parent fragment, else the activity; null without one. */
    public TocLoader getTocLoader() {
        Fragment parent = getParentFragment();
        if (parent instanceof TocLoader) {
            return (TocLoader) parent;
        }
        Activity activity = getActivity();
        return activity instanceof TocLoader ? (TocLoader) activity : null;
    }

    /** The source the host's book is read from now. */
    public String getCurrentOrigin() {
        TocLoader host = getTocLoader();
        Book book = host == null ? null : host.getBook();
        if (book == null) {
            book = getViewModel().book;
        }
        return book == null ? "" : book.getOrigin();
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
        TocLoader host = getTocLoader();
        Book book = host == null ? null : host.getBook();
        if (book == null) {
            dismissAllowingStateLoss();
            return;
        }
        BaseReaderViewModel viewModel = getViewModel();
        viewModel.restoreState(savedInstanceState, book, false);
        DialogChangeSourceBinding b = getBinding();
        showTitle();
        b.toolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 0));
        b.toolbar.setOnClickListener(new ToolbarClickListener(this, 2));
        b.toolbar.inflateMenu(R.menu.change_source);
        b.toolbar.setOnMenuItemClickListener(this);
        Menu menu = b.toolbar.getMenu();
        MenuHelper.refresh(menu);
        BatchDelayReporter.applyTint(menu, requireContext(), false, 6);
        b.searchView.setOnSearchClickListener(new ToolbarClickListener(this, 1));
        b.searchView.setOnCloseListener(new OriginIntentHandler(this));
        b.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.searchKeyFlow.setValue(newText);
                return false;
            }
        });
        b.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        b.recyclerView.setAdapter(getAdapter());
        b.ivTop.setOnClickListener(new ToolbarClickListener(this, 3));
        b.ivBottom.setOnClickListener(new ToolbarClickListener(this, 4));
    }

    // The book's name, and the search's progress (sources searched, the last one) under it
    private void showTitle() {
        DialogChangeSourceBinding b = getBinding();
        BaseReaderViewModel viewModel = getViewModel();
        b.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        b.toolbar.setTitle(viewModel.book.getName());
        kotlin.Pair<Integer, String> progress = viewModel.sourceProgress.getValue();
        b.toolbar.setSubtitle(progress.getFirst() == 0 ? ""
                : getString(R.string.change_source_progress, progress.getFirst(), progress.getSecond()));
    }

    @Override
    public void observeLiveBus() {
        if (getTocLoader() == null || getTocLoader().getBook() == null) {
            return;
        }
        LifecycleOwner owner = getViewLifecycleOwner();
        BaseReaderViewModel viewModel = getViewModel();
        viewModel.searchBooksLiveData.observe(owner, list -> getAdapter().setItems(list));
        MenuUpdateAction loading = new MenuUpdateAction(this, 4);
        viewModel.isSearching.observe(owner, loading::invoke);
        MenuUpdateAction origin = new MenuUpdateAction(this, 3);
        viewModel.originLiveData.observe(owner, origin::invoke);
        ReadTaskLauncher events = new ReadTaskLauncher(owner, this, 0);
        viewModel.tocEvent.observe(owner, events::invoke);
        FlowKt.launchIn(FlowKt.onEach(viewModel.sourceProgress, (progress, continuation) -> {
            if (getBinding().searchView.isIconified()) {
                showTitle();
            }
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(owner));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchKey", getViewModel().searchKeyFlow.getValue());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        BaseReaderViewModel viewModel = getViewModel();
        int id = item.getItemId();
        if (id == R.id.menu_start_stop) {
            if (Boolean.TRUE.equals(viewModel.isSearching.getValue())) {
                viewModel.stopSearch();
            } else {
                viewModel.search(viewModel.lastQuery.get(), true);
            }
            return true;
        }
        if (id == R.id.menu_load_info) {
            new MenuUpdateAction(this, 2).invoke(ChangeSourceConfig.toggle(ChangeSourceConfig.KEY_LOAD_INFO));
            return true;
        }
        if (id == R.id.menu_load_toc) {
            new MenuUpdateAction(this, 2).invoke(ChangeSourceConfig.toggle(ChangeSourceConfig.KEY_LOAD_TOC));
            return true;
        }
        if (id == R.id.menu_load_word_count) {
            new MenuUpdateAction(this, 2).invoke(ChangeSourceConfig.toggle(ChangeSourceConfig.KEY_LOAD_WORD_COUNT));
            return true;
        }
        if (id == R.id.menu_sort_respond_time) {
            ChangeSourceConfig.toggle(ChangeSourceConfig.KEY_SORT_RESPOND_TIME);
            MenuHelper.refresh(getBinding().toolbar.getMenu());
            // the stored list read again, in the new order
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new ChapterListLoader(1, viewModel, null));
            return true;
        }
        if (id == R.id.menu_word_count_filter) {
            ReaderUtils.Companion.showWordCountFilterDialog(this, filter -> {
                ChangeSourceConfig.setWordCountFilter(filter);
                MenuHelper.refresh(getBinding().toolbar.getMenu());
                return Unit.INSTANCE;
            });
            return true;
        }
        return false;
    }

    /** The header was tapped: the source group searched and shown is chosen (All sources = none). */
    public void handleHeaderClick() {
        BaseReaderViewModel viewModel = getViewModel();
        List<String> groups = viewModel.sourceGroups();
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.all_sources));
        items.addAll(groups);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.source_group)
                .setItems(items.toArray(new String[0]), (d, which) -> viewModel.setGroup(which == 0 ? "" : groups.get(which - 1)))
                .setOnDismissListener(d -> new MenuUpdateAction(this, 0).invoke(d))
                .show();
        activeDialog = dialog;
    }

    /** The filter was closed: all found sources are shown again, read anew. */
    public void reloadSources() {
        BaseReaderViewModel viewModel = getViewModel();
        viewModel.searchKeyFlow.setValue("");
        showTitle();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ChapterListLoader(1, viewModel, null));
    }

    /** Changes to the source of searchBook (not the current one): its chapters are read first. */
    public void changeSource(SearchBook searchBook) {
        TocLoader host = getTocLoader();
        Book book = host == null ? null : host.getBook();
        if (book == null || searchBook.getBookUrl().equals(book.getBookUrl())) {
            return;
        }
        progressDialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.loading_toc)
                .setOnDismissListener(d -> new MenuUpdateAction(this, 1).invoke(d))
                .show();
        getViewModel().changeTo(searchBook, true);
    }

    /** Opens the editor of searchBook's source; an edited source is searched again (OriginIntentHandler). */
    public void editSource(SearchBook searchBook) {
        Intent intent = new Intent(requireContext(), BookSourceEditActivity.class);
        new IntentSourceAction(searchBook, 0).invoke(intent);
        editSourceLauncher.launch(intent);
    }

    /** Handles an event of the view model (value, a TocFetchResult) observed with owner's lifecycle. */
    public static void handleEvent(ChangeSourceDialog dialog, SingleUseValue value, LifecycleOwner owner) {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        new Http2ReaderTask(value, 0, dialog).invoke();
    }
}
