package io.legado.app.ui.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;
import io.legado.app.ui.book.info.BookInfoActivity;

import association.BookPickDialog;
import association.BookSourceImportDialog;
import association.FileAssociationViewModel;
import association.TocRuleImportDialog;
import association.SourceImportDialog;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import widgets.AppDialog;

@RunWith(RobolectricTestRunner.class)
public class FileAssociationActivityTest {
    @After
    public void tearDown() throws Exception {
        TestDb.close();
    }

    private static Uri writeFile(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    private static Fragment dialogOf(FileAssociationActivity activity) {
        return activity.getSupportFragmentManager().getFragments().isEmpty()
                ? null : activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aJsonFileOfBookSourcesImportsTheCheckedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = writeFile("sources.json", "[{\"bookSourceUrl\":\"https://a.example\",\"bookSourceName\":\"A\"},"
                + "{\"bookSourceUrl\":\"https://b.example\",\"bookSourceName\":\"B\"}]");
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/json");
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(FileAssociationActivity.class.getName(), resolved.activityInfo.name);

        FileAssociationActivity activity = Robolectric.buildActivity(FileAssociationActivity.class,
                intent.setClass(app, FileAssociationActivity.class)).setup().get();
        TestLooper.await(() -> dialogOf(activity) instanceof BookSourceImportDialog
                && ((SourceImportDialog) dialogOf(activity)).adapter.getItemCount() == 2);
        SourceImportDialog dialog = (SourceImportDialog) dialogOf(activity);
        dialog.getBinding().recyclerView.measure(1000, 1000);
        dialog.getBinding().recyclerView.layout(0, 0, 1000, 1000);
        CheckBox second = (CheckBox) dialog.getBinding().recyclerView.getChildAt(1);
        assertEquals("B", second.getText().toString());
        second.performClick();
        // the enabled button is drawn readable on the white dialog
        assertNotEquals(android.graphics.Color.WHITE, dialog.getBinding().okButton.getCurrentTextColor());
        dialog.getBinding().okButton.performClick();
        TestLooper.await(() -> ShadowDialog.getLatestDialog() instanceof AppDialog);
        AppDialog done = (AppDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(activity::isFinishing);
        assertFalse(done.isShowing());
        assertNotNull(AppDb.get().getBookSourceDao().getBookSource("https://a.example"));
        assertNull(AppDb.get().getBookSourceDao().getBookSource("https://b.example"));
    }

    @Test
    public void anUnknownFileShowsItsErrorAndRetryReadsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = writeFile("note.md", "plain words");
        FileAssociationActivity activity = Robolectric.buildActivity(FileAssociationActivity.class,
                new Intent(Intent.ACTION_VIEW, uri, app, FileAssociationActivity.class)).setup().get();
        TestLooper.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) error.findViewById(android.R.id.message)).getText().toString().contains("note.md"));
        writeFile("note.md", "{\"name\":\"Chapters\",\"rule\":\"^Chapter \\\\d+\"}");
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> dialogOf(activity) instanceof TocRuleImportDialog
                && ((SourceImportDialog) dialogOf(activity)).adapter.getItemCount() == 1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTxtBookGoesOnTheShelfAndATapOpensItsInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = writeFile("Story.txt", "Chapter 1\nOnce upon a time.");
        FileAssociationActivity activity = Robolectric.buildActivity(FileAssociationActivity.class,
                new Intent(Intent.ACTION_VIEW, uri, app, FileAssociationActivity.class)).setup().get();
        TestLooper.await(() -> dialogOf(activity) instanceof BookPickDialog
                && ((BookPickDialog) dialogOf(activity)).adapter.getItemCount() == 1);
        BookPickDialog dialog = (BookPickDialog) dialogOf(activity);
        assertEquals("Story", dialog.adapter.getItem(0).getName());
        assertNotNull(AppDb.get().getBookDao().getBookByUrl(uri.toString()));
        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(uri.toString(), started.getStringExtra("bookUrl"));
        TestLooper.await(activity::isFinishing);
    }

    /** A book file another app hands over is copied into the folder picked for it (CallbackDispatcher 26), which is kept. */
    @Test
    public void aSharedBookFileIsCopiedIntoThePickedFolderAndPutOnTheShelf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri shared = Uri.parse("content://files.example/share/Story.epub");
        shadowOf(app.getContentResolver()).registerInputStream(shared, new java.io.ByteArrayInputStream("epub".getBytes(StandardCharsets.UTF_8)));
        File dir = Files.createTempDirectory("books").toFile();
        FileAssociationActivity activity = Robolectric.buildActivity(FileAssociationActivity.class,
                new Intent(Intent.ACTION_VIEW, shared, app, FileAssociationActivity.class)).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dir)));
        TestLooper.await(() -> dialogOf(activity) instanceof BookPickDialog);
        File copy = new File(dir, "Story.epub");
        assertEquals("epub", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertNotNull(AppDb.get().getBookDao().getBookByUrl(Uri.fromFile(copy).toString()));
        assertEquals(Uri.fromFile(dir).toString(), config.AppConfig.prefs().getString(config.AppConfig.KEY_SELECTED_FOLDER, null));
    }

    @Test
    public void theKindOfAJsonFileIsToldByItsFirstObjectsKeys() {
        assertEquals("rssSource", FileAssociationViewModel.jsonKind("[{\"sourceUrl\":\"u\",\"sourceName\":\"n\"}]"));
        assertEquals("replaceRule", FileAssociationViewModel.jsonKind("{\"name\":\"n\",\"pattern\":\"a\"}"));
        assertEquals("theme", FileAssociationViewModel.jsonKind("{\"themeName\":\"t\"}"));
        assertEquals("dictRule", FileAssociationViewModel.jsonKind("{\"name\":\"n\",\"urlRule\":\"u\",\"showRule\":\"s\"}"));
        assertEquals("httpTts", FileAssociationViewModel.jsonKind("{\"name\":\"n\",\"url\":\"u\"}"));
        assertNull(FileAssociationViewModel.jsonKind("[]"));
        assertNull(FileAssociationViewModel.jsonKind("{\"name\":\"n\"}"));
    }
}
