package download;

import app.log.AppLog;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A resumable download of a url into target (app.scroll.TaskRunner 2 runs it, for DownloadService):
 * what the target's part file already holds is not fetched again. position and total are the bytes done
 * and the source's size (-1 unknown), progress the percent reached; cancelled (set under lock)
 * stops it before the next chunk is written.
 */
public final class DownloadTask {
    public final HttpSource input;
    public final PartialFile output;
    public final Object lock = new Object();
    public volatile boolean cancelled;
    public final AtomicInteger failures = new AtomicInteger();
    public volatile int progress;
    public volatile long position;
    public volatile long total = -1L;

    public DownloadTask(String url, File target) {
        this.input = new HttpSource(url);
        this.output = new PartialFile(target);
    }

    public void onProgress(long position, long total) {
        this.position = position;
        this.total = total;
        if (total > 0) {
            onPercent((int) (position * 100 / total));
        }
    }

    public void onPercent(int percent) {
        this.progress = percent;
    }

    public static void onError(Throwable error) {
        AppLog.put("Download failed: " + error.getLocalizedMessage(), error);
    }

    /** Closes the source and the part file (a cancelled or failed download keeps what it wrote). */
    public void close() {
        input.close();
        try {
            output.close();
        } catch (IOException e) {
            onError(e);
        }
    }
}
