/*
 * One holder type serves several unrelated roles, and kind selects the role. The two untyped slots
 * primary and secondary hold the role's objects, and each constructor fixes both. One role
 * decapsulates KEM ciphertexts with a stored key and engine. Another adds spans for matched text,
 * building the span target lazily. Another turns jsoup text nodes into tagged elements with
 * per-parent counters. There are also roles that post events through a handler, react to camera
 * session futures, and print a CSS property. Callers must use only the methods that match the
 * constructor's kind, because the slots are cast without checks.
 */
package app.support3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.camera.core.impl.DeferrableSurface$SurfaceClosedException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import surfaces.DeferrableSurface;
import surfaces.ErrorListener;
import surfaces.BlockingCallGuard;

import events.Event;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;
import org.jsoup.select.NodeVisitor;

import app.support.ViewDragCallback;

import app.task2.TaskRunnable;

import ui.ViewUtils;

import app.tasks.ResultCallback;

import arrays.Bytes;
import camera.CameraControlSession;
import camera.CaptureSession;
import checks.ArgumentChecks;
import editing.EditTextWatcher;
import editing.EditableFactory;
import errors.ErrorLog;
import executors.ExecutorSource;
import executors.MainThreadExecutor;
import flags.StateFlag;
import kyber.DecapsulationKey;
import kyber.KemEngine;
import kyber.KemParameters;
import listeners.EventListener;
import logging.Logger;
import preview.SurfaceOwner;
import preview.TextureViewHolder;
import requests.StateError;
import requests.SurfaceResult;
import work.ListenerRunnable;

public final class TaggedHolder implements SpanFilter, NodeVisitor, ResultCallback {
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Generic constructor; the caller is responsible for matching the slot types to what the
     * chosen kind's methods cast them to.
     */
    public TaggedHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 3 attaches a text watcher to the field. It also installs one editable factory shared
     * process-wide, created at most once.
     */
    public TaggedHolder(EditText editText) {
        this.kind = 3;
        this.primary = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if (EditableFactory.instance == null) {
            Object lock = EditableFactory.LOCK;
            synchronized (lock) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    try {
                        EditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                EditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                        // the watcher class is optional
                    }
                    // The instance is published only after the class lookup, whether or not that
                    // lookup succeeded.
                    EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EditableFactory.instance);
    }

    /**
     * Decapsulates a ciphertext with the key in primary and the engine in secondary. It returns 32
     * secret bytes, or null when the length differs from the parameter set's ciphertext length.
     * The ciphertext and key vectors are multiplied pointwise and inverse-transformed. The result
     * is decoded to message bits, then re-derived and re-encoded. The re-encoding is compared with
     * the first encoding in constant time.
     */
    public byte[] decapsulate(byte[] ciphertext) {
        int length = ciphertext.length;
        DecapsulationKey key = (DecapsulationKey) this.primary;
        // Any other length is reported and yields null without touching the key.
        if (length == ((KemParameters) key.params).ciphertextLength) {
            byte[] sharedSecret = new byte[32];
            KemEngine engine = (KemEngine) this.secondary;
            // The working copy of the key is used for every read below.
            byte[] keyBytes = Bytes.copy(key.encoded);
            int messageLength = engine.messageLength;
            int seedLength = messageLength + 32;
            byte[] seed = new byte[seedLength];
            short vectorLength = engine.vectorLength;
            byte[] encoded = new byte[vectorLength];
            byte[] expected = new byte[vectorLength];
            int digestLength = vectorLength + 32;
            byte[] digest = new byte[digestLength];
            int size = engine.size;
            short[] ct = new short[size];
            short[] sk = new short[size];
            short[] pk = new short[size];
            short[] check = new short[size];
            short[] mixed = new short[size];
            short[] work = new short[size];
            short[] message = new short[size];
            engine.decodeVector(0, ciphertext, ct);
            engine.decodeVector(0, keyBytes, sk);
            // The key holds one vector at offset zero and a second at vectorLength; a 32-byte
            // value follows them at twice vectorLength.
            engine.decodeVector(vectorLength, keyBytes, pk);
            engine.pointwiseMultiply(work, ct, sk);
            int half = engine.half;
            short[] zetas = engine.zetas;
            int scale;
            int zetaIndex;
            int twist;
            // The starting twiddle index and final scaling constants depend on the polynomial
            // size; 768 has its own set, and every other size uses the second set.
            if (size == 768) {
                twist = -811;
                scale = -1622;
                zetaIndex = 191;
            } else {
                twist = -1693;
                scale = 71;
                zetaIndex = 287;
            }

            // inverse transform, radix-2 layers
            KemParameters parameters = engine.parameters;
            int step = parameters.minStep;
            int maxStep = parameters.maxStep;
            // Step doubles from minStep to maxStep. Each block consumes one twiddle, read from the
            // end of the table backward.
            for (; step <= maxStep; step <<= 1) {
                int start = 0;
                while (start < size) {
                    int nextIndex = zetaIndex - 1;
                    short zeta = zetas[zetaIndex];
                    int end = start + step;
                    int high = end;
                    int low = start;
                    while (low < end) {
                        short value = work[high];
                        work[high] = KemEngine.montgomery((short) (value - work[low]) * zeta);
                        work[low] = KemEngine.barrett((short) (work[low] + value));
                        low++;
                        high++;
                    }
                    start += step << 1;
                    zetaIndex = nextIndex;
                }
            }

            // inverse transform, radix-3 layers
            for (int len = maxStep << 1; len <= size / 6; len *= 3) {
                int doubleLen = len << 1;
                for (int start = 0; start < size; start = len * 3 + start) {
                    int nextIndex = zetaIndex - 1;
                    short zeta1 = zetas[zetaIndex];
                    zetaIndex -= 2;
                    short zeta2 = zetas[nextIndex];
                    int middleEnd = start + len;
                    int third = start + doubleLen;
                    int second = middleEnd;
                    int first = start;
                    while (first < middleEnd) {
                        short diff = KemEngine.montgomery(-886 * (short) (work[second] - work[first]));
                        short out2 = KemEngine.montgomery((short) (work[third] - work[first] + diff) * zeta2);
                        short out3 = KemEngine.montgomery((short) (work[third] - work[second] - diff) * zeta1);
                        work[first] = KemEngine.barrett((short) (work[first] + work[second] + work[third]));
                        work[second] = out2;
                        work[third] = out3;
                        first++;
                        second++;
                        third++;
                    }
                }
            }

            // Final pass pairs each coefficient with the one half the array further on, applying
            // the size-dependent constants.
            for (int index = 0; index < half; index++) {
                short low = work[index];
                int highIndex = index + half;
                short high = work[highIndex];
                short diff = KemEngine.montgomery(-1665 * (short) (low - high));
                work[index] = KemEngine.montgomery((short) ((short) (low + high) - diff) * twist);
                work[highIndex] = KemEngine.montgomery(diff * scale);
            }

            // Per coefficient, two conditional adds driven by the sign bit are followed by
            // subtracting three times a fixed-point quotient, leaving the small value the bit loop
            // reads.
            for (int index = 0; index < size; index++) {
                short value = work[index];
                short once = (short) (value + (short) ((value >> 15 & 0xd81) - 1729));
                short twice = (short) (once + (short) ((once >> 15 & 0xd81) - 1728));
                work[index] = (short) (twice - (short) ((short) (twice * 10923 + 16384 >> 15) * 3));
            }

            System.arraycopy(work, 0, message, 0, size);
            engine.normalize(message);
            for (int index = 0; index < size; index++) {
                ct[index] -= message[index];
            }

            engine.pointwiseMultiply(mixed, ct, pk);
            engine.encodeVector(0, encoded, mixed);
            engine.derive(expected, 0, engine.outputLength, (byte) 1, encoded, engine.vectorLength);

            // Each message byte is built from 8 coefficients. Bit b of the output is the low bit
            // of (coefficient plus bit b of the second expected byte), XORed with bit b of the
            // first. For example, coefficient 1 and second bit 0 give sum 1; with first bit 1 the
            // output bit is 0.
            int accumulated = 0;
            for (int byteIndex = 0; byteIndex < messageLength; byteIndex++) {
                int firstBits = expected[byteIndex] & 0xff;
                int secondBits = expected[byteIndex + messageLength] & 0xff;
                byte out = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int sum = (secondBits & 1) + work[byteIndex * 8 + bit];
                    // Every sum is ORed in, so any sum of 2 or more shows up in bit 1 and sets
                    // invalid below.
                    accumulated |= sum;
                    out = (byte) ((byte) (((sum ^ firstBits) & 1) << bit) ^ out);
                    firstBits >>= 1;
                    secondBits >>= 1;
                }
                seed[byteIndex] = out;
            }

            // invalid is 0 when every sum stayed below 2 and -1 otherwise. With 0 the mask is all
            // ones and the seed is kept.
            int invalid = -(accumulated >> 1) >> 31;
            byte mask = (byte) (invalid - 1);
            for (int index = 0; index < messageLength; index++) {
                seed[index] &= mask;
            }

            // The seed is the recovered message followed by the 32 key bytes stored after both
            // vectors.
            System.arraycopy(keyBytes, vectorLength * 2, seed, messageLength, 32);
            // The first 32 digest bytes are the candidate secret; the vector used for the check is
            // decoded from offset 32 onward.
            engine.derive(digest, 0, digestLength, (byte) 2, seed, seedLength);
            engine.decodeVectorAt(32, digest, check);
            engine.normalize(check);
            engine.encodeVector(0, expected, check);

            // constant-time comparison and selection of the result
            int difference = 0;
            for (int index = 0; index < vectorLength; index++) {
                // Every byte is compared without early exit, so timing does not reveal where the
                // encodings differ.
                difference |= (encoded[index] ^ expected[index]) & 0xff;
            }
            // select is 0xff only when the encodings match and invalid is 0. A single differing
            // byte makes -difference negative, and the unsigned shift yields 1, which brings
            // select to 0.
            int select = (-difference >>> 31 | invalid) - 1 & 0xff;
            for (int index = 0; index < 32; index++) {
                byte current = sharedSecret[index];
                // With select 0xff each byte becomes the digest byte; with 0 it keeps its current
                // value, so the secret stays all zeros.
                sharedSecret[index] = (byte) (current ^ (digest[index] ^ current) & select);
            }
            return sharedSecret;
        }
        ErrorLog.report("encapsulation wrong length");
        return null;
    }

    /**
     * For kind 2, primary is null whenever no listener was given, so nothing is posted then.
     */
    public void postEvent(Event event) {
        Handler handler = (Handler) this.primary;
        if (handler != null) {
            handler.post(new TaskRunnable(this, 18, event));
        }

    }

    @Override
    public boolean filter(CharSequence sequence, int start, int end, MatchInfo info) {
        int flags = info.flags;
        if ((flags & 4) > 0) {
            return true;
        } else {
            // The span target is created on first use. A sequence that is not already spannable is
            // copied into a new SpannableString, so spans never land on the caller's plain text.
            if ((SpanBuilder) this.primary == null) {
                Spannable spannable = sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence);
                this.primary = new SpanBuilder(spannable);
            }

            // the span factory has to be set
            Objects.requireNonNull(this.secondary);
            FieldPair span = new FieldPair(info);
            ((SpanBuilder) this.primary).setSpan(span, start, end, 33);
            return true;
        }
    }

    @Override
    public void onSuccess(Object value) {

        switch (this.kind) {
            case 7:
                if (((CameraControlSession) this.secondary).stateObservable.getState() == 2
                        && ((CameraControlSession) this.secondary).internalState == 10) {
                    ((CameraControlSession) this.secondary).transitionTo(11);
                    break;
                }
                break;
            default:
                SurfaceResult result = (SurfaceResult) value;
                // A result code of 3 fails the state check with the message above, before anything
                // is released.
                ViewUtils.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.", result.code != 3);
                Logger.isLoggable(3, "TextureViewImpl");
                ((SurfaceTexture) this.primary).release();
                TextureViewHolder holder = (TextureViewHolder) this.secondary;
                SurfaceOwner owner = holder.owner;
                // Clearing the owner's pending release marks the texture release as done.
                if (owner.pendingRelease != null) {
                    owner.pendingRelease = null;
                }
                break;
        }
    }

    @Override
    public Object getResult() {
        return (SpanBuilder) this.primary;
    }

    @Override
    public void head(Node node, int depth) {
        HashMap counts = (HashMap) this.primary;
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            String key = depth + "_" + textNode.parent().hashCode();
            Integer previous = (Integer) counts.get(key);
            int index;
            // The first text node seen for a key gets index 1; later ones add one to the stored
            // count.
            if (previous == null) {
                index = 1;
                counts.put(key, index);
            } else {
                index = previous + 1;
                counts.put(key, index);
            }

            Element element = new Element("JX_TEXT");
            element.text(textNode.getWholeText());
            element.attr("EL_DEPTH", key);

            try {
                // The parent link is set by reflection, so the element reports the text node's
                // parent without being inserted among that parent's children.
                Method setParent = Node.class.getDeclaredMethod("setParentNode", Node.class);
                setParent.setAccessible(true);
                setParent.invoke(element, textNode.parent());
            } catch (Exception ignored) {
                // linking the parent is best effort
            }

            element.attr("EL_SAME_TAG_INDEX", String.valueOf(index));
            ((Elements) this.secondary).add(element);
        }

    }

    @Override
    public void onFailure(Throwable error) {

        switch (this.kind) {
            case 7:
                CameraControlSession session = (CameraControlSession) this.secondary;
                if (error instanceof DeferrableSurface$SurfaceClosedException) {
                    DeferrableSurface surface = ((DeferrableSurface$SurfaceClosedException) error).a();
                    Iterator iterator = session.attachState.getActiveConfigs().iterator();
                    BlockingCallGuard config;

                    // Walks the active configurations and stops at the first one whose surfaces
                    // contain the closed surface; config is null when none does.
                    do {
                        if (!iterator.hasNext()) {
                            config = null;
                            break;
                        }

                        config = (BlockingCallGuard) iterator.next();
                    } while (!config.getSurfaces().contains(surface));

                    if (config != null) {
                        CameraControlSession target = (CameraControlSession) this.secondary;
                        MainThreadExecutor executor = ViewDragCallback.getMainHandlerInstance();
                        ErrorListener listener = config.errorListener;
                        if (listener != null) {
                            new Throwable();
                            target.debugLog("Posting surface closed");
                            // The error listener is notified on the main-thread executor, not on
                            // the thread reporting the failure.
                            executor.execute(new ListenerRunnable(listener, 5, config));
                        }
                    }
                    break;
                } else {
                    // Cancellation is only logged; state and session are left as they are.
                    if (error instanceof CancellationException) {
                        session.debugLog("Unable to configure camera cancelled");
                        break;
                    }

                    // Only a session still in state 10 is moved to the error state.
                    if (session.internalState == 10) {
                        ((CameraControlSession) this.secondary).transitionWithError(10, new StateError(4, error), true);
                    }

                    ((CameraControlSession) this.secondary).toString();
                    Logger.logError("Camera2CameraImpl");
                    CameraControlSession target = (CameraControlSession) this.secondary;
                    // The session is reset only if its current capture session is the one this
                    // holder was created for, so a newer session is not torn down.
                    if (target.captureSession == (CaptureSession) this.primary) {
                        target.resetSession();
                    }
                    break;
                }
            default:
                throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", error);
        }
    }

    @Override
    public void tail(Node node, int depth) {
    }

    @Override
    public String toString() {

        // Kind 12 formats its two strings as a CSS property; for example key "color" and value
        // "red" give CssProperty{key='color', value='red'}.
        switch (this.kind) {
            case 12:
                StringBuilder builder = new StringBuilder();
                builder.append("CssProperty{");
                builder.append("key='");
                builder.append((String) this.primary);
                builder.append('\'');
                builder.append(", value='");
                builder.append((String) this.secondary);
                builder.append('\'');
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Same as the three-argument constructor with the slot arguments swapped; marker is ignored.
     */
    public TaggedHolder(Object secondary, Object primary, int kind, boolean marker) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 9 requires a key. A null key reports the error, then throw null raises a
     * NullPointerException. The engine is built from the key's own parameters, so decapsulate's
     * casts hold.
     */
    public TaggedHolder(DecapsulationKey key) {
        this.kind = 9;
        if (key == null) {
            ArgumentChecks.nullArgument("'privateKey' cannot be null");
            throw null;
        }
        this.primary = key;
        this.secondary = new KemEngine((KemParameters) key.params);
    }

    /**
     * Kind 12 leaves both slots null for the caller to fill. Every other kind starts with an empty
     * reference and a flag at 0.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                return;
            default:
                this.primary = new AtomicReference<>();
                this.secondary = new StateFlag(0);
                return;
        }
    }

    /**
     * Kind 2 stores the handler only when a listener is present. In that case the handler must be
     * non-null.
     */
    public TaggedHolder(Handler handler, EventListener listener) {
        this.kind = 2;
        if (listener != null) {
            Objects.requireNonNull(handler);
        } else {
            handler = null;
        }
        this.primary = handler;
        this.secondary = listener;
    }

    public TaggedHolder(Animation animation) {
        this.kind = 10;
        this.primary = animation;
        this.secondary = null;
    }

    /**
     * Kind 10 wraps an animator in a new set so it is held the same way as other animators of this
     * kind.
     */
    public TaggedHolder(Animator animator) {
        this.kind = 10;
        this.primary = null;
        AnimatorSet set = new AnimatorSet();
        this.secondary = set;
        set.play(animator);
    }

    public TaggedHolder(ExecutorSource source) {
        this.kind = 8;
        // Kind 8 starts with a flag set to true.
        this.secondary = new AtomicBoolean(true);
    }
}
