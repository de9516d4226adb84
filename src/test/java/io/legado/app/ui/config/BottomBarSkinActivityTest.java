package io.legado.app.ui.config;

import static data.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.SkinFileUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.bottombar.BottomBarSkinAdapter;
import app.ui.databinding.ItemBottomBarSkinBinding;
import com.shp.novelassistant.R;
import databinding.BottomBarSkinBinding;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import recycler.ItemViewHolder;

@RunWith(RobolectricTestRunner.class)
public class BottomBarSkinActivityTest {
    /** Runs the main looper until the condition holds (skins are read on IO threads). */
    private static void writePng(OutputStream out, int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    private static BottomBarSkinAdapter adapter(BottomBarSkinActivity activity) {
        return (BottomBarSkinAdapter) activity.skinAdapter.getValue();
    }

    private static ItemBottomBarSkinBinding row(BottomBarSkinActivity activity, int position) {
        RecyclerView list = ((BottomBarSkinBinding) activity.getBinding()).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        ItemViewHolder holder = (ItemViewHolder) list.findViewHolderForAdapterPosition(position);
        return (ItemBottomBarSkinBinding) holder.binding;
    }

    @After
    public void removeSkins() {
        SkinFileUtils.setCurrentSkin("");
        kotlin.io.FilesKt.deleteRecursively(SkinFileUtils.rootDir());
    }

    @Test
    public void importedZipIsStagedAndInstalledFromTheAssignScreen() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("books.png"));
            writePng(zip, Color.RED);
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("person.png"));
            writePng(zip, Color.BLUE);
            zip.closeEntry();
        }
        Uri picked = Uri.parse("content://documents.test/Ocean.zip");
        BottomBarSkinActivity activity = Robolectric.setupActivity(BottomBarSkinActivity.class);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(zipped.toByteArray()));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import));
        Intent[] request = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                request[0] = next.intent;
            }
            return request[0] != null;
        });
        Intent pick = request[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(activity).receiveResult(request[0], Activity.RESULT_OK, new Intent().setData(picked));

        Intent[] assign = new Intent[1];
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The file request started before is skipped; the assign screen is named by class.
            if (next != null && next.getComponent() != null) {
                assign[0] = next;
            }
            return assign[0] != null;
        });
        assertEquals(BottomBarSkinAssignActivity.class.getName(), assign[0].getComponent().getClassName());
        assertEquals("Ocean", assign[0].getStringExtra("name"));
        File staged = SkinFileUtils.stagedFile(assign[0].getStringExtra("sessionId"));
        assertNotNull(staged);
        assertEquals(2, SkinFileUtils.listImages(staged).size());

        // Saving on the assign screen installs the staged folder under the name; the list shows it.
        BottomBarSkinAssignActivity assignScreen = Robolectric.buildActivity(BottomBarSkinAssignActivity.class, assign[0]).setup().get();
        await(() -> assignScreen.items.size() == 2);
        assertEquals("Ocean", assignScreen.nameView.getText().toString());
        assignScreen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        await(assignScreen::isFinishing);
        assertFalse(staged.exists());
        BottomBarSkinActivity list = Robolectric.setupActivity(BottomBarSkinActivity.class);
        await(() -> adapter(list).getItemCount() == 2);
        assertEquals("Ocean", row(list, 1).tvName.getText().toString());
    }

    @Test
    public void installedSkinIsListedAssignedOnClickAndDeletedFromItsMenu() throws Exception {
        File forest = new File(SkinFileUtils.rootDir(), "Forest");
        assertTrue(forest.mkdirs());
        for (String name : new String[]{"books.png", "explore.png", "person.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(forest, name))) {
                writePng(out, Color.GREEN);
            }
        }
        ActivityController<BottomBarSkinActivity> controller = Robolectric.buildActivity(BottomBarSkinActivity.class).setup();
        BottomBarSkinActivity activity = controller.get();
        await(() -> adapter(activity).getItemCount() == 2);

        // The built-in skin first, active while no skin is chosen; then the installed one with its previews.
        assertEquals(activity.getString(R.string.bottom_bar_skin_default), row(activity, 0).tvName.getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).ivChecked.getVisibility());
        assertEquals("Forest", row(activity, 1).tvName.getText().toString());
        assertEquals(3, row(activity, 1).llPreview.getChildCount());
        assertEquals(View.GONE, row(activity, 1).ivChecked.getVisibility());

        row(activity, 1).getRoot().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Forest", SkinFileUtils.currentSkinName());
        await(() -> row(activity, 1).ivChecked.getVisibility() == View.VISIBLE
                && row(activity, 0).ivChecked.getVisibility() == View.GONE);

        // Long click: edit, export, share, delete. Export writes the skin's images as a zip.
        row(activity, 1).getRoot().performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, menu.getListView().getAdapter().getCount());
        menu.getListView().performItemClick(null, 1, 1);
        Intent[] request = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                request[0] = next.intent;
            }
            return request[0] != null;
        });
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request[0].getAction());
        assertEquals("Forest.zip", request[0].getStringExtra(Intent.EXTRA_TITLE));
        Uri document = Uri.parse("content://documents.test/Forest.zip");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(request[0], Activity.RESULT_OK, new Intent().setData(document));
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(written.toByteArray()))) {
            while (zip.getNextEntry() != null) {
                entries++;
            }
        }
        assertEquals(3, entries);

        // Delete removes the skin and the default is active again.
        row(activity, 1).getRoot().performLongClick();
        menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 3, 3);
        await(() -> adapter(activity).getItemCount() == 1);
        assertFalse(forest.exists());
        assertEquals("", SkinFileUtils.currentSkinName());
        controller.pause().stop().destroy();
    }

    @Test
    public void editFromTheRowMenuStagesACopyOfTheSkinForTheAssignScreen() throws Exception {
        File forest = new File(SkinFileUtils.rootDir(), "Forest");
        assertTrue(forest.mkdirs());
        for (String name : new String[]{"books.png", "person.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(forest, name))) {
                writePng(out, Color.GREEN);
            }
        }
        BottomBarSkinActivity activity = Robolectric.setupActivity(BottomBarSkinActivity.class);
        await(() -> adapter(activity).getItemCount() == 2);
        row(activity, 1).getRoot().performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent[] assign = new Intent[1];
        await(() -> (assign[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("Forest", assign[0].getStringExtra("editName"));
        File staged = SkinFileUtils.stagedFile(assign[0].getStringExtra("sessionId"));
        assertNotNull(staged);
        assertEquals(2, SkinFileUtils.listImages(staged).size());
        assertTrue(forest.isDirectory());
    }
}
