package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import app.tasks.BookLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.SourceBinder;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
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
