/*
 * Adapts a ReadChannel to a blocking InputStream: reads return -1 once the channel is closed for
 * reading, and an empty buffer makes the calling thread block in runBlocking on a RunLoop over the
 * channel before bytes are taken; close cancels the channel.
 */
package app.io;

import java.io.InputStream;

import lambdas.RunLoop;

import coroutines.BlockingRunner;

import channel.ChannelOps;
import channel.ReadChannel;

public final class SourceInputStream extends InputStream {
    public final ReadChannel source;

    public SourceInputStream(ReadChannel source) {
        this.source = source;
    }
    public final void close() {
        ChannelOps.cancel(this.source);
    }

    public final int read(byte[] bArr, int i, int i2) {
        bArr.getClass();
        if (this.source.isClosedForRead()) {
            return -1;
        }
        if (this.source.readBuffer().exhausted()) {
            BlockingRunner.runBlocking(new RunLoop(this.source, null, 24));
        }
        // At most the available byte count is copied, so a read may return fewer than i2 bytes.
        int min = Math.min(ChannelOps.availableForRead(this.source), i2);
        int e = this.source.readBuffer().readAtMost(i, i + min, bArr);
        if (e < 0) {
            return this.source.isClosedForRead() ? -1 : 0;
        }
        return e;
    }

    public final int read() {
        if (this.source.isClosedForRead()) {
            return -1;
        }
        if (this.source.readBuffer().exhausted()) {
            BlockingRunner.runBlocking(new RunLoop(this.source, null, 24));
        }
        if (this.source.isClosedForRead()) {
            return -1;
        }
        // Masked to 0..255 so a byte such as 0xFF is not returned as -1.
        return this.source.readBuffer().readByte() & 255;
    }
}
