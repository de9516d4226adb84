/*
 * Bundles many unrelated helpers behind one shape: a kind code plus two untyped slots, first and
 * second, whose contents depend on which constructor ran. Each method casts those slots to the
 * types it expects, so calling a method on an instance built for another purpose fails with a
 * ClassCastException. Among the methods, only decapsulate and toString branch on kind; the rest
 * simply trust the slots. Some groups share state: a grouped linked map (get, put, removeLast and
 * toString case 12) keeps a key-to-entry HashMap in first and a circular list sentinel in second;
 * a position array with a queued-operation list is handled by ensureSize, insertRange, removeRange
 * and clear; a 256-entry table is built by init and read by multiply; a counter is shared by block
 * and unblock. The remaining methods wrap an image matrix, a saved-state registry, a code editor,
 * a script scope or a settings screen, and decapsulate runs one of three key recovery routines.
 */
package app.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;
import androidx.preference.PreferenceScreen;

import com.google.zxing.NotFoundException;
import com.shp.novelassistant.R;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.legado.app.data.AppDatabase;
import io.legado.app.ui.config.ConfigActivity;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.htmlunit.corejs.javascript.Function;
import org.htmlunit.corejs.javascript.NativeJavaMethod;
import org.htmlunit.corejs.javascript.NativeJavaObject;

public final class MultiHandler implements ww.u_2, r.f2_2, e9.m, t9.a_2 {
    /**
     * Set once by a constructor; decapsulate treats any value other than 13 and 19 as the third
     * scheme, and toString customises only 11, 12 and 21.
     */
    public final int kind;

    /**
     * threadSafe is accepted but not stored, and both slots stay null, which ensureSize handles by
     * creating its array on first use.
     */
    public MultiHandler(int kind, boolean threadSafe) {
        this.kind = kind;
    }

    /**
     * Stores the slots in argument order; threadSafe is not stored.
     */
    public MultiHandler(Object first, Object second, int kind, boolean threadSafe) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public Object first;
    public Object second;

    /**
     * Arguments are stored crosswise: the leading one goes into second and the trailing one into
     * first. r reads the ConfigActivity from second and the SearchView from first, so it expects
     * the activity to be passed first.
     */
    public MultiHandler(Object first, int kind, Object second) {
        this.kind = kind;
        this.second = first;
        this.first = second;
    }

    /**
     * Sets kind 15 and keeps the matrix in second, where countTransitions and isInside read it,
     * with a gd.a_2 built from the same matrix in first. A NotFoundException from that build
     * propagates out of the constructor.
     */
    public MultiHandler(fd.b_2 bitMatrix) throws NotFoundException {
        kind = 15;
        second = bitMatrix;
        first = new gd.a_2(bitMatrix);
    }

    /**
     * Looks up the entry for key in the HashMap in first and creates and maps a fresh one when it
     * is absent. When an entry already exists, a() is called on the passed key, because the map
     * keeps the key it stored earlier. The entry is then relinked next to the sentinel in second,
     * and one value is popped from it.
     */
    public Object get(i9.g_2 key) {
        HashMap<i9.g_2, i9.c> keyToEntry = (HashMap) first;
        i9.c entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new i9.c(key);
            keyToEntry.put(key, entry);
        } else {
            key.a();
        }
        // Make it the newest.
        entry.d.c = entry.c;
        entry.c.d = entry.d;
        // Relinking uses c as the forward link, which toString follows from the sentinel's c, and
        // d as the backward link, which removeLast follows from the sentinel's d. Placing the
        // entry right after the sentinel makes it the last entry removeLast reaches.
        entry.d = (i9.c) second;
        entry.c = entry.d.c;
        entry.c.d = entry;
        entry.d.c = entry;
        // Values come off the end of the entry's list, so the value put most recently is returned
        // first. An entry whose list is null or empty stays mapped, and null is returned.
        Object oldMostRecent = entry.b != null && entry.b.size() > 0
                ? entry.b.remove(entry.b.size() - 1) : null;
        return oldMostRecent;
    }

    /**
     * Delegates the conversion to the helper in first and takes the bitmap from field d of its
     * result. That bitmap is wrapped in a BitmapDrawable built with the resources of the Context
     * in second and returned as a new resource.
     */
    @Override
    public h9.s_2 i(h9.s_2 resource, e9.j_2 options) {
        n9.c bitmapResource = (n9.c) ((mi.b_2) first).i(resource, options);
        Object bitmap = bitmapResource.d;
        n9.c resourceDrawable = new n9.c(new BitmapDrawable(((Context) second).getResources(), (Bitmap) bitmap));
        return resourceDrawable;
    }

    @Override
    public int k(e9.j_2 options) {
        return 2;
    }

    @Override
    public boolean m(String formatName) {
        return false;
    }

    /**
     * Scans backward from the sentinel's d link, popping the last value of each entry, and returns
     * the first non-null value. An entry that yields nothing is unlinked, dropped from the map and
     * has a() called on its key before the scan moves on. Reaching the sentinel again ends the
     * scan with null, as happens at once on an empty map.
     */
    public Object removeLast() {
        i9.c entry = (i9.c) second;
        i9.c newer = entry.d;
        Object result = null;
        while (true) {
            if (newer.equals(entry)) {
                break;
            }
            Object key = newer.a;
            ArrayList specs = newer.b;
            result = specs != null && specs.size() > 0 ? specs.remove(specs.size() - 1) : null;
            if (result != null) {
                break;
            }
            newer.d.c = newer.c;
            newer.c.d = newer.d;
            HashMap keyToEntry = (HashMap) first;
            keyToEntry.remove(key);
            ((i9.g_2) key).a();
            // newer.d is still valid after unlinking, because unlinking rewires only the
            // neighbours' links and not this entry's own.
            newer = newer.d;
        }
        return result;
    }

    /**
     * Caches one wrapper per fnClassName in the HashMap in first. A NativeJavaMethod identical
     * (==) to the cached one reuses the cached ef.a_2; any other method replaces the cache entry
     * with a new wrapper bound to the NativeJavaObject in second. Arguments that are not a
     * NativeJavaMethod pass through unchanged.
     */
    public Object wrapMethod(Object arg, String fnClassName) {
        if (!(arg instanceof NativeJavaMethod)) return arg;
        HashMap delegateMethodCache = (HashMap) first;
        Function cachedFunction;
        // Holding the map's lock makes the lookup and the replacement a single step when several
        // threads wrap methods at the same time.
        synchronized (delegateMethodCache) {
            kp.g_2 cached = (kp.g_2) delegateMethodCache.get(fnClassName);
            if ((cached != null ? (NativeJavaMethod) cached.c : null) == arg) {
                cachedFunction = (Function) cached.d;
            } else {
                ef.a_2 delegateMethod = new ef.a_2((Function) arg, (NativeJavaObject) second);
                delegateMethodCache.put(fnClassName, new kp.g_2(arg, delegateMethod));
                cachedFunction = delegateMethod;
            }
        }
        return cachedFunction;
    }

    /**
     * Checks the input length for the chosen scheme, rebuilds the secret from the private key in
     * first and the parameter object in second, and returns it. Kinds 13 and 19 have their own
     * branches, and any other kind takes the default branch, which expects the slots set by the
     * kind 24 constructor. On a length mismatch h2.b_2.h receives a message; if it returns, null
     * is returned because secret was never assigned.
     */
    public byte[] decapsulate(byte[] input) {
        byte[] secret = null;
        switch (kind) {
            case 13: {
                ix.b_2 engine = (ix.b_2) second;
                int keyBits = engine.l;
                int codeLength = engine.a;
                int degree = engine.b;
                ai.a_2 gf = engine.m;
                int length = input.length;
                int cipherLength = engine.i;
                // The ciphertext length must equal engine.i exactly; shorter or longer input is
                // not decoded.
                if (length == cipherLength) {
                    // Secret length in bytes; for example, if engine.l is 256 the secret is 32
                    // bytes.
                    int keyBytes = keyBits / 8;
                    secret = new byte[keyBytes];
                    byte[] privateKey = uy.d_2.h(((ix.g_2) first).i);
                    int codeBytes = codeLength / 8;
                    byte[] errorVector = new byte[codeBytes];
                    int prefixLength = codeBytes + 1;
                    // The hash preimage holds one validity byte, then codeBytes bytes of error
                    // vector or fallback, then the ciphertext, so its length is codeBytes + 1 +
                    // cipherLength.
                    int preimageLength = prefixLength + cipherLength;
                    byte[] preimage = new byte[preimageLength];
                    boolean padded = engine.o;
                    // When padded, the bits of the last ciphertext byte above position engine.f %
                    // 8 are tested: the mask is 0 if they are all zero and -1 otherwise. For
                    // example, with engine.f % 8 = 3, a last byte of 0x05 shifts to 0 and gives
                    // mask 0. A last byte of 0x25 shifts to 4; 4 - 1 = 3 has a clear top bit, so
                    // the mask becomes -1.
                    int paddingMask = padded
                            ? (byte) (((byte) ((byte) ((input[cipherLength - 1] & 0xff) >>> engine.f % 8) - 1) & 0xff) >>> 7) - 1
                            : 0;
                    int polyLength = degree + 1;
                    short[] goppaPoly = new short[polyLength];
                    short[] support = new short[codeLength];
                    int syndromeLength = degree * 2;
                    short[] syndrome = new short[syndromeLength];
                    short[] checkSyndrome = new short[syndromeLength];
                    short[] locator = new short[polyLength];
                    short[] evaluations = new short[codeLength];
                    byte[] received = new byte[codeBytes];
                    for (int k = 0; k < cipherLength; k++) {
                        received[k] = input[k];
                    }
                    // Any bytes between the end of the ciphertext and codeBytes are zero in the
                    // received word.
                    for (int k = cipherLength; k < codeBytes; k++) {
                        received[k] = 0;
                    }
                    // Coefficients are read as 16-bit values from byte offset 40 of the private
                    // key, two bytes each, and masked with engine.j; the top coefficient is then
                    // fixed to 1.
                    for (int k = 0; k < degree; k++) {
                        int fieldMask = engine.j;
                        goppaPoly[k] = (short) (uy.d_2.W(k * 2 + 40, privateKey) & fieldMask);
                    }
                    goppaPoly[degree] = 1;
                    ix.a_2 permutation = engine.n;
                    int permType = permutation.d;
                    Class byteClass = byte.class;
                    // Both branches turn private-key control bits into the support array. They lay
                    // out ct.g_2.a(bits, k) for all 2^bits indices as bits rows of bits, and
                    // permute every row through layered steps whose condition words come from the
                    // private key starting at byte permutation.b * 2 + 40. Each support[k] is then
                    // read back from the rows. Type 0 works on 64-word states; the default branch
                    // works on 128-word states whose two halves pass through ix.a_2.d at offsets 0
                    // and 64.
                    switch (permType) {
                        case 0: {
                            int bits = permutation.c;
                            int size = 1 << bits;
                            int rowBytes = size / 8;
                            int[] dims = new int[2];
                            dims[1] = rowBytes;
                            dims[0] = bits;
                            byte[][] rows = (byte[][]) Array.newInstance(byteClass, dims);
                            for (int r = 0; r < bits; r++) {
                                for (int c = 0; c < rowBytes; c++) {
                                    rows[r][c] = 0;
                                }
                            }
                            // Row r, bit k, receives bit r of ct.g_2.a(bits, k), so after this
                            // loop each index k is spread across all bits rows. With bits = 3
                            // there are 8 indices, and each row fits in one byte.
                            for (int k = 0; k < size; k++) {
                                short reversed = ct.g_2.a(bits, (short) k);
                                for (int r = 0; r < bits; r++) {
                                    rows[r][k / 8] |= (reversed >> r & 1) << k % 8;
                                }
                            }
                            for (int r = 0; r < bits; r++) {
                                byte[] row = rows[r];
                                long[] state = new long[64];
                                long[] conditions = new long[64];
                                for (int w = 0; w < 64; w++) {
                                    state[w] = uy.d_2.T(w * 8, row);
                                }
                                int offset = permutation.b * 2 + 40;
                                ix.a_2.d(0, state, state);
                                // Each layer reads 256 bytes of condition data, either 64
                                // four-byte words or 32 eight-byte words. The 6 + 6 + 5 + 6 = 23
                                // layers of one row therefore consume 5888 bytes, and offset
                                // restarts for every row.
                                for (int layer = 0; layer <= 5; layer++) {
                                    for (int w = 0; w < 64; w++) {
                                        conditions[w] = uy.d_2.O(w * 4 + offset, privateKey);
                                    }
                                    ix.a_2.d(0, conditions, conditions);
                                    ix.a_2.a(layer, state, conditions);
                                    offset += 256;
                                }
                                ix.a_2.d(0, state, state);
                                for (int layer = 0; layer <= 5; layer++) {
                                    for (int w = 0; w < 32; w++) {
                                        conditions[w] = uy.d_2.T(w * 8 + offset, privateKey);
                                    }
                                    ix.a_2.a(layer, state, conditions);
                                    offset += 256;
                                }
                                for (int layer = 4; layer >= 0; layer--) {
                                    for (int w = 0; w < 32; w++) {
                                        conditions[w] = uy.d_2.T(w * 8 + offset, privateKey);
                                    }
                                    ix.a_2.a(layer, state, conditions);
                                    offset += 256;
                                }
                                ix.a_2.d(0, state, state);
                                for (int layer = 5; layer >= 0; layer--) {
                                    for (int w = 0; w < 64; w++) {
                                        conditions[w] = uy.d_2.O(w * 4 + offset, privateKey);
                                    }
                                    ix.a_2.d(0, conditions, conditions);
                                    ix.a_2.a(layer, state, conditions);
                                    offset += 256;
                                }
                                ix.a_2.d(0, state, state);
                                for (int w = 0; w < 64; w++) {
                                    ct.g_2.U(state[w], w * 8, row);
                                }
                            }
                            // support[k] takes bit k from row bits-1 down to row 0, shifting left
                            // each time, so row bits-1 supplies the most significant bit. With
                            // bits = 3 and bits 1, 0, 1 in rows 2, 1, 0 the value is 5. Only the
                            // first permutation.a entries are filled.
                            for (int k = 0; k < permutation.a; k++) {
                                support[k] = 0;
                                for (int r = bits - 1; r >= 0; r--) {
                                    support[k] = (short) ((support[k] <<= 1) | rows[r][k / 8] >> k % 8 & 1);
                                }
                            }
                            break;
                        }
                        default: {
                            int bits = permutation.c;
                            int size = 1 << bits;
                            int rowBytes = size / 8;
                            int[] dims = new int[2];
                            dims[1] = rowBytes;
                            dims[0] = bits;
                            byte[][] rows = (byte[][]) Array.newInstance(byteClass, dims);
                            for (int r = 0; r < bits; r++) {
                                for (int c = 0; c < rowBytes; c++) {
                                    rows[r][c] = 0;
                                }
                            }
                            for (int k = 0; k < size; k++) {
                                short reversed = ct.g_2.a(bits, (short) k);
                                for (int r = 0; r < bits; r++) {
                                    rows[r][k / 8] |= (reversed >> r & 1) << k % 8;
                                }
                            }
                            for (int r = 0; r < bits; r++) {
                                byte[] row = rows[r];
                                long[] state = new long[128];
                                long[] transposed = new long[128];
                                long[] conditions = new long[64];
                                long[] transposedConditions = new long[64];
                                int offset = permutation.b * 2 + 40;
                                for (int w = 0; w < 64; w++) {
                                    int pos = w * 16;
                                    state[w] = uy.d_2.T(pos, row);
                                    state[w + 64] = uy.d_2.T(pos + 8, row);
                                }
                                ix.a_2.d(0, transposed, state);
                                ix.a_2.d(64, transposed, state);
                                // Here each word advances offset by 8, so a layer takes 512 bytes,
                                // and the 7 + 6 + 5 + 7 = 25 layers of one row take 12800 bytes.
                                for (int layer = 0; layer <= 6; layer++) {
                                    for (int w = 0; w < 64; w++) {
                                        conditions[w] = uy.d_2.T(offset, privateKey);
                                        offset += 8;
                                    }
                                    ix.a_2.d(0, transposedConditions, conditions);
                                    ix.a_2.b(layer, transposed, transposedConditions);
                                }
                                ix.a_2.d(0, state, transposed);
                                ix.a_2.d(64, state, transposed);
                                for (int layer = 0; layer <= 5; layer++) {
                                    for (int w = 0; w < 64; w++) {
                                        conditions[w] = uy.d_2.T(offset, privateKey);
                                        offset += 8;
                                    }
                                    ix.a_2.c(layer, state, conditions);
                                }
                                for (int layer = 4; layer >= 0; layer--) {
                                    for (int w = 0; w < 64; w++) {
                                        conditions[w] = uy.d_2.T(offset, privateKey);
                                        offset += 8;
                                    }
                                    ix.a_2.c(layer, state, conditions);
                                }
                                ix.a_2.d(0, transposed, state);
                                ix.a_2.d(64, transposed, state);
                                for (int layer = 6; layer >= 0; layer--) {
                                    for (int w = 0; w < 64; w++) {
                                        conditions[w] = uy.d_2.T(offset, privateKey);
                                        offset += 8;
                                    }
                                    ix.a_2.d(0, transposedConditions, conditions);
                                    ix.a_2.b(layer, transposed, transposedConditions);
                                }
                                ix.a_2.d(0, state, transposed);
                                ix.a_2.d(64, state, transposed);
                                for (int w = 0; w < 64; w++) {
                                    int pos = w * 16;
                                    ct.g_2.U(state[w], pos, row);
                                    ct.g_2.U(state[w + 64], pos + 8, row);
                                }
                            }
                            for (int k = 0; k < permutation.a; k++) {
                                support[k] = 0;
                                for (int r = bits - 1; r >= 0; r--) {
                                    support[k] = (short) ((support[k] <<= 1) | rows[r][k / 8] >> k % 8 & 1);
                                }
                            }
                            break;
                        }
                    }
                    // Evaluates the polynomial at each support point by Horner's rule: start from
                    // the top coefficient, multiply with gf.x, then add the next coefficient with
                    // XOR. The result passes through gf.B and gf.w and is stored once, so both
                    // syndrome computations below reuse it.
                    short[] inverses = new short[codeLength];
                    for (int k = 0; k < codeLength; k++) {
                        short point = support[k];
                        short value = goppaPoly[degree];
                        for (int c = degree - 1; c >= 0; c--) {
                            value = (short) (gf.x(value, point) ^ goppaPoly[c]);
                        }
                        inverses[k] = gf.w(gf.B(value));
                    }
                    // engine.l fills the 2·degree syndrome values from the received word, the
                    // per-point values and the support.
                    engine.l(syndrome, inverses, support, received);
                    short[] previous = new short[polyLength];
                    short[] current = new short[polyLength];
                    short[] shifted = new short[polyLength];
                    for (int k = 0; k < polyLength; k++) {
                        shifted[k] = 0;
                        current[k] = 0;
                    }
                    current[0] = 1;
                    shifted[1] = 1;
                    short lastDiscrepancy = 1;
                    short lfsrLength = 0;
                    // constant-time Berlekamp-Massey over the syndrome
                    for (int k = 0; k < syndromeLength; k = (short) k) {
                        int sum = 0;
                        // The sum stops at min(k, degree), because current holds only degree + 1
                        // coefficients.
                        for (int c = 0; c <= (k < degree ? k : degree); c++) {
                            sum ^= gf.y(current[c], syndrome[k - c]);
                        }
                        short discrepancy = gf.A(sum);
                        // nonzeroMask is 0 when the discrepancy is 0, since 0 - 1 = -1 shifts to
                        // -1 and its low bit 1 minus 1 gives 0; any positive discrepancy gives 0 -
                        // 1 = -1. updateMask is also -1 only when k is at least twice lfsrLength.
                        // This lets the length and the shift register change without a branch that
                        // depends on data.
                        short nonzeroMask = (short) ((short) ((short) ((short) (discrepancy - 1) >> 15) & 1) - 1);
                        short updateMask = (short) ((short) ((short) ((short) ((short) (k - lfsrLength * 2) >> 15) & 1) - 1) & nonzeroMask);
                        for (int c = 0; c <= degree; c++) {
                            previous[c] = current[c];
                        }
                        short factor = gf.v(lastDiscrepancy, discrepancy);
                        for (int c = 0; c <= degree; c++) {
                            current[c] ^= gf.x(factor, shifted[c]) & nonzeroMask;
                        }
                        int keepMask = ~updateMask;
                        // k is incremented here inside the body, not in the loop header, so the
                        // new length chosen on the next line is k + 1 - lfsrLength for the step
                        // just processed.
                        k++;
                        lfsrLength = (short) (lfsrLength & keepMask | k - lfsrLength & updateMask);
                        for (int c = degree - 1; c >= 0; c--) {
                            // Without an update the shift register moves up one coefficient; with
                            // an update it becomes the polynomial saved before this step's
                            // correction, also shifted up.
                            shifted[c + 1] = (short) (shifted[c] & keepMask | previous[c] & updateMask);
                        }
                        shifted[0] = 0;
                        lastDiscrepancy = (short) (lastDiscrepancy & keepMask | discrepancy & updateMask);
                    }
                    // The locator is the connection polynomial with its coefficient order
                    // reversed.
                    for (int k = 0; k <= degree; k++) {
                        locator[k] = current[degree - k];
                    }
                    for (int k = 0; k < codeLength; k++) {
                        short point = support[k];
                        short value = locator[degree];
                        for (int c = degree - 1; c >= 0; c--) {
                            value = (short) (gf.x(value, point) ^ locator[c]);
                        }
                        evaluations[k] = value;
                    }
                    for (int k = 0; k < codeBytes; k++) {
                        errorVector[k] = 0;
                    }
                    int weight = 0;
                    for (int k = 0; k < codeLength; k++) {
                        short value = evaluations[k];
                        // bit is 1 only when the locator evaluates to 0 at that point, because 0 -
                        // 1 = -1 has its sign bit set while any positive value gives 0. weight
                        // counts the set bits.
                        short bit = (short) ((short) (value - 1 >> 31) & 1);
                        errorVector[k / 8] |= bit << k % 8;
                        weight += bit;
                    }
                    engine.l(checkSyndrome, inverses, support, errorVector);
                    // check is zero only when exactly degree bits are set and the recomputed
                    // syndrome equals the original. After the decrement, a zero check becomes -1,
                    // which makes validMask 0xff; a check from 1 to 0x8000 makes it 0.
                    int check = degree ^ weight;
                    for (int k = 0; k < syndromeLength; k++) {
                        check |= syndrome[k] ^ checkSyndrome[k];
                    }
                    check--;
                    short validMask = (short) ((short) ((short) ((short) (byte) (check >> 15 & 1 ^ 1) - 1) >> 8) & 0xff);
                    preimage[0] = (byte) (validMask & 1);
                    int next;
                    // Error-vector byte k lands at preimage[k + 1] when the check passed.
                    // Otherwise the private-key byte at 40 + engine.d + engine.e + k is used
                    // instead, selected by masks rather than a branch.
                    for (int k = 0; k < codeBytes; k = next) {
                        next = k + 1;
                        int fallback = ~validMask & privateKey[k + 40 + engine.d + engine.e];
                        preimage[next] = (byte) (errorVector[k] & validMask | fallback);
                    }
                    for (int k = 0; k < cipherLength; k++) {
                        preimage[prefixLength + k] = input[k];
                    }
                    // ad.b_2.n(256, …) runs over the whole preimage, and keyBytes of its output
                    // are written into secret.
                    ad.b_2.n(256, preimage, 0, preimageLength).c(0, keyBytes, secret);
                    // With padding, a -1 mask ORs 0xff into each byte, so every secret byte
                    // becomes 0xff; a 0 mask leaves the hashed secret unchanged.
                    if (padded) {
                        byte padByte = (byte) paddingMask;
                        for (int k = 0; k < keyBytes; k++) {
                            secret[k] |= padByte;
                        }
                    }
                } else {
                    h2.b_2.h("encapsulation wrong length");
                }
                return secret;
            }
            case 19: {
                int length = input.length;
                jx.a_2 engine = (jx.a_2) second;
                int sharedLength = engine.o;
                // Input must be exactly engine.g bytes long; the secret is engine.o bytes.
                if (length == engine.g) {
                    secret = new byte[sharedLength];
                    byte[] privateKey = uy.d_2.h(((mx.f_2) first).i);
                    int sLength = engine.n;
                    int keyLength = engine.m;
                    int seedLength = engine.k;
                    tu.h0_2 shake = engine.p;
                    int dim = engine.c;
                    int matrixSize = dim * 8;
                    int logQ = engine.a;
                    // c1 packs 8·dim values of logQ bits, which is dim·logQ bytes, and c2 packs 64
                    // values, which is 8·logQ bytes. For example, dim = 8 and logQ = 16 give 128
                    // bytes each.
                    int c1Length = matrixSize * logQ / 8;
                    byte[] c1Bytes = uy.d_2.v(0, c1Length, input);
                    byte[] c2Bytes = uy.d_2.v(c1Length, logQ * 64 / 8 + c1Length, input);
                    // Private-key layout starting at engine.l: 16 bytes, then logQ·dim bytes for
                    // B, then 16·dim bytes for S, then sLength bytes of pkHash. Matrix A is
                    // generated by engine.r from that same starting offset.
                    int seedOffset = engine.l;
                    int bStart = seedOffset + 16;
                    int bEnd = logQ * dim * 8 / 8 + bStart;
                    byte[] bBytes = uy.d_2.v(bStart, bEnd, privateKey);
                    int sEnd = dim * 128 / 8 + bEnd;
                    byte[] sBytes = uy.d_2.v(bEnd, sEnd, privateKey);
                    // S is stored as 8 rows of dim 16-bit values, two bytes per entry in row-major
                    // order, and is transposed by jx.a_2.h before use.
                    short[] sValues = new short[matrixSize];
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < dim; col++) {
                            int base = row * dim;
                            sValues[base + col] = uy.d_2.W(col * 2 + base * 2, sBytes);
                        }
                    }
                    short[] sTransposed = jx.a_2.h(sValues, dim);
                    byte[] pkHash = uy.d_2.v(sEnd, sEnd + sLength, privateKey);
                    short[] bPrime = engine.k(8, dim, c1Bytes);
                    short[] cMatrix = engine.k(8, 8, c2Bytes);
                    // M = C − B'·Sᵀ, with each entry masked by engine.b − 1, which reduces mod
                    // engine.b when engine.b is a power of two.
                    short[] product = engine.g(bPrime, 8, engine.c, sTransposed, 8);
                    int qMask = engine.b - 1;
                    short[] mValues = new short[64];
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            int idx = row * 8 + col;
                            mValues[idx] = (short) (cMatrix[idx] - product[idx] & qMask);
                        }
                    }
                    int extractedBits = engine.d;
                    short logQMask = (short) ((1 << logQ) - 1);
                    byte[] muPrime = new byte[extractedBits * 8];
                    short bitMask = (short) ((1 << extractedBits) - 1);
                    int index = 0;
                    // Each of the 64 entries is rounded to its top extractedBits bits by adding
                    // half a step and shifting right by logQ − extractedBits. For example, with
                    // logQ = 16, extractedBits = 2 and entry 20480: 20480 + 8192 = 28672, and
                    // shifting by 14 gives 1. The 8 results of a row fill extractedBits bytes of
                    // muPrime, low byte first.
                    for (int row = 0; row < 8; row++) {
                        long packed = 0L;
                        for (int col = 0; col < 8; col++) {
                            int value = mValues[index] & logQMask;
                            int shift = logQ - extractedBits;
                            packed |= (long) ((short) (value + (1 << shift - 1) >> shift) & bitMask) << extractedBits * col;
                            index++;
                        }
                        for (int b = 0; b < extractedBits; b++) {
                            muPrime[row * extractedBits + b] = (byte) (int) (packed >> b * 8 & 0xffL);
                        }
                    }
                    int seedKeyLength = seedLength + keyLength;
                    byte[] seedKey = new byte[seedKeyLength];
                    // The hash object in engine.p takes pkHash and the first engine.j bytes of
                    // muPrime, then yields seedLength + keyLength bytes. The trailing keyLength
                    // bytes become keyPrime, and the leading seedLength bytes seed the sampling
                    // below.
                    shake.f(0, sLength, pkHash);
                    shake.f(0, engine.j, muPrime);
                    shake.c(0, seedKeyLength, seedKey);
                    byte[] keyPrime = uy.d_2.v(seedLength, seedKeyLength, seedKey);
                    int rowLength = dim * 16;
                    // randomLength bytes give 16·dim + 64 sixteen-bit values. The first 8·dim
                    // sample S', the next 8·dim sample E', and the last 64, starting at index
                    // 16·dim, sample E''.
                    int randomLength = (rowLength + 64) * 2;
                    byte[] randomBytes = new byte[randomLength];
                    shake.update((byte) -106);
                    shake.f(0, seedLength, seedKey);
                    shake.c(0, randomLength, randomBytes);
                    short[] randomValues = uy.d_2.X(randomLength / 2, randomBytes);
                    short[] sPrime = engine.j(randomValues, 0, 8, dim);
                    short[] ePrime = engine.j(randomValues, matrixSize, 8, dim);
                    // Re-encrypts with the recovered message: B'' = S'·A + E' and C'' = S'·B + E''
                    // + engine.b(muPrime). Both must match the ciphertext entry for entry.
                    short[] aMatrix = ((bd.g_2) engine.r).b(seedOffset, privateKey);
                    int columns;
                    short[] bCheck = engine.f(engine.g(sPrime, 8, columns = engine.c, aMatrix, columns), ePrime, 8, dim);
                    short[] eDoublePrime = engine.j(randomValues, rowLength, 8, 8);
                    short[] bMatrix = engine.k(dim, 8, bBytes);
                    short[] cCheck = engine.f(engine.f(engine.g(sPrime, 8, engine.c, bMatrix, 8), eDoublePrime, 8, 8), engine.b(muPrime), 8, 8);
                    // constant-time comparison of the re-encrypted ciphertext
                    int diff = 0;
                    for (int k = 0; k < bPrime.length; k++) {
                        diff |= bPrime[k] ^ bCheck[k];
                    }
                    for (int k = 0; k < cMatrix.length; k++) {
                        diff |= cMatrix[k] ^ cCheck[k];
                    }
                    // The mask from m0.e_2.w(diff) is inverted and passed with privateKey to
                    // uy.d_2.l, which decides whether keyPrime keeps its bytes; no branch depends
                    // on diff.
                    int equalMask = m0.e_2.w(diff);
                    uy.d_2.l(keyPrime.length, ~equalMask, privateKey, keyPrime);
                    // The secret is read out as sharedLength bytes after c1, c2 and keyPrime are
                    // fed in, in that order.
                    shake.f(0, c1Bytes.length, c1Bytes);
                    shake.f(0, c2Bytes.length, c2Bytes);
                    shake.f(0, keyPrime.length, keyPrime);
                    shake.c(0, sharedLength, secret);
                } else {
                    h2.b_2.h("encapsulation wrong length");
                }
                return secret;
            }
            default: {
                oy.e_2 key = (oy.e_2) first;
                int length = input.length;
                int c0Length = ((oy.d_2) key.d).a();
                // Input is c0, whose length comes from ((oy.d_2) key.d).a(), followed by exactly
                // 32 bytes of c1.
                if (length == 32 + c0Length) {
                    byte[] output = new byte[((gd.a_2) second).d];
                    byte[] c0 = uy.d_2.v(0, ((oy.d_2) key.d).a(), input);
                    byte[] c1 = uy.d_2.v(((oy.d_2) key.d).a(), input.length, input);
                    byte[] h0 = key.i;
                    byte[] h1 = key.q;
                    byte[] sigma = key.x;
                    gd.a_2 engine = (gd.a_2) second;
                    int rBytes = engine.e;
                    int r = engine.a;
                    int lBytes = engine.d;
                    int w = engine.b;
                    // engine.c turns h0 and h1 into w-entry arrays, and engine.k derives from each
                    // the second form that engine.e uses to count per-position results into upc.
                    int[] h0Compact = new int[w];
                    int[] h1Compact = new int[w];
                    engine.c(h0, h0Compact);
                    engine.c(h1, h1Compact);
                    cy.n_2 ring = (cy.n_2) engine.g;
                    int words = ring.b;
                    long[] syndromePoly = new long[words];
                    long[] h0Poly = new long[words];
                    // The syndrome is c0 times h0 in the ring from engine.g, unpacked bit by bit
                    // with indices reversed after 0: bit 0 stays at 0 and bit k goes to bits − k.
                    // With bits = 5, bit 1 lands at 4 and bit 4 at 1.
                    ring.a(c0, syndromePoly);
                    ring.a(h0, h0Poly);
                    ring.f(syndromePoly, h0Poly, syndromePoly);
                    int bits = ring.a;
                    byte[] syndrome = new byte[bits];
                    syndrome[0] = (byte) (int) (syndromePoly[0] & 1L);
                    for (int k = 1; k < bits; k++) {
                        syndrome[bits - k] = (byte) (int) (syndromePoly[k >>> 6] >>> (k & 0x3f) & 1L);
                    }
                    int twiceR = r * 2;
                    byte[] errors = new byte[twiceR];
                    int[] h0Transposed = engine.k(h0Compact);
                    int[] h1Transposed = engine.k(h1Compact);
                    byte[] blackList = new byte[twiceR];
                    byte[] upc = new byte[r];
                    byte[] grayList = new byte[twiceR];
                    int syndromeWeight = 0;
                    for (int k = 0; k < bits; k++) {
                        syndromeWeight += syndrome[k];
                    }
                    // The flip threshold depends on the syndrome weight and r; gray entries use a
                    // threshold 3 lower.
                    int threshold = gd.a_2.o(syndromeWeight, r);
                    engine.e(h0Transposed, syndrome, upc);
                    int firstCount = upc[0] & 0xff;
                    int grayThreshold = threshold - 3;
                    byte oldBit = errors[0];
                    // (count − threshold >> 31) + 1 is 1 when count ≥ threshold and 0 otherwise;
                    // with threshold 10, a count of 12 gives 1 and a count of 9 gives 0. The flip
                    // goes into errors and blackList, and the lower gray test goes into grayList.
                    byte flip = (byte) ((firstCount - threshold >> 31) + 1);
                    errors[0] = (byte) (oldBit ^ flip);
                    blackList[0] = flip;
                    grayList[0] = (byte) ((firstCount - grayThreshold >> 31) + 1);
                    // Counts from upc[k] apply to error position r − k in the first half and 2r −
                    // k in the second, matching the reversed syndrome order. blackList and
                    // grayList stay indexed by k and r + k.
                    for (int k = 1; k < r; k++) {
                        int count = upc[k] & 0xff;
                        int pos = r - k;
                        byte bit = errors[pos];
                        byte flipBit = (byte) ((count - threshold >> 31) + 1);
                        errors[pos] = (byte) (bit ^ flipBit);
                        blackList[k] = flipBit;
                        grayList[k] = (byte) ((count - grayThreshold >> 31) + 1);
                    }
                    engine.e(h1Transposed, syndrome, upc);
                    int secondCount = upc[0] & 0xff;
                    byte oldSecondBit = errors[r];
                    byte secondFlip = (byte) ((secondCount - threshold >> 31) + 1);
                    errors[r] = (byte) (oldSecondBit ^ secondFlip);
                    blackList[r] = secondFlip;
                    grayList[r] = (byte) ((secondCount - grayThreshold >> 31) + 1);
                    for (int k = 1; k < r; k++) {
                        int count = upc[k] & 0xff;
                        int pos = r + r - k;
                        byte bit = errors[pos];
                        byte flipBit = (byte) ((count - threshold >> 31) + 1);
                        errors[pos] = (byte) (bit ^ flipBit);
                        int idx = r + k;
                        blackList[idx] = flipBit;
                        grayList[idx] = (byte) ((count - grayThreshold >> 31) + 1);
                    }
                    // The syndrome is updated once for each position marked in blackList, before
                    // the masked passes read it.
                    for (int k = 0; k < twiceR; k++) {
                        engine.l(syndrome, k, h0Compact, h1Compact, blackList[k] != 0);
                    }
                    // Two masked passes follow with threshold (w + 1) / 2 + 1, for example 6 when
                    // w = 9: first over the black positions, then over the gray ones.
                    int maskThreshold = (w + 1) / 2 + 1;
                    engine.a(syndrome, errors, blackList, maskThreshold, h0Compact, h1Compact, h0Transposed, h1Transposed);
                    engine.a(syndrome, errors, grayList, maskThreshold, h0Compact, h1Compact, h0Transposed, h1Transposed);
                    // Four further plain rounds each recompute the weight-based threshold, flip
                    // positions the same way, and update the syndrome for each position flipped;
                    // flips records only the current round.
                    for (int round = 1; round < 5; round++) {
                        int k = 0;
                        Arrays.fill(blackList, (byte) 0);
                        int weightSum = 0;
                        for (; k < bits; k++) {
                            weightSum += syndrome[k];
                        }
                        int roundThreshold = gd.a_2.o(weightSum, r);
                        int[] flips = new int[twiceR];
                        engine.e(h0Transposed, syndrome, upc);
                        int flipFirst = ((upc[0] & 0xff) - roundThreshold >> 31) + 1;
                        errors[0] ^= (byte) flipFirst;
                        flips[0] = flipFirst;
                        for (int j = 1; j < r; j++) {
                            int flipBit = ((upc[j] & 0xff) - roundThreshold >> 31) + 1;
                            errors[r - j] ^= (byte) flipBit;
                            flips[j] = flipBit;
                        }
                        engine.e(h1Transposed, syndrome, upc);
                        int flipSecond = ((upc[0] & 0xff) - roundThreshold >> 31) + 1;
                        errors[r] ^= (byte) flipSecond;
                        flips[r] = flipSecond;
                        for (int j = 1; j < r; j++) {
                            int flipBit = ((upc[j] & 0xff) - roundThreshold >> 31) + 1;
                            errors[r + r - j] ^= (byte) flipBit;
                            flips[r + j] = flipBit;
                        }
                        for (int j = 0; j < twiceR; j++) {
                            engine.l(syndrome, j, h0Compact, h1Compact, flips[j] == 1);
                        }
                    }
                    // Packs the 2r error bits into bytes, lowest bit first; the byte that reaches
                    // the end takes only the remaining bits. With 2r = 10, the second byte is
                    // errors[8] | errors[9] << 1.
                    byte[] packedErrors = new byte[rBytes * 2];
                    long total = twiceR;
                    int outIndex = 0;
                    int nextBit;
                    for (int k = 0; k < total; k = nextBit) {
                        nextBit = k + 8;
                        if (nextBit >= twiceR) {
                            int value = errors[k];
                            for (int j = twiceR - k - 1; j >= 1; j--) {
                                value |= errors[k + j] << j;
                            }
                            packedErrors[outIndex] = (byte) value;
                        } else {
                            int value = errors[k];
                            for (int j = 7; j >= 1; j--) {
                                value |= errors[k + j] << j;
                            }
                            packedErrors[outIndex] = (byte) value;
                        }
                        outIndex++;
                    }
                    byte[] e0 = new byte[rBytes];
                    byte[] e1 = new byte[rBytes];
                    // engine.n splits the packed errors into e0 and e1, engine.i derives mPrime
                    // from them, and uy.d_2.n0 combines mPrime with the lBytes of c1. engine.g
                    // then regenerates error bytes from mPrime for comparison.
                    engine.n(packedErrors, e0, e1);
                    byte[] mPrime = new byte[lBytes];
                    engine.i(e0, e1, mPrime);
                    uy.d_2.n0(c1, lBytes, mPrime);
                    byte[] recomputed = engine.g(mPrime);
                    // constant-time check of the recovered error vector
                    int diff = 0;
                    // Only the first engine.f bytes are compared. The inverted mask then decides,
                    // through uy.d_2.l, whether mPrime keeps its value or takes sigma.
                    for (int k = 0; k < engine.f; k++) {
                        diff |= packedErrors[k] ^ recomputed[k];
                    }
                    uy.d_2.l(lBytes, ~m0.e_2.w(diff), sigma, mPrime);
                    engine.h(mPrime, c0, c1, output);
                    // The secret is the first i / 8 bytes of the output written by engine.h.
                    secret = uy.d_2.v(0, ((oy.d_2) key.d).i / 8, output);
                } else {
                    h2.b_2.h("encapsulation wrong length");
                }
                return secret;
            }
        }
    }

    /**
     * Kind 0: the database goes into second, which loadAll reads, and a new EntityAdapter goes
     * into first.
     */
    public MultiHandler(AppDatabase database) {
        kind = 0;
        second = database;
        first = new EntityAdapter(6);
    }

    /**
     * Kind 20: the task argument is not stored. The count used by block and unblock starts at 0,
     * and the flag that makes block refuse starts false.
     */
    public MultiHandler(ai.k0_2 callbackTask) {
        kind = 20;
        second = new AtomicInteger(0);
        first = new AtomicBoolean(false);
    }

    /**
     * Kind 6: the scope is kept in second for the wrappers wrapMethod builds, and an empty method
     * cache goes into first.
     */
    public MultiHandler(NativeJavaObject scope) {
        kind = 6;
        second = scope;
        first = new HashMap<Object, Function>();
    }

    /**
     * Kind 3: second holds the result of the quirk lookup through a0.d_2.a.j, and first holds a
     * b0.b_2 for the camera id.
     */
    public MultiHandler(String cameraId) {
        kind = 3;
        second = (ExtraSupportedOutputSizeQuirk) a0.d_2.a.j(ExtraSupportedOutputSizeQuirk.class);
        first = new b0.b_2(cameraId, 0);
    }

    /**
     * Kind 13: keeps the key pair in first and its parameter object in second. If the stored
     * private key is shorter than the full length reported by d(), it is expanded from a stream
     * derived from its first 32 bytes, and first is replaced by a new key pair holding the
     * expanded bytes.
     */
    public MultiHandler(ix.g_2 keyPair) {
        kind = 13;
        first = keyPair;
        second = ((ix.f_2) keyPair.d).i;
        byte[] encoded = keyPair.i;
        if (uy.d_2.h(encoded).length < ((ix.b_2) second).d()) {
            ix.f_2 dpk = (ix.f_2) keyPair.d;
            ix.b_2 dpke = (ix.b_2) second;
            byte[] seed = uy.d_2.h(encoded);
            int fieldMask = dpke.j;
            int degree = dpke.b;
            byte[] expanded = new byte[dpke.d()];
            System.arraycopy(seed, 0, expanded, 0, seed.length);
            int codeBytes = dpke.a / 8;
            int bits = dpke.c;
            int fieldSize = 1 << bits;
            // Stream layout, from the offsets used below: bytes [0, codeBytes) end up at the tail
            // of the expanded key; the next 4·2^bits bytes are field values; then come polyBytes
            // of polynomial data, then 32 more bytes not read here. With bits = 12 the field
            // values take 16384 bytes.
            int fieldSizeBytes = fieldSize * 4;
            int polyBytes = dpke.d;
            int streamEnd = fieldSizeBytes + codeBytes + polyBytes;
            int streamLength = streamEnd + 32;
            byte[] stream = new byte[streamLength];
            tu.h0_2 hash_function = new tu.h0_2(256);
            hash_function.update((byte) 64);
            hash_function.f(0, 32, seed);
            hash_function.c(0, streamLength, stream);
            // a short seed lacks the Goppa polynomial, regenerate it from the stream
            if (seed.length <= 40) {
                short[] poly = new short[degree];
                byte[] polyEncoded = new byte[polyBytes];
                int polyStart = streamEnd - polyBytes;
                for (int k = 0; k < degree; k++) {
                    poly[k] = (short) (uy.d_2.W(k * 2 + polyStart, stream) & fieldMask);
                }
                // dpke.c rewrites poly in place before encoding. Each coefficient is stored low
                // byte first, two bytes per coefficient, at offset 40 of the expanded key.
                dpke.c(poly);
                for (int k = 0; k < degree; k++) {
                    int pos = k * 2;
                    short value = poly[k];
                    polyEncoded[pos] = (byte) (value & 0xff);
                    polyEncoded[pos + 1] = (byte) (value >> 8);
                }
                System.arraycopy(polyEncoded, 0, expanded, 40, polyBytes);
            }
            int length = seed.length;
            int controlStart = polyBytes + 40;
            // the control bits are missing too, regenerate them from the stream
            if (length <= controlStart) {
                int[] values = new int[fieldSize];
                short[] perm = new short[fieldSize];
                int valuesStart = streamEnd - polyBytes - fieldSizeBytes;
                for (int k = 0; k < fieldSize; k++) {
                    values[k] = uy.d_2.O(k * 4 + valuesStart, stream);
                }
                // With dpke.q set, dpke.i produces the permutation. Otherwise each value is paired
                // with its index as value << 31 | k with the sign bit cleared. After ix.b_2.k
                // reorders the pairs, the low bits masked with fieldMask give the indices in that
                // order.
                if (dpke.q) {
                    dpke.i(null, expanded, values, perm, new long[]{0L});
                } else {
                    long[] pairs = new long[fieldSize];
                    for (int k = 0; k < fieldSize; k++) {
                        pairs[k] = (pairs[k] = (pairs[k] = (pairs[k] = values[k]) << 31) | k) & 0x7fffffffffffffffL;
                    }
                    ix.b_2.k(pairs, fieldSize);
                    for (int k = 0; k < fieldSize; k++) {
                        perm[k] = (short) (int) (pairs[k] & fieldMask);
                    }
                }
                // Control bits for the permutation are written at offset 40 + polyBytes, right
                // after the polynomial.
                int controlLength = dpke.e;
                byte[] controlBits = new byte[controlLength];
                ix.b_2.b(controlBits, perm, bits, fieldSize);
                System.arraycopy(controlBits, 0, expanded, controlStart, controlLength);
            }
            // In every expansion, the first codeBytes stream bytes overwrite the last codeBytes of
            // the expanded key.
            System.arraycopy(stream, 0, expanded, dpke.d() - codeBytes, codeBytes);
            first = new ix.g_2(dpk, expanded);
        }
    }

    /**
     * Kind 19: private key in first, and the parameter object taken from its d field in second.
     */
    public MultiHandler(mx.f_2 privateKey) {
        kind = 19;
        first = privateKey;
        second = ((mx.e_2) privateKey.d).i;
    }

    /**
     * Kind 24: private key in first, and the q field of its d object in second, as the default
     * decapsulate branch expects.
     */
    public MultiHandler(oy.e_2 privateKey) {
        kind = 24;
        first = privateKey;
        second = ((oy.d_2) privateKey.d).q;
    }

    /**
     * Kind 25: i reads the Context from second and delegates the conversion to the mi.b_2 in
     * first.
     */
    public MultiHandler(Context context) {
        kind = 25;
        second = context;
        first = new mi.b_2(23);
    }

    /**
     * Kind 29: performSave and performRestore read the registry from second.
     */
    public MultiHandler(t6.a_2 registry) {
        kind = 29;
        second = registry;
        first = new px.b_2(registry);
    }

    public MultiHandler(i1.d_2 row) {
        kind = 11;
        first = row;
    }

    /**
     * Kind 1: isShortcut reads the modifier state from the wg.a_2 in first.
     */
    public MultiHandler(CodeEditor editor) {
        kind = 1;
        second = editor;
        first = new wg.a_2(editor);
    }

    /**
     * Fills the slots according to kind. Kind 9 gets two gy.t_2 objects, and 12 gets an empty key
     * map plus a sentinel entry for the grouped linked map methods. Kind 22 gets a handler map and
     * a registry, 27 gets two camera quirk lookups, and any other kind gets an ArrayList of
     * capacity 128 and a ReentrantLock.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                second = new gy.t_2();
                first = new gy.t_2();
                return;
            case 12:
                second = new i9.c(null);
                first = new HashMap<>();
                return;
            case 22: {
                // Each k20.g_2 kind is registered in m20.b_2 with a handler and a character
                // string, nullKind twice; map then pairs kinds with handler objects. The Optional
                // handler receives the registry itself.
                HashMap map = new HashMap<>();
                second = map;
                m20.b_2 registry = new m20.b_2();
                registry.a = new HashMap<>();
                k20.g_2 nullKind = k20.g_2.h;
                registry.a(nullKind, m20.a_2.b, null);
                k20.g_2 booleanKind = k20.g_2.g;
                registry.a(booleanKind, m20.b_2.d, "tf");
                k20.g_2 integerKind = k20.g_2.e;
                registry.a(integerKind, m20.b_2.f, "-0123456789");
                k20.g_2 decimalKind = k20.g_2.f;
                registry.a(decimalKind, m20.b_2.e, "-0123456789.");
                registry.a(nullKind, m20.b_2.g, "n\0");
                registry.a(k20.g_2.m, m20.a_2.c, "$");
                first = registry;
                map.put(nullKind, new g20.d_2());
                map.put(booleanKind, new h20.d_2());
                map.put(integerKind, new h20.f_2());
                map.put(decimalKind, new h20.e_2());
                map.put(k20.g_2.d, new h20.c());
                map.put(new k20.g_2(UUID.class), new h20.b_2());
                map.put(new k20.g_2(Optional.class), new h20.a_2(registry));
                return;
            }
            case 27:
                second = (ImageCaptureFailedForSpecificCombinationQuirk) p0.a_2.a.j(ImageCaptureFailedForSpecificCombinationQuirk.class);
                first = (PreviewGreenTintQuirk) p0.a_2.a.j(PreviewGreenTintQuirk.class);
                return;
            default:
                first = new ArrayList<>(128);
                second = new ReentrantLock();
                return;
        }
    }

    /**
     * Moves from toward to by 1 / (divisor + 1) of the distance on each axis; from (0, 0) to (10,
     * 20) with divisor 4 gives (2, 4). A divisor of −1 divides by zero and gives infinite or NaN
     * coordinates.
     */
    public static bd.m stepToward(bd.m from, bd.m to, int divisor) {
        float toX = to.a;
        float fromX = from.a;
        float steps = divisor + 1;
        float toY = to.b;
        float fromY = from.b;
        return new bd.m(fromX + (toX - fromX) / steps, fromY + (toY - fromY) / steps);
    }

    /**
     * Calls editor.k0 with the cursor's line and content.o(line).i, inserts the editor's line
     * separator, then calls y. handler is asked first, and fallbackHandler only when handler
     * returns false.
     */
    public static boolean insertLineBelow(CodeEditor editor, sg.j_2 cursor, sg.f_2 content, zf.i_2 fallbackHandler, zf.t_2 handler) {
        int line = cursor.d.a().b;
        editor.k0(line, content.o(line).i);
        editor.g(editor.getLineSeparator().c, true, true);
        editor.y();
        return handler.a(true) || fallbackHandler.a(true);
    }

    /**
     * The label is an optional ':' when d is set, then 's' and the number, then '^' when g is set;
     * a=3 with d and g true gives ":s3^". When d is set, q.c0_2.s adds "=>", followed by the array
     * h if present and otherwise by e.
     */
    public static String describeState(nt.c state) {
        int number = state.a;
        String s = new StringBuilder().append(state.d ? ":" : "").append("s").append(number).append(state.g ? "^" : "").toString();
        if (state.d) {
            if (state.h != null) {
                return q.c0_2.s(s, "=>").append(Arrays.toString(state.h)).toString();
            }
            return q.c0_2.s(s, "=>").append(state.e).toString();
        }
        return s;
    }

    /**
     * Moves one unit away from the centre on each axis, and a coordinate equal to the centre moves
     * up by one; centre (5, 5) and point (5, 2) give (6, 1).
     */
    public static bd.m shiftAway(bd.m point, float centerX, float centerY) {
        float x = point.a;
        float y = point.b;
        float newX = x < centerX ? x - 1.0F : x + 1.0F;
        float newY = y < centerY ? y - 1.0F : y + 1.0F;
        return new bd.m(newX, newY);
    }

    /** Counts colour changes along the line between two points (Bresenham walk). */
    public int countTransitions(bd.m from, bd.m to) {
        int fromX = (int) from.a;
        int fromY = (int) from.b;
        int toX = (int) to.a;
        fd.b_2 image = (fd.b_2) second;
        int height = image.d;
        int xStep = 1;
        // Only the end row is clamped to height − 1; the start point and the columns are used as
        // given.
        int toY = Math.min(height - 1, (int) to.b);
        int dy = Math.abs(toY - fromY);
        int dx = Math.abs(toX - fromX);
        int transitions = 0;
        // Steep lines swap x and y so the loop steps along the longer axis; each image read swaps
        // them back.
        boolean steep = dy > dx;
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int deltaX = Math.abs(toX - fromX);
        int deltaY = Math.abs(toY - fromY);
        int error = -deltaX / 2;
        int yStep = fromY < toY ? 1 : -1;
        if (fromX >= toX) {
            xStep = -1;
        }
        // The colour at the start is the reference, so a line whose later pixels all match it
        // counts 0. The end pixel itself is never read, because the loop stops when fromX reaches
        // toX.
        boolean inBlack = image.b(steep ? fromY : fromX, steep ? fromX : fromY);
        for (; fromX != toX; fromX += xStep) {
            boolean isBlack = image.b(steep ? fromY : fromX, steep ? fromX : fromY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += deltaY;
            // Once the error turns positive and y has already reached its target, the walk stops
            // early and returns the count so far.
            if (error > 0) {
                if (fromY == toY) {
                    return transitions;
                }
                fromY += yStep;
                error -= deltaX;
            }
        }
        return transitions;
    }

    /**
     * Synchronized on this, like unblock. Returns false without counting once the flag in first is
     * true; otherwise it adds one to the count in second and returns true.
     */
    public boolean block() {
        synchronized (this) {
            AtomicBoolean released = (AtomicBoolean) first;
            if (released.get()) {
                return false;
            }
            AtomicInteger blockCount = (AtomicInteger) second;
            blockCount.incrementAndGet();
            return true;
        }
    }

    /**
     * Sets every position in the int array to −1 without changing its length, and drops the
     * operation list in first.
     */
    public void clear() {
        if (second != null) {
            Arrays.fill((int[]) second, -1);
        }
        first = null;
    }

    /**
     * On first use, creates the array with max(fd, 10) + 1 entries, all −1; fd = 3 gives 11. Later
     * calls double the length until fd fits: fd = 25 with 11 entries grows to 22, then 44, and the
     * new slots are −1. Afterwards index fd is valid.
     */
    public void ensureSize(int fd) {
        if (second == null) {
            int k = Math.max(fd, 10) + 1;
            second = new int[k];
            Arrays.fill((int[]) second, -1);
        } else if (fd >= ((int[]) second).length) {

            // grow the array in multiples of 2.
            int[] old = (int[]) second;
            int k = old.length;
            while (k <= fd) {
                k *= 2;
            }
            int[] newm = new int[k];
            System.arraycopy(old, 0, newm, 0, old.length);
            second = newm;
            Arrays.fill(newm, old.length, newm.length, -1);
        }
    }

    public void unblock() {
        synchronized (this) {
            AtomicInteger blockCount = (AtomicInteger) second;
            blockCount.decrementAndGet();
            if (blockCount.get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    @Override
    public boolean g(Object data, File file, e9.j_2 options) {
        h9.s_2 drawableResource = (h9.s_2) data;
        o9.b_2 encoder = (o9.b_2) first;
        return encoder.g(new o9.c(((BitmapDrawable) drawableResource.get()).getBitmap(), (i9.a_2) second),
                file, options);
    }

    /**
     * Does nothing before the array exists or when fd is beyond it. Otherwise it makes room for
     * index fd + k and shifts entries from fd right by k, so the last k entries fall off; [fd, fd
     * + k) is filled with −1. Queued operations at or after fd move up by k. With length 11, fd 2
     * and k 3, indices 2..7 move to 5..10.
     */
    public void insertRange(int fd, int k) {
        if (second == null) {
            return;
        }
        if (fd >= ((int[]) second).length) {
            return;
        }
        ensureSize(fd + k);

        System.arraycopy(second, fd, second, fd + k,
                ((int[]) second).length - fd - k);

        Arrays.fill((int[]) second, fd, fd + k, -1);

        if (first != null) {
            for (int i = ((ArrayList) first).size() - 1; i >= 0; i--) {
                l6.q1_2 op = (l6.q1_2) ((ArrayList) first).get(i);
                if (op.c >= fd) {
                    op.c += k;
                }
            }
        }
    }

    /**
     * Ensures index fd + k exists, shifts entries after the range left by k, and fills the last k
     * slots with −1. Operations inside [fd, fd + k) are removed and later ones move down by k; the
     * list is scanned from the end so removals do not skip items.
     */
    public void removeRange(int fd, int k) {
        if (second == null) {
            return;
        }
        if (fd >= ((int[]) second).length) {
            return;
        }
        int end = fd + k;
        ensureSize(end);

        System.arraycopy(second, end, second, fd,
                ((int[]) second).length - fd - k);

        int[] positions = (int[]) second;
        Arrays.fill(positions, positions.length - k, positions.length, -1);

        if (first != null) {
            for (int i = ((ArrayList) first).size() - 1; i >= 0; i--) {
                l6.q1_2 op = (l6.q1_2) ((ArrayList) first).get(i);
                int position = op.c;
                if (position >= fd) {
                    if (position < end) {
                        ((ArrayList) first).remove(i);
                    } else {
                        op.c = position - k;
                    }
                }
            }
        }
    }

    /**
     * Builds the 256-entry table in first from a 16-byte key, allocating the table on first use.
     * Entry 1 holds the transformed key; each even entry 2m comes from entry m by a one-bit shift
     * with conditional reduction; each odd entry 2m + 1 is entry 2m XOR entry 1. Every entry is
     * therefore computed after the entries it reads. Entry 0 is never written and stays zero. The
     * key is copied into second so a later call can compare against it.
     */
    public void init(byte[] key) {
        if (this.first == null) {
            this.first = new long[256][2];
        } else {
            byte[] current = (byte[]) this.second;
            int diff = 0;
            // The comparison ORs every byte difference instead of stopping at the first mismatch,
            // so the loop runs all 16 times.
            for (int i = 0; i < 16; i++) {
                diff |= current[i] ^ key[i];
            }
            // same key as before, tables are already built
            if ((byte) m0.e_2.w(diff) != 0) {
                return;
            }
        }

        this.second = new byte[16];
        for (int i = 0; i < 16; i++) {
            ((byte[]) this.second)[i] = key[i];
        }

        long[] Ti = ((long[][]) this.first)[1];

        int ptr = 0;
        for (int i = 0; i < 2; i++) {
            Ti[i] = uy.d_2.e(ptr, (byte[]) this.second);
            ptr += 8;
        }

        Ti = ((long[][]) this.first)[1];
        long H0 = Ti[0];
        long H1 = Ti[1];
        long H1r = H1 << 57;
        Ti[0] = (H0 >>> 7) ^ (H1r >>> 7) ^ H1r ^ (H1r >>> 1) ^ (H1r >>> 2);
        Ti[1] = (H0 << 57) | (H1 >>> 7);

        for (int n = 2; n < 256; n += 2) {
            long[][] tables = (long[][]) this.first;
            long[] Vi = tables[n >> 1];
            Ti = tables[n];
            long V0 = Vi[0], V1 = Vi[1];
            // c is all ones when the top bit of V0 is set and zero otherwise, so the constant is
            // XORed in only then, and T1 gains a low 1 bit in the same case.
            long c = V0 >> 63;
            long T0 = Ti[0] = (V0 ^ 0xe100000000000000L & c) << 1 | V1 >>> 63;
            long T1 = Ti[1] = V1 << 1 | -c;
            long[] H = tables[1];
            long[] Tn = tables[n + 1];
            Tn[0] = T0 ^ H[0];
            Tn[1] = H[1] ^ T1;
        }
    }

    /**
     * Multiplies the 16-byte block in place using the table from init, which must have run first.
     * It starts from the entry for byte 15. For each byte from 14 down to 0, it shifts the 128-bit
     * value right by 8 across both words, folds the 8 bits that fell off back in at shifts 0, 1, 2
     * and 7, and XORs in the entry for that byte. The result overwrites the block, z0 at offset 0
     * and z1 at offset 8.
     */
    public void multiply(byte[] block) {
        long[] entry = ((long[][]) first)[block[15] & 0xff];
        long z0 = entry[0];
        long z1 = entry[1];
        for (int i = 14; i >= 0; i--) {
            long[] t = ((long[][]) first)[block[i] & 0xff];
            long carry = z1 << 56;
            z1 = (z1 >>> 8 | z0 << 56) ^ t[1];
            z0 = z0 >>> 8 ^ t[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        }
        uy.d_2.Y(z0, 0, block);
        uy.d_2.Y(z1, 8, block);
    }

    /**
     * Gathers the state left over from the last restore, then each registered provider's bundle
     * under its key, so fresh provider state replaces a leftover entry with the same key. The
     * combined bundle is stored in outBundle only when it is not empty. The provider map is read
     * while holding registry.c.
     */
    public void performSave(Bundle outBundle) {
        t6.a_2 registry = (t6.a_2) second;
        Bundle my_class_data = he.b_2.f(new kp.g_2[0]);

        Bundle restored = registry.f;
        if (restored != null) {
            my_class_data.putAll(restored);
        }

        synchronized (registry.c) {
            for (Map.Entry component : (Set<Map.Entry>) registry.d.entrySet()) {
                String providerClass = (String) component.getKey();
                Bundle providerState = ((s6.c) component.getValue()).a();
                my_class_data.putBundle(providerClass, providerState);
            }
        }
        if (!my_class_data.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", my_class_data);
        }
    }

    /**
     * Restoring is allowed once, and only before the owner's lifecycle reaches STARTED;
     * registry.a() runs first if flag e is not set. A valid call stores the bundle saved under the
     * registry key, or null, in registry.f for performSave, and sets g. A repeat call goes to
     * h2.b_2.o and a late call to q5.e_2.l.
     */
    public void performRestore(Bundle bundle) {
        t6.a_2 registry = (t6.a_2) second;
        c3.y_2 lifecycle = registry.a;

        if (!registry.e) {
            registry.a();
        }
        if (!lifecycle.J().d.a(c3.q_2.STARTED)) {
            if (!registry.g) {
                registry.f = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") ?
                        ct.g_2.y("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
                        : null;
                registry.g = true;
                return;
            }
            h2.b_2.o("SavedStateRegistry was already restored.");
            return;
        }
        q5.e_2.l(lifecycle.J().d, "performRestore cannot be called when owner is ");
    }

    /**
     * Returns value itself when it is an ax.a_2 already tied to the owner in second with a
     * non-null b. Otherwise it builds a new ax.a_2 for that owner, whose b is resolved by first
     * from holder.d.
     */
    @Override
    public ww.v_2 e(ww.v_2 value) {
        ax.b_2 owner = (ax.b_2) second;
        ax.a_2 wrapped;
        if (value instanceof ax.a_2) {
            wrapped = (ax.a_2) value;
        } else {
            wrapped = null;
        }
        if (wrapped != null && wrapped.a == owner && wrapped.b != null) {
            return wrapped;
        }
        rk.a_2 holder = owner.b;
        ww.p_2 resolved = ((ww.p_2) first).t((ww.a0_2) holder.d);
        ax.a_2 result = new ax.a_2();
        result.a = owner;
        result.b = resolved;
        return result;
    }

    /**
     * Runs QueryBlock(11) through la.d_2.q0 on the object in second, with flags true and false,
     * and returns the result as a List.
     */
    public List loadAll() {
        return (List) la.d_2.q0((m6.t_2) second, true, false, new QueryBlock(11));
    }

    /**
     * A key from the list counts only when keyState.b() or keyState.a() holds or Ctrl is pressed;
     * without any of these, every key returns false.
     */
    public boolean isShortcut(int keyCode, KeyEvent event) {
        wg.a_2 keyState = (wg.a_2) first;
        // letters, enter, arrows, home, end and space
        return (keyState.b() || keyState.a() || event.isCtrlPressed()) && (keyCode >= 29 && keyCode <= 54 || keyCode == 66
                || keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22 || keyCode == 122 || keyCode == 123
                || keyCode == 62);
    }

    /**
     * Bounds come from the matrix in second: x is compared with its c field and y with its d
     * field, each up to the last index.
     */
    public boolean isInside(bd.m point) {
        float x = point.a;
        if (x >= 0.0F) {
            fd.b_2 image = (fd.b_2) second;
            if (x <= image.c - 1) {
                float y = point.b;
                if (y > 0.0F && y <= image.d - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles a submitted search. The query is trimmed, and a non-empty one is matched against the
     * preference screen of the fragment shown in configFrameLayout. No match shows the
     * config_search_empty message; matches open a selector whose hn.f_2 callback holds the search
     * view and the fragment. Every path returns true, including a blank query or a frame that
     * holds no i6.s_2.
     */
    @Override
    public boolean r(String query) {
        l.l_2 activity = (ConfigActivity) second;
        String text = query == null ? "" : query;
        SearchView searchView = (SearchView) first;
        int searchState = ConfigActivity.searchState;
        String trimmed = kq.p_2.h1(text).toString();
        if (trimmed.length() != 0) {
            y2.x_2 fragment = activity.T().D(R.id.configFrameLayout);
            i6.s_2 preferenceFragment;
            if (fragment instanceof i6.s_2) {
                preferenceFragment = (i6.s_2) fragment;
            } else {
                preferenceFragment = null;
            }
            if (preferenceFragment != null) {
                PreferenceScreen screen = preferenceFragment.F3.g;
                ArrayList list = ConfigActivity.searchPreferences(screen, trimmed, lp.x_2.c);
                if (list.isEmpty()) {
                    fo.i1_2.T(activity, R.string.config_search_empty);
                } else {
                    l3.f_2.q0(activity, R.string.search, list, new hn.f_2(searchView, 3, preferenceFragment));
                }
            }
        }
        return true;
    }

    /**
     * Only kinds 11, 12 and 21 have custom text; other kinds use Object's format.
     */
    @Override
    public String toString() {
        int index = 0;
        switch (kind) {
            case 11: {
                i1.e_2 row = (i1.e_2) second;
                String s = "[ ";
                if (row != null) {
                    for (; index < 9; index++) {
                        s = ea.c.m(s).append(((i1.e_2) second).Y[index]).append(" ").toString();
                    }
                }
                return q.c0_2.s(s, "] ").append((i1.e_2) second).toString();
            }
            case 12: {
                // Walks forward from the sentinel's c link, printing each key with the number of
                // values it holds, and removes the trailing ", "; two entries give
                // "GroupedLinkedMap( {a:2}, {b:0} )".
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                i9.c head = (i9.c) second;
                i9.c current = head.c;
                boolean hadEntries = false;
                while (!current.equals(head)) {
                    builder.append('{');
                    builder.append(current.a);
                    builder.append(':');
                    ArrayList values = current.b;
                    builder.append(values != null ? values.size() : 0);
                    builder.append("}, ");
                    current = current.c;
                    hadEntries = true;
                }
                if (hadEntries) {
                    builder.delete(builder.length() - 2, builder.length());
                }
                return builder.append(" )").toString();
            }
            case 21:
                // Lists transitions in the order set by nb.h0_2(1): one line per non-null target
                // whose number is not Integer.MAX_VALUE, labelled by first.a(k − 1) for edge k.
                // Returns null when b is null or no line was written.
                if (((nt.a_2) second).b != null) {
                    StringBuilder builder = new StringBuilder();
                    nt.a_2 dfa = (nt.a_2) second;
                    ArrayList list = new ArrayList<>(dfa.a.keySet());
                    Collections.sort(list, new nb.h0_2(1));
                    for (nt.c state : (ArrayList<nt.c>) list) {
                        nt.c[] edges = state.c_2;
                        int edgeCount = edges != null ? edges.length : 0;
                        for (int k = 0; k < edgeCount; k++) {
                            nt.c target = state.c_2[k];
                            if (target != null && target.a != Integer.MAX_VALUE) {
                                builder.append(describeState(state));
                                String label = ((lt.q_2) first).a(k - 1);
                                builder.append("-");
                                builder.append(label);
                                builder.append("->");
                                builder.append(describeState(target));
                                builder.append('\n');
                            }
                        }
                    }
                    String s = builder.toString();
                    if (s.length() != 0) {
                        return s;
                    }
                }
                return null;
            default:
                return super.toString();
        }
    }

    /**
     * Hands the outcome to the executor in first. Status 0 passes the typeface to the callback
     * through n0.i_2; any other status goes to cc.d_2 together with the callback.
     */
    public void deliver(d2.f_2 result) {
        d2.l_2 executor = (d2.l_2) first;
        wx.a_2 callback = (wx.a_2) second;
        int status = result.b;
        if (status == 0) {
            Typeface typeface = result.a;
            executor.execute(new n0.i_2(callback, 2, typeface));
            return;
        }
        executor.execute(new cc.d_2(callback, status, 1));
    }

    /**
     * Adds value under key. A new key gets an entry linked just before the sentinel on the c side,
     * which is the first place removeLast looks. An existing key has a() called on the passed key
     * and keeps its place. Values are appended, so get and removeLast return the last one added.
     */
    public void put(i9.g_2 key, Object value) {
        HashMap keyToEntry = (HashMap) first;
        i9.c entry = (i9.c) keyToEntry.get(key);
        if (entry == null) {
            entry = new i9.c(key);
            entry.d = entry;
            i9.c head = (i9.c) second;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            keyToEntry.put(key, entry);
        } else {
            key.a();
        }
        if (entry.b == null) {
            entry.b = new ArrayList<>();
        }
        entry.b.add(value);
    }

    /**
     * Sets r to 40, s to 40 × 2.5 = 100 and t to 16 on the target in first, then runs the task in
     * second.
     */
    public void resetTimings() {
        pr.t_2 target = (pr.t_2) first;
        target.s = (long) ((target.r = Math.max(33L, 40L)) * 2.5F);
        target.t = Math.max(16L, 15L);
        ((ao.i_2) second).run();
    }
}
