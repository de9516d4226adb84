package bookshelf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import app.actions.ActionRunnable;
import app.alert.AlertBuilder;
import app.paging.PagedListHost;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ImageUtils;
import app.sync.BookshelfActionHandler;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.BookshelfPagerBinding;
import databinding.DialogBookshelfConfigBinding;
import home.MainViewModel;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.ui.book.import_.local.ImportBookActivity;
import io.legado.app.ui.book.import_.remote.RemoteBookActivity;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import io.legado.app.ui.book.search.SearchActivity;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.book.cache.CacheActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The main screen's bookshelf page: a page of all books, then one per book group, and the shelf's menu: search, update the catalogs (MainViewModel), import local books,
 * remote books, bookshelf management and the bookshelf layout dialog (the first commit's
 * BookshelfActionHandler applies it on OK).
 */
public class BookshelfFragment extends Fragment implements MenuProvider {
    private BookshelfPagerBinding binding;
    private final List<BookGroup> groups = new ArrayList<>();
    private GroupPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bookshelf_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = (BookshelfPagerBinding) new ui.BindingFactory(8).invoke(this);
        adapter = new GroupPagerAdapter();
        binding.viewPagerBookshelf.setAdapter(adapter);
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        FlowKt.launchIn(FlowKt.onEach(AppDb.get().getBookGroupDao().observeGroups(), (list, continuation) -> {
            upGroups((List<BookGroup>) list);
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
        // The layout dialog's group style change asks for the pages again: a new adapter reads the style
        LiveEventBus.get("notifyMain").observe(getViewLifecycleOwner(), o -> {
            adapter = new GroupPagerAdapter();
            binding.viewPagerBookshelf.setAdapter(adapter);
        });
    }

    private void upGroups(List<BookGroup> list) {
        groups.clear();
        groups.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** The shown group's list scrolls to its first book. */
    public void gotoTop() {
        Object page = adapter.shown;
        if (page instanceof BookList) {
            ((BookList) page).gotoTop();
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main_bookshelf, menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_update_toc) {
            ((MainActivity) requireActivity()).getViewModel().upAllBookToc();
            return true;
        }
        if (id == R.id.menu_bookshelf_layout) {
            configBookshelf();
            return true;
        }
        Class<?> screen = id == R.id.menu_search ? SearchActivity.class
                : id == R.id.menu_import_local ? ImportBookActivity.class
                : id == R.id.menu_remote ? RemoteBookActivity.class
                : id == R.id.menu_download ? CacheActivity.class
                : id == R.id.menu_bookshelf_manage ? BookshelfManageActivity.class : null;
        if (screen == null) {
            return false;
        }
        startActivity(new Intent(requireContext(), screen));
        return true;
    }

    /** The main screen's model, which updates the shelf's catalogs. */
    public MainViewModel getActivityViewModel() {
        return ((MainActivity) requireActivity()).getViewModel();
    }

    /** Auto follow turned off stops a running update of the catalogs. */
    public void upAutoFollow() {
        if (!BatchDelayReporter.getPrefBoolean(requireContext(), "xuanjuanBookshelfAutoFollow", true)) {
            getActivityViewModel().stopUpToc();
        }
    }

    /** The group pages take the stored sort as their own (the first commit's ActionRunnable 13). */
    public void upSort() {
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof BookList) {
                new ActionRunnable(page, BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfSort"), 13).run();
            }
        }
    }

    /**
     * The layout dialog shows the stored settings; its OK stores those changed. The four choices the
     * handler compares are kept as they were when the dialog opened.
     */
    private void configBookshelf() {
        DialogBookshelfConfigBinding binding = DialogBookshelfConfigBinding.inflate(getLayoutInflater(), null, false);
        Ref.IntRef nameLayout = new Ref.IntRef();
        nameLayout.element = BatchDelayReporter.getPrefInt(0, requireContext(), "showBooknameLayout");
        Ref.IntRef readProgressMode = new Ref.IntRef();
        readProgressMode.element = BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfReadProgressMode");
        Ref.IntRef sortMode = new Ref.IntRef();
        sortMode.element = BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfSort");
        Ref.IntRef layoutMode = new Ref.IntRef();
        layoutMode.element = BatchDelayReporter.getPrefInt(0, requireContext(), "bookshelfLayout");
        binding.spGroupStyle.setSelection(BatchDelayReporter.getPrefInt(0, requireContext(), "bookGroupStyle"));
        ImageUtils.checkByIndex(binding.rgNameLayout, nameLayout.element);
        binding.dsbMargin.setProgress(BatchDelayReporter.getPrefInt(12, requireContext(), "bookshelfMargin"));
        binding.spReadProgress.setSelection(readProgressMode.element);
        binding.swShowUnread.setChecked(BatchDelayReporter.getPrefBoolean(requireContext(), "showUnread", true));
        binding.swShowLastUpdateTime.setChecked(BatchDelayReporter.getPrefBoolean(requireContext(), "showLastUpdateTime", false));
        binding.swShowWaitUpCount.setChecked(BatchDelayReporter.getPrefBoolean(requireContext(), "showWaitUpCount", false));
        binding.swShowFastScroller.setChecked(BatchDelayReporter.getPrefBoolean(requireContext(), "showBookshelfFastScroller", false));
        binding.swShowRecentReading.setChecked(BatchDelayReporter.getPrefBoolean(requireContext(), "showBookshelfRecentReading", false));
        binding.swShowStats.setChecked(BatchDelayReporter.getPrefBoolean(requireContext(), "showBookshelfStats", false));
        binding.swAutoFollow.setChecked(BatchDelayReporter.getPrefBoolean(requireContext(), "xuanjuanBookshelfAutoFollow", true));
        ImageUtils.checkByIndex(binding.rgSort, sortMode.element);
        ImageUtils.checkByIndex(binding.rgLayout, layoutMode.element);
        AlertBuilder alert = new AlertBuilder(requireContext());
        alert.setTitle(R.string.bookshelf_layout);
        alert.builder.setView(binding.getRoot());
        alert.okButton(new BookshelfActionHandler(binding, nameLayout, readProgressMode, this, sortMode, layoutMode, 2));
        alert.cancelButton(null);
        alert.show();
    }

    /**
     * An "All" page (every book, those in no group too), then a page per group, titled with its
     * name. In the folder group style ("bookGroupStyle" 1) one paged shelf page shows the groups ahead of the books.
     */
    private final class GroupPagerAdapter extends FragmentStatePagerAdapter {
        Object shown;
        private final boolean folders = BatchDelayReporter.getPrefInt(0, requireContext(), "bookGroupStyle") == 1;

        GroupPagerAdapter() {
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return folders ? 1 : groups.size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            if (folders) {
                return PagedListHost.Companion.newInstance(-100L);
            }
            return BookList.newInstance(position == 0 ? -1L : groups.get(position - 1).getGroupId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return folders || position == 0 ? getString(R.string.all) : groups.get(position - 1).getGroupName();
        }

        /** Pages are made again when the groups change. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            shown = object;
        }
    }
}
