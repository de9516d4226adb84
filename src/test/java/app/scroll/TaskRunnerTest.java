package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import app.tasks.BookLoader;
import download.DownloadTask;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import source.SourceBinder;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private static File file(String name, String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void aDownloadContinuesItsPartFileAndCommitsOnlyWhenWhole() throws Exception {
        String text = "0123456789abcdefghij";
        File source = file("book.txt", text);
        File target = new File(source.getParentFile(), "copy.txt");
        file("copy.txt.part", "0123456789"); // half of it from an earlier run
        DownloadTask cancelled = new DownloadTask(source, target);
        cancelled.cancelled = true;
        new TaskRunner(cancelled, 2).run();
        assertFalse(target.exists());
        assertEquals(10, cancelled.position);

        DownloadTask task = new DownloadTask(source, target);
        new TaskRunner(task, 2).run();
        assertEquals(text, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(target.getPath() + ".part").exists());
        assertEquals(100, task.progress);
        assertEquals(20, task.position);
        assertEquals(0, task.failures.get());

        DownloadTask gone = new DownloadTask(source, new File(source.getParentFile(), "none/x.txt"));
        new TaskRunner(gone, 2).run();
        assertEquals(1, gone.failures.get());
    }

    @Test
    public void aSourceListIsRebindWithTheHostPayload() {
        List<Object> payloads = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                throw new AssertionError();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                payloads.add(start + "+" + count);
                payloads.add(payload);
            }
        });
        new TaskRunner(new SourceBinder(rows), 5).run();
        assertEquals("0+3", payloads.get(0));
        assertTrue(((Bundle) payloads.get(1)).containsKey("upSourceHost"));
    }

    @Test
    public void aReleasedBookLoaderHoldsNeitherBooksNorCallback() {
        BookLoader loader = new BookLoader(Collections.emptyList(), books -> kotlin.Unit.INSTANCE);
        new TaskRunner(loader, 23).run();
        assertNull(loader.books);
        assertNull(loader.callback);
    }
}
