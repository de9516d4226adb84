package io.legado.app.ui.about;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.reader2.StyleActionDispatcher;
import base.BaseActivity;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.ReadRecordBinding;
import io.legado.app.data.entities.ReadRecordShow;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Reading time per book (table readRecord, all devices added up), newest read first or, with the
 * menu's sort, by book name (the first commit's StyleActionDispatcher 10), with the total at the
 * top; the search view filters by book name and "remove" clears the records.
 */
public class ReadRecordActivity extends BaseActivity {
    private final Lazy<ReadRecordBinding> binding =
            LazyKt.lazy(() -> (ReadRecordBinding) new app.autotask.BindingFactory(this, 14).invoke());
    private final Lazy<SearchView> searchView = LazyKt.lazy(this::createSearchView);
    private final RecordAdapter adapter = new RecordAdapter();
    /** The rows are in book name order, else newest read first. */
    public boolean sortByName;
    /** Number of the latest search; only its rows are shown. */
    private int searchGeneration;

    @Override
    public ReadRecordBinding getBinding() {
        return binding.getValue();
    }

    /** The search view of the title bar. */
    public SearchView getSearchView() {
        return searchView.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ReadRecordBinding b = getBinding();
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerView.setAdapter(adapter);
        b.tvBookName.setText(R.string.all_read_time);
        b.tvRemove.setOnClickListener(v -> clear());
        getSearchView();
        search(null);
    }

    private SearchView createSearchView() {
        SearchView view = new SearchView(this);
        view.setQueryHint(getString(R.string.search));
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                view.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return false;
            }
        });
        getBinding().titleBar.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Lists the records whose book name contains key (all when key is blank). */
    public void search(String key) {
        String pattern = key == null || key.trim().isEmpty() ? "%" : "%" + key.trim() + "%";
        int generation = ++searchGeneration;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            List<ReadRecordShow> rows = new ArrayList<>();
            long total = 0;
            try (Cursor c = AppDb.get().query(new SimpleSQLiteQuery(
                    "SELECT bookName, SUM(readTime) AS t, MAX(lastRead) AS l FROM readRecord"
                            + " WHERE bookName LIKE ? GROUP BY bookName ORDER BY l DESC",
                    new Object[]{pattern}))) {
                while (c.moveToNext()) {
                    long time = c.getLong(1);
                    total += time;
                    rows.add(new ReadRecordShow(c.getString(0), time));
                }
            }
            if (sortByName) {
                rows.sort((left, right) -> (Integer) new StyleActionDispatcher(10).invoke(left, right));
            }
            long sum = total;
            runOnUiThread(() -> {
                if (generation != searchGeneration) {
                    return;
                }
                getBinding().tvReadingTime.setText(formatDuring(sum));
                adapter.setItems(rows);
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_sort_name, Menu.NONE, R.string.sort_by_name).setCheckable(true).setChecked(sortByName);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sort_name) {
            sortByName = !sortByName;
            item.setChecked(sortByName);
            search(getSearchView().getQuery().toString());
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    private void clear() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            AppDb.get().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM readRecord");
            runOnUiThread(() -> search(getSearchView().getQuery().toString()));
            return Unit.INSTANCE;
        });
    }

    /** Milliseconds as hours and minutes, e.g. "2h 05m". */
    public static String formatDuring(long millis) {
        long minutes = millis / 60000;
        return String.format(java.util.Locale.ROOT, "%dh %02dm", minutes / 60, minutes % 60);
    }

    private static final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ReadRecordShow> items = new ArrayList<>();

        void setItems(List<ReadRecordShow> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReadRecordShow row = items.get(position);
            ((TextView) holder.itemView).setText(row.getBookName() + "  " + formatDuring(row.getReadTime()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
