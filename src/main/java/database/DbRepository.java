package database;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import app.codeeditor.CodeEditSuspendContinuation;

import io.legado.app.data.AppDatabase;
import io.legado.app.data.entities.KeyboardAssist;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/** Runs suspending blocks on the app's Room database. */
public final class DbRepository {
    private DbRepository() {
    }

    /** Runs block in one transaction of db: its writes are kept together, or none when it throws. */
    public static Object withDb(RoomDatabase db, Function1 block, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(db, block, continuation);
    }

    /**
     * The keyboard assists whose key starts with key, in their order, read in one transaction of
     * db; key is kept across the read (CodeEditSuspendContinuation) to pick the rows.
     */
    public static Object fetchEntries(AppDatabase db, String key, Continuation completion) {
        CodeEditSuspendContinuation frame;
        if (completion instanceof CodeEditSuspendContinuation
                && (((CodeEditSuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (CodeEditSuspendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CodeEditSuspendContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object rows;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.key = key;
                frame.label = 1;
                rows = withDb(db, (Function1) c -> db.getKeyboardAssistDao().getAll(), frame);
                if (rows == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                key = frame.key;
                rows = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<KeyboardAssist> entries = new ArrayList<>();
        for (KeyboardAssist assist : (List<KeyboardAssist>) rows) {
            if (assist.getKey().startsWith(key)) {
                entries.add(assist);
            }
        }
        return entries;
    }
}
