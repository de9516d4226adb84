/*
 * Holds three untyped slots whose contents depend on which constructor ran, and the instance
 * methods cast them back to the types that constructor stored. The view constructor supplies a
 * gesture detector and the scratch RectF used for hit tests. The default int case supplies the
 * lock, map and counter that recordEvent needs. The camera constructor supplies what linkConsumer
 * reads, and the three-argument constructor backs the ExtendedHttpState methods. Slots are cast,
 * not checked, so callers must use only the methods that match the constructor used. The static
 * attribute helpers ignore the slots, and writeAttributes must emit exactly what
 * computeAccessFlags counted.
 */
package app.layout;

import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.security.KeyChain;
import android.util.Size;
import android.view.GestureDetector;
import android.view.View;

import bytecode.ConstantPool;

import bytes.ByteWriter;

import camera.CameraHandle;

import codec.ChannelState;

import control.CameraControlSession;
import control.FieldPair;

import dispatch.RoomDispatch;

import frames.FrameSpec;

import futures.CallbackRunner;
import futures.ChainedFuture;
import futures.FutureChains;

import gesture.GestureHandler;

import headers.HttpHeader;

import http.CookieSet;
import app.http.ExtendedHttpState;
import http.HttpDelegate;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging.Logger;

import metrics.MetricRing;

import net.Connection;

import output.OutputConfig;

import processing.SettableSurface;
import processing.SurfaceLink;
import processing.SurfaceOutputFactory;
import processing.ViewportSpec;

import receiver.ReceiverRegistry;

import camera.session.DeviceSessionAdapter;

import setup.ControlContext;

import store.DataStore;

import app.support.ViewDragCallback;

import surface.PointSign;

import app.sync.CachedPoint;
import app.sync.MultiHolder;

import app.book.source.BookSourceHelper;

import trust.TrustStoreLock;
import trust.TrustStoreReceiver;

import ui.ViewUtils;

import widget.OverlayView;

public final class SharedState implements ExtendedHttpState {

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    public static volatile SharedState instance;

    /**
     * Because this is final, every constructor assigns it exactly once, though its type differs
     * from one constructor to the next.
     */
    public final Object primary;

    public Object secondary;

    public Object tertiary;

    public SharedState(String host) {
        this.primary = host;
    }

    public static synchronized SharedState create(OverlayView view) {
        return new SharedState(view);
    }

    /**
     * The RectF in tertiary is the reusable scratch rectangle that BoundsHitFilter overwrites on
     * every visit.
     */
    public SharedState(OverlayView view) {
        GestureHandler action = new GestureHandler(this, 12);

        this.secondary = view;
        this.tertiary = new RectF();
        this.primary = new GestureDetector(((View) view).getContext(), action);
    }

    public SharedState(int position) {
        try {
            // Case 2 builds the trust store state used by getInstance, case 3 builds three
            // MultiHolders, and any other position builds the lock, map and counter for
            // recordEvent.
            switch (position) {
                case 2:
                    // Loads the system CA store and listens for key chain and trust store changes.
                    KeyStore bridge;
                    this.primary = CertificateFactory.getInstance("X.509");
                    try {
                        bridge = KeyStore.getInstance("AndroidCAStore");
                        this.secondary = bridge;
                        try {
                            bridge.load(null);
                        } catch (IOException e) {
                            // ignored intentionally
                        }
                        this.tertiary = new File(System.getenv("ANDROID_ROOT") + "/etc/security/cacerts");

                    } catch (KeyStoreException e) {
                        // ignored intentionally
                    }

                    // Registration runs even when the key store could not be obtained, in which
                    // case secondary and tertiary stay null.
                    TrustStoreReceiver receiver = new TrustStoreReceiver(0);

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(KeyChain.ACTION_KEYCHAIN_CHANGED);
                    intentFilter.addAction(KeyChain.ACTION_KEY_ACCESS_CHANGED);
                    intentFilter.addAction(KeyChain.ACTION_TRUST_STORE_CHANGED);

                    ReceiverRegistry.register(ReceiverRegistry.context, receiver, intentFilter);
                    break;

                case 3:
                    this.primary = new MultiHolder(11);
                    this.secondary = new MultiHolder(11);
                    this.tertiary = new MultiHolder(11);
                    break;

                default:
                    this.primary = new ReentrantReadWriteLock();
                    this.secondary = new HashMap();
                    this.tertiary = new AtomicInteger();

                    new ArrayList();
                    break;
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as one from CertificateFactory, propagate unchanged through
            // rethrow even though the constructor declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the size of the Synthetic, Signature and Deprecated attributes needed for the
     * given access flags, adding their names to the constant pool.
     *
     * @param constantPoolController the constant pool that receives the attribute names.
     * @param accessFlags the access flags of a type, field or method.
     * @param signatureIndex either 0 or the constant pool index of a Signature attribute.
     * @return the size of the attributes in bytes.
     */
    public static int computeAccessFlags(ConstantPool constantPoolController, int accessFlags, int signatureIndex) {
        // Following the class file format, each attribute costs a 2-byte name index plus a 4-byte
        // length, and Signature adds a 2-byte index, giving 6, 8 and 6. With both flags set, class
        // version 48 and a signature present, mask is 6 + 8 + 6 = 20 bytes.
        int mask = 0;
        // Synthetic attribute, only for class versions below 49.
        if ((accessFlags & 0x1000) != 0
                && constantPoolController.classVersion < 49) {
            mask += 6;
            constantPoolController.addUtf8("Synthetic");
        }
        // Signature attribute if a signature is present.
        if (signatureIndex != 0) {
            mask += 8;
            constantPoolController.addUtf8("Signature");
        }
        // Deprecated attribute if the deprecated flag is set.
        if ((accessFlags & 0x20000) != 0) {
            mask += 6;
            constantPoolController.addUtf8("Deprecated");
        }
        return mask;
    }

    /**
     * Writes the Synthetic, Signature and Deprecated attributes needed for the given access
     * flags to the output.
     *
     * @param constantPoolController the constant pool that holds the attribute names.
     * @param accessFlags the access flags of a type, field or method.
     * @param signatureIndex either 0 or the constant pool index of a Signature attribute.
     * @param output where the attributes are written.
     */
    public static void writeAttributes(
            final ConstantPool constantPoolController,
            final int accessFlags,
            final int signatureIndex,
            final ByteWriter output) {
        // Synthetic attribute, only for class versions below 49.
        if ((accessFlags & 0x1000) != 0
                && constantPoolController.classVersion < 49) {
            // Attributes are written in the same order and under the same conditions that
            // computeAccessFlags uses, so the bytes written match the size it returned; 0 and 2
            // are the attribute lengths.
            output.putShort(constantPoolController.addUtf8("Synthetic"));
            output.putInt(0);
        }
        // Signature attribute if a signature is present.
        if (signatureIndex != 0) {
            output.putShort(constantPoolController.addUtf8("Signature"));
            output.putInt(2);
            output.putShort(signatureIndex);
        }
        // Deprecated attribute if the deprecated flag is set.
        if ((accessFlags & 0x20000) != 0) {
            output.putShort(constantPoolController.addUtf8("Deprecated"));
            output.putInt(0);
        }
    }

    public static SharedState getInstance() {

        // Double-checked locking on TrustStoreLock.lock: the second check stops two threads that
        // both saw null from each building the case 2 state.
        if (instance == null) {
            Object lock;

            lock = TrustStoreLock.lock;
            synchronized (lock) {
                if (instance == null) {
                    instance = new SharedState(2);
                }
            }
        }
        return instance;
    }

    @Override
    public DeviceSessionAdapter getSession() {
        // The HTTP state methods are valid only on the instance built from a data store, delegate
        // and response; all of them except getConnection and getDelegate forward to the response
        // held in tertiary.
        return ((ExtendedHttpState) tertiary).getSession();
    }

    @Override
    public Connection getConnection() {
        return (DataStore) this.primary;
    }

    @Override
    public HttpDelegate getDelegate() {
        return (HttpDelegate) this.secondary;
    }

    @Override
    public boolean isClosed() {
        return ((ExtendedHttpState) this.tertiary).isClosed();
    }

    @Override
    public HttpHeader getHeaders() {
        return ((ExtendedHttpState) this.tertiary).getHeaders();
    }

    @Override
    public void setHeaders(HttpHeader headers) {
        ((ExtendedHttpState) this.tertiary).setHeaders(headers);
    }

    @Override
    public boolean isConnected() {
        return ((ExtendedHttpState) this.tertiary).isConnected();
    }

    @Override
    public CookieSet getCookies() {
        return ((ExtendedHttpState) this.tertiary).getCookies();
    }

    /**
     * Records a value for the metric; a ring is created per metric up to 256 metrics,
     * and rejected or dropped values are counted.
     */
    public void recordEvent(int timestamp, int value, int min, int max, int capacity, String metric) {

        // Needs the default int constructor, which stores the lock, HashMap and counter; the
        // counter tallies values that a ring refuses and metrics turned away once 256 exist.
        AtomicInteger counter = (AtomicInteger) this.tertiary;
        Map<String, MetricRing> buffer = (Map<String, MetricRing>) this.secondary;
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) this.primary;

        // Fast path under the read lock for metrics that already have a ring; the HashMap is only
        // changed under the write lock, so concurrent reads here are consistent.
        lock.readLock().lock();
        try {
            MetricRing ring = buffer.get(metric);
            if (ring != null) {
                if (!ring.record(value)) {
                    counter.incrementAndGet();
                }
                return;
            }
        } finally {
            // The read lock must be released before the write lock is taken, since
            // ReentrantReadWriteLock cannot upgrade a lock and would deadlock.
            lock.readLock().unlock();
        }

        lock.writeLock().lock();
        try {
            // Read again because another thread may have created the ring between releasing the
            // read lock and taking the write lock.
            MetricRing ring = buffer.get(metric);

            if (ring == null) {
                // The limit counts distinct metrics: with 256 rings present, a 257th name is
                // dropped and counted while existing names keep recording. timestamp, min, max and
                // capacity only matter when a ring is created here.
                if (buffer.size() >= 256) {
                    counter.incrementAndGet();
                    return;
                }

                buffer.put(metric, ring = new MetricRing(metric, timestamp, min, max, capacity));
            }

            if (!ring.record(value)) {
                counter.incrementAndGet();
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public SharedState(FrameSpec spec) {

        this.secondary = new byte[32];

        int width = spec.count;
        // For a spec with count 4 this allocates RoomDispatch.sizeFor(8) bytes and four
        // ChannelState entries, each built from the same spec; a count of 0 leaves the array
        // empty.
        this.primary = new byte[RoomDispatch.sizeFor(width * 2)];
        this.tertiary = new ChannelState[width];

        int i = 0;
        ChannelState[] holder;
        
        while (true) {
            holder = (ChannelState[]) this.tertiary;
            if (i >= holder.length) {
                break;
            }

            holder[i] = new ChannelState(spec);
            i++;
        }
    }
    
    public SharedState(CameraHandle camera, ViewportSpec viewport) {
        this.secondary =  camera;
        this.primary = viewport;
    }


    public void linkConsumer(SurfaceLink source, Map.Entry<OutputConfig, SurfaceLink> connection) {
        SurfaceLink target = connection.getValue();
        Objects.toString(target);
        Logger.log(3, "SurfaceProcessorNode");

        Size resolution = source.streamSpec.resolution;
        Rect cropRect = connection.getKey().cropRect;
        // The camera is passed only when the source stream carries a camera transform; otherwise
        // PointSign gets null.
        CameraHandle camera = source.hasCameraTransform ? (CameraHandle) this.secondary : null;
        int rotationDegrees = connection.getKey().rotationDegrees;
        boolean mirroring = connection.getKey().mirroring;

        PointSign info = new PointSign(resolution, cropRect, camera, rotationDegrees, mirroring);

        int outputId = connection.getKey().outputId;

        target.getClass();
        BookSourceHelper.assertMainThread();
        target.checkNotClosed();

        // Each target may be linked only once: the flag is set right after the check, so a second
        // call for the same target fails this check.
        ViewUtils.checkState("Consumer can only be linked once.", !target.consumerLinked);
        target.consumerLinked = true;

        SettableSurface out = target.settableSurface;

        // The transform and the completion listener below are both scheduled on the main handler
        // instance.
        ChainedFuture future = FutureChains.transformAsync(
                out.getSurfaceFuture(),
                new SurfaceOutputFactory(target, out, outputId, info, null),
                ViewDragCallback.getMainHandlerInstance()
        );

        future.addListener(new CallbackRunner(
                        future,
                        0,
                        new CachedPoint(this, target, 28, false)),
                ViewDragCallback.getMainHandlerInstance());
    }

    public SharedState(DataStore dataStore, HttpDelegate delegate, ExtendedHttpState response) {

        this.primary = dataStore;
        this.secondary = delegate;
        this.tertiary = response;
    }
    
    
    public SharedState(ControlContext context) {
        this.tertiary = context;
        this.secondary = new AtomicBoolean(false);
        ScheduledExecutorService executor = ((CameraControlSession) context.session).scheduler;

        // Schedules a FieldPair on the session's scheduler to run 2000 ms later and keeps the
        // returned future in primary, while secondary starts as false.
        this.primary = executor.schedule(new FieldPair(this, 0), 2000, TimeUnit.MILLISECONDS);
    }

    // Rethrows checked exceptions from the key store setup without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; returning
        // RuntimeException lets callers write throw rethrow(...) so the compiler sees the
        // statement end.
        throw (T) thrown;
    }
    
}
