package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.util.DBUtil;
import data.AppDb;
import data.TestDb;
import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.BookGroup;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookGroupDaoTest {
    private static void save(AppDatabase db, int kind, BookGroup... groups) {
        DBUtil.performBlocking(db, false, true, new BookGroupSaveAction(db.getBookGroupDao(), groups, kind));
    }

    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    @Test
    public void savedGroupsAreListedByOrderAndFoundById() {
        AppDatabase db = AppDb.get();
        BookGroupDaoWrapper dao = db.getBookGroupDao();
        assertFalse(dao.hasAnyGroup());
        save(db, 0, new BookGroup(1, "finished", 2), new BookGroup(2, "reading", 1), new BookGroup(8, "later", 0));
        assertEquals(List.of(new BookGroup(8, "later", 0), new BookGroup(2, "reading", 1), new BookGroup(1, "finished", 2)),
                dao.listGroups());
        save(db, 1, new BookGroup(2, "now", 1));
        assertEquals("now", dao.getGroupById(2).getGroupName());
        save(db, 2, new BookGroup(2, "now", 1));
        assertNull(dao.getGroupById(2));
        assertTrue(dao.hasAnyGroup());
    }

    @Test
    public void freeGroupBitIsTheLowestIdNotInUse() {
        AppDatabase db = AppDb.get();
        BookGroupDaoWrapper dao = db.getBookGroupDao();
        assertEquals(1L, dao.findFreeGroupBit());
        save(db, 0, new BookGroup(1, "a", 0), new BookGroup(2, "b", 1), new BookGroup(8, "c", 2), new BookGroup(-1, "all", 3));
        assertEquals(4L, dao.findFreeGroupBit());
    }
}
