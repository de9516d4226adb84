/*
 * Collects unrelated static helpers: camera capability checks, modular inversion over 30-bit
 * limbs, 64- and 128-bit byte-array hashes, class-file verification-type codes, a YUV frame
 * copier, a string-to-buffer widening encoder, an HSS key-exhaustion check and small argument
 * checks. The inversion code is the most linked part. modInverse and modDivide split the modulus
 * and operand into 30-bit limbs with splitWords, and they build a transition matrix per 30-step
 * batch, inline in modInverse and through extendedEuclid in modDivide. They apply that matrix to d
 * and e with montgomeryMultiplyStep and to f and g with montgomeryReduceStep, then fix signs and
 * repack with packWords. The hashes share rotateRightLong, shiftMix, hashLen16 and weakHash, and
 * short inputs fall back to hashLen0to16. The class declares no fields of its own.
 */
package app.util2;


import android.content.Context;
import android.graphics.Matrix;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.InitializationException;


import bitops.BitOps;

import bitscan.BitScanner;

import buffers.CameraConfigHolder;

import builders.ConfigBuilder;

import camera.CharacteristicsSource;

import classfile.TypePool;

import cn.hutool.core.util.ByteUtil;


import config.AppConfig;

import core.CollectionUtils;
import core.PaddingTab;
import core.ReleasableResource;
import core.YuvFrame;


import curve.ExtendedPoint;




import decode.DecodeResult;





import enums.EnumSetHolder;

import errors.ErrorLog;


import geometry.PointSign;

import hash.Pair128;

import helpers.Helpers;

import hss.HssLevel;
import hss.HssPrivateKey;


import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.IntBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;


import keys.KeyPairResult;




import math.MathOps;

import matrix.MatrixOps;

import ops.SessionConfigOp;

import org.bouncycastle.pqc.crypto.ExhaustedPrivateKeyException;

import ec.precomp.BigIntValue;
import pairing.CurveConstants;
import pairing.CurveFlags;
import pairing.CurveParams;
import pairing.CurveTables;
import pairing.FieldDefaults;
import ec.precomp.FieldOps;

import params.CameraResult;

import path.Path2;
import path.PathSegment;

import points.PointList;






import signer.SignerState;

import support.CameraExceptions;

import app.sync.MultiHandler;
import app.sync.MultiHolder;
import sync.PointPathTransform;
import app.sync.PooledState;

import app.async.DataTable;




public abstract class AppUtils {

    /**
     * Answers whether capability 0 appears in REQUEST_AVAILABLE_CAPABILITIES; a null capability
     * array counts as not compatible.
     */
    public static boolean isBackwardCompatibleCamera(String cameraId, CharacteristicsSource cameraInfoSource) throws InitializationException {
        // A build fingerprint equal to the literal robolectric returns true without querying any
        // characteristics.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        int[] capabilities;
        try {
            capabilities = (int[]) cameraInfoSource.getCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        } catch (CameraAccessExceptionCompat e) {
            throw new InitializationException(CameraExceptions.toCameraUnavailable(e));
        }
        if (capabilities != null) {
            for (int capability : capabilities) {
                // 0 is the backward compatible capability
                if (capability == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the lens-facing values 3 and 4 give true; every other value, negatives included, gives
     * false.
     */
    public static boolean isRotationSwapped(int lensFacing) {
        return lensFacing == 3 || lensFacing == 4;
    }

    /**
     * Constant-time modular inverse of {@code x} modulo the odd modulus {@code m}, working on
     * 30-bit limbs. The result is written to {@code z}; the return value is non-zero when the
     * inverse exists.
     */
    public static int modInverse(int[] m, int[] x, int[] z) {
        int len32 = m.length;
        // bits is the exact bit length of m, taken from its top word; an 8-word modulus with its
        // top bit set gives bits = 256 and len30 = (256 + 29) / 30 = 9 limbs.
        int bits = len32 * 32 - Integer.numberOfLeadingZeros(m[len32 - 1]);
        int len30 = (bits + 29) / 30;
        // d and e follow the steps applied to f and g, starting as 0 and 1; d is what is finally
        // packed into z.
        int[] d = new int[len30];
        int[] e = new int[len30];
        int[] f = new int[len30];
        int[] g = new int[len30];
        int[] mod = new int[len30];
        e[0] = 1;
        // g starts as x and f as the modulus, both in 30-bit limbs; bits of x above bits are not
        // read.
        splitWords(bits, x, g);
        splitWords(bits, m, mod);
        System.arraycopy(mod, 0, f, 0, len30);
        // m0Inv is the inverse of the lowest limb modulo 2^32; that limb is odd because m is odd,
        // which inverseModWord needs.
        int m0Inv = inverseModWord(mod[0]);
        // The step count depends on bits alone, never on x, so the loop runs the same number of
        // times for every operand; for bits = 256 it is (256 * 150964 + 99243) >>> 16 = 591, run
        // as 20 batches of 30 steps.
        int maxDivsteps = (int) (bits * 150964L + 99243L >>> 16);
        int delta = 0;
        for (int divsteps = 0; divsteps < maxDivsteps; divsteps += 30) {
            // Only the low limbs drive the 30 inner steps; the full-width f, g, d and e are
            // updated once per batch from the resulting matrix.
            int fLow = f[0];
            int gLow = g[0];
            int v = 0;
            int r = 0;
            // u and q start at 2^30 rather than 1 because every inner step shifts the matrix
            // entries right by one, so after 30 steps they carry the 2^30 scale that both step
            // methods divide out.
            int u = 1073741824;
            int q = 1073741824;
            for (int step = 0; step < 30; step++) {
                // Each step uses masks instead of branches: c1 is all ones when delta is negative,
                // c2 is all ones when g is odd, and swap is set only when delta is non-negative
                // and g is odd, so the same instructions run for every input.
                int c1 = delta >> 31;
                int c2 = -(gLow & 1);
                int x1 = gLow - ((fLow ^ c1) & c2);
                int y1 = r - ((u ^ c1) & c2);
                int z1 = q - ((v ^ c1) & c2);
                int swap = ~c1 & c2;
                // delta is complemented under swap and always incremented, and f, u and v take the
                // combined values only when swap is set.
                delta = (delta ^ swap) + 1;
                fLow += x1 & swap;
                u += y1 & swap;
                v += swap & z1;
                gLow = x1 >> 1;
                r = y1 >> 1;
                q = z1 >> 1;
            }
            // The matrix goes out as {u, v, r, q}; both step methods read t in this order, so d
            // and e are transformed by the same matrix as f and g.
            int[] t = {u, v, r, q};
            // montgomeryMultiplyStep touches only d and e and montgomeryReduceStep only f and g,
            // so the order of these two calls does not change the result.
            montgomeryMultiplyStep(len30, m0Inv, d, e, t, mod);
            montgomeryReduceStep(len30, f, g, t);
        }
        int top = len30 - 1;
        // signF is all ones when f's top limb is negative; the loop negates f through that mask
        // limb by limb, carrying 30 bits at a time.
        int signF = f[top] >> 31;
        int carry1 = 0;
        for (int i = 0; i < top; i++) {
            int c = (f[i] ^ signF) - signF + carry1;
            f[i] = c & 0x3fffffff;
            carry1 = c >> 30;
        }
        f[top] = (f[top] ^ signF) - signF + carry1;
        // The first pass adds mod when d is negative and negates the sum when f was negative, both
        // without branching.
        int signD = d[top] >> 31;
        int carry2 = 0;
        for (int i = 0; i < top; i++) {
            int c = (d[i] + (mod[i] & signD) ^ signF) - signF + carry2;
            d[i] = c & 0x3fffffff;
            carry2 = c >> 30;
        }
        // A second mask from the new top limb adds mod once more if the first pass left d
        // negative.
        int signD2 = (d[top] = (d[top] + (signD & mod[top]) ^ signF) - signF + carry2) >> 31;
        int carry3 = 0;
        for (int i = 0; i < top; i++) {
            int c = d[i] + (mod[i] & signD2) + carry3;
            d[i] = c & 0x3fffffff;
            carry3 = c >> 30;
        }
        d[top] = d[top] + (signD2 & mod[top]) + carry3;
        // packWords writes bits bits into z, so z needs as many words as m.
        packWords(bits, d, z);
        // The return combines zeroMask of f XOR 1 over all limbs with zeroMask of g, ORing limbs
        // with no early exit.
        int fNotOne = f[0] ^ 1;
        for (int i = 1; i < len30; i++) {
            fNotOne |= f[i];
        }
        int fIsOne = BitOps.zeroMask(fNotOne);
        int gBits = g[0];
        for (int i = 1; i < len30; i++) {
            gBits |= g[i];
        }
        return fIsOne & BitOps.zeroMask(gBits);
    }

    /**
     * Variable-time modular inverse of {@code x} modulo the odd modulus {@code m}. Writes the
     * result to {@code z} and returns whether the inverse exists.
     */
    public static boolean modDivide(int[] m, int[] x, int[] z) {
        int len32 = m.length;
        int word = len32 - 1;
        // bits is m's bit length as in modInverse; xBits below is x's bit length, found by
        // scanning from the top word down, and is 0 when x is all zero.
        int bits = len32 * 32 - Integer.numberOfLeadingZeros(m[word]);
        int len30 = (bits + 29) / 30;
        int xBits;
        while (true) {
            if (word < 0) {
                xBits = 0;
                break;
            }
            int value = x[word];
            if (value != 0) {
                xBits = BitScanner.bitLength(value) + word * 32;
                break;
            }
            word--;
        }
        // divsteps starts at bits - xBits and eta at its negation; a 256-bit m with a 200-bit x
        // starts them at 56 and -56.
        int divsteps = bits - xBits;
        int[] t = new int[4];
        int[] d = new int[len30];
        int[] e = new int[len30];
        int[] f = new int[len30];
        int[] g = new int[len30];
        int[] mod = new int[len30];
        e[0] = 1;
        splitWords(bits, x, g);
        splitWords(bits, m, mod);
        System.arraycopy(mod, 0, f, 0, len30);
        int eta = -divsteps;
        int m0Inv = inverseModWord(mod[0]);
        // Here the budget is an exit limit: for bits = 256 it is (256 * 188898 + 181188) >>> 16 =
        // 740, a run needing more returns false, and moduli under 46 bits use 308405 as the added
        // constant.
        int maxDivsteps = (int) (bits * 188898L + (bits < 46 ? 308405 : 181188) >>> 16);
        int lenFG;
        // The loop stops as soon as g is zero, so its time varies with x; after each batch
        // shiftDownWords may drop a top limb of f and g, shrinking lenFG while d and e stay at
        // len30.
        for (lenFG = len30; !isEqualToWords(lenFG, 0, g); lenFG = shiftDownWords(lenFG, f, g)) {
            if (divsteps >= maxDivsteps) {
                return false;
            }
            divsteps += 30;
            // extendedEuclid runs the 30 steps on the low limbs with branches and returns the new
            // eta; its matrix in t then drives both step methods as in modInverse.
            eta = extendedEuclid(eta, f[0], g[0], t);
            montgomeryMultiplyStep(len30, m0Inv, d, e, t, mod);
            montgomeryReduceStep(lenFG, f, g, t);
        }
        // With g zero, the sign of f decides whether d is negated, and a negative d is first
        // lifted by adding mod.
        int signF = f[lenFG - 1] >> 31;
        int signD = d[len30 - 1] >> 31;
        if (signD < 0) {
            signD = addWords(len30, d, mod);
        }
        if (signF < 0) {
            signD = negateInPlace(len30, d);
            negateInPlace(lenFG, f);
        }
        // Only an f equal to 1 over all remaining limbs counts as success; otherwise z is never
        // written and false is returned.
        if (isEqualToWords(lenFG, 1, f)) {
            if (signD < 0) {
                addWords(len30, d, mod);
            }
            packWords(bits, d, z);
            return true;
        }
        return false;
    }

    /**
     * Multiplies k, rotates it right by 17 (a left rotation by 15), multiplies again, XORs it into
     * h, rotates right by 19 (left by 13) and finishes with h * 5 plus a fixed constant, all
     * wrapping modulo 2^32.
     */
    public static int mixHash(int k, int h) {
        return rotateRight(rotateRight(k * -862048943, 17) * 461845907 ^ h, 19) * 5 - 430675100;
    }

    /**
     * Negates an n-limb number: lower limbs stay in [0, 2^30) with borrows carried upward, the top
     * limb takes the signed rest, and the return is that top limb shifted right by 30, below 0
     * exactly when the new top limb is negative.
     */
    public static int negateInPlace(int n, int[] a) {
        int top = n - 1;
        int borrow = 0;
        for (int i = 0; i < top; i++) {
            int c = borrow - a[i];
            a[i] = 0x3fffffff & c;
            borrow = c >> 30;
        }
        return (a[top] = borrow - a[top]) >> 30;
    }

    /**
     * Draws key material until generator succeeds, evaluates it, and has MatrixOps build a 2x2
     * change-of-basis matrix that is copied into the holder and wrapped in a DataTable; when
     * changeOfBasis returns null, an error is logged and null is returned.
     */
    public static DataTable computeChangeOfBasis(BigIntValue seed, MultiHandler handler, CameraResult params, int size, long order, FieldOps generator, FieldOps evaluator, SecureRandom random) {
        // MultiHolder(2) supplies the matrix, point, signer and state that are filled in place
        // below, and the returned DataTable keeps this same holder.
        MultiHolder holder = new MultiHolder(2);
        BigIntValue[][] matrix = (BigIntValue[][]) holder.matrix;
        Object point = holder.point;
        ExtendedPoint extendedPoint = (ExtendedPoint) point;
        PooledState state = new PooledState();
        SignerState signer = (SignerState) holder.signer;
        int found = 0;
        // Retries with fresh randomness until found is non-zero, with no cap on attempts; a pass
        // reaches generate only when initState and sampleSecret both return 1.
        while (found == 0) {
            int prepared = CollectionUtils.initState(signer, seed, true, handler, null, random);
            // sampleSecret runs only after initState succeeded, so a failed preparation goes
            // straight to the next pass.
            int sampled = prepared == 1 ? Helpers.sampleSecret(signer, params, random) : 0;
            if (prepared == 1 && sampled == 1) {
                found = generator.generate(state, extendedPoint, signer, random);
            }
        }
        Object holderState = holder.state;
        int value = evaluator.evaluate((PooledState) holderState, extendedPoint, size);
        // changeOfBasis receives both the holder's state and the freshly generated one, together
        // with the same point and size.
        BigInteger[][] basis = MatrixOps.changeOfBasis((PooledState) holderState, state, (ExtendedPoint) point, size, size, order);
        if (basis != null) {
            BigIntValue.setLong(matrix[0][0], 0L);
            BigIntValue[] row0 = matrix[0];
            BigInteger[] basisRow0 = basis[0];
            // The BigInteger rows are stored into the existing BigIntValue cells, so anything
            // holding these cells sees the new values.
            row0[0].value = basisRow0[0];
            row0[1].value = basisRow0[1];
            BigIntValue[] row1 = matrix[1];
            BigInteger[] basisRow1 = basis[1];
            row1[0].value = basisRow1[0];
            row1[1].value = basisRow1[1];
            return new DataTable(holder, value, 7);
        }
        ErrorLog.logError("change_of_basis_matrix_tate: dlog failed");
        return null;
    }

    /**
     * Throws when the overall index has reached indexLimit, or when every level from the deepest
     * up to level 0 has used all 2^height signatures; otherwise replaces the consumed keys below
     * the deepest level that still has room.
     */
    public static void checkNotExhausted(final HssPrivateKey hssPrivateKey) {
        // All work holds the key's monitor; the inner synchronized block takes the same lock
        // again, which Java allows because monitors are reentrant.
        synchronized (hssPrivateKey) {
            final long index;
            synchronized (hssPrivateKey) {
                index = hssPrivateKey.index;
            }

            if (index >= hssPrivateKey.indexLimit) {
                throw new ExhaustedPrivateKeyException("hss private key" + (hssPrivateKey.isShard ? " shard" : "") +
                        " is exhausted");
            }
            int levels = hssPrivateKey.levels;
            final List keys = hssPrivateKey.getKeys();
            // Walks upward while a level's index equals 1 << height; with three levels where only
            // level 2 is used up, the walk stops at level 1 with i = 2, and the loop below
            // replaces only key 2.
            int i = levels;
            while (true) {
                int level = i - 1;
                if (((HssLevel) keys.get(level)).getIndex() != 1 << ((HssLevel) keys.get(level)).params.height) {
                    break;
                }
                // Level 0 also being used up leaves no level to refresh, which is the hard limit
                // for the whole key.
                if (level == 0) {
                    throw new ExhaustedPrivateKeyException("hss private key" + (hssPrivateKey.isShard ? " shard" : "") +
                            " is exhausted the maximum limit for this HSS private key");
                }
                i = level;
            }
            // When the deepest level still has room, the walk stops at once with i = levels and
            // this loop does nothing.
            for (; i < levels; i++) {
                hssPrivateKey.replaceConsumedKey(i);
            }
        }
    }

    /**
     * Java masks shift counts to 0..31, so 32 - n works for n from 1 to 31, and n = 0 returns lo
     * unchanged; rotateRight(1, 1) gives 0x80000000.
     */
    public static int rotateRight(int lo, int n) {
        return n == 0 ? lo : lo << 32 - n | lo >>> n;
    }

    /**
     * Same rotation on 64 bits, with the distance first and the value second; rotateRightLong(8,
     * 1L) gives 0x0100000000000000L.
     */
    public static long rotateRightLong(int k, long j) {
        return k == 0 ? j : j << 64 - k | j >>> k;
    }

    /**
     * Math.round rounds half up and clamps to the int range, so 2.5f gives 3, -2.5f gives -2 and
     * 1e20f gives Integer.MAX_VALUE; NaN goes to ErrorLog.illegalArgument, and 0 is returned if
     * that call returns.
     */
    public static int roundToInt(float x) {
        if (!Float.isNaN(x)) {
            return Math.round(x);
        }
        ErrorLog.illegalArgument("Cannot round NaN value.");
        return 0;
    }

    /**
     * XORs in v >>> 47, folding the top 17 bits into the low bits; the step can be reversed, and 0
     * stays 0.
     */
    public static long shiftMix(long v) {
        long a = v ^ (v >>> 47);
        return a;
    }

    /**
     * Stores value least significant byte first at index to index + 7; the array needs index + 8
     * <= length, or an exception is thrown after the earlier bytes may already be written.
     */
    public static void writeLongLE(long value, int index, byte[] array) {
        array[index] = (byte) (value & 0xFF);
        array[index + 1] = (byte) ((value >> 8) & 0xFF);
        array[index + 2] = (byte) ((value >> 16) & 0xFF);
        array[index + 3] = (byte) ((value >> 24) & 0xFF);
        array[index + 4] = (byte) ((value >> 32) & 0xFF);
        array[index + 5] = (byte) ((value >> 40) & 0xFF);
        array[index + 6] = (byte) ((value >> 48) & 0xFF);
        array[index + 7] = (byte) ((value >> 56) & 0xFF);
    }

    /**
     * The low 8 bits are the tag, named as in the class-file StackMapTable; tag 7 looks up the
     * class name from the upper bits through readObjectType, and tags above 8 are reported as a
     * bad type and give null if that report returns.
     */
    public static String readVerificationType(int constant, TypePool classReader) {
        int id = constant & 255;
        switch(id) {
            case 0: return "top";
            case 1: return "int";
            case 2: return "float";
            case 3: return "double";
            case 4: return "long";
            case 5: return "null";
            case 6: return "uninitialized_this";
            case 7: return readObjectType(constant, classReader);
            case 8: return "uninitialized";
            default:
                ErrorLog.illegalArgument("bad type");
                return null;
        }
    }

    /**
     * Builds a new Path2 whose origin and every segment pass through one PointPathTransform built
     * on m; arr.getClass() fails fast with NullPointerException on a null path.
     */
    public static final Path2 transformPath(Path2 arr, Matrix m) {
        arr.getClass();

        float[] fArr = new float[2];
        // One transform around the two-element float array serves the origin and every segment in
        // turn.
        PointPathTransform barIndexPathTransform = new PointPathTransform(fArr, 1, m);

        // The origin is packed into one long by PointSign.pack, transformed, and unpacked below
        // with unpackX and unpackY.
        long a = CollectionUtils.transformOffset(PointSign.pack(arr.x, arr.y), barIndexPathTransform);

        PointList list = Helpers.newList();
        List segments = arr.segments;
        int size = segments.size();
        for (int i = 0; i < size; i++) {
            list.add(((PathSegment) segments.get(i)).transform(barIndexPathTransform));
        }

        // The segment list is frozen by Helpers.freeze before it goes into the new path.
        PointList built = Helpers.freeze(list);

        float rounded = CollectionUtils.unpackX(a);
        float rounded2 = CollectionUtils.unpackY(a);

        return new Path2(built, rounded, rounded2);
    }

    /**
     * Drops one limb from the shared length of a and b when both top limbs are 0 or -1 and at
     * least two limbs remain, folding the top value into the next limb shifted left by 30 so the
     * signed value is kept; n = 9 with tops 0 and -1 returns 8, and any other case returns n.
     */
    public static int shiftDownWords(int n, int[] a, int[] b) {
        int top = n - 1;
        int v0 = a[top];
        int v1 = b[top];
        int next = n - 2;

        if ((next >> 31 | v0 >> 31 ^ v0 | v1 >> 31 ^ v1) == 0) {
            a[next] = v0 << 30 | a[next];
            b[next] |= v1 << 30;
            n--;
        }
        return n;
    }

    /**
     * Replaces d and e with (u*d + v*e + md*mod) / 2^30 and (q*d + r*e + me*mod) / 2^30, limb by
     * limb with 64-bit intermediates; the multiples of mod make the low 30 bits of each sum
     * vanish, so dropping them is exact.
     */
    public static void montgomeryMultiplyStep(int len30, int m0Inv, int[] d, int[] e, int[] t, int[] mod) {
        int u = t[0];
        int v = t[1];
        int q = t[2];
        int r = t[3];
        int top = len30 - 1;
        int signD = d[top] >> 31;
        int signE = e[top] >> 31;
        // md and me begin as matrix entries taken under the sign masks of d and e, a correction
        // for negative inputs.
        int md = (u & signD) + (v & signE);
        int me = (signD & q) + (signE & r);
        int mod0 = mod[0];
        int d0 = d[0];
        int e0 = e[0];
        long lu = u;
        long ld0 = d0;
        long lv = v;
        long le0 = e0;
        long cd = lv * le0 + lu * ld0;
        long lq = q;
        long lr = r;
        long ce = lr * le0 + ld0 * lq;
        long lmod0 = mod0;
        // Subtracting the masked term makes the low limb divisible by 2^30: since mod0 * m0Inv is
        // 1 modulo 2^30, cd + mod0 * (md - (cd * m0Inv + md)) is 0 modulo 2^30.
        long mdAdjusted = md - ((int) cd * m0Inv + md & 0x3fffffff);
        long meAdjusted = me - ((int) ce * m0Inv + me & 0x3fffffff);
        long carryD = lmod0 * mdAdjusted + cd >> 30;
        long carryE = lmod0 * meAdjusted + ce >> 30;
        // Limb i of each sum is stored in slot i - 1, which performs the division by 2^30; the
        // final carries become the signed top limbs.
        for (int i = 1; i < len30; i++) {
            int modI = mod[i];
            int di = d[i];
            int ei = e[i];
            long ldi = di;
            long lei = ei;
            long lmodI = modI;
            long nextD = MathOps.mulAdd(lmodI, mdAdjusted, lv * lei + lu * ldi, carryD);
            long nextE = MathOps.mulAdd(lmodI, meAdjusted, lei * lr + lq * ldi, carryE);
            int prev = i - 1;
            d[prev] = (int) nextD & 0x3fffffff;
            carryD = nextD >> 30;
            e[prev] = (int) nextE & 0x3fffffff;
            carryE = nextE >> 30;
        }
        d[top] = (int) carryD;
        e[top] = (int) carryE;
    }

    /**
     * Applies the same matrix to f and g: the new f is (u*f + v*g) >> 30 and the new g is (q*f +
     * r*g) >> 30 over length limbs, with the limb-0 products used only for their carries.
     */
    public static void montgomeryReduceStep(int length, int[] f, int[] g, int[] t) {
        int u = t[0];
        int v = t[1];
        int q = t[2];
        int r = t[3];
        int f0 = f[0];
        int g0 = g[0];
        long lu = u;
        long lf0 = f0;
        long lv = v;
        long lg0 = g0;
        long lq = q;
        long lr = r;
        long carryG = lg0 * lr + lf0 * lq >> 30;
        long carryF = lv * lg0 + lu * lf0 >> 30;
        for (int i = 1; i < length; i++) {
            int fi = f[i];
            int gi = g[i];
            long lfi = fi;
            long lgi = gi;
            long nextF = MathOps.mulAdd(lv, lgi, lu * lfi, carryF);
            long nextG = MathOps.mulAdd(lr, lgi, lq * lfi, carryG);
            int prev = i - 1;
            f[prev] = (int) nextF & 0x3fffffff;
            carryF = nextF >> 30;
            g[prev] = (int) nextG & 0x3fffffff;
            carryG = nextG >> 30;
        }
        int top = length - 1;
        f[top] = (int) carryF;
        g[top] = (int) carryG;
    }

    /**
     * Reads four 64-bit words from offset to offset + 31 in ByteUtil.CPU_ENDIAN order and mixes
     * them with the two seeds by additions and rotations by 21 and 44; the array needs 32 bytes
     * from offset.
     */
    public static Pair128 weakHash(byte[] bytes, int offset, long seedA, long seedB) {
        ByteOrder endian = ByteUtil.CPU_ENDIAN;

        long w = ByteUtil.bytesToLong(bytes, offset, endian);
        long x = ByteUtil.bytesToLong(bytes, offset + 8, endian);
        long y = ByteUtil.bytesToLong(bytes, offset + 16, endian);
        long z = ByteUtil.bytesToLong(bytes, offset + 24, endian);

        long a = seedA + w;
        long b = rotateRightLong(21, seedB + a + z);
        long c = x + a + y;
        long high = rotateRightLong(44, c) + b;

        return new Pair128(c + z, high + a);
    }

    /**
     * Copies a three-plane frame into dst as the full first plane followed by interleaved third-
     * and second-plane samples; dst needs width * height + 2 * (width / 2) * (height / 2) bytes,
     * for example 460800 for 640 by 480.
     */
    public static void readYuvPlanes(YuvFrame yuvImage, byte[] dst) {
        int width = yuvImage.width;
        ReleasableResource planes = yuvImage.image;

        PaddingTab plane0Info = planes.getPlanes()[0];
        PaddingTab plane1Info = planes.getPlanes()[1];
        PaddingTab plane2Info = planes.getPlanes()[2];

        ByteBuffer buffer0 = plane0Info.getBuffer();
        ByteBuffer buffer1 = plane1Info.getBuffer();
        ByteBuffer buffer2 = plane2Info.getBuffer();

        ((Buffer) buffer0).rewind();
        ((Buffer) buffer1).rewind();
        ((Buffer) buffer2).rewind();

        // maxRelReadIndex caps each row jump at the end of the first plane, where the last row can
        // be shorter than the row stride.
        int maxRelReadIndex = buffer0.remaining();

        int dstPos = 0;
        for (int i = 0; i < yuvImage.height; i++) {
            buffer0.get(dst, dstPos, width);
            dstPos += width;
            // lastPos is the start of the row just copied; adding the row stride skips its
            // padding, so width 640 with stride 704 skips 64 bytes per row.
            int lastPos = buffer0.position() - width;
            ((Buffer) buffer0).position(Math.min(maxRelReadIndex, plane0Info.getRowStride() + lastPos));
        }

        int uvHeight = yuvImage.height / 2;
        int uvWidth = width / 2;
        int vRowStride = plane2Info.getRowStride();
        int uRowStride = plane1Info.getRowStride();
        int vPixelStride = plane2Info.getPixelStride();
        int uPixelStride = plane1Info.getPixelStride();
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        for (int i = 0; i < uvHeight; i++) {
            // Each chroma row is read whole, up to its row stride or what remains, and only every
            // pixelStride-th byte is used, for example indices 0, 2, 4 for a pixel stride of 2.
            buffer2.get(vRow, 0, Math.min(vRowStride, buffer2.remaining()));
            buffer1.get(uRow, 0, Math.min(uRowStride, buffer1.remaining()));
            int vIndex = 0;
            int uIndex = 0;
            for (int j = 0; j < uvWidth; j++) {
                // For each pair, the third plane's sample is written before the second plane's.
                dst[dstPos++] = vRow[vIndex];
                dst[dstPos++] = uRow[uIndex];
                vIndex += vPixelStride;
                uIndex += uPixelStride;
            }
        }
    }

    /**
     * The low 16 bits of i move to bits 8 to 23 and tag 7 fills the low byte; index 5 gives 0x507,
     * which readObjectType splits again with >>> 8.
     */
    public static final int packObjectType(int i) {
        int left = (i & 65535);
        int result = (left << 8) | 7;
        return result;
    }

    /**
     * Adds b into a over n limbs with 30-bit carries, lower limbs kept in [0, 2^30) and the top
     * limb signed; the return is the new top limb shifted right by 30, below 0 when that limb is
     * negative.
     */
    public static int addWords(int n, int[] a, int[] b) {
        int top = n - 1;
        int carry = 0;
        for (int i = 0; i < top; i++) {
            int c = a[i] + b[i] + carry;
            a[i] = 0x3fffffff & c;
            carry = c >> 30;
        }
        return (a[top] = a[top] + b[top] + carry) >> 30;
    }

    /**
     * Builds a key pair from the curve base, tables and a FieldDefaults of fixed parameters; a
     * null result returns 0 and leaves both outputs untouched, otherwise the new state and point
     * are copied into the caller's objects and 1 is returned.
     */
    public static int generateKeyPair(PooledState pooledState, ExtendedPoint extendedPoint, SignerState signerState, SecureRandom secureRandom) {
        CameraResult base = CurveParams.base;
        KeyPairResult[] tables = CurveTables.entries;
        KeyPairResult result = CollectionUtils.createKeyPair(signerState, base,
                new FieldDefaults(FieldOps.DEFAULT, tables, CurveConstants.second, CurveConstants.first, CurveParams.order,
                        7, 376, 21, 3, 2400, CurveFlags.DEFAULT),
                secureRandom);
        if (result == null)
            return 0;

        PooledState.copy(pooledState, (PooledState) result.state);
        ExtendedPoint.copy(extendedPoint, (ExtendedPoint) result.point);

        return 1;
    }

    /**
     * Reverses the 16 bits of the value and then shifts the result right by 3.
     */
    public static short reverseBits16(short k) {
        short s2 = (short) ((k & 65280) >> 8 | (k & 255) << 8);
        short s3 = (short) ((s2 & 61680) >> 4 | (s2 & 3855) << 4);
        short s4 = (short) ((s3 & 52428) >> 2 | (s3 & 13107) << 2);
        // The shift acts on the sign-extended int of the reversed short, so the reversed top bit
        // fills the high bits: k = 1 reverses to 0x8000 (-32768) and returns -4096.
        return (short) ((short) ((s4 & 43690) >> 1 | (s4 & 21845) << 1) >> 3);
    }

    /**
     * Each call returns a fresh builder with its three fields set from the ConfigBuilder defaults.
     */
    public static final ConfigBuilder createDefaultConfig() {
        ConfigBuilder builder = new ConfigBuilder();

        builder.primary = ConfigBuilder.DEFAULT_PRIMARY;
        builder.secondary = ConfigBuilder.DEFAULT_SECONDARY;
        builder.tertiary = ConfigBuilder.DEFAULT_TERTIARY;

        return builder;
    }

    /**
     * Zero passes; a scale of -1 with text scale throws with the message scale (-1) must be >= 0.
     */
    public static void checkNonNegative(long scale, String text) {
        if (scale < 0) {
            throw new IllegalArgumentException(text + " (" + scale + ") must be >= 0");
        }
    }

    /**
     * A false b is the case the message names: rounding mode UNNECESSARY was asked for but the
     * value was not exact.
     */
    public static void checkRoundingNecessary(boolean b) {
        if (!b) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * A zero from modInverse, meaning no inverse, becomes an ArithmeticException; c has already
     * been written by then.
     */
    public static void modInverseOrThrow(int[] a, int[] b, int[] c) {
        if (modInverse(a, b, c) == 0) throw new ArithmeticException("Inverse does not exist.");
    }

    /**
     * Identical references, two nulls included, compare equal; otherwise a null sorts after a
     * non-null when nullsLast is true and before it when false, and two non-nulls use
     * first.compareTo(second).
     */
    public static int compareNullable(Comparable first, Comparable second, boolean nullsLast) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            if (nullsLast) {
                return 1;
            }
            return -1;
        }
        if (second == null) {
            if (nullsLast) {
                return -1;
            }
            return 1;
        }
        return first.compareTo(second);
    }

    /**
     * Repacks the 30-bit limbs of a into 32-bit words of b, where n is the number of bits to
     * write; a word can need one or two limbs, hence the inner loop, and n = 256 reads 9 limbs and
     * writes 8 words.
     */
    public static void packWords(int n, int[] a, int[] b) {
        int bitsProcessed = 0;
        long temp = 0L;
        int src = 0;
        int dst = 0;

        while (n > 0) {
            // Math.min(32, n) lets the last word stop once it has the bits still needed, so no
            // limb past n is read.
            while (bitsProcessed < Math.min(32, n)) {
                temp |= (long) a[src] << bitsProcessed;
                bitsProcessed += 30;
                src++;
            }

            b[dst] = (int) temp;
            temp >>>= 32;
            bitsProcessed -= 32;
            n -= 32;
            dst++;
        }
    }

    /**
     * Runs up to 30 divsteps on the low words of f and g, storing the transition matrix in
     * {@code uv} and returning the updated eta.
     */
    public static int extendedEuclid(int eta, int f, int g, int[] uv) {
        int bit = 30;
        int u = 1;
        int r = 1;
        int v = 0;
        int q = 0;
        while (true) {
            // ORing -1 << bit caps the trailing-zero count at the steps left; g is shifted right
            // and u and v are doubled once per removed zero, so g = 8 with bit 30 removes 3 zeros,
            // lowering eta by 3 and bit to 27.
            int zeros = Integer.numberOfTrailingZeros(-1 << bit | g);
            int shifted = g >> zeros;
            u <<= zeros;
            v <<= zeros;
            eta -= zeros;
            bit -= zeros;
            if (bit <= 0) {
                uv[0] = u;
                uv[1] = v;
                uv[2] = q;
                uv[3] = r;
                return eta;
            }
            int w;
            // A non-positive eta swaps roles: eta becomes 2 - eta, f takes the shifted g, g takes
            // -f, and the matrix rows swap with the old f row negated.
            if (eta <= 0) {
                eta = 2 - eta;
                int negF = -f;
                // w is masked to the low min(eta, bit) bits, and further to 6 bits here or 4 bits
                // in the other branch; g + f * w then replaces g, and the g row gains w times the
                // f row.
                w = -1 >>> 32 - (eta > bit ? bit : eta) & 0x3f & (shifted * shifted - 2) * (shifted * negF);
                f = shifted;
                shifted = negF;
                int temp1 = q;
                q = -u;
                u = temp1;
                int temp2 = r;
                r = -v;
                v = temp2;
            } else {
                w = -1 >>> 32 - (eta > bit ? bit : eta) & 0xf & (((f + 1 & 4) << 1) + f) * -shifted;
            }
            g = shifted + f * w;
            q += u * w;
            r += w * v;
        }
    }

    /**
     * Spreads the low n bits of a's 32-bit words, read as unsigned, into 30-bit limbs of b; one
     * word per pass is enough since each pass takes only 30 bits, and n = 256 writes 9 limbs, the
     * last holding the top 16 bits.
     */
    public static void splitWords(int n, int[] a, int[] b) {
        int bitsProcessed = 0;
        long temp = 0L;
        int src = 0;
        int dst = 0;

        while (n > 0) {
            if (bitsProcessed < Math.min(30, n)) {
                temp |= (a[src] & 0xFFFFFFFFL) << bitsProcessed;
                bitsProcessed += 32;
                src++;
            }

            b[dst++] = (int) temp & 0x3fffffff;
            temp >>>= 30;
            bitsProcessed -= 30;
            n -= 30;
        }
    }

    /**
     * array.getClass() throws NullPointerException on a null array before the holder is built.
     */
    public static final EnumSetHolder toEnumSet(Enum[] array) {
        array.getClass();
        return new EnumSetHolder(array);
    }

    /**
     * True only when limb 0 equals value and limbs 1 to n - 1 are all zero, so value must fit in
     * one limb; modDivide calls it with 0 to test g and with 1 to test f.
     */
    public static boolean isEqualToWords(int n, int value, int[] a) {
        int i = value ^ a[0];
        if (i == 0) {
            for (int j = 1; j < n; j++) {
                i |= a[j];
            }
            if (i == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * XOR-shifts by 16, multiplies, XOR-shifts by 13, multiplies and XOR-shifts by 16, all
     * wrapping; 0 maps to 0 because every step keeps zero.
     */
    public static int fmix32(int i) {
        i = (i ^ (i >>> 16)) * -2048144789;
        i = (i ^ (i >>> 13)) * -1028477387;
        i = i ^ (i >>> 16);

        return i;
    }

    /**
     * Copies input into the narrowest buffer that holds it: bytes while each char is at most 0xFF,
     * chars after the first wider char, or int code points when that char is a high surrogate; the
     * result carries AppConfig's remaining(), the backing array and tag 2, 0 or 1 for bytes, chars
     * or ints.
     */
    public static DecodeResult encodeString(String input) {
        final int len = input.length();
        // config starts in byte mode with a byte buffer sized to the input length and no pending
        // surrogate, marked by -1.
        final CameraConfigHolder config = new CameraConfigHolder(0);
        config.type = 1;
        config.byteBuffer = ByteBuffer.allocate(len);
        config.charBuffer = null;
        config.intBuffer = null;
        config.pendingSurrogate = -1;

        // The input goes into a heap CharBuffer and is flipped, so position 0 to limit spans all
        // of it.
        final CharBuffer buf = CharBuffer.allocate(input.length());
        buf.put(input);
        ((Buffer) buf).flip();

        final int inputRemaining = buf.remaining();
        // The active buffer is grown if it cannot take every remaining input element; the larger
        // buffer, sized by growCapacity(capacity + needed), receives what was written so far.
        switch (SessionConfigOp.ordinal(config.type)) {
        case 0: {
            if (((ByteBuffer) config.byteBuffer).remaining() >= inputRemaining) {
                break;
            }
            final ByteBuffer dup = ByteBuffer.allocate(CameraConfigHolder.growCapacity(((ByteBuffer) config.byteBuffer).capacity() + inputRemaining));
            ((Buffer) (ByteBuffer) config.byteBuffer).flip();
            dup.put((ByteBuffer) config.byteBuffer);
            config.byteBuffer = dup;
            break;
        }
        case 2: {
            if (((IntBuffer) config.intBuffer).remaining() >= inputRemaining) {
                break;
            }
            final IntBuffer dup3 = IntBuffer.allocate(CameraConfigHolder.growCapacity(((IntBuffer) config.intBuffer).capacity() + inputRemaining));
            ((Buffer) (IntBuffer) config.intBuffer).flip();
            dup3.put((IntBuffer) config.intBuffer);
            config.intBuffer = dup3;
            break;
        }
        case 1: {
            if (((CharBuffer) config.charBuffer).remaining() >= inputRemaining) {
                break;
            }
            final CharBuffer dup2 = CharBuffer.allocate(CameraConfigHolder.growCapacity(((CharBuffer) config.charBuffer).capacity() + inputRemaining));
            ((Buffer) (CharBuffer) config.charBuffer).flip();
            dup2.put((CharBuffer) config.charBuffer);
            config.charBuffer = dup2;
            break;
        }
        }
        if (buf.hasArray()) {
            switch (SessionConfigOp.ordinal(config.type)) {
            case 0:
                widen: {
                    final char[] array = buf.array();
                    int i = buf.position() + buf.arrayOffset();
                    final int limit = buf.limit() + buf.arrayOffset();
                    final byte[] array2 = ((ByteBuffer) config.byteBuffer).array();
                    int j = ((ByteBuffer) config.byteBuffer).position() + ((ByteBuffer) config.byteBuffer).arrayOffset();
                    // Chars up to 0xFF go straight from the backing char array into the backing
                    // byte array, advancing both indices together.
                    while (i < limit) {
                        final char c = array[i];
                        if (c <= '\u00ff') {
                            array2[j] = (byte) (c & 0xff);
                            ++i;
                            ++j;
                            continue;
                        }
                        ((Buffer) buf).position(i - buf.arrayOffset());
                        final ByteBuffer bytes = (ByteBuffer) config.byteBuffer;
                        ((Buffer) bytes).position(j - bytes.arrayOffset());
                        if (!Character.isHighSurrogate(c)) {
                            // switch to 16-bit storage and copy the bytes written so far
                            final int remaining = buf.remaining();
                            ((Buffer) (ByteBuffer) config.byteBuffer).flip();
                            // The char buffer holds at least the written bytes plus the unread
                            // input, or half the old byte capacity if that is larger, and each
                            // byte is widened as an unsigned value.
                            final CharBuffer chars = CharBuffer.allocate(Math.max(((ByteBuffer) config.byteBuffer).remaining()
                                    + remaining, ((ByteBuffer) config.byteBuffer).capacity() / 2));
                            while (((ByteBuffer) config.byteBuffer).hasRemaining()) {
                                chars.put((char) (((ByteBuffer) config.byteBuffer).get() & 0xff));
                            }
                            config.type = 2;
                            config.byteBuffer = null;
                            config.charBuffer = chars;
                            config.appendChars(buf);
                            break widen;
                        }
                        // switch to 32-bit storage and copy the bytes written so far
                        final int remaining = buf.remaining();
                        ((Buffer) (ByteBuffer) config.byteBuffer).flip();
                        // The int buffer is sized the same way with a quarter of the old byte
                        // capacity as the floor, and appendCodePoints then takes the rest,
                        // starting with the high surrogate.
                        final IntBuffer ints = IntBuffer.allocate(Math.max(((ByteBuffer) config.byteBuffer).remaining() + remaining,
                                ((ByteBuffer) config.byteBuffer).capacity() / 4));
                        while (((ByteBuffer) config.byteBuffer).hasRemaining()) {
                            ints.put(((ByteBuffer) config.byteBuffer).get() & 0xff);
                        }
                        config.type = 3;
                        config.byteBuffer = null;
                        config.intBuffer = ints;
                        config.appendCodePoints(buf);
                        break widen;
                    }
                    ((Buffer) buf).position(i - buf.arrayOffset());
                    final ByteBuffer bytes = (ByteBuffer) config.byteBuffer;
                    ((Buffer) bytes).position(j - bytes.arrayOffset());
                }
                break;
            case 2: {
                config.appendCodePoints(buf);
                break;
            }
            case 1: {
                config.appendChars(buf);
                break;
            }
            }
            // Flipping the active buffer turns the written region into position 0 to limit for
            // reading.
            switch (SessionConfigOp.ordinal(config.type)) {
            case 1: {
                ((Buffer) (CharBuffer) config.charBuffer).flip();
                break;
            }
            case 2: {
                ((Buffer) (IntBuffer) config.intBuffer).flip();
                break;
            }
            case 0: {
                ((Buffer) (ByteBuffer) config.byteBuffer).flip();
                break;
            }
            }
            final int type = config.type;
            final ByteBuffer byteBuffer = (ByteBuffer) config.byteBuffer;
            final CharBuffer charBuffer = (CharBuffer) config.charBuffer;
            final IntBuffer intBuffer = (IntBuffer) config.intBuffer;
            // Only the buffer matching type is non-null at this point, and the switch hands its
            // backing array to DecodeResult.
            AppConfig builder = new AppConfig(type, byteBuffer, charBuffer, intBuffer, 10);
            switch (SessionConfigOp.ordinal(type)) {
            case 0: {
                builder.position();
                final int v = builder.remaining();
                final byte[] array3 = byteBuffer.array();
                builder.arrayOffset();
                return new DecodeResult(v, array3, 2);
            }
            case 1: {
                builder.position();
                final int v2 = builder.remaining();
                final char[] array4 = charBuffer.array();
                builder.arrayOffset();
                return new DecodeResult(v2, array4, 0);
            }
            case 2: {
                builder.position();
                final int v3 = builder.remaining();
                final int[] array5 = intBuffer.array();
                builder.arrayOffset();
                return new DecodeResult(v3, array5, 1);
            }
            default: {
                ErrorLog.notImplemented("Not reached");
                return null;
            }
            }
        }
        else {
            ErrorLog.notImplemented("TODO");
            return null;
        }
    }

    /**
     * Maps a field descriptor to the verification tag that readVerificationType reads: F gives 2,
     * J 4, D 3, and S, Z, I, B and C give 1; any other single char is a bad type and gives 0 if
     * the report returns, and longer descriptors are added to the pool and packed with tag 7.
     */
    public static final int typeSizeOf(String str, TypePool constantPoolReader) {
        if (str.length() == 1) {
            char descriptor = str.charAt(0);
            if (descriptor != 'F') {
                if (descriptor != 'S' && descriptor != 'Z' && descriptor != 'I') {
                    if (descriptor == 'J') {
                        return 4;
                    }
                    switch (descriptor) {
                        case 'B':
                        case 'C':
                            break;
                        case 'D':
                            return 3;
                        default:
                            ErrorLog.illegalArgument("bad type");
                            return 0;
                    }
                }
                return 1;
            }
            return 2;
        }
        return packObjectType(constantPoolReader.addType(str));
    }

    /**
     * Accepts only values whose low byte is 7 and reads the pool entry named by the bits above it;
     * any other tag is reported, and null is returned if the report returns.
     */
    public static final String readObjectType(int i, TypePool constantPoolReader) {
        int n = i & 255;
        String result = null;

        if (n == 7) {
            Object object = constantPoolReader.getType(i >>> 8);

            result = (String) object;
        } else {
            ErrorLog.illegalArgument("expecting object type");
        }

        return result;
    }

    /**
     * Hashes s from index to its end into 128 bits under seed; under 128 bytes the tail is copied
     * and mixed in 16-byte rounds, or through hashLen0to16 for up to 16 bytes, while longer input
     * goes through 128-byte blocks and a final partial block.
     */
    public static Pair128 cityHash128WithSeed(byte[] s, int index, Pair128 seed) {
        int length2 = s.length - index;
        if (length2 < 128) {
            byte[] tail = Arrays.copyOfRange(s, index, s.length);
            int length = tail.length;
            long a = seed.low;
            long b = seed.high;
            int remaining = length - 16;
            long c;
            long d;
            long e;
            // For up to 16 bytes, e takes the first 8 bytes only when at least 8 exist, and d
            // stands in for them otherwise.
            if (remaining <= 0) {
                c = shiftMix(a * -5435081209227447693L) * -5435081209227447693L;
                d = hashLen0to16(tail) + -5435081209227447693L * b;
                e = shiftMix((length >= 8 ? ByteUtil.bytesToLong(tail, 0, ByteUtil.CPU_ENDIAN) : d) + c);
            } else {
                ByteOrder endian = ByteUtil.CPU_ENDIAN;
                // For 17 to 127 bytes, d and e start from the last 8 bytes and the 8 at length -
                // 16, then each pass folds in 16 bytes from the front; a 40-byte tail runs two
                // passes, remaining going 24, then 8.
                d = hashLen16(ByteUtil.bytesToLong(tail, length - 8, endian) + -5435081209227447693L, a);
                e = hashLen16(length + b, ByteUtil.bytesToLong(tail, remaining, endian) + d);
                c = a + e;
                int pos = 0;
                do {
                    ByteOrder endian1 = ByteUtil.CPU_ENDIAN;
                    c = (c ^ shiftMix(ByteUtil.bytesToLong(tail, pos, endian1) * -5435081209227447693L) * -5435081209227447693L)
                            * -5435081209227447693L;
                    b ^= c;
                    d = (d ^ shiftMix(ByteUtil.bytesToLong(tail, pos + 8, endian1) * -5435081209227447693L)
                            * -5435081209227447693L) * -5435081209227447693L;
                    e ^= d;
                    pos += 16;
                    remaining -= 16;
                } while (remaining > 0);
            }
            long h1 = hashLen16(c, d);
            long h2 = hashLen16(e, b);
            return new Pair128(h1 ^ h2, hashLen16(h2, h1));
        }
        // v and w hold two 128-bit states seeded from the first 16 bytes and from byte 88; each
        // pass consumes 128 bytes while at least 128 remain.
        Pair128 vVar = new Pair128(0L, 0L);
        Pair128 wVar = new Pair128(0L, 0L);
        long x = seed.low;
        long y = seed.high;
        long z = length2 * -5435081209227447693L;
        long l2 = rotateRightLong(49, y ^ 0xb492b66fbe98f273L) * -5435081209227447693L;
        ByteOrder endian = ByteUtil.CPU_ENDIAN;
        long l3 = rotateRightLong(42, vVar.low = ByteUtil.bytesToLong(s, index, endian) + l2) * -5435081209227447693L;
        vVar.high = ByteUtil.bytesToLong(s, index + 8, endian) + l3;
        wVar.low = rotateRightLong(35, y + z) * -5435081209227447693L + x;
        wVar.high = rotateRightLong(53, ByteUtil.bytesToLong(s, index + 88, endian) + x) * -5435081209227447693L;
        do {
            long l4 = x + y + vVar.low;
            ByteOrder endian1 = ByteUtil.CPU_ENDIAN;
            long l5 = rotateRightLong(37, ByteUtil.bytesToLong(s, index + 8, endian1) + l4) * -5435081209227447693L;
            long l6 = y + vVar.high;
            long l7 = rotateRightLong(42, ByteUtil.bytesToLong(s, index + 48, endian1) + l6) * -5435081209227447693L;
            long l8 = wVar.high ^ l5;
            long vLow = vVar.low;
            long l9 = ByteUtil.bytesToLong(s, index + 40, endian1) + vLow + l7;
            long l10 = rotateRightLong(33, z + wVar.low) * -5435081209227447693L;
            Pair128 first = weakHash(s, index, vVar.high * -5435081209227447693L, wVar.low + l8);
            Pair128 second = weakHash(s, index + 32, wVar.high + l10, ByteUtil.bytesToLong(s, index + 16, endian1) + l9);
            long l11 = l10 + l9 + first.low;
            long l12 = rotateRightLong(37, ByteUtil.bytesToLong(s, index + 72, endian1) + l11) * -5435081209227447693L;
            long l13 = l9 + first.high;
            long l14 = rotateRightLong(42, ByteUtil.bytesToLong(s, index + 112, endian1) + l13) * -5435081209227447693L;
            z = second.high ^ l12;
            long firstLow = first.low;
            y = ByteUtil.bytesToLong(s, index + 104, endian1) + firstLow + l14;
            x = rotateRightLong(33, l8 + second.low) * -5435081209227447693L;
            vVar = weakHash(s, index + 64, first.high * -5435081209227447693L, z + second.low);
            wVar = weakHash(s, index + 96, second.high + x, ByteUtil.bytesToLong(s, index + 80, endian1) + y);
            index += 128;
            length2 -= 128;
        } while (length2 >= 128);
        // Under 128 bytes now remain; the loop takes them in 32-byte slices counted back from the
        // end, reaching into bytes already hashed when the remainder is not a multiple of 32, so
        // 70 left reads slices at index + 38, + 6 and - 26.
        long l4 = rotateRightLong(49, vVar.low + z) * -4348849565147123417L + x;
        long l5 = rotateRightLong(37, wVar.high) + y * -4348849565147123417L;
        long l6 = rotateRightLong(27, wVar.low) + z * -4348849565147123417L;
        wVar.low *= 9L;
        vVar.low *= -4348849565147123417L;
        int done = 0;
        while (done < length2) {
            done += 32;
            long l7 = rotateRightLong(42, l5 + l4) * -4348849565147123417L;
            l5 = vVar.high + l7;
            long wLow = wVar.low;
            int pos = index + length2 - done;
            ByteOrder endian1 = ByteUtil.CPU_ENDIAN;
            l4 = (wVar.low = ByteUtil.bytesToLong(s, pos + 16, endian1) + wLow) + l4 * -4348849565147123417L;
            long wHigh = wVar.high;
            l6 += ByteUtil.bytesToLong(s, pos, endian1) + wHigh;
            long wHigh2 = wVar.high;
            long vLow = vVar.low;
            wVar.high = wHigh2 + vLow;
            vVar = weakHash(s, pos, vLow + l6, vVar.high);
            vVar.low *= -4348849565147123417L;
        }
        // Two hashLen16 rounds of the leftover state give the two halves of the result.
        long h1 = hashLen16(l4, vVar.low);
        long h2 = hashLen16(l5 + l6, wVar.low);
        return new Pair128(hashLen16(vVar.high + h1, wVar.high) + h2, hashLen16(h1 + wVar.high, h2 + vVar.high));
    }

    /**
     * Hashes the whole array into 64 bits, with a separate path for up to 16, 17 to 32, 33 to 64
     * and over 64 bytes.
     */
    public static long cityHash64(final byte[] s) {
        int length = s.length;
        if (length <= 32) {
            if (length <= 16) {
                return hashLen0to16(s);
            }
            int len = s.length;
            // 17 to 32 bytes read the first and last 16, overlapping below 32, and mul grows with
            // the length.
            long mul = len * 2L + -7286425919675154353L;
            ByteOrder endian = ByteUtil.CPU_ENDIAN;
            long a = ByteUtil.bytesToLong(s, 0, endian) * -5435081209227447693L;
            long b = ByteUtil.bytesToLong(s, 8, endian);
            long c = ByteUtil.bytesToLong(s, len - 8, endian) * mul;
            long d = ByteUtil.bytesToLong(s, len - 16, endian) * -7286425919675154353L;
            long rotated = rotateRightLong(43, a + b);
            return hashLen16Mul(rotateRightLong(30, c) + rotated + d, rotateRightLong(18, b + -7286425919675154353L) + a + c, mul);
        }
        if (length <= 64) {
            // 33 to 64 bytes read eight words from both ends, and every read stays inside the
            // array because the length is at least 33.
            int len = s.length;
            long mul = len * 2L + -7286425919675154353L;
            ByteOrder endian = ByteUtil.CPU_ENDIAN;
            long a = ByteUtil.bytesToLong(s, 0, endian) * -7286425919675154353L;
            long b = ByteUtil.bytesToLong(s, 8, endian);
            long c = ByteUtil.bytesToLong(s, len - 24, endian);
            long d = ByteUtil.bytesToLong(s, len - 32, endian);
            long e = ByteUtil.bytesToLong(s, 16, endian) * -7286425919675154353L;
            long f = ByteUtil.bytesToLong(s, 24, endian) * 9L;
            long g = ByteUtil.bytesToLong(s, len - 8, endian);
            long h = ByteUtil.bytesToLong(s, len - 16, endian) * mul;
            long ag = a + g;
            long u = rotateRightLong(43, ag);
            long v = (rotateRightLong(30, b) + c) * 9L + u;
            long w = (ag ^ d) + f + 1L;
            long x = Long.reverseBytes((v + w) * mul) + h;
            long ef = e + f;
            long y = rotateRightLong(42, ef) + c;
            long z = (Long.reverseBytes((w + x) * mul) + g) * mul;
            long efc = ef + c;
            return shiftMix((Long.reverseBytes((y + efc) * mul + z) + b + efc) * mul + d + h) * mul
                    + y;
        }
        // Over 64 bytes the state is seeded from the last 64 bytes before the loop walks 64-byte
        // chunks from the front.
        ByteOrder endian = ByteUtil.CPU_ENDIAN;
        long x = ByteUtil.bytesToLong(s, length - 40, endian);
        long last16 = ByteUtil.bytesToLong(s, length - 16, endian);
        long z = ByteUtil.bytesToLong(s, length - 56, endian) + last16;
        long last48 = ByteUtil.bytesToLong(s, length - 48, endian);
        long len = length;
        long seed = hashLen16(last48 + len, ByteUtil.bytesToLong(s, length - 24, endian));
        Pair128 vVar = weakHash(s, length - 64, len, seed);
        Pair128 wVar = weakHash(s, length - 32, z + -5435081209227447693L, x);
        long a = ByteUtil.bytesToLong(s, 0, endian) + x * -5435081209227447693L;
        length--;
        // inMaxLen = (length - 1) & ~63 sets the chunk count, so 100 bytes give one pass and 129
        // give two; bytes past the last chunk were already read by the setup.
        int inMaxLen = length & ~0x3f;
        int pos = 0;
        while (true) {
            long sum = a + z + vVar.low;
            ByteOrder endian1 = ByteUtil.CPU_ENDIAN;
            long a1 = rotateRightLong(37, ByteUtil.bytesToLong(s, pos + 8, endian1) + sum) * -5435081209227447693L;
            long zv = z + vVar.high;
            long b = rotateRightLong(42, ByteUtil.bytesToLong(s, pos + 48, endian1) + zv) * -5435081209227447693L;
            long mixed = wVar.high ^ a1;
            long vLow = vVar.low;
            z = ByteUtil.bytesToLong(s, pos + 40, endian1) + vLow + b;
            a = rotateRightLong(33, seed + wVar.low) * -5435081209227447693L;
            vVar = weakHash(s, pos, vVar.high * -5435081209227447693L, wVar.low + mixed);
            wVar = weakHash(s, pos + 32, a + wVar.high, ByteUtil.bytesToLong(s, pos + 16, endian1) + z);
            pos += 64;
            inMaxLen -= 64;
            // The exit test sits after each chunk, so seed takes the mixed value only when another
            // chunk follows.
            if (inMaxLen == 0) {
                long h = hashLen16(vVar.low, wVar.low);
                return hashLen16(shiftMix(z) * -5435081209227447693L + h + mixed, hashLen16(vVar.high, wVar.high) + a);
            }
            seed = mixed;
        }
    }

    /**
     * 8 to 16 bytes use the first and last 8 (overlapping below 16), 4 to 7 use the first and last
     * 4 as unsigned ints, 1 to 3 use the first, middle and last byte, and an empty array returns
     * the fixed multiplier itself.
     */
    public static long hashLen0to16(byte[] s) {
        int length = s.length;
        if (length >= 8) {
            long mul = length * 2L + -7286425919675154353L;
            ByteOrder endian = ByteUtil.CPU_ENDIAN;
            long a = ByteUtil.bytesToLong(s, 0, endian) + -7286425919675154353L;
            long b = ByteUtil.bytesToLong(s, length - 8, endian);
            return hashLen16Mul(rotateRightLong(37, b) * mul + a, (rotateRightLong(25, a) + b) * mul, mul);
        }
        if (length >= 4) {
            ByteOrder endian = ByteUtil.CPU_ENDIAN;
            return hashLen16Mul(length + ((ByteUtil.bytesToInt(s, 0, endian) & 0xffffffffL) << 3),
                    ByteUtil.bytesToInt(s, length - 4, endian) & 0xffffffffL, length * 2 + -7286425919675154353L);
        }
        if (length > 0) {
            int a = s[0] & 0xff;
            // length >>> 1 picks the middle byte: index 1 for 3 bytes and index 0 for 1 byte.
            int b = s[length >>> 1] & 0xff;
            return shiftMix((length + ((s[length - 1] & 0xff) << 2)) * -4348849565147123417L
                    ^ (a + (b << 8)) * -7286425919675154353L) * -7286425919675154353L;
        }
        return -7286425919675154353L;
    }

    /**
     * Mixes two longs into one with a fixed multiplier; the Pair128 only carries u and v through
     * unchanged.
     */
    public static long hashLen16(long u, long v) {
        Pair128 pair = new Pair128(u, v);
        long low = pair.low;
        long high = pair.high;
        long a = (low ^ high) * -7070675565921424023L;
        long b = (a ^ a >>> 47 ^ high) * -7070675565921424023L;
        return (b ^ b >>> 47) * -7070675565921424023L;
    }

    /**
     * Same mixing as hashLen16 with the caller's multiplier, which the short-input paths derive
     * from the length.
     */
    public static long hashLen16Mul(long u, long v, long mul) {
        long a = (u ^ v) * mul;
        long b = (a ^ a >>> 47 ^ v) * mul;
        return (b ^ b >>> 47) * mul;
    }

    /**
     * Inverse of an odd word modulo 2^32 by Newton iteration.
     */
    public static int inverseModWord(int i) {
        // An odd i is its own inverse modulo 8, and each Newton step doubles the correct low bits,
        // 3 to 6, 12, 24 and 48, so four steps cover 32 bits; i = 3 gives 0xAAAAAAAB, since 3 *
        // 0xAAAAAAAB = 0x200000001, and an even i has no inverse.
        int x1 = (2 - i * i) * i;
        int x2 = (2 - i * x1) * x1;
        int x3 = (2 - i * x2) * x2;
        return (2 - i * x3) * x3;
    }
}
