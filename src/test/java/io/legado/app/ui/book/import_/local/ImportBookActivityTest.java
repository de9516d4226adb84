package io.legado.app.ui.book.import_.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.appcompat.widget.SearchView;
import com.shp.novelassistant.R;
import config.AppConfig;
import data.TestDb;
import io.legado.app.lib.permission.PermissionActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImportBookActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** The folder path picked last opens once storage is granted (the permission request, then DispatchTask 8); the search filters it. */
    @Test
    public void theStoredFolderOpensOnceStorageIsGrantedAndTheSearchFiltersIt() throws Exception {
        File dir = Files.createTempDirectory("books").toFile();
        new File(dir, "a.txt").createNewFile();
        new File(dir, "b.epub").createNewFile();
        AppConfig.setSelectedFolder(dir.getPath());
        ImportBookActivity activity = Robolectric.buildActivity(ImportBookActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, asked.getStringArrayExtra(PermissionActivity.KEY_PERMISSIONS));
        assertNull(activity.getViewModel().folder);
        Robolectric.buildActivity(PermissionActivity.class, asked).setup().get().onRequestPermissionsResult(
                PermissionActivity.REQUEST_CODE, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(dir.getPath(), activity.getViewModel().folder.getUri().getPath());
        assertEquals(2, activity.getViewModel().entries.size());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("b.e", false);
        assertEquals(1, activity.getViewModel().entries.size());
        assertEquals("b.epub", activity.getViewModel().entries.get(0).getName());
    }
}
