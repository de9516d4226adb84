package app.lambda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import androidx.appcompat.app.AlertDialog;
import app.book.coroutine.BatchDelayReporter;
import config.LocalConfig;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import databinding.DialogEditTextBinding;
import files.FileConstants;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import io.legado.app.ui.main.MainActivity;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import prompts.AlertExtensions;

@RunWith(RobolectricTestRunner.class)
public class ManageDialogsTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** The bookshelf manager's delete of one local book: with "delete the file" ticked, its file goes too. */
    @Test
    public void deletingOneLocalBookTakesItsFileWhenTicked() throws Exception {
        Book book = TestReader.localBook("Rain Book", "Chapter 1\ntext\n");
        File file = new File(Uri.parse(book.getBookUrl()).getPath());
        BatchDelayReporter.putPrefBoolean(LocalConfig.INSTANCE, "deleteBookOriginal", true);
        BookshelfManageActivity activity = Robolectric.buildActivity(BookshelfManageActivity.class).setup().get();
        TestLooper.await(() -> activity.getBookAdapter().books.size() == 1);
        AlertDialog dialog = AlertExtensions.alert(activity, (CharSequence) "Delete", null, new DispatchLambda(book, 3, activity));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> AppDb.get().getBookDao().getBookByUrl(book.getBookUrl()) == null);
        assertFalse(file.exists());
    }

    /** The file picker's new folder: a name makes the folder in the folder shown, a blank one is refused. */
    @Test
    public void theFilePickersNewFolderIsMadeInTheFolderShown() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        FileConstants picker = FileConstants.newInstance(0, "Pick");
        picker.show(main.getSupportFragmentManager(), "picker");
        TestLooper.await(() -> picker.getView() != null);
        DialogEditTextBinding name = DialogEditTextBinding.inflate(LayoutInflater.from(main));
        name.editView.setText("  ");
        new DispatchLambda(name, 7, picker).invoke(null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("文件夹名不能为空", ShadowToast.getTextOfLatestToast());
        name.editView.setText(" Novels ");
        new DispatchLambda(name, 7, picker).invoke(null);
        File made = new File(picker.getViewModel().path, "Novels");
        TestLooper.await(made::isDirectory);
        assertTrue(made.isDirectory());
    }

    /** The file picker's header row (DispatchLambda 8) takes it from a folder back to the root. */
    @Test
    public void theFilePickersRootRowShowsTheRoot() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        FileConstants picker = FileConstants.newInstance(0, "Pick");
        picker.show(main.getSupportFragmentManager(), "picker");
        TestLooper.await(() -> picker.getView() != null);
        File root = picker.getViewModel().getCurrentFolder();
        File sub = new File(root, "sub");
        assertTrue(sub.mkdirs());
        picker.getViewModel().refresh(sub);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecyclerView list = picker.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("根目录", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());

        header.performClick();
        TestLooper.await(() -> root.equals(picker.getViewModel().getFile()));
        assertEquals(root, picker.getViewModel().getFile());
    }
}
