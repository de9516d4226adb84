package viewer;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.shp.novelassistant.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.coroutine.BookList;
import data.TestLooper;
import dialog.HighlightSpans;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    @Test
    public void aFilesTextIsShownInADialogTitledWithItsName() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "first line\nsecond line".getBytes(StandardCharsets.UTF_8));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentFragment fragment = new ContentFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "content").commitNow();

        fragment.showContent(BookList.of(file));
        TestLooper.await(() -> fragment.getChildFragmentManager().findFragmentByTag(HighlightSpans.class.getName()) != null);
        HighlightSpans dialog = (HighlightSpans) fragment.getChildFragmentManager().findFragmentByTag(HighlightSpans.class.getName());
        fragment.getChildFragmentManager().executePendingTransactions();

        assertEquals("notes.txt", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("first line\nsecond line", ((TextView) dialog.requireView().findViewById(R.id.text_view)).getText().toString());
    }
}
