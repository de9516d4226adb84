package browse;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;
import data.TestDb;
import data.TestLooper;
import filter.FilterDialog;
import io.legado.app.ui.main.MainActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The search views of the folder query list (TypedHolder 9) and the filter dialog (TypedHolder 10). */
@RunWith(RobolectricTestRunner.class)
public class QueryFragmentTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void aTypedKeyListsOnlyTheFolderEntriesHoldingIt() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        File folder = new File(main.getFilesDir(), "query");
        new File(folder, "sub").mkdirs();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "cover.jpg").createNewFile();
        QueryFragment fragment = QueryFragment.newInstance(Uri.fromFile(folder));
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestLooper.await(() -> fragment.names.size() == 3);

        searchView(fragment.getView()).setQuery("TXT", false);
        TestLooper.await(() -> fragment.names.size() == 1);
        assertEquals(List.of("notes.txt"), fragment.names);
    }

    @Test
    public void typedTextFiltersTheDialogsEntries() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        FilterDialog dialog = FilterDialog.newInstance(new ArrayList<>(List.of("Alpha", "beta", "Gamma")));
        dialog.show(main.getSupportFragmentManager(), "filter");
        ShadowLooper.idleMainLooper();

        searchView(dialog.getView()).setQuery("A", false);
        assertEquals(List.of("Alpha", "beta", "Gamma"), dialog.shown);
        searchView(dialog.getView()).setQuery("mm", false);
        assertEquals(List.of("Gamma"), dialog.shown);
    }

    private static SearchView searchView(android.view.View root) {
        return (SearchView) ((ViewGroup) root).getChildAt(0);
    }
}
