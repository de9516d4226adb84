package data;

import java.lang.reflect.Field;

/**
 * Closes the app's database and forgets it, so the next test builds it on its own Application; also
 * cancels the auto-task runner a test started, whose next minute would open the database again, and
 * first lets the reader's and the video player's background work (a read record saved on leaving, a
 * chapter set up) end; the books' replace-rule processors read from it are dropped.
 */
public final class TestDb {
    private TestDb() {
    }

    public static void close() throws Exception {
        try {
            app.lambda.ReadBookController.executor.submit(() -> { }).get(10, java.util.concurrent.TimeUnit.SECONDS);
            // a video chapter still being set up would open the database again on this test's files
            Field videoExecutor = app.lambda.ConstantsMedia.class.getDeclaredField("executor");
            videoExecutor.setAccessible(true);
            ((java.util.concurrent.ExecutorService) videoExecutor.get(null)).submit(() -> { })
                    .get(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            // a chapter read that hangs is not waited for
        }
        Field job = app.audio2.TaskRunner.class.getDeclaredField("job");
        job.setAccessible(true);
        Object running = job.get(app.audio2.TaskRunner.INSTANCE);
        if (running != null) {
            ((kotlinx.coroutines.Job) running).cancel(null);
        }
        AppDb.get().close();
        // the books' rule processors were read from this database
        app.task2.ContentProcessor.instances.clear();
        Field instance = AppDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
