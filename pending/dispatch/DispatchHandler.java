/*
 * Gathers several single-method interfaces into one class whose behavior follows the int mode,
 * plus static helpers that build a message and always throw. invoke treats its argument as a track
 * callback in modes 2 to 5, or as a sink holder in any other mode. For the sink's active callback
 * it reports an underrun, a release, readiness or a pending stop to the sink's listener, mostly by
 * posting tasks to that listener's handler. apply returns an empty camera provider in mode 16 and
 * otherwise wraps a value. mode is fixed at construction.
 */
package dispatch;

import android.media.AudioDescriptor;
import android.os.Handler;
import android.os.SystemClock;

import cn.hutool.core.io.IORuntimeException;

import com.google.android.material.carousel.MaskableFrameLayout;

import app.dispatch.PendingConfig;

import java.io.EOFException;
import java.io.IOException;

import n3.MediaTime;

import nc.Wrappers;

import org.bouncycastle.asn1.ASN1Exception;
import org.bouncycastle.crypto.OutputLengthException;

import p4.PointSign;

import px.ReaderBinding;

import r4.Session;

import v3.BaseComponent;
import v3.ReadyCallback;

import w4.Parser;
import w4.ParserFactory;

import camera.session.DeviceSessionAdapter;

import x3.BufferConfig;
import x3.EventTask;
import x3.FieldElement;
import x3.LimbCodec;
import x3.PlaybackTarget;
import x3.SinkHolder;
import x3.TrackCallback;

import y0.CameraProvider;

/**
 * Only the branches that match mode are meaningful: an instance with mode 16 sends invoke to the
 * default branch, which casts its argument to SinkHolder.
 */
public final class DispatchHandler implements n3.EventInvoker, ParserFactory, ac.NodeMapper, u.Converter, mc.ValueMapper {
    public final int mode;

    /**
     * The config argument is ignored; this constructor always sets mode 16.
     */
    public DispatchHandler(vm.Config config) {
        this.mode = 16;
    }

    public DispatchHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Unchecked cast: null passes through as null, and any other type throws ClassCastException.
     */
    public static AudioDescriptor toAudioDescriptor(Object value) {
        return (AudioDescriptor) value;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    /**
     * The value is appended straight after the message with no separator, so (5, "size ") gives
     * "size 5".
     */
    public static void throwIllegalArgumentWithInt(int value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text);
    }

    /**
     * Declared as void but always throws; the message holds the declared length and the shortfall
     * passed in.
     */
    public static void throwTruncated(long length, long missing) throws EOFException {
        String text = "DEF length " + length + " object truncated by " + missing;
        throw new EOFException(text);
    }

    /**
     * first and second follow the message in that order, with no separators.
     */
    public static void throwIllegalArgumentWithPair(Object first, Object second, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIoExceptionWithValue(Object value, String message) {
        // IOException is checked, so it is rethrown without being declared
        try {
            String text = new StringBuilder(message).append(value).toString();
            throw new IOException(text);
        } catch (Throwable thrown) {
            // The throw keeps the compiler satisfied; sneakyThrow already throws the original
            // IOException, so this never completes.
            throw DispatchHandler.<RuntimeException>sneakyThrow(thrown);
        }
    }

    public static void throwOutputLength(String message) {
        throw new OutputLengthException(message);
    }

    public static void throwIllegalArgumentWithFour(String message, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwIllegalStateWithCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /**
     * Wraps the cause in hutool's unchecked IORuntimeException.
     */
    public static void throwIoRuntime(Throwable cause) {
        throw new IORuntimeException(cause);
    }

    public static void throwIoExceptionWithInt(int value, String message) {
        // IOException is checked, so it is rethrown without being declared
        try {
            String text = new StringBuilder(message).append(value).toString();
            throw new IOException(text);
        } catch (Throwable thrown) {
            throw DispatchHandler.<RuntimeException>sneakyThrow(thrown);
        }
    }

    public static void throwIllegalStateWithPair(Object first, Object second, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    /**
     * Unlike the IOException helpers, this one names ASN1Exception in its signature instead of
     * rethrowing it undeclared.
     */
    public static void throwAsn1(Object value, String message) throws ASN1Exception {
        String text = new StringBuilder(message).append(value).toString();
        throw new ASN1Exception(text);
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(text);
    }

    /**
     * target must be a TrackCallback in modes 2 to 5 and a SinkHolder otherwise, or the cast
     * throws ClassCastException.
     */
    @Override
    public void invoke(Object target) {
        switch (this.mode) {
            case 2: {
                TrackCallback callback = (TrackCallback) target;
                FieldElement sink = callback.sink;
                // Callbacks that are no longer the sink's activeCallback are ignored, as are sinks
                // with no listener.
                if (callback == sink.activeCallback && sink.listener != null) {
                    PendingConfig pendingConfig = sink.pendingConfig;
                    int frameSize = pendingConfig.frameSize;
                    long durationUs;
                    // When frameSize is -1 no frame count can be derived, so the duration falls
                    // back to -9223372036854775807, which is Long.MIN_VALUE + 1.
                    if (frameSize != -1) {
                        // Integer division: a bufferSize of 8192 with a frameSize of 4 gives 2048
                        // frames, which are then converted at the track's sample rate.
                        long frames = ((BufferConfig) pendingConfig.config).bufferSize / frameSize;
                        durationUs = MediaTime.framesToDurationUs(sink.trackPair.audioTrack.getSampleRate(), frames);
                    } else {
                        durationUs = -9223372036854775807L;
                    }
                    // Time since lastFeedElapsedMs, on the elapsed-realtime clock, which
                    // wall-clock changes do not move.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - sink.lastFeedElapsedMs;
                    DeviceSessionAdapter deviceSessionAdapter = sink.listener;
                    int bufferSize = ((BufferConfig) sink.pendingConfig.config).bufferSize;
                    long bufferSizeMs = MediaTime.usToMs(durationUs);
                    ReaderBinding readerBinding = ((PlaybackTarget) deviceSessionAdapter.delegate).eventDispatcher;
                    Handler handler = (Handler) readerBinding.handler;
                    // With no handler the event is dropped, not delivered on the calling thread.
                    if (handler != null) {
                        handler.post(new s4.UnderrunTask(readerBinding, bufferSize, bufferSizeMs, elapsedRealtime, 1));
                    }
                }
                return;
            }
            case 3: {
                TrackCallback callback = (TrackCallback) target;
                // The shared static counter drops first, even when there is no listener to notify.
                FieldElement.pendingReleaseCount.getAndDecrement();
                DeviceSessionAdapter deviceSessionAdapter = callback.sink.listener;
                if (deviceSessionAdapter != null) {
                    int trackId = callback.track.id;
                    LimbCodec limbCodec = new LimbCodec();
                    ReaderBinding readerBinding = ((PlaybackTarget) deviceSessionAdapter.delegate).eventDispatcher;
                    Handler handler = (Handler) readerBinding.handler;
                    if (handler != null) {
                        handler.post(new EventTask(readerBinding, limbCodec, 2));
                    }
                }
                return;
            }
            case 4: {
                TrackCallback callback = (TrackCallback) target;
                FieldElement sink = callback.sink;
                // Readiness is reported only for the active callback, and only while the sink is
                // playing and has a listener.
                if (callback == sink.activeCallback) {
                    DeviceSessionAdapter deviceSessionAdapter = sink.listener;
                    if (deviceSessionAdapter != null && sink.playing) {
                        ReadyCallback readyCallback = ((PlaybackTarget) deviceSessionAdapter.delegate).readyCallback;
                        if (readyCallback != null) {
                            // Runs on the current thread, unlike the posted events in modes 2 and
                            // 3.
                            readyCallback.onReady();
                        }
                    }
                }
                return;
            }
            case 5: {
                TrackCallback callback = (TrackCallback) target;
                FieldElement sink = callback.sink;
                // The sink becomes stopped only when a stop was requested; otherwise nothing
                // changes.
                if (callback == sink.activeCallback && sink.stopPending) {
                    sink.stopped = true;
                }
                return;
            }
            default: {
                DeviceSessionAdapter deviceSessionAdapter = ((SinkHolder) target).sink.listener;
                if (deviceSessionAdapter != null) {
                    BaseComponent component = (PlaybackTarget) deviceSessionAdapter.delegate;
                    Session session;
                    // session is read under component.lock, and that lock is released before
                    // sessionLock is taken, so the two locks are never held together.
                    synchronized (component.lock) {
                        session = component.session;
                    }
                    if (session != null) {
                        // Only waits until the session lock is free
                        synchronized (session.sessionLock) {
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Mode 16 ignores its argument, which can only be null because it is cast to Void. Any other
     * mode casts to PointSign and wraps its value.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 16:
                Void unused = (Void) obj;
                return CameraProvider.EMPTY;
            default:
                return Wrappers.wrap(((PointSign) obj).value);
        }
    }

    @Override
    public Parser[] createParsers() {
        // Builds a new one-element array on every call, whatever the mode, so callers may change
        // it without affecting later calls.
        return new Parser[]{new x4.DefaultParser(0)};
    }

    @Override
    public ac.Node map(ac.Node node) {
        int ignored = MaskableFrameLayout.P2;
        // Only a SourceNode is converted, by wrapping its source in a ConvertedNode; other nodes,
        // and null, come back unchanged.
        return node instanceof ac.SourceNode ? new ac.ConvertedNode(((ac.SourceNode) node).source) : node;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
