/*
 * Wraps one delegate object behind many unrelated interfaces, and each method casts delegate to
 * the type it needs, so a method works only on an instance built with a matching delegate and
 * otherwise fails with ClassCastException. The methods cover SQL argument binding and database
 * opening, a bridge from leveled logging calls to a LogSink, modular-exponentiation key pairs,
 * camera capture-session failure cleanup, three key-encapsulation decapsulation paths,
 * byte-to-polynomial sampling, bit-image line scans and alignment-pattern search, tag and length
 * encoding onto an OutputStream, and header and search-view callbacks. The field kind, fixed by
 * the constructor, is read only by onResult, onFailure and decapsulate to choose a branch, and
 * setKey is the only method here that replaces delegate after construction. writeTagged,
 * writeVarint, writeByte and writeBytes all write to the same stream, and the field and sequence
 * helpers are built from them, so their bytes land in call order.
 */
package camera.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import app.cache.work.LogEntry;
import app.script.AppUtils;
import app.support2.MathUtils;
import app.tasks.TaskCallback;

import audio.AudioSinkHolder;
import audio.PostErrorTask;

import binding.BindingHolder;
import binding.SessionBinding;

import bytes.ByteOps;

import callback.ActionCallback;

import cameralog.CameraLog;

import candidates.Candidate;

import capture.SessionConfigOp;
import capture.SessionImpl;
import capture.SessionWrapper;

import collections.EmptyFiles;
import collections.ListUtils;

import com.google.zxing.NotFoundException;

import compat.DeviceApi28;
import compat.HandlerExecutor;
import compat.SessionApi28;
import compat.SessionHandler;

import coroutines.CoroutineBuilders;

import counter.Counter;

import detection.Detection;
import detection.DetectionBuilder;
import detection.Point;

import app.dispatch.PointSign;
import app.dispatch.PrivateParams;
import app.dispatch.PublicParams;
import app.dispatch.TxtTocRuleAdapter;

import digest.DigestEngine;

import encoding.FieldPair;
import encoding.FieldWriter;
import encoding.StreamWriter;
import encoding.StreamWriterLite;

import errors.ErrorLog;

import events.EventHandler;

import failures.Failures;

import function.ResultCallback;

import headers.HeaderUtils;

import holder.ReaderBinding;

import imaging.BitGrid;

import io.ktor.http.UnsafeHeaderException;
import io.legado.app.ui.about.ReadRecordActivity;

import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import kem.KemParameters;
import kem.KemParams;
import kem.KemPrivateKey;
import kem.KemSecretKey;

import keygen.CachedKey;
import keygen.KeyCache;
import keygen.KeyInput;
import keygen.KeyPair;
import keygen.KeyPairGenerator;

import keymath.KeyMath;

import kotlin.jvm.functions.Function1;

import lifecycle.LifecycleScopeKt;

import logger.LogLevel;
import logger.LogRecord;
import logger.Logger;

import ui.MultiActionLambda;

import media.MediaLog;

import ntru.Params;

import ntruparams.ExtParams;

import parsing.RuleContext;

import poly.Poly;

import polynomial.PolyB;
import polynomial.PolyD;

import proxy.ProxyCache;

import registry.SessionRegistry;

import rules.Rule;

import scanning.ScanSession;

import search.SearchTask;

import sessioncompat.CaptureSessionCompat;

import sink.LogSink;

import slots.PointSlot;

import sqldriver.SqlDatabase;
import sqldriver.SqlDriver;

import sqlite.Bindable;
import sqlite.Binder;
import sqlite.OpenHelper;

import sqlquery.ArgsData;
import sqlquery.DatabaseConnection;

import strings.Strings;

import surface.SurfaceRef;

import text.StringUtils;
import text.StringUtils2;

import toast.ToastUtils;

import widget.Transform;

/**
 * Multi-purpose adapter; {@code kind} selects which delegate type and behaviour is used.
 */
public class DeviceSessionAdapter implements TaskCallback, Logger, ResultCallback, SqlDriver, Bindable, Transform, KeyPairGenerator {
    /**
     * Target of every method, each of which casts it to the type it expects. It is public and not
     * final: setKey overwrites it, and the int-only and no-argument constructors leave it null, so
     * a method that reads a field of it then throws NullPointerException.
     */
    public Object delegate;
    /**
     * Branch selector fixed per instance. The typed constructors set 0, 4, 14, 16, 18, 22 or 29,
     * and the two generic constructors take it from the caller. onFailure tests for 2 and
     * decapsulate for 0 and 28; every other value falls to their default branches.
     */
    public final int kind;

    /**
     * Kind 0 makes decapsulate run its NTRU branch on this key. If ErrorLog.throwNull returns
     * instead of throwing, the following throw null raises a NullPointerException, so no instance
     * is built around a null key.
     */
    public DeviceSessionAdapter(NtruPrivateKey ntruPrivateKey) {
        this.kind = 0;
        if (ntruPrivateKey == null) {
            ErrorLog.throwNull("'ntruPrivateKey' cannot be null");
            throw null;
        }
        this.delegate = ntruPrivateKey;
    }

    /**
     * Kind 16 wraps the camera device: on API level 28 and above in a DeviceApi28 after a non-null
     * check, below that in a ReaderBinding with a HandlerExecutor built from the given handler.
     */
    public DeviceSessionAdapter(CameraDevice device, Handler handler) {
        this.kind = 16;
        if (Build.VERSION.SDK_INT >= 28) {
            this.delegate = new DeviceApi28(Objects.requireNonNull(device), null);
        } else {
            this.delegate = new ReaderBinding(device, new HandlerExecutor(handler));
        }
    }

    /**
     * Both branches only cast the argument to Void and drop it, so null is accepted and any other
     * object throws ClassCastException; kind changes nothing here.
     */
    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 2: {
                Void ignored = (Void) obj;
                return;
            }
            default: {
                Void ignored = (Void) obj;
                return;
            }
        }
    }

    /**
     * Binds every parameter slot from the ArgsData delegate, whose parallel arrays are indexed by
     * parameter position; the loop starts at 1, so entry 0 of each array is never read. Type codes
     * pick the array: 1 long, 2 double, 3 text, 4 blob, 5 SQL NULL, and any other code binds
     * nothing for that slot. For types {0, 1, 3}, longs[1] goes to slot 1 and strings[2] to slot
     * 2.
     */
    @Override
    public void bindArguments(Binder binder) {
        ArgsData args = (ArgsData) this.delegate;
        int length = args.types.length;
        for (int i = 1; i < length; i++) {
            int type = args.types[i];
            if (type == 1) {
                binder.bindLong(i, args.longs[i]);
            } else if (type == 2) {
                // bindDouble takes the value before the index, unlike the other bind calls.
                binder.bindDouble(args.doubles[i], i);
            } else if (type == 3) {
                String str = args.strings[i];
                // Text and blob entries selected by their type code must be non-null;
                // requireNonNull throws NullPointerException, after earlier slots have already
                // been bound.
                Objects.requireNonNull(str);
                binder.bindText(i, str);
            } else if (type == 4) {
                byte[] blob = args.blobs[i];
                Objects.requireNonNull(blob);
                binder.bindBlob(i, blob);
            } else if (type == 5) {
                binder.bindNull(i);
            }
        }
    }

    /**
     * The SQL text of the ArgsData delegate serves as the tag.
     */
    @Override
    public String getTag() {
        return ((ArgsData) this.delegate).sql;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Maps the level's ordinal to the LogSink: 0 trace, 1 debug, 2 info, 3 warn, 4 error, and 5 is
     * never logged. The first switch only asks the sink whether the level is enabled, so the
     * record is built and init runs only when it would be written; the second switch sends the
     * message and cause. An ordinal outside 0 to 5 goes to ToastUtils.unreachable and returns.
     */
    public void log(LogLevel level, Function1 init) {
        LogSink logSink = (LogSink) this.delegate;
        boolean shouldLog;
        switch (level.ordinal()) {
            case 0:
                shouldLog = logSink.isTraceEnabled(null);
                break;
            case 1:
                shouldLog = logSink.isDebugEnabled(null);
                break;
            case 2:
                shouldLog = logSink.isInfoEnabled(null);
                break;
            case 3:
                shouldLog = logSink.isWarnEnabled(null);
                break;
            case 4:
                shouldLog = logSink.isErrorEnabled(null);
                break;
            case 5:
                shouldLog = false;
                break;
            default:
                ToastUtils.unreachable();
                return;
        }
        // init fills a fresh LogRecord on each call; whatever message and cause it leaves there
        // are what the sink receives, together with a null marker argument.
        if (shouldLog) {
            LogRecord logRecord = new LogRecord();
            init.invoke(logRecord);
            String message = logRecord.message;
            Throwable cause = logRecord.cause;
            switch (level.ordinal()) {
                case 0:
                    logSink.trace(null, message, cause);
                    return;
                case 1:
                    logSink.debug(null, message, cause);
                    return;
                case 2:
                    logSink.info(null, message, cause);
                    return;
                case 3:
                    logSink.warn(null, message, cause);
                    return;
                case 4:
                    logSink.error(null, message, cause);
                    return;
                case 5:
                    return;
                default:
                    ToastUtils.unreachable();
                    return;
            }
        }
    }

    /**
     * Draws a private exponent x from the delegate's random source and parameters, then sets the
     * public value to g^x mod p; both keys share the same parameter object. With p = 23, g = 5 and
     * x = 6, 5^6 = 15625 and 15625 mod 23 = 8.
     */
    @Override
    public KeyPair generateKeyPair() {
        BigInteger generate = KeyMath.BASE;
        PointSign pointSign = (PointSign) this.delegate;
        TxtTocRuleAdapter pointSignParams = pointSign.params;
        BigInteger privateValue = KeyMath.generatePrivate(pointSign.random, pointSignParams);
        BigInteger generatePublic = pointSignParams.g.modPow(privateValue, pointSignParams.p);
        return new KeyPair(new PublicParams(generatePublic, pointSignParams), new PrivateParams(privateValue, pointSignParams));
    }

    /**
     * Installs the key input as delegate, so later generateKeyPair calls use its random source and
     * parameters. The cast throws ClassCastException for any KeyInput that is not a PointSign, and
     * the following lines dereference its parameters and the current KeyCache entry, so a null
     * there throws NullPointerException; their results are not kept.
     */
    @Override
    public void setKey(KeyInput keyInput) {
        PointSign pointSign = (PointSign) keyInput;
        this.delegate = pointSign;
        MathUtils.getSecurityStrength(pointSign.params.p);
        TxtTocRuleAdapter pointSignParams = ((PointSign) this.delegate).params;
        ((CachedKey) KeyCache.current.get()).getClass();
    }

    public void flushQueue() {
        ((SessionBinding) this.delegate).queue.flush();
    }

    /**
     * Adds one header to the RequestHolder delegate after validation, with getClass as the null
     * check for both arguments. With checkUnsafe set, the name is compared through
     * StringUtils2.sameText with the first two entries of HeaderUtils.unsafeNames, and a match
     * throws UnsafeHeaderException; the fixed bound of 2 needs that array to hold at least two
     * entries.
     */
    public void addHeader(String name, String value, boolean checkUnsafe) {
        name.getClass();
        value.getClass();
        if (checkUnsafe) {
            String[] unsafeNames = HeaderUtils.unsafeNames;
            for (int i = 0; i < 2; i++) {
                if (StringUtils2.sameText(unsafeNames[i], name, true)) {
                    throw new UnsafeHeaderException(name);
                }
            }
        }
        // Both checks run before append, so the headers change only after they return.
        HeaderUtils.checkName(name);
        HeaderUtils.checkValue(value);
        ((RequestHolder) this.delegate).headers.append(name, value);
    }

    /**
     * Handles a failure by kind. For kind 2 it stops the opener under the SessionWrapper lock and,
     * when the state ordinal is 4, 5 or 6 and the failure is not a cancellation, logs through
     * CameraLog and finishes closing. Every other kind treats delegate as a SessionImpl: it
     * releases that session's surfaces and closes it, does the same for each session registered
     * before it, and then drops it from the registry's closing set.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 2:
                synchronized (((SessionWrapper) this.delegate).lock) {
                    ((SessionWrapper) this.delegate).opener.stop();
                    int state = SessionConfigOp.ordinal(((SessionWrapper) this.delegate).state);
                    // A CancellationException leaves the session as it is even in those states, so
                    // only other failures lead to finishClose.
                    if ((state == 4 || state == 5 || state == 6) && !(th instanceof CancellationException)) {
                        CameraLog.log(5, "CaptureSession");
                        ((SessionWrapper) this.delegate).finishClose();
                    }
                }
                return;
            default:
                SessionImpl sessionImpl = (SessionImpl) this.delegate;
                // Surfaces are released and the list set to null under the session lock, so a
                // repeated call finds null and releases nothing a second time.
                synchronized (sessionImpl.lock) {
                    List<SurfaceRef> list = sessionImpl.surfaces;
                    if (list != null) {
                        for (SurfaceRef surfaceRef : list) {
                            surfaceRef.release();
                        }
                        sessionImpl.surfaces = null;
                    }
                }
                // The closer runs outside the lock, after the surfaces are gone.
                sessionImpl.closer.close();
                SessionRegistry sessionRegistry = sessionImpl.registry;
                // Release every session registered before this one.
                for (SessionImpl sessionImpl2 : (ArrayList<SessionImpl>) sessionRegistry.getSessions()) {
                    // The scan stops at this session, so sessions registered after it are
                    // untouched; if it is absent from the list, every listed session is released
                    // and closed.
                    if (sessionImpl2 == sessionImpl) {
                        break;
                    }
                    synchronized (sessionImpl2.lock) {
                        List<SurfaceRef> list2 = sessionImpl2.surfaces;
                        if (list2 != null) {
                            for (SurfaceRef surfaceRef2 : list2) {
                                surfaceRef2.release();
                            }
                            sessionImpl2.surfaces = null;
                        }
                    }
                    sessionImpl2.closer.close();
                }
                // Removal from closingSessions happens under the registry's own lock, after all
                // the closing work above.
                synchronized (sessionRegistry.lock) {
                    ((LinkedHashSet) sessionRegistry.closingSessions).remove(sessionImpl);
                }
                return;
        }
    }

    /**
     * Logs the error, then posts a PostErrorTask carrying it to the event dispatcher's handler;
     * with no handler the error is only logged.
     */
    public void onAudioSinkError(Exception exc) {
        MediaLog.error("Audio sink error", exc);
        ReaderBinding readerBinding = ((AudioSinkHolder) this.delegate).eventDispatcher;
        Handler handler = (Handler) readerBinding.handler;
        if (handler != null) {
            handler.post(new PostErrorTask(readerBinding, exc, 7));
        }
    }

    /**
     * Opens the OpenHelper's connection only when the requested name fits the configuration. A
     * null configured name means in-memory, and then only ":memory:" is accepted. Otherwise the
     * names must be equal or share their text after the last '/': configured "/data/db/app.db" and
     * requested "/tmp/app.db" both end in "app.db" and pass. On a mismatch the failure helper is
     * called, and null is returned if it comes back.
     */
    @Override
    public SqlDatabase openDatabase(String databaseName) {
        // getClass throws NullPointerException for a null name before any comparison.
        databaseName.getClass();
        OpenHelper openHelper = (OpenHelper) this.delegate;
        String name = openHelper.getDatabaseName();
        if (name == null) {
            if (!databaseName.equals(":memory:")) {
                Failures.illegalState(Strings.concat("This driver is configured to open an in-memory database but a file-based named '", databaseName, "' was requested."));
                return null;
            }
        } else if (!name.equals(databaseName) && !StringUtils.substringAfterLast('/', name, name).equals(StringUtils.substringAfterLast('/', databaseName, databaseName))) {
            EventHandler.fail("This driver is configured to open a database named '", openHelper.getDatabaseName(), "' but '", databaseName, "' was requested.");
            return null;
        }
        return new DatabaseConnection(openHelper.openConnection());
    }

    /**
     * debug, warn, info and trace each wrap the callback in a LogEntry with a fixed code and pass
     * it to log under the matching level, so the entry is invoked only when the sink enables that
     * level.
     */
    @Override
    public void debug(ActionCallback actionCallback) {
        LogEntry logEntry = new LogEntry(5, actionCallback);
        log(LogLevel.DEBUG, logEntry);
    }

    @Override
    public void warn(ActionCallback actionCallback) {
        LogEntry logEntry = new LogEntry(3, actionCallback);
        log(LogLevel.WARN, logEntry);
    }

    @Override
    public void info(ActionCallback actionCallback) {
        LogEntry logEntry = new LogEntry(4, actionCallback);
        log(LogLevel.INFO, logEntry);
    }

    @Override
    public void trace(ActionCallback actionCallback) {
        LogEntry logEntry = new LogEntry(6, actionCallback);
        log(LogLevel.TRACE, logEntry);
    }

    /**
     * Both error overloads go through logThrowable; this one attaches the throwable.
     */
    @Override
    public void error(Throwable th, ActionCallback actionCallback) {
        logThrowable(th, actionCallback);
    }

    /**
     * Logs at error level with no throwable.
     */
    @Override
    public void error(ActionCallback actionCallback) {
        logThrowable(null, actionCallback);
    }

    /**
     * Wraps callback and throwable in a MultiActionLambda and logs it at ERROR, so the callback is
     * evaluated only when the sink enables errors.
     */
    public void logThrowable(Throwable th, ActionCallback actionCallback) {
        MultiActionLambda multiActionLambda = new MultiActionLambda(actionCallback, 5, th);
        log(LogLevel.ERROR, multiActionLambda);
    }

    /**
     * Kind 22 holds the OpenHelper that openDatabase checks names against; getClass rejects null.
     */
    public DeviceSessionAdapter(OpenHelper openHelper) {
        this.kind = 22;
        openHelper.getClass();
        this.delegate = openHelper;
    }

    /**
     * Reads the current state value from the holder's SessionBinding when one is attached, else
     * from currentState(). The argument must be null or a Void, since it is cast and ignored.
     */
    @Override
    public Object apply(Object obj) {
        Void ignored = (Void) obj;
        BindingHolder bindingHolder = (BindingHolder) this.delegate;
        SessionBinding sessionBinding = bindingHolder.binding;
        if (sessionBinding != null) {
            return sessionBinding.state.value;
        }
        return bindingHolder.currentState().value;
    }

    /**
     * Kind 29 falls to the default branch of decapsulate, which reads this key's secret
     * polynomials, public key, key hash and rejection seed. A null key is rejected as in the NTRU
     * constructor.
     */
    public DeviceSessionAdapter(KemSecretKey kemSecretKey) {
        this.kind = 29;
        if (kemSecretKey == null) {
            ErrorLog.throwNull("'privateKey' cannot be null");
            throw null;
        }
        this.delegate = kemSecretKey;
    }

    /**
     * Writes the low 8 bits of b to the OutputStream delegate; an IOException passes through
     * rethrowUnchecked without being declared.
     */
    public void writeByte(int b) {
        try {
            ((OutputStream) this.delegate).write(b);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Writes len bytes of buf starting at off, with failures rethrown unchecked as in writeByte.
     */
    public void writeBytes(byte[] buf, int off, int len) {
        try {
            ((OutputStream) this.delegate).write(buf, off, len);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Accepts any delegate with any kind; the caller must pair them so that the methods it later
     * calls cast delegate to a matching type.
     */
    public DeviceSessionAdapter(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Kind 18 with no delegate, so any method that reads a field of delegate fails.
     */
    public DeviceSessionAdapter() {
        this.kind = 18;
        this.delegate = null;
    }

    /**
     * Kind 14 wraps a capture session: a SessionApi28 on API level 28 and above, otherwise a
     * CaptureSessionCompat with a SessionHandler around the given handler.
     */
    public DeviceSessionAdapter(CameraCaptureSession session, Handler handler) {
        this.kind = 14;
        if (Build.VERSION.SDK_INT >= 28) {
            this.delegate = new SessionApi28(session, null);
        } else {
            this.delegate = new CaptureSessionCompat(session, new SessionHandler(handler));
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged, checked or not;
        // the RuntimeException return type only lets callers write throw rethrowUnchecked(th), and
        // the method never returns.
        throw (T) thrown;
    }

    /**
     * Recovers a 32-byte shared secret, with the key type chosen by kind: 0 an NTRU private key,
     * 28 a KemPrivateKey, anything else a KemSecretKey. Each branch checks the length, recomputes
     * what a valid input must look like, and builds a 0 or all-ones mask that selects between the
     * derived value and the key's rejection material before the final hash. A wrong length calls
     * Failures.illegalArgument and, if that returns, the method returns null.
     */
    public byte[] decapsulate(byte[] encapsulation) {
        byte[] sharedSecret = null;
        switch (this.kind) {
            case 0: {
                NtruPrivateKey ntruPrivateKey = (NtruPrivateKey) this.delegate;
                Params params = ((NtruKeyData) ntruPrivateKey.keyData).params;
                // A null encapsulation goes to ErrorLog.throwNull; the kind 28 and default
                // branches read its length directly instead.
                if (encapsulation != null) {
                    int length = encapsulation.length;
                    int ciphertextBytes = params.ciphertextBytes();
                    int logQ = params.logQ;
                    int n = params.n;
                    if (length == ciphertextBytes) {
                        byte[] keyBytes = ntruPrivateKey.privateKey;
                        // message holds two packed trinary polynomials, one at offset trinaryBytes
                        // and one at 0, and is later reused as the output buffer of the second
                        // digest.
                        int messageLength = params.trinaryBytes() * 2;
                        byte[] message = new byte[messageLength];
                        Poly cipherPoly = params.newPolynomial();
                        Poly secretPoly = params.newPolynomial();
                        Poly productPoly = params.newPolynomial();
                        Poly resultPoly = params.newPolynomial();
                        // Decodes the ciphertext, loads the first packed polynomial of the key as
                        // f, converts it with toZq, and forms the product of ciphertext and f.
                        cipherPoly.fromCiphertextBytes(encapsulation);
                        secretPoly.fromTrinaryBytes(keyBytes);
                        secretPoly.toZq();
                        productPoly.multiply(cipherPoly, secretPoly);
                        short[] secretCoeffs = (short[]) secretPoly.coeffs;
                        int coeffCount = secretCoeffs.length;
                        // Each product coefficient is cut to logQ bits and, when its top bit is
                        // set, raised by 1 << (1 - (logQ & 1)): by 2 for even logQ and by 1 for
                        // odd. With logQ = 11, 1500 has bit 10 set and becomes 1501, while 600
                        // stays 600. The results overwrite f's coefficient array, which reduce
                        // then processes.
                        for (int i = 0; i < coeffCount; i++) {
                            int value = ((short[]) productPoly.coeffs)[i] & 0xffff;
                            int polyLogQ = ((Params) secretPoly.params).logQ;
                            short s = (short) (value & (1 << polyLogQ) - 1);
                            secretCoeffs[i] = s;
                            secretCoeffs[i] = (short) (s + ((short) (s >>> polyLogQ - 1) << 1 - (polyLogQ & 1)));
                        }
                        secretPoly.reduce();
                        // Loads the key bytes from offset trinaryBytes onward as the second key
                        // polynomial, multiplies it by the reduced value, and packs the result
                        // into message at offset trinaryBytes.
                        productPoly.fromTrinaryBytes(ByteOps.copyRange(params.trinaryBytes(), keyBytes.length, keyBytes));
                        resultPoly.multiply(secretPoly, productPoly);
                        resultPoly.reduce();
                        resultPoly.toTrinaryBytes(params.trinaryBytes(), message);
                        // Padding check on the last ciphertext byte: the shift 8 - (last*logQ & 7)
                        // builds a mask over its high bits, and the low bit of the negated masked
                        // value shifted right by 15 is 1 exactly when any masked bit is set. When
                        // last*logQ & 7 is 3, the mask is 255 << 5, so bits 5 to 7 must be zero.
                        short lastByte = (short) encapsulation[params.ciphertextBytes() - 1];
                        int last = n - 1;
                        int paddingFail = ~(short) (lastByte & 255 << 8 - (last * logQ & 7)) + 1 >>> 15;
                        int fail = paddingFail & 1;
                        // For ExtParams the recovered polynomial must also have a fixed shape:
                        // over its first n - 1 coefficients, ones counts those with bit 0 set and
                        // twos adds 2 for each with bit 1 set. fail keeps the padding result only
                        // when ones equals twos/2 and twos equals (1 << logQ)/8 - 2; with logQ =
                        // 11 that means 127 ones and 127 twos, the same split unpackBits produces.
                        if (params instanceof ExtParams) {
                            Poly hpsPoly = (PolyB) resultPoly;
                            int j = 0;
                            short ones = 0;
                            short twos = 0;
                            while (j < last) {
                                short coeff = ((short[]) hpsPoly.coeffs)[j];
                                j++;
                                ones += coeff & 1;
                                twos += coeff & 2;
                            }
                            // Both differences are ORed, so the negation shifted right by 31 is 1
                            // if either count is off, and that is ORed with the padding result.
                            fail = (~(ones ^ twos >>> 1 | twos ^ (1 << ((ExtParams) params).logQ) / 8 - 2) + 1 >>> 31 | paddingFail) & 1;
                        }
                        // Lifts the recovered polynomial and subtracts it from the ciphertext
                        // coefficients, with short arithmetic wrapping modulo 2^16; the difference
                        // is then multiplied, via multiplyQ, by the key polynomial stored from
                        // offset 2 * trinaryBytes.
                        secretPoly.lift(resultPoly);
                        for (int i = 0; i < n; i++) {
                            ((short[]) cipherPoly.coeffs)[i] -= secretCoeffs[i];
                        }
                        productPoly.fromQBytes(ByteOps.copyRange(params.trinaryBytes() * 2, keyBytes.length, keyBytes));
                        resultPoly.multiplyQ(cipherPoly, productPoly);
                        // bits gathers, for each of the first n - 1 coefficients c, bits 2 to
                        // logQ-1 of c + 1 and bit 2 of c + 2, so it stays zero only for c of 0, 1
                        // or 2^logQ - 1. With logQ = 11, c = 2047 gives 2048 & 2044 = 0 and 2049 &
                        // 4 = 0, while c = 2 gives 4 from c + 2.
                        int k = 0;
                        int bits = 0;
                        short[] resultCoeffs;
                        while (true) {
                            resultCoeffs = (short[]) resultPoly.coeffs;
                            if (k >= last) {
                                break;
                            }
                            short coeff = resultCoeffs[k];
                            bits = bits | coeff + 1 & (1 << logQ) - 4 | coeff + 2 & 4;
                            k++;
                        }
                        // failMask is 1 when the last coefficient is nonzero, any earlier one was
                        // out of range, or the earlier checks failed.
                        int failMask = ~(resultCoeffs[last] | bits) + 1 >>> 31 & 1 | fail;
                        int resultLength = resultCoeffs.length;
                        // Maps each coefficient to a trinary code: cut to logQ bits, XORed with
                        // its top bit and kept to two bits, so 0 stays 0, 1 stays 1 and 2^logQ - 1
                        // becomes 2. The polynomial is then packed into message at offset 0.
                        for (int i = 0; i < resultLength; i++) {
                            int value = resultCoeffs[i] & 0xffff;
                            int polyLogQ = ((Params) resultPoly.params).logQ;
                            short s = (short) (value & (1 << polyLogQ) - 1);
                            resultCoeffs[i] = s;
                            resultCoeffs[i] = (short) ((s ^ s >>> polyLogQ - 1) & 3);
                        }
                        resultPoly.toTrinaryBytes(0, message);
                        // hash receives the digest of both packed polynomials in message. The
                        // second digest covers 32 key bytes from offset offsetBytes() + 2 *
                        // trinaryBytes, then the whole encapsulation, and overwrites the start of
                        // message, which needs messageLength to be at least the digest size.
                        DigestEngine digestEngine = new DigestEngine(256);
                        int digestSize = digestEngine.getDigestSize();
                        byte[] hash = new byte[digestSize];
                        digestEngine.update(0, messageLength, message);
                        digestEngine.doFinal(hash, 0);
                        int secretOffset = params.trinaryBytes() * 2;
                        digestEngine.update(params.offsetBytes() + secretOffset, 32, keyBytes);
                        digestEngine.update(0, encapsulation.length, encapsulation);
                        digestEngine.doFinal(message, 0);
                        // Constant-time choice between the real and the rejection secret.
                        byte mask = (byte) (~(byte) failMask + 1);
                        // mask is 0xFF when failMask is 1, so each byte becomes message[i] and the
                        // second digest replaces hash; with failMask 0 the mask is 0 and hash
                        // keeps the first digest.
                        for (int i = 0; i < digestSize; i++) {
                            byte b = hash[i];
                            hash[i] = (byte) (b ^ (message[i] ^ b) & mask);
                        }
                        // Only the first 32 bytes are returned, and hash is cleared afterwards.
                        sharedSecret = ByteOps.copyRange(0, 32, hash);
                        Arrays.fill(hash, (byte) 0);
                        return sharedSecret;
                    }
                    Failures.illegalArgument("encapsulation");
                } else {
                    ErrorLog.throwNull("'encapsulation' cannot be null");
                }
                return sharedSecret;
            }
            case 28: {
                KemPrivateKey kemPrivateKey = (KemPrivateKey) this.delegate;
                int length = encapsulation.length;
                KemParameters kemParameters = (KemParameters) kemPrivateKey.params;
                int polyBytes = kemParameters.ciphertextPolyBytes;
                // The valid length is polyBytes + 160: a rounded polynomial of ciphertextPolyBytes
                // bytes, 128 bytes packing 256 four-bit values, and a 32-byte confirmation hash,
                // the same layout expected is rebuilt with below.
                if (length == polyBytes + 160) {
                    byte[] publicKey = kemPrivateKey.publicKey;
                    byte[] publicKeyHash = kemPrivateKey.publicKeyHash;
                    int n = kemParameters.n;
                    int q = kemParameters.modulus;
                    int weight = kemParameters.weight;
                    int encodeScale = kemParameters.encodeScale;
                    int encodeOffset = kemParameters.encodeOffset;
                    int decodeOffset = kemParameters.decodeOffset;
                    int decodeScale = kemParameters.decodeScale;
                    byte[] secretPoly = new byte[n];
                    // Unpacks the secret polynomial from two-bit codes in the encoded key, then
                    // decodes the rounded ciphertext polynomial from the first polyBytes bytes.
                    AppUtils.unpackTwoBitValues(secretPoly, n, kemPrivateKey.getEncoded());
                    byte[] roundedBytes = new byte[polyBytes];
                    System.arraycopy(encapsulation, 0, roundedBytes, 0, polyBytes);
                    short[] rounded = new short[n];
                    AppUtils.decodeWithWeight(n, q, roundedBytes, rounded);
                    byte[] packedTop = new byte[128];
                    System.arraycopy(encapsulation, polyBytes, packedTop, 0, 128);
                    byte[] top = new byte[256];
                    // Splits each packed byte into two 4-bit values, low nibble first: 0xA3 gives
                    // 3 then 10.
                    for (int i = 0; i < 128; i++) {
                        int index = i * 2;
                        top[index] = (byte) (packedTop[i] & 0xf);
                        top[index + 1] = (byte) ((packedTop[i] & 0xff) >>> 4);
                    }
                    // Multiplies the secret by the rounded polynomial; only its first 256
                    // coefficients are used, so n must be at least 256.
                    short[] product = new short[n];
                    AppUtils.multiplyPolynomial(n, q, secretPoly, product, rounded);
                    byte[] bits = new byte[256];
                    for (int i = 0; i < 256; i++) {
                        // Each message bit is 1 exactly when the outer reduceMod result is
                        // negative, read from its sign bit by >>> 31; the double negation leaves
                        // that 0 or 1 unchanged.
                        bits[i] = (byte) -(-(AppUtils.reduceMod(weight * 4 + (AppUtils.reduceMod(top[i] * decodeScale - decodeOffset, q) - product[i]) + 1,
                                q) >>> 31));
                    }
                    // Packs the 256 bits into 32 bytes, least significant bit first: bit i goes to
                    // byte i/8 at position i%8, so bits 0 and 9 set give bytes 0x01 and 0x02.
                    byte[] plaintext = new byte[32];
                    for (int i = 0; i < 256; i++) {
                        plaintext[i >>> 3] |= bits[i] << (i & 7);
                    }
                    // The public key splits into the bytes after its first 32, decoded as the
                    // public polynomial, and a 32-byte seed that decodeSignal expands into the
                    // generator polynomial.
                    int keyTailLength = kemParameters.publicKeyBytes - 32;
                    byte[] keyTail = new byte[keyTailLength];
                    System.arraycopy(ByteOps.cloneBytes(publicKey), 32, keyTail, 0, keyTailLength);
                    short[] publicPoly = new short[n];
                    AppUtils.decodeWithWeight(n, q, keyTail, publicPoly);
                    byte[] seed = new byte[32];
                    System.arraycopy(ByteOps.cloneBytes(publicKey), 0, seed, 0, 32);
                    short[] generator = new short[n];
                    AppUtils.decodeSignal(n, q, seed, generator);
                    // Re-encryption: the message is hashed with prefix byte 5, turned into words
                    // and then a short polynomial of the given weight, which times the generator
                    // rebuilds the rounded part.
                    byte[] hashedPlaintext = ByteOps.copyRange(0, 32, AppUtils.digestConcat(new byte[]{5}, plaintext));
                    int[] words = new int[n];
                    AppUtils.decryptToWords(hashedPlaintext, words);
                    byte[] shortPoly = new byte[n];
                    AppUtils.bitReverseTransform(n, weight, shortPoly, words);
                    short[] generatorProduct = new short[n];
                    AppUtils.multiplyPolynomial(n, q, shortPoly, generatorProduct, generator);
                    short[] roundedProduct = new short[n];
                    AppUtils.subtractOffset(roundedProduct, generatorProduct);
                    byte[] encodedRounded = new byte[polyBytes];
                    AppUtils.encodeRange(n, q, encodedRounded, roundedProduct);
                    // The public product and the recovered bits give 256 four-bit values, packed
                    // two per byte with the low nibble first, the inverse of the split above.
                    short[] publicProduct = new short[n];
                    AppUtils.multiplyPolynomial(n, q, shortPoly, publicProduct, publicPoly);
                    byte[] topValues = new byte[256];
                    AppUtils.unpackCoefficients(topValues, publicProduct, bits, q, encodeScale, encodeOffset);
                    byte[] packedTopValues = new byte[128];
                    for (int i = 0; i < 128; i++) {
                        int index = i * 2;
                        packedTopValues[i] = (byte) (topValues[index] + (topValues[index + 1] << 4));
                    }
                    // The confirmation hash uses prefix byte 2 over the message followed by the
                    // public key hash.
                    byte[] confirmInput = new byte[ByteOps.cloneBytes(publicKeyHash).length + 32];
                    System.arraycopy(plaintext, 0, confirmInput, 0, 32);
                    System.arraycopy(ByteOps.cloneBytes(publicKeyHash), 0, confirmInput, 32, ByteOps.cloneBytes(publicKeyHash).length);
                    byte[] confirm = AppUtils.digestConcat(new byte[]{2}, confirmInput);
                    // expected rebuilds the whole encapsulation; mask is 0 on an exact match and
                    // -1 otherwise.
                    int expectedLength = polyBytes + 160;
                    byte[] expected = new byte[expectedLength];
                    System.arraycopy(encodedRounded, 0, expected, 0, polyBytes);
                    System.arraycopy(packedTopValues, 0, expected, polyBytes, 128);
                    System.arraycopy(confirm, 0, expected, polyBytes + 128, 32);
                    int mask = ByteOps.constantTimeEquals(encapsulation, expected) ? 0 : -1;
                    byte[] rejection = ByteOps.cloneBytes(kemPrivateKey.rejectionSeed);
                    // With mask -1 each message byte is replaced by the rejection seed; with 0 it
                    // is kept. The seed must hold at least 32 bytes.
                    for (int i = 0; i < 32; i++) {
                        byte b = plaintext[i];
                        plaintext[i] = (byte) (b ^ (rejection[i] ^ b) & mask);
                    }
                    // polyBytes is reused as the session input length, 32 + expectedLength =
                    // polyBytes + 192. The secret is the first 32 bytes of the prefix-1 digest
                    // over the chosen 32 bytes and expected, which equals the input whenever it
                    // was accepted.
                    polyBytes += 192;
                    byte[] sessionInput = new byte[polyBytes];
                    System.arraycopy(plaintext, 0, sessionInput, 0, 32);
                    System.arraycopy(expected, 0, sessionInput, 32, expectedLength);
                    sharedSecret = ByteOps.copyRange(0, 32, AppUtils.digestConcat(new byte[]{1}, sessionInput));
                } else {
                    Failures.illegalArgument("encapsulation wrong length");
                }
                return sharedSecret;
            }
            default: {
                KemSecretKey kemSecretKey = (KemSecretKey) this.delegate;
                int length = encapsulation.length;
                KemParams kemParams = (KemParams) kemSecretKey.params;
                int ciphertextBytes = kemParams.ciphertextBytes;
                // The valid length is ciphertextBytes of encoded polynomial plus a 32-byte
                // confirmation hash.
                if (length == ciphertextBytes + 32) {
                    byte[] publicKeyHash = kemSecretKey.publicKeyHash;
                    int n = kemParams.n;
                    int q = kemParams.modulus;
                    int weight = kemParams.weight;
                    // Unpacks the secret f and the stored inverse polynomial from two-bit codes,
                    // each cloned before unpacking.
                    byte[] secretF = new byte[n];
                    AppUtils.unpackTwoBitValues(secretF, n, ByteOps.cloneBytes(kemSecretKey.secretF));
                    byte[] secretGInv = new byte[n];
                    AppUtils.unpackTwoBitValues(secretGInv, n, ByteOps.cloneBytes(kemSecretKey.secretGInv));
                    short[] cipherPoly = new short[n];
                    AppUtils.decodeWithWeight(n, q, encapsulation, cipherPoly);
                    // Multiplies f by the decoded ciphertext, triples each coefficient modulo q
                    // and then reduces it modulo 3.
                    short[] product = new short[n];
                    AppUtils.multiplyPolynomial(n, q, secretF, product, cipherPoly);
                    short[] tripled = new short[n];
                    for (int i = 0; i < n; i++) {
                        tripled[i] = (short) AppUtils.reduceMod(3 * product[i], q);
                    }
                    byte[] mod3 = new byte[n];
                    for (int i = 0; i < n; i++) {
                        mod3[i] = (byte) AppUtils.reduceMod(tripled[i], 3);
                    }
                    // Schoolbook product modulo 3 of that value and the inverse, giving 2n - 1
                    // coefficients: the first loop fills indices below n, the second those from n
                    // up, with j starting at i - n + 1 so both array indices stay in range.
                    byte[] errorPoly = new byte[n];
                    int doubled = n + n;
                    int productLength = doubled - 1;
                    byte[] full = new byte[productLength];
                    for (int i = 0; i < n; i++) {
                        byte sum = 0;
                        for (int j = 0; j <= i; j++) {
                            sum = (byte) AppUtils.reduceMod(mod3[j] * secretGInv[i - j] + sum, 3);
                        }
                        full[i] = sum;
                    }
                    for (int i = n; i < productLength; i++) {
                        byte sum = 0;
                        for (int j = i - n + 1; j < n; j++) {
                            sum = (byte) AppUtils.reduceMod(mod3[j] * secretGInv[i - j] + sum, 3);
                        }
                        full[i] = sum;
                    }
                    // Fold the high half back modulo x^n - x - 1.
                    doubled -= 2;
                    // From index 2n - 2 down to n, each high coefficient at index d is added into
                    // positions d - n and d - n + 1, both below n. For n = 3, index 4 feeds 1 and
                    // 2 and index 3 feeds 0 and 1.
                    for (; doubled >= n; doubled--) {
                        int low = doubled - n;
                        full[low] = (byte) AppUtils.reduceMod(full[low] + full[doubled], 3);
                        int next = low + 1;
                        full[next] = (byte) AppUtils.reduceMod(full[next] + full[doubled], 3);
                    }
                    for (int i = 0; i < n; i++) {
                        errorPoly[i] = full[i];
                    }
                    byte[] weighted = new byte[n];
                    int count = 0;
                    // count is the number of coefficients with the low bit set, that is equal to
                    // 1. weightMask is 0 when count equals weight and -1 otherwise: the difference
                    // is widened to 64 bits, negated, and its sign bit taken.
                    for (int i = 0; i != n; i++) {
                        count += errorPoly[i] & 1;
                    }
                    int weightMask = -(int) (-(count - weight & 0xffffffffL) >>> 63);
                    // On a mismatch the output becomes weight ones followed by zeros; on a match
                    // it copies errorPoly. For weight 2 and n 4 a mismatch gives {1, 1, 0, 0}. The
                    // second loop reuses weight as its index, so it ends equal to n.
                    for (int i = 0; i < weight; i++) {
                        weighted[i] = (byte) ((errorPoly[i] ^ 1) & ~weightMask ^ 1);
                    }
                    for (; weight < n; weight++) {
                        weighted[weight] = (byte) (errorPoly[weight] & ~weightMask);
                    }
                    // Packs four two-bit codes per byte, so n = 5 needs (5 + 3)/4 = 2 bytes.
                    int packedLength = (n + 3) / 4;
                    byte[] packed = new byte[packedLength];
                    AppUtils.packTwoBitValues(packed, n, weighted);
                    // Re-encrypts the candidate with the public polynomial and encodes it like the
                    // first part of a ciphertext.
                    short[] publicPoly = new short[n];
                    AppUtils.encodeSimple(n, q, ByteOps.cloneBytes(kemSecretKey.publicKey), publicPoly);
                    short[] publicProduct = new short[n];
                    AppUtils.multiplyPolynomial(n, q, weighted, publicProduct, publicPoly);
                    short[] rounded = new short[n];
                    AppUtils.subtractOffset(rounded, publicProduct);
                    byte[] encoded = new byte[ciphertextBytes];
                    AppUtils.encodeRange(n, q, encoded, rounded);
                    // The confirmation hash is the prefix-2 digest over the first 32 bytes of the
                    // prefix-3 digest of the packed error followed by the public key hash;
                    // expected is the encoded polynomial followed by that hash.
                    byte[] digestConcat2 = AppUtils.digestConcat(new byte[]{3}, packed);
                    byte[] confirmInput = new byte[32 + ByteOps.cloneBytes(publicKeyHash).length];
                    System.arraycopy(digestConcat2, 0, confirmInput, 0, 32);
                    System.arraycopy(ByteOps.cloneBytes(publicKeyHash), 0, confirmInput, 32, ByteOps.cloneBytes(publicKeyHash).length);
                    byte[] digestConcat3 = AppUtils.digestConcat(new byte[]{2}, confirmInput);
                    int expectedLength = ciphertextBytes + 32;
                    byte[] expected = new byte[expectedLength];
                    System.arraycopy(encoded, 0, expected, 0, ciphertextBytes);
                    System.arraycopy(digestConcat3, 0, expected, ciphertextBytes, 32);
                    int mask;
                    if (ByteOps.constantTimeEquals(encapsulation, expected)) {
                        mask = 0;
                    } else {
                        mask = -1;
                    }
                    byte[] rejection = ByteOps.cloneBytes(kemSecretKey.rejectionSeed);
                    // On a mismatch the packed error is replaced byte for byte by the rejection
                    // seed, which must be at least packedLength bytes long.
                    for (int i = 0; i < packedLength; i++) {
                        byte b = packed[i];
                        packed[i] = (byte) (b ^ mask & (rejection[i] ^ b));
                    }
                    // The session input is 32 digest bytes followed by expected, ciphertextBytes +
                    // 64 bytes in all. Its prefix byte mask + 1 is 1 on a match and 0 on a
                    // mismatch, so the two outcomes hash under different prefixes.
                    byte[] digestConcat4 = AppUtils.digestConcat(new byte[]{3}, packed);
                    ciphertextBytes += 64;
                    byte[] sessionInput = new byte[ciphertextBytes];
                    System.arraycopy(digestConcat4, 0, sessionInput, 0, 32);
                    System.arraycopy(expected, 0, sessionInput, 32, expectedLength);
                    sharedSecret = ByteOps.copyRange(0, 32, AppUtils.digestConcat(new byte[]{(byte) (mask + 1)}, sessionInput));
                } else {
                    Failures.illegalArgument("encapsulation wrong length");
                }
                return sharedSecret;
            }
        }
    }

    /**
     * Builds a PolyB whose first n - 1 coefficients hold weight/2 ones and the rest of weight = (1
     * << logQ)/8 - 2 as twos, at positions fixed by the input bytes; the last coefficient is 0.
     * Each 15-byte block gives four 30-bit values in bits 2 to 31, labels go into the free low
     * bits, and sorting shuffles the labels. With logQ = 11, weight is 254: 127 ones and 127 twos,
     * which needs n - 1 to be at least 254.
     */
    public PolyB unpackBits(byte[] bArr) {
        Params params = (Params) this.delegate;
        int n = params.n;
        Params extParams = (ExtParams) params;
        int weight = (1 << extParams.logQ) / 8 - 2;
        PolyB poly = new PolyB(extParams);
        int count = n - 1;
        int[] temps = new int[count];
        int block = 0;
        int blocks;
        while (true) {
            blocks = count / 4;
            if (block >= blocks) {
                break;
            }
            int t = block * 4;
            int b = block * 15;
            // Bytes 0 to 2 and the low six bits of byte 3 form the first value; the shift by 26
            // pushes byte 3's top two bits off the int, and the next line starts the second value
            // with them at bits 2 and 3.
            temps[t] = ((bArr[b] & 0xff) << 2) + ((bArr[b + 1] & 0xff) << 10) + ((bArr[b + 2] & 0xff) << 18)
                    + ((bArr[b + 3] & 0xff) << 26);
            temps[t + 1] = ((bArr[b + 3] & 0xc0) >> 4) + ((bArr[b + 4] & 0xff) << 4) + ((bArr[b + 5] & 0xff) << 12)
                    + ((bArr[b + 6] & 0xff) << 20) + ((bArr[b + 7] & 0xff) << 28);
            int third = ((bArr[b + 7] & 0xf0) >> 2) + ((bArr[b + 8] & 0xff) << 6) + ((bArr[b + 9] & 0xff) << 14)
                    + ((bArr[b + 10] & 0xff) << 22);
            byte shared = bArr[b + 11];
            temps[t + 2] = third + ((shared & 0xff) << 30);
            temps[t + 3] = (shared & 0xfc) + ((bArr[b + 12] & 0xff) << 8) + ((bArr[b + 13] & 0xff) << 16)
                    + ((bArr[b + 14] & 0xff) << 24);
            block++;
        }
        // A trailing group of fewer than four values fills positions t and t + 1 from the first
        // eight bytes of the next block.
        int t = blocks * 4;
        if (count > t) {
            int b = blocks * 15;
            temps[t] = ((bArr[b] & 0xff) << 2) + ((bArr[b + 1] & 0xff) << 10) + ((bArr[b + 2] & 0xff) << 18)
                    + ((bArr[b + 3] & 0xff) << 26);
            temps[t + 1] = ((bArr[b + 3] & 0xc0) >> 4) + ((bArr[b + 4] & 0xff) << 4) + ((bArr[b + 5] & 0xff) << 12)
                    + ((bArr[b + 6] & 0xff) << 20) + ((bArr[b + 7] & 0xff) << 28);
        }
        int i = 0;
        int half;
        while (true) {
            half = weight / 2;
            if (i >= half) {
                break;
            }
            // Labels go into the low two bits, which the unpacking left clear: 1 for the first
            // weight/2 entries, 2 for the following ones up to weight.
            temps[i] |= 1;
            i++;
        }
        for (; half < weight; half++) {
            temps[half] |= 2;
        }
        // Sorting orders entries by their high bits, carrying each label along; the low two bits
        // of each sorted entry become its coefficient.
        Arrays.sort(temps);
        int j = 0;
        short[] coeffs;
        while (true) {
            coeffs = (short[]) poly.coeffs;
            if (j >= count) {
                break;
            }
            coeffs[j] = (short) (temps[j] & 3);
            j++;
        }
        coeffs[count] = 0;
        return poly;
    }

    /**
     * Turns each of the first n - 1 bytes into a coefficient from 0 to 2 equal to the byte modulo
     * 3, and sets the last coefficient to 0.
     */
    public Poly expandBytes(byte[] bArr) {
        Params params = (Params) this.delegate;
        Poly poly = params.newPolynomial();
        int i = 0;
        int last;
        short[] coeffs;
        while (true) {
            last = params.n - 1;
            coeffs = (short[]) poly.coeffs;
            if (i >= last) {
                break;
            }
            byte b = bArr[i];
            // Because 16 and 4 are both 1 modulo 3, adding the two nibbles and then the 2-bit
            // groups twice keeps the value modulo 3 and shrinks it to at most 4. For 200 (0xC8):
            // 12 + 8 = 20, 5 + 0 = 5, 1 + 1 = 2. For 255: 30, 9, 3.
            int sum = ((b & 0xff) >>> 4) + (b & 0xf);
            int sum2 = (sum >>> 2) + (sum & 3);
            int sum3 = (sum2 >>> 2) + (sum2 & 3);
            // reduced is negative exactly when sum3 is below 3, and sign is then all ones, so the
            // next line keeps sum3; otherwise it keeps sum3 - 3, as in 255 giving 0.
            int reduced = sum3 - 3;
            int sign = reduced >> 31;
            // Constant-time reduction modulo 3.
            coeffs[i] = (short) (reduced & ~sign ^ sum3 & sign);
            i++;
        }
        coeffs[last] = 0;
        return poly;
    }

    /**
     * Samples a trinary polynomial through expandBytes, flips the sign of every even-indexed
     * coefficient when needed so that the sum of products of neighbouring coefficients is not
     * negative, and stores the result back in the 0, 1, 2 coding.
     */
    public PolyD normalizeShorts(byte[] bArr) {
        int n = ((Params) this.delegate).n;
        PolyD polyD = (PolyD) expandBytes(bArr);
        short[] sArr = (short[]) polyD.coeffs;
        int i = 0;
        int j = 0;
        int last;
        while (true) {
            last = n - 1;
            if (j >= last) {
                break;
            }
            short s = sArr[j];
            // s | -(s >>> 1) maps 2 to -1 and leaves 0 and 1, giving signed values -1, 0 and 1.
            sArr[j] = (short) (s | -(s >>> 1));
            j++;
        }
        // s sums the products of each coefficient with the next over the first n - 1 pairs; the
        // last coefficient is 0, so the final pair adds nothing.
        short s = 0;
        int next;
        for (int k = 0; k < last; k = next) {
            next = k + 1;
            s += (short) (sArr[next] * sArr[k]);
        }
        // s2 is -1 when that sum is negative as a short and 1 otherwise. Each neighbouring pair
        // has exactly one even index, so negating the even entries negates every product and turns
        // a negative sum positive.
        short s2 = (short) (-((s & 0xffff) >>> 15) | 1);
        for (int k = 0; k < last; k += 2) {
            sArr[k] *= s2;
        }
        // Converts back: -1 (0xFFFF) XORed with its top bit and kept to two bits gives 2, while 0
        // and 1 are unchanged.
        for (; i < last; i++) {
            int value = sArr[i] & 0xffff;
            sArr[i] = (short) ((value ^ value >>> 15) & 3);
        }
        return polyD;
    }

    /**
     * Walks a Bresenham line over the BitGrid delegate from (fromX, fromY) toward (toX, toY).
     * Stage 0 ends at the first false pixel, stage 1 at the next true one, and the first false
     * pixel after that ends the walk, returning its distance from the start. Steep lines swap x
     * and y so x is the major axis, and realX and realY swap them back for each lookup; if the
     * walk ends elsewhere than stage 2, the result is NaN.
     */
    public float lineTransitionScore(int fromX, int fromY, int toX, int toY) {
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startX;
        int startY;
        int endX;
        int endY;
        if (steep) {
            startX = fromY;
            startY = fromX;
            endX = toY;
            endY = toX;
        } else {
            startX = fromX;
            startY = fromY;
            endX = toX;
            endY = toY;
        }
        int deltaX = Math.abs(endX - startX);
        int deltaY = Math.abs(endY - startY);
        // The error term starts at -deltaX/2, so y steps once per deltaX of accumulated deltaY,
        // first near the halfway point; y never moves past endY, and reaching it on a step stops
        // the walk.
        int error = -deltaX / 2;
        int ystep = -1;
        int xstep;
        if (startX < endX) {
            xstep = 1;
        } else {
            xstep = -1;
        }
        if (startY < endY) {
            ystep = 1;
        }
        int xLimit = endX + xstep;
        int y = startY;
        int transitions = 0;
        for (int x = startX; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            boolean inBlack = transitions == 1;
            if (inBlack == ((BitGrid) this.delegate).get(realX, realY)) {
                if (transitions == 2) {
                    return AppUtils.distanceInt(x, y, startX, startY);
                }
                transitions++;
            }
            error += deltaY;
            if (error > 0) {
                if (y == endY) {
                    break;
                }
                y += ystep;
                error -= deltaX;
            }
        }
        if (transitions == 2) {
            // Ending the walk still in stage 2 counts the line's end as the last change, measured
            // to (xLimit, endY), one step past the end on the major axis.
            return AppUtils.distanceInt(xLimit, endY, startX, startY);
        }
        return Float.NaN;
    }

    /**
     * Adds the run measured from (fromX, fromY) toward (toX, toY) to a run measured in the
     * mirrored direction, away from the target, with the mirrored end pulled back inside the image
     * by scaling both offsets, then subtracts 1. A NaN from either run makes the total NaN.
     */
    public float measureCrossCount(int fromX, int fromY, int toX, int toY) {
        BitGrid bitGrid = (BitGrid) this.delegate;
        float lineTransitionScore = lineTransitionScore(fromX, fromY, toX, toY);
        // Clipping example: from (10, 10) toward (30, 20) the mirror lands at x = -10; ratio = 10
        // / 20 = 0.5, so x becomes 0 and y = 10 - 10 * 0.5 = 5, which is inside, giving the end
        // (0, 5).
        int newX = fromX - (toX - fromX);
        int newY = 0;
        float ratio;
        if (newX < 0) {
            ratio = (float) fromX / (fromX - newX);
            newX = 0;
        } else if (newX >= bitGrid.width) {
            ratio = (float) (bitGrid.width - 1 - fromX) / (newX - fromX);
            newX = bitGrid.width - 1;
        } else {
            ratio = 1.0f;
        }
        float startY = fromY;
        int otherY = (int) (startY - (toY - fromY) * ratio);
        float ratioY;
        if (otherY < 0) {
            // When the mirrored y falls below 0, newY stays 0 and ratioY scales the x offset; past
            // the bottom edge newY clamps to height - 1.
            ratioY = startY / (fromY - otherY);
        } else if (otherY >= bitGrid.height) {
            ratioY = (float) (bitGrid.height - 1 - fromY) / (otherY - fromY);
            newY = bitGrid.height - 1;
        } else {
            newY = otherY;
            ratioY = 1.0f;
        }
        return lineTransitionScore(fromX, fromY, (int) ((newX - fromX) * ratioY + fromX), newY) + lineTransitionScore - 1.0f;
    }

    /**
     * Measures between the two points in both directions with measureCrossCount: the two totals
     * are summed and divided by 14, or one total alone is divided by 7 when the other is NaN. For
     * totals 70 and 84 the result is 154 / 14 = 11; two NaN totals give NaN.
     */
    public float moduleSizeOneWay(Point pattern, Point otherPattern) {
        int fromX = (int) pattern.x;
        int fromY = (int) pattern.y;
        int toX = (int) otherPattern.x;
        int toY = (int) otherPattern.y;
        float first = measureCrossCount(fromX, fromY, toX, toY);
        float second = measureCrossCount((int) otherPattern.x, toY, (int) pattern.x, fromY);
        if (Float.isNaN(first)) {
            return second / 7.0f;
        }
        if (Float.isNaN(second)) {
            return first / 7.0f;
        }
        return (first + second) / 14.0f;
    }

    /**
     * Tries each non-null rule of the scanner's rule cache on the candidate in array order. After
     * every attempt the candidate's position is synced to the reader position; the first rule that
     * matches also resets the candidate's offset to 0 and ends with true, and false means no rule
     * matched.
     */
    public boolean applyAll(Candidate candidate, int code, boolean outerBlack) {
        PointSlot pointSlot = (PointSlot) this.delegate;
        ScanSession fastScanner = (ScanSession) pointSlot.session;
        ProxyCache log = fastScanner.ruleCache;
        RuleContext ctx = (RuleContext) pointSlot.context;
        for (Rule rule : (Rule[]) log.rules) {
            if (rule != null) {
                boolean matched = rule.apply(candidate, code, ctx, outerBlack, fastScanner);
                candidate.position = fastScanner.reader.position;
                if (matched) {
                    candidate.offset = 0;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Encodes each field in array order by converting it with toPrimitive and encoding the result
     * through this writer with the flag true.
     */
    public void writeEach(FieldWriter[] fields) {
        for (FieldWriter field : fields) {
            field.toPrimitive().encode(this, true);
        }
    }

    /** Writes an identifier, using base-128 continuation bytes for tag numbers of 31 and above. */
    public void writeTagged(int tag, int len) {
        // Below 31 the value fits in one byte together with the tag bits. Otherwise the first byte
        // is tag | 31, followed by the value in 7-bit groups, most significant first, with bit 7
        // set on all but the last. For 200: prefix[5] = 72, prefix[4] = 1 | 128 = 129, prefix[3] =
        // tag | 31, and the three bytes from index 3 are written. Six bytes cover five groups of a
        // 32-bit value plus the first byte.
        try {
            OutputStream out = (OutputStream) this.delegate;
            if (len < 31) {
                out.write(tag | len);
                return;
            }
            byte[] prefix = new byte[6];
            int index = 5;
            prefix[5] = (byte) (len & 127);
            while (len > 127) {
                len >>>= 7;
                index--;
                prefix[index] = (byte) ((len & 127) | 128);
            }
            int index2 = index - 1;
            prefix[index2] = (byte) (tag | 31);
            out.write(prefix, index2, 6 - index2);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /** Writes a length: one byte below 128, else a byte count marker followed by big-endian bytes. */
    public void writeVarint(int len) {
        // Long form: the value's bytes are stored big-endian at the end of the buffer, and the
        // byte before them holds their count with bit 7 set. For 300: prefix[4] = 0x2C, prefix[3]
        // = 0x01, prefix[2] = 2 | 128 = 0x82, and the three bytes 0x82 0x01 0x2C are written.
        try {
            OutputStream out = (OutputStream) this.delegate;
            if (len < 128) {
                out.write(len);
                return;
            }
            byte[] prefix = new byte[5];
            int index = 5;
            do {
                index--;
                prefix[index] = (byte) len;
                len >>>= 8;
            } while (len != 0);
            int index2 = index - 1;
            prefix[index2] = (byte) ((5 - index) | 128);
            out.write(prefix, index2, 6 - index);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Writes an optional tag byte, the length of data in the writeVarint form, then the bytes
     * themselves.
     */
    public void writeBytesField(byte[] data, int tag, boolean known) {
        writeOptionalTag(tag, known);
        writeVarint(data.length);
        writeBytes(data, 0, data.length);
    }

    /**
     * Wraps the same OutputStream delegate, with the fixed argument 26; newStream does the same
     * with StreamWriterLite.
     */
    public StreamWriter newDataOutput() {
        return new StreamWriter((OutputStream) this.delegate, 26);
    }

    /**
     * Writes an optional tag, a lone 0x80 length byte, the children, then two zero bytes; the
     * closing zeros rather than a stated length mark the end of the children, as in BER's
     * indefinite-length form.
     */
    public void writeSequence(boolean known, int tag, FieldWriter[] children) {
        writeOptionalTag(tag, known);
        writeByte(128);
        writeEach(children);
        writeByte(0);
        writeByte(0);
    }

    /**
     * Writes the tag byte only when known is true, and only its low 8 bits reach the stream.
     */
    public void writeOptionalTag(int tag, boolean known) {
        if (known) {
            writeByte(tag);
        }
    }

    public void writeOne(FieldPair field) {
        field.encode(this, true);
    }

    /**
     * Encodes each pair in array order through this writer.
     */
    public void writeMany(FieldPair[] fields) {
        for (FieldPair field : fields) {
            field.encode(this, true);
        }
    }

    public StreamWriterLite newStream() {
        return new StreamWriterLite((OutputStream) this.delegate, 26);
    }

    /**
     * Size of what writeTagged emits for a value: 1 below 31, otherwise the first byte plus one
     * byte per 7-bit group. For 200 the loop runs twice and returns 3, matching the three bytes
     * written.
     */
    public static int varint7Size(int value) {
        int size = 1;
        if (value < 31) {
            return 1;
        }
        do {
            size++;
            value >>>= 7;
        } while (value != 0);
        return size;
    }

    /**
     * Total size of a field as writeBytesField writes it: the optional tag byte, the length
     * encoding and the payload. For 300 bytes with a tag: 1 + 3 + 300 = 304.
     */
    public static int taggedVarintSize(int payloadLen, boolean known) {
        return (known ? 1 : 0) + payloadLen + varint8Size(payloadLen);
    }

    /** Size of an encoded length, counting the marker byte of the long form. */
    public static int varint8Size(int value) {
        // Matches writeVarint: 1 below 128, otherwise the marker byte plus one byte per
        // significant byte. For 300 it returns 3 and for 70000 it returns 4.
        if (value < 128) {
            return 1;
        }
        int size = 2;
        while (true) {
            value >>>= 8;
            if (value == 0) {
                return size;
            }
            size++;
        }
    }

    /**
     * Sets kind only; delegate stays null until assigned from outside.
     */
    public DeviceSessionAdapter(int i) {
        this.kind = i;
    }

    /**
     * Kind 4. The Counter argument is not stored; delegate becomes a fresh AtomicInteger starting
     * at 0.
     */
    public DeviceSessionAdapter(Counter daemonState) {
        this.kind = 4;
        this.delegate = new AtomicInteger(0);
    }

    /**
     * Searches a window reaching allowanceFactor * moduleSize pixels each way from the estimated
     * centre, clipped to the image, for a false-true-false run pattern that DetectionBuilder
     * accepts. Rows are scanned from the middle outward and the first confirmed centre is
     * returned; if none is confirmed, the first entry of finder.candidates is returned.
     * NotFoundException is thrown when that list is empty or when either clipped side is under 3 *
     * moduleSize.
     */
    public Detection findAlignmentPattern(float moduleSize, float allowanceFactor, int estimatedX, int estimatedY) throws NotFoundException {
        // Window example: moduleSize 4, allowanceFactor 5 and estimate (100, 100) on a
        // 400-pixel-wide image give range 20, startX 80 and width min(399, 120) - 80 = 40, above
        // the 12-pixel minimum.
        int range = (int) (allowanceFactor * moduleSize);
        int startX = Math.max(0, estimatedX - range);
        BitGrid bitGrid = (BitGrid) this.delegate;
        int width = Math.min(bitGrid.width - 1, estimatedX + range) - startX;
        float minSize = 3.0f * moduleSize;
        if (width < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        int startY = Math.max(0, estimatedY - range);
        int height = Math.min(bitGrid.height - 1, estimatedY + range) - startY;
        if (height < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitGrid image = (BitGrid) this.delegate;
        DetectionBuilder finder = new DetectionBuilder(image, startX, startY, width, height, moduleSize);
        int finderWidth = finder.width;
        int finderStartX = finder.startX;
        int endX = finderWidth + finderStartX;
        int finderHeight = finder.height;
        int middleY = finderHeight / 2 + finder.startY;
        int[] stateCount = new int[3];
        for (int iGen = 0; iGen < finderHeight; iGen++) {
            // Search outward from the middle row, alternating below and above.
            int y = ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2)) + middleY;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j;
            // Leading false pixels are skipped, so counting starts at the first true pixel;
            // stateCount[0] and stateCount[2] count false runs and stateCount[1] the true run
            // between them.
            for (j = finderStartX; j < endX && !image.get(j, y); j++) {
            }
            int currentState = 0;
            for (; j < endX; j++) {
                if (image.get(j, y)) {
                    if (currentState == 1) {
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        // A true pixel after a full false-true-false triple gets the triple
                        // checked through isCrossPattern and checkCenter; if no centre is
                        // confirmed, the last false run becomes the first of the next triple and
                        // the new true pixel starts its middle run.
                        if (finder.isCrossPattern(stateCount)) {
                            Detection confirmed = finder.checkCenter(y, j, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCount[currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
            }
            // A triple still open at the window edge gets one more check, with endX as its end
            // column.
            if (finder.isCrossPattern(stateCount)) {
                Detection confirmed2 = finder.checkCenter(y, endX, stateCount);
                if (confirmed2 != null) {
                    return confirmed2;
                }
            }
        }
        ArrayList candidates = finder.candidates;
        if (candidates.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return (Detection) candidates.get(0);
    }

    /**
     * Returns the first value of the named header, or null: a missing list is replaced by
     * EmptyFiles.INSTANCE before firstOrNull.
     */
    public String getFirstValue(String name) {
        List orEmpty = ((RequestHolder) this.delegate).headers.getAll(name);
        if (orEmpty == null) {
            orEmpty = EmptyFiles.INSTANCE;
        }
        return (String) ListUtils.firstOrNull(orEmpty);
    }

    /**
     * Each text change launches a SearchTask for the new query in the activity's lifecycle scope
     * and returns false.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        ReadRecordActivity activity = (ReadRecordActivity) this.delegate;
        int instanceId = ReadRecordActivity.instanceId;
        CoroutineBuilders.launch(LifecycleScopeKt.getLifecycleScope(activity), null, null, new SearchTask(activity, query, null, 2), 3);
        return false;
    }

    /**
     * On submit the query must be non-null; the search view then loses focus and false is
     * returned.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        query.getClass();
        ReadRecordActivity activity = (ReadRecordActivity) this.delegate;
        int instanceId = ReadRecordActivity.instanceId;
        activity.getSearchView().clearFocus();
        return false;
    }
}
