package app.source;

import static org.junit.Assert.assertEquals;

import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.data.entities.BookSource;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceManagerTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    private static BookSource source(String url, int order) {
        BookSource source = new BookSource();
        source.setBookSourceUrl(url);
        source.setBookSourceName(url);
        source.setCustomOrder(order);
        return source;
    }

    private static List<Integer> orders() {
        List<Integer> orders = new ArrayList<>();
        for (BookSource source : AppDb.get().getBookSourceDao().getAll()) {
            orders.add(source.getCustomOrder());
        }
        return orders;
    }

    @Test
    public void importedSourcesThatShareAnOrderOrLeaveItsRangeAreNumberedAgain() throws Exception {
        SourceManager.importBookSources(source("http://a", 5), source("http://b", 5));
        TestLooper.await(() -> orders().equals(List.of(0, 1)));

        SourceManager.importBookSources(source("http://c", 200000));
        TestLooper.await(() -> orders().equals(List.of(0, 1, 2)));
        assertEquals("http://c", AppDb.get().getBookSourceDao().getAll().get(2).getBookSourceUrl());
    }
}
