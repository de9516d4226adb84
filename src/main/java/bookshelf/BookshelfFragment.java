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
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.BookshelfPagerBinding;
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
import kotlinx.coroutines.flow.FlowKt;

/**
 * The main screen's bookshelf page: one page of books per book group (all books while there is
 * no group), and the shelf's menu: search, update the catalogs (MainViewModel), import local books,
 * remote books, bookshelf management.
 */
public class BookshelfFragment extends Fragment implements MenuProvider {
    private BookshelfPagerBinding binding;
    private final List<BookGroup> groups = new ArrayList<>();
    private GroupPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BookshelfPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new GroupPagerAdapter();
        binding.viewPagerBookshelf.setAdapter(adapter);
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        FlowKt.launchIn(FlowKt.onEach(AppDb.get().getBookGroupDao().observeGroups(), (list, continuation) -> {
            upGroups((List<BookGroup>) list);
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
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

    /** A page per group, titled with its name; a single "All" page while there is no group. */
    private final class GroupPagerAdapter extends FragmentStatePagerAdapter {
        Object shown;

        GroupPagerAdapter() {
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return Math.max(1, groups.size());
        }

        @Override
        public Fragment getItem(int position) {
            return BookList.newInstance(groups.isEmpty() ? -1L : groups.get(position).getGroupId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return groups.isEmpty() ? getString(R.string.all) : groups.get(position).getGroupName();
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
