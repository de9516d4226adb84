package database;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Runs suspending blocks on the app's Room database. */
public final class DbRepository {
    private DbRepository() {
    }

    /** Runs block in one transaction of db: its writes are kept together, or none when it throws. */
    public static Object withDb(RoomDatabase db, Function1 block, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(db, block, continuation);
    }
}
