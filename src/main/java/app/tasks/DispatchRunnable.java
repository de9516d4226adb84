package app.tasks;

import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.ReadRecord;

/**
 * One Runnable serves several small jobs chosen by kind. Only the app's kinds whose features are
 * built are here (5: the reader's read record is saved); the library kinds R8 merged into this
 * class (media3/ExoPlayer, Choreographer callbacks) and the app kinds that wait for classes not
 * yet built are in pending/app/tasks/DispatchRunnable.java. Another kind throws
 * IllegalStateException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 5:
                String author = (String) this.target;
                ReadRecord[] records = new ReadRecord[1];
                ReadRecord readRecord = ReadBookController.readRecord;
                records[0] = readRecord;
                readRecord.setAuthor(author);
                // Adds the time since readStartTime to the stored total, e.g. stored 60000, start
                // 1000, now 31000 gives 90000.
                readRecord.setReadTime((System.currentTimeMillis() + readRecord.getReadTime()) - ReadBookController.readStartTime);
                // Resetting the start keeps the next save from counting the same interval twice.
                ReadBookController.readStartTime = System.currentTimeMillis();
                readRecord.setLastRead(System.currentTimeMillis());
                AppDb.get().getReadRecordDao().insert(records);
                break;
            default:
                throw new IllegalStateException("DispatchRunnable kind " + kind);
        }
    }

    /**
     * The caller must pass a kind that matches the runtime type of target.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
