/*
 * Wraps a ResponseBody so that reading its body passes through ProgressSource, which counts bytes
 * and posts updates to the main thread. Length and content type come straight from the wrapped
 * body.
 */
package app.progress;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    /**
     * One handler on the main looper is shared by every instance, so progress tasks run on the
     * main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BufferedSource bufferedSource;
    public final ResponseBody originalBody;
    public final String url;
    public final SubtitleParserFactory listener;

    public ProgressResponseBody(String str, SubtitleParserFactory subtitleParserFactory, ResponseBody responseBody) {
        // These calls throw NullPointerException for a null url or body; the listener may be null.
        str.getClass();
        responseBody.getClass();
        this.url = str;
        this.listener = subtitleParserFactory;
        this.originalBody = responseBody;
    }

    @Override
    public final long contentLength() {
        return this.originalBody.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.originalBody.contentType();
    }

    @Override
    public final BufferedSource source() {
        // The counting source is built on first call and then reused, so every caller shares one
        // buffer and one byte count.
        if (this.bufferedSource == null) {
            BufferedSource bufferedSourceBuffer = Okio.buffer(new ProgressSource(this.originalBody.source(), this));
            this.bufferedSource = bufferedSourceBuffer;
            return bufferedSourceBuffer;
        }
        BufferedSource bufferedSource = this.bufferedSource;
        bufferedSource.getClass();
        return bufferedSource;
    }
}
