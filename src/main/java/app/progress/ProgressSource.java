/*
 * Counts bytes as they are read from the wrapped source and, when the owner has a listener, posts
 * a task to the main thread each time the total changes.
 */
package app.progress;

import app.task2.TaskRunnable;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {
    public long bytesRead;
    public final ProgressResponseBody owner;
    /**
     * Starting at 0 means nothing is posted until at least one byte has been read.
     */
    public long lastNotifiedBytes = 0;

    public ProgressSource(BufferedSource bufferedSource, ProgressResponseBody progressResponseBody) {
        super(bufferedSource);
        this.owner = progressResponseBody;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws java.io.IOException {
        sink.getClass();
        long jRead = super.read(sink, byteCount);
        // A result of -1 marks the end of the stream and is not added to the count.
        if (jRead != -1) {
            this.bytesRead += jRead;
        }
        ProgressResponseBody progressResponseBody = this.owner;
        if (progressResponseBody.listener != null) {
            long j3 = this.bytesRead;
            // Posting only on change means an end-of-stream read or a zero-byte read posts
            // nothing.
            if (this.lastNotifiedBytes != j3) {
                this.lastNotifiedBytes = j3;
                ProgressResponseBody.mainHandler.post(new TaskRunnable(progressResponseBody, 10, this));
            }
        }
        return jRead;
    }
}
