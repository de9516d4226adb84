package app.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import data.AppDb;
import data.TestDb;
import data.TestLooper;
import io.legado.app.api.ReturnData;
import io.legado.app.data.entities.Book;
import io.legado.app.utils.InfoMap;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.explore.listener.InfoMapStore;

@RunWith(RobolectricTestRunner.class)
public class CacheMaintenanceTaskTest {
    @After
    public void closeDatabase() throws Exception {
        InfoMapStore.cache.evictAll();
        TestDb.close();
    }

    private static Object run(int kind, boolean withScope, Object data) throws Exception {
        Deferred<Object> call = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new CacheMaintenanceTask(kind, withScope ? scope : data).run(continuation));
        TestLooper.await(call::isCompleted);
        return call.getCompleted();
    }

    @Test
    public void theWebApisBookSaveAndProgressSaveStoreTheirBodies() throws Exception {
        ReturnData saved = (ReturnData) run(0, false,
                "{\"bookUrl\":\"https://a/1\",\"name\":\"Posted\",\"author\":\"A\",\"origin\":\"loc_book\"}");
        assertTrue(saved.isSuccess());
        assertEquals("Posted", AppDb.get().getBookDao().getBookByUrl("https://a/1").getName());

        ReturnData progress = (ReturnData) run(1, false,
                "{\"name\":\"Posted\",\"author\":\"A\",\"durChapterIndex\":3,\"durChapterPos\":40}");
        assertTrue(progress.isSuccess());
        Book stored = AppDb.get().getBookDao().getBookByUrl("https://a/1");
        assertEquals(3, stored.getDurChapterIndex());
        assertEquals(40, stored.getDurChapterPos());
    }

    @Test
    public void theInfoMapsFlaggedNeedSaveAreWritten() throws Exception {
        InfoMap changed = new InfoMap("https://source/changed");
        changed.putIfAbsent("token", "abc");
        changed.needSave = true;
        InfoMap untouched = new InfoMap("https://source/untouched");
        untouched.putIfAbsent("token", "xyz");
        InfoMapStore.cache.put("https://source/changed", changed);
        InfoMapStore.cache.put("https://source/untouched", untouched);

        run(3, true, null);
        assertEquals("abc", new InfoMap("https://source/changed").get("token"));
        assertEquals(null, new InfoMap("https://source/untouched").get("token"));
        assertEquals(false, changed.needSave);
    }
}
