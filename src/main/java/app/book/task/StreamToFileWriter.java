/*
 * Copies an InputStream into a File with an 8192-byte buffer, and mode chooses the variant. Mode 0
 * returns the byte count and closes the file stream, mode 1 also closes the input, and any other
 * value flushes and returns Unit. Checked exceptions from opening or copying escape unwrapped
 * through rethrowUnchecked.
 */
package app.book.task;

import kotlin.io.ByteStreamsKt;

import io.legado.app.service.HttpReadAloudService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.io.CloseableKt;

public final class StreamToFileWriter implements Function0<Object> {
    public final int mode;
    public final File file;
    public final InputStream stream;

    public StreamToFileWriter(final File file, final InputStream stream, final int mode) {
        this.mode = mode;
        this.file = file;
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        try {
            final int mode = this.mode;
            final InputStream stream = this.stream;
            final File file = this.file;
            switch (mode) {
                case 0: {
                    // Opening the stream creates or truncates the file before any byte is copied.
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    long value;
                    try {
                        // value is the number of bytes copied and is returned boxed as a Long.
                        value = ByteStreamsKt.copyTo(stream, fileOutputStream, 8192);
                    } catch (final Throwable t) {
                        try {
                            throw t;
                        } finally {
                            // On failure, closeFinally closes the output while the original
                            // throwable keeps propagating.
                            CloseableKt.closeFinally(fileOutputStream, t);
                        }
                    }
                    // On the success path the output is closed only after the copy completes.
                    fileOutputStream.close();
                    return value;
                }
                case 1: {
                    int playIndex = HttpReadAloudService.playIndex;
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    long value;
                    try {
                        // The input stream is closed as well as the output
                        try {
                            value = ByteStreamsKt.copyTo(stream, fileOutputStream, 8192);
                        } catch (final Throwable t) {
                            try {
                                throw t;
                            } finally {
                                // The input is closed on both the failure and success paths inside
                                // the block that guards the output, so it closes before the output
                                // does.
                                CloseableKt.closeFinally(stream, t);
                            }
                        }
                        stream.close();
                    } catch (final Throwable t) {
                        try {
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, t);
                        }
                    }
                    fileOutputStream.close();
                    return value;
                }
                default: {
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        ByteStreamsKt.copyTo(stream, fileOutputStream, 8192);
                        // Flushes explicitly before close; the byte count is discarded and Unit
                        // returned.
                        fileOutputStream.flush();
                    } catch (final Throwable t) {
                        try {
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, t);
                        }
                    }
                    fileOutputStream.close();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows IOException and other throwables unwrapped, because invoke cannot declare
            // checked exceptions.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast lets the original throwable pass through unchanged.
        throw (T) thrown;
    }
}
