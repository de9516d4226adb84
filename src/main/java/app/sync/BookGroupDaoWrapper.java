/*
 * Wraps a Room database for the book_groups table. It provides a flow that re-queries when the
 * table changes, and blocking reads of all groups, one group by id, whether any group exists, and
 * the lowest bit not yet used by a group. The three adapters built in the constructor carry out
 * the insert, update and delete work that BookGroupSaveAction selects. The same field is also read
 * as a ListView by a method that plays a short drag gesture on it.
 */
package app.sync;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import app.database.DatabaseImpl;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.DBUtil;

import androidx.room.coroutines.FlowUtil;

import io.legado.app.data.entities.BookGroup;

import java.util.List;

import androidx.room.RoomDatabase;

public class BookGroupDaoWrapper {
    public Object database;
    public Object groupsCache1 = null;
    public Object groupsCache2 = null;
    public Object groupsCache3 = null;

    public BookGroupDaoWrapper(DatabaseImpl databaseImpl) {
        this.database = databaseImpl;
        this.groupsCache1 = new InsertAdapter(InsertAdapter.BOOK_GROUP);
        this.groupsCache2 = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.BOOK_GROUP_UPDATE);
        this.groupsCache3 = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.BOOK_GROUP_DELETE);
    }

    public Flow observeGroups() {
        return FlowUtil.createFlow((RoomDatabase) database, false, new String[]{"book_groups"}, new DaoQueryAction(9));
    }

    public List listGroups() {
        return (List) DBUtil.performBlocking((RoomDatabase) database, true, false, new DaoQueryAction(10));
    }

    public BookGroup getGroupById(long groupId) {
        return (BookGroup) DBUtil.performBlocking((RoomDatabase) database, true, false, new IdQueryAction(groupId, 1));
    }

    public boolean hasAnyGroup() {
        return ((Boolean) DBUtil.performBlocking((RoomDatabase) database, true, false, new DaoQueryAction(16))).booleanValue();
    }

    /**
     * Treats the long returned by the query as a bitmask and returns the lowest clear bit. For
     * example, 11 (binary 1011) has bits 1 and 2 set, so the loop returns 4. If all 64 bits are
     * set, the shift runs past the top bit to 0, which ends the loop, and 0 is returned.
     */
    public long findFreeGroupBit() {
        long bit = ((Long) DBUtil.performBlocking((RoomDatabase) database, true, false, new DaoQueryAction(14))).longValue();
        long freeBit;
        for (freeBit = 1L; (freeBit & bit) != 0; ) {
            freeBit = freeBit << 1;
        }
        return freeBit;
    }

    /**
     * Makes the list follow a drag of the given number of pixels along y by sending it a down, a
     * move and a cancel event, all with the same timestamp. The cancel ends the gesture without a
     * release, and each event is recycled once it has been dispatched.
     */
    public void scrollListBy(int pixels) {
        ListView listView = (ListView) database;
        long uptimeMillis = SystemClock.uptimeMillis();
        MotionEvent en = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
        listView.onTouchEvent(en);
        en.recycle();
        MotionEvent move = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_MOVE, 0.0f, (float) pixels, 0);
        listView.onTouchEvent(move);
        move.recycle();
        MotionEvent cancel = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, (float) pixels, 0);
        listView.onTouchEvent(cancel);
        cancel.recycle();
    }

    public BookGroupDaoWrapper() {}
}
