/*
 * Gathers unrelated helpers behind one class: the interface overrides do nothing, return a
 * constant, return their input or build a BookTask, while each static method works only from its
 * arguments. findMatchingLine binary-searches a sorted, newline-separated byte string for a
 * dot-joined label sequence; chachaBlock and rotateLeft run the ChaCha core permutation;
 * md5WithExtension builds a hashed file name; toPixels rounds a length. maybeApplyHighSpeed is the
 * one path that chains helpers: it calls resolveUseCaseType on each use case before validating
 * features and passing the remaining ones to a ProxyDispatcher. No state is shared between calls
 * apart from the fixed version.
 */
package app.support.misc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import binding.BindingDelegate;

import bits.IntPacking;

import camera.ComponentHolder;
import camera.ImageCaptureCase;
import camera.UseCase;
import camera.UseCaseHolder;

import capture.CaptureHandler;
import capture.CaptureType;
import capture.ResolvedFeatureGroup;

import closing.CloseUtils;

import core.BlockingCallGuard;
import core.CameraState;

import covers.CoverUrls;

import db.Database;
import db.Statement;

import errors.ErrorLog;

import events.EventCallback;

import factory.TaskFactory;

import feature.Feature;

import files.EmptyFiles;

import graphics.Flag;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import keys.KeyUpdater;

import logging.Logger;

import media.VideoCases;

import migration.MigrationSpec;

import okio.ByteString;

import pool.Pool;

import progress.ProgressListener;

import resolution.MissingDependency;
import resolution.Resolved;
import resolution.UnsupportedGroup;
import resolution.UnsupportedUseCase;

import app.toc.rule.ProxyDispatcher;

import sharing.StreamSharing;

import style.Length;

import suffix.SuffixLabels;

import tasks.Task;

import text.Charsets;

import toast.ToastUtils;

public final class DatabaseMigrationHelper implements FieldPair, KeyUpdater, ProgressListener, MigrationSpec, EventCallback, CaptureHandler, TaskFactory {
    public final int version;

    public DatabaseMigrationHelper() {
        // Every instance reports version 5; the only constructor takes no value for it.
        this.version = 5;
        Paint paint = new Flag(false);
        paint.setTextSize(10.0F);
        paint.setColor(-1);
        paint.setAntiAlias(true);
        new Pool(4);
    }

    @Override
    public boolean shouldBlock(BlockingCallGuard blockingCallGuard) {
        // Never asks the guarded call to block, and the argument is not read.
        return false;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void onStateChanged(int first, boolean enabled, int second, int third) {
    }

    @Override
    public byte[] transform(byte[] bytes) {
        // Returns the same array object rather than a copy, so the caller and this method share
        // it.
        return bytes;
    }

    @Override
    public Task create(BookRequest request, BookLoader loader) {
        // Each call builds a new BookTask around the given request and loader; createDefault below
        // builds one with no arguments.
        return new BookTask(request, loader);
    }

    @Override
    public void onScrollProgress(int first, int second, int third, int fourth) {
    }

    @Override
    public Task createDefault() {
        return new BookTask();
    }

    /**
     * Binary search over newline-separated sorted entries for the line equal to the
     * labels joined with periods, starting at {@code rootsOffset}.
     */
    public static final String findMatchingLine(ByteString suffix, ByteString[] rootsArr, int rootsOffset) {
        ByteString defaultLabel = SuffixLabels.DEFAULT;
        int low = 0;
        // low and high are byte offsets into suffix, not line indexes; each pass narrows them to
        // one side of the line that contains mid.
        int high = suffix.size();
        while (low < high) {
            int mid = (low + high) / 2;
            // Walks back to the newline before mid (byte 10), or to -1 for the first line, so that
            // start below is the first byte of a whole line.
            while (mid > -1 && suffix.getByte(mid) != 10) {
                mid--;
            }
            int start = mid + 1;
            // The scan starts one byte past start, so every line must hold at least one byte and
            // end in a newline; a last line with no trailing newline would be read past the end.
            int end = 1;
            while (suffix.getByte(start + end) != 10) {
                end++;
            }
            int lineEnd = start + end;
            int lineLength = lineEnd - start;
            int rootIndex = rootsOffset;
            boolean expectPeriod = false;
            int segmentIndex = 0;
            int lineIndex = 0;
            int compare;
            while (true) {
                int rootByte;
                // Between labels a period (byte 46) is compared in place of a root byte, so roots
                // {"a","b"} are matched against the text a.b.
                if (expectPeriod) {
                    rootByte = 46;
                    expectPeriod = false;
                } else {
                    // Bytes are masked to 0..255 on both sides, so the order is unsigned and
                    // matches a byte-sorted list.
                    rootByte = rootsArr[rootIndex].getByte(segmentIndex) & 0xff;
                }
                compare = rootByte - (suffix.getByte(start + lineIndex) & 0xff);
                if (compare != 0) {
                    break;
                }
                lineIndex++;
                segmentIndex++;
                if (lineIndex == lineLength) {
                    break;
                }
                if (rootsArr[rootIndex].size() != segmentIndex) {
                    continue;
                }
                if (rootIndex == rootsArr.length - 1) {
                    break;
                }
                rootIndex++;
                // Setting segmentIndex to -1 makes the increment after the period land on 0, the
                // first byte of the next label. Trace for roots {"a","b"} and the line a.b: a
                // matches and root 0 is used up, then the period matches, then b, and lineIndex
                // reaches 3, the line length.
                segmentIndex = -1;
                expectPeriod = true;
            }
            // A positive compare means the target sorts after this line, so the search moves past
            // its newline; a negative one falls through to high = mid and keeps the left part.
            if (compare >= 0) {
                if (compare > 0) {
                    low = lineEnd + 1;
                    continue;
                }
                // All compared bytes were equal, so the remaining lengths decide. In the a.b trace
                // both remainders are 0 and the line is returned; if roots still have bytes the
                // target is longer and sorts after the line, and if the line still has bytes the
                // target sorts before it.
                int suffixLimit = lineLength - lineIndex;
                int rootLimit = rootsArr[rootIndex].size() - segmentIndex;
                for (int t = rootIndex + 1; t < rootsArr.length; ++t) {
                    rootLimit += rootsArr[t].size();
                }
                if (rootLimit >= suffixLimit) {
                    if (rootLimit <= suffixLimit) {
                        return suffix.substring(start, lineLength + start).string(Charsets.DEFAULT);
                    }
                    low = lineEnd + 1;
                    continue;
                }
            }
            high = mid;
        }
        // Returns null when the range empties without an exact line.
        return null;
    }

    public static int rotateLeft(int input, int distance) {
        // Java masks int shift counts to five bits, so >>> -distance shifts right by 32 -
        // distance; for a distance of 7 that is 25. A distance of 0 returns the input unchanged.
        return (input << distance) | (input >>> (-distance));
    }

    /**
     * Runs twelve ChaCha rounds over the sixteen words read from {@code state} and writes
     * the result, without adding the input back, to {@code outputBuffer}.
     */
    public static void chachaBlock(byte[] outputBuffer, byte[] state) {
        // state must hold at least 64 bytes and outputBuffer must have room for 64; IntPacking
        // reads and writes words at offsets 0, 4, ..., 60.
        int[] words = new int[16];
        for (int i = 0; i < 16; ++i) {
            words[i] = IntPacking.readInt(i * 4, state);
        }
        int x0 = words[0];
        int x1 = words[1];
        int x2 = words[2];
        int x3 = words[3];
        int x4 = words[4];
        int x5 = words[5];
        int x6 = words[6];
        int x7 = words[7];
        int x8 = words[8];
        int x9 = words[9];
        int x10 = words[10];
        int x11 = words[11];
        int x12 = words[12];
        int x13 = words[13];
        int x14 = words[14];
        int x15 = words[15];
        // Each pass does one column round and one diagonal round; i steps through 12, 10, ..., 2,
        // so six passes give the twelve rounds.
        for (int i = 12; i > 0; i -= 2) {
            // column rounds
            x0 += x4; x12 = rotateLeft(x12 ^ x0, 16); x8 += x12; x4 = rotateLeft(x4 ^ x8, 12);
            x0 += x4; x12 = rotateLeft(x12 ^ x0, 8); x8 += x12; x4 = rotateLeft(x4 ^ x8, 7);
            x1 += x5; x13 = rotateLeft(x13 ^ x1, 16); x9 += x13; x5 = rotateLeft(x5 ^ x9, 12);
            x1 += x5; x13 = rotateLeft(x13 ^ x1, 8); x9 += x13; x5 = rotateLeft(x5 ^ x9, 7);
            x2 += x6; x14 = rotateLeft(x14 ^ x2, 16); x10 += x14; x6 = rotateLeft(x6 ^ x10, 12);
            x2 += x6; x14 = rotateLeft(x14 ^ x2, 8); x10 += x14; x6 = rotateLeft(x6 ^ x10, 7);
            x3 += x7; x15 = rotateLeft(x15 ^ x3, 16); x11 += x15; x7 = rotateLeft(x7 ^ x11, 12);
            x3 += x7; x15 = rotateLeft(x15 ^ x3, 8); x11 += x15; x7 = rotateLeft(x7 ^ x11, 7);
            // diagonal rounds
            x0 += x5; x15 = rotateLeft(x15 ^ x0, 16); x10 += x15; x5 = rotateLeft(x5 ^ x10, 12);
            x0 += x5; x15 = rotateLeft(x15 ^ x0, 8); x10 += x15; x5 = rotateLeft(x5 ^ x10, 7);
            x1 += x6; x12 = rotateLeft(x12 ^ x1, 16); x11 += x12; x6 = rotateLeft(x6 ^ x11, 12);
            x1 += x6; x12 = rotateLeft(x12 ^ x1, 8); x11 += x12; x6 = rotateLeft(x6 ^ x11, 7);
            x2 += x7; x13 = rotateLeft(x13 ^ x2, 16); x8 += x13; x7 = rotateLeft(x7 ^ x8, 12);
            x2 += x7; x13 = rotateLeft(x13 ^ x2, 8); x8 += x13; x7 = rotateLeft(x7 ^ x8, 7);
            x3 += x4; x14 = rotateLeft(x14 ^ x3, 16); x9 += x14; x4 = rotateLeft(x4 ^ x9, 12);
            x3 += x4; x14 = rotateLeft(x14 ^ x3, 8); x9 += x14; x4 = rotateLeft(x4 ^ x9, 7);
        }
        words[0] = x0;
        words[1] = x1;
        words[2] = x2;
        words[3] = x3;
        words[4] = x4;
        words[5] = x5;
        words[6] = x6;
        words[7] = x7;
        words[8] = x8;
        words[9] = x9;
        words[10] = x10;
        words[11] = x11;
        words[12] = x12;
        words[13] = x13;
        words[14] = x14;
        words[15] = x15;
        for (int i = 0; i < 16; ++i) {
            IntPacking.writeInt(words[i], i * 4, outputBuffer);
        }
    }

    public static String md5WithExtension(String path) {
        // 46 is '.' and 47 is '/', so a dot inside a directory name is not taken as an extension.
        int dotIndex = path.lastIndexOf(46);
        int slashIndex = path.lastIndexOf(47);
        String extension;
        // dotIndex + 6 > length keeps extensions of at most four characters. For a/b.jpeg the dot
        // is at 3 and 9 > 8, so jpeg is kept; for x.webpx, 7 > 7 fails and there is no extension.
        // A trailing dot yields an empty extension and the bare hash.
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 6 > path.length()) {
            extension = path.substring(dotIndex + 1);
        } else {
            extension = "";
        }
        String hash;
        try {
            // getBytes uses the platform default charset, so the same path can hash differently
            // where that charset differs.
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes());
            StringBuilder builder = new StringBuilder();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                // %02x prints each byte, negative ones included, as two lowercase hex digits,
                // which gives a 32-character name for the 16-byte digest.
                builder.append(String.format("%02x", Byte.valueOf(digest[i])));
            }
            hash = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps in an unchecked exception one
            // that should not arise.
            throw new IllegalStateException(e);
        }
        if (TextUtils.isEmpty(extension)) {
            return hash;
        }
        // The result is the hash, a dot and the kept extension, for example the hash followed by
        // .jpeg.
        return BindingDelegate.concat(hash, ".", extension);
    }

    public static int toPixels(Length t, float f) {
        // Only the unit em is scaled by f; every other unit uses the value as it is.
        float length = "em".equals(t.unit) ? t.value * f : t.value;
        // Adding 0.5 before truncation rounds to nearest for non-negative lengths: 1.5em at f = 10
        // gives 15 + 0.5, which becomes 15.5 and then 15, while 1.56em gives 15.6 + 0.5 = 16.1 and
        // then 16. Negative lengths truncate toward zero instead, so -1.7 becomes -1.
        return (int) (length + 0.5f);
    }

    public static CaptureType resolveUseCaseType(UseCase useCase) {
        // Throws NullPointerException for a null use case.
        useCase.getClass();
        // The checks run in this order and the first match wins, so a use case that fits several
        // kinds is classed by the earliest test.
        if (useCase instanceof ComponentHolder) {
            return CaptureType.PREVIEW;
        }
        if (useCase instanceof ImageCaptureCase) {
            return CaptureType.IMAGE_CAPTURE;
        }
        if (VideoCases.isVideoCapture(useCase)) {
            return CaptureType.VIDEO_CAPTURE;
        }
        if (useCase instanceof StreamSharing) {
            return CaptureType.STREAM_SHARING;
        }
        return CaptureType.UNDEFINED;
    }

    /**
     * Resolves the holder's required and preferred features against its use cases. It returns null
     * when neither set has entries. It throws IllegalArgumentException when a use case has no
     * known type or a required feature lacks a dependency. Otherwise it passes the preferred
     * features whose dependencies are met to the resolver. A Resolved result yields its group, and
     * an UnsupportedGroup result is reported and yields null.
     */
    public static ResolvedFeatureGroup maybeApplyHighSpeed(UseCaseHolder useCaseHolder, CameraState cameraState) {
        ProxyDispatcher resolver = new ProxyDispatcher(cameraState, 5);
        List useCaseConfigBuilders = (List) useCaseHolder.preferredFeatures;

        cameraState.update();

        Logger.isLoggable(3, "ResolvedFeatureGroup");
        Set requiredFeatures = (Set) useCaseHolder.requiredFeatures;
        if (requiredFeatures.isEmpty() && useCaseConfigBuilders.isEmpty()) {
            return null;
        }
        List useCases = (List) useCaseHolder.useCases;
        if (requiredFeatures.isEmpty() && useCaseConfigBuilders.isEmpty()) {
            ErrorLog.report("Must have at least one required or preferred feature");
            return null;
        }
        Object validation = null;
        // The first use case that resolveUseCaseType classes as UNDEFINED stops the check with an
        // UnsupportedUseCase result.
        Iterator useCaseIterator = useCases.iterator();
        while (useCaseIterator.hasNext()) {
            UseCase useCase = (UseCase) useCaseIterator.next();
            if (resolveUseCaseType(useCase) == CaptureType.UNDEFINED) {
                validation = new UnsupportedUseCase(useCase);
                break;
            }
        }
        if (validation == null) {
            // Required features are checked one by one; the first one whose dependencies the use
            // cases lack is kept as a MissingDependency and ends the loop.
            for (Object featureGroup : requiredFeatures) {
                validation = ProxyDispatcher.validateUseCases((Feature) featureGroup, useCases);
                if (validation != null) {
                    break;
                }
            }
        }
        if (validation == null) {
            ArrayList arrayList = new ArrayList<>();
            // Preferred features with unmet dependencies are dropped instead of failing the call;
            // only the rest reach resolveFeatureGroups.
            Iterator featureIterator = useCaseConfigBuilders.iterator();
            while (featureIterator.hasNext()) {
                Object feature = featureIterator.next();
                MissingDependency missing = ProxyDispatcher.validateUseCases((Feature) feature, useCases);
                if (missing != null) {
                    missing.toString();
                    Logger.isLoggable(3, "DefaultFeatureGroupResolver");
                } else {
                    arrayList.add(feature);
                }
            }
            arrayList.toString();
            Logger.isLoggable(3, "DefaultFeatureGroupResolver");
            validation = resolver.resolveFeatureGroups(useCaseHolder, arrayList, 0, EmptyFiles.DEFAULT);
        }
        if (validation instanceof Resolved) {
            ResolvedFeatureGroup group = ((Resolved) validation).group;
            Objects.toString(group);
            Logger.isLoggable(3, "ResolvedFeatureGroup");
            return group;
        }
        // Any other result type ends in ToastUtils.unexpected and null.
        if (!(validation instanceof UnsupportedGroup)) {
            if (validation instanceof UnsupportedUseCase) {
                throw new IllegalArgumentException(((UnsupportedUseCase) validation).useCase + " is not supported");
            }
            if (validation instanceof MissingDependency) {
                throw new IllegalArgumentException(((MissingDependency) validation).required + " must be added for " + ((MissingDependency) validation).dependent);
            }
            ToastUtils.unexpected();
            return null;
        }
        ErrorLog.report("Feature group is not supported");
        return null;
    }
}
