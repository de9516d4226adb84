/*
 * Bundles unrelated jobs behind three untyped fields whose contents depend on the constructor:
 * DSA-style signing and verification (init, f, j, getOrder), an okio socket wrapper, a
 * class-to-serializer registry, a bit-matrix reader that strips region borders and reads
 * eight-module patterns, and byte scatter and gather helpers over nested arrays. Each method casts
 * the fields to what its constructor stored, so it works only on a matching instance, and a
 * mismatch throws ClassCastException. Signing needs init before f, j or getOrder, since init fills
 * params and random.
 */
package app.sync;

import com.google.zxing.FormatException;


import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Socket;
import okio.Source;

public final class SignerEngine implements pu.p_2, Socket {
    public final Object engine;
    public Object params;
    public Object random;

    public SignerEngine(ey.d_2 config) {
        int rows = config.c;
        int layers = config.b;
        int length = config.e;
        this.engine = new c20.b_2(config);
        this.params = new byte[layers][rows][length];
        this.random = new StateWrapper(config);
    }

    /**
     * Keeps the whole hash when it fits in the order's bit length; otherwise it keeps the leading
     * order.bitLength()/8 bytes, read as unsigned. Example: a 160-bit q with a 32-byte hash keeps
     * the first 20 bytes, and a 161-bit q also keeps 20, since the division drops the partial
     * byte.
     */
    public static BigInteger truncateToOrder(BigInteger order, byte[] hash) {
        if (order.bitLength() >= hash.length * 8) {
            return new BigInteger(1, hash);
        }
        int size = order.bitLength() / 8;
        byte[] newHash = new byte[size];
        System.arraycopy(hash, 0, newHash, 0, size);
        return new BigInteger(1, newHash);
    }

    /**
     * Casts all three fields of both engines to gy.t_2 and calls gy.t_2.b on each pair in order. A
     * field of any other type throws after the earlier pairs were already handled.
     */
    public static void copyState(SignerEngine source, SignerEngine target) {
        gy.t_2.b((gy.t_2) source.engine, (gy.t_2) target.engine);
        gy.t_2.b((gy.t_2) source.params, (gy.t_2) target.params);
        gy.t_2.b((gy.t_2) source.random, (gy.t_2) target.random);
    }

    /**
     * Fills each innermost array in index order from consecutive source bytes and returns the
     * offset just past the last byte read. Example: a 2x3 target of 4-byte arrays starting at ptr
     * 10 reads 24 bytes and returns 34. Too short a source throws from System.arraycopy.
     */
    public static int scatterBytes(byte[] source, int ptr, byte[][][] target) {
        for (int outer = 0; outer < target.length; ++outer) {
            for (int inner = 0; inner < target[outer].length; ++inner) {
                System.arraycopy(source, ptr, target[outer][inner], 0, target[outer][inner].length);
                ptr += target[outer][inner].length;
            }
        }
        return ptr;
    }

    /**
     * Mirror of scatterBytes: writes the innermost arrays in the same order from ptr and returns
     * the next free offset. Using the same shape and start therefore round-trips the bytes.
     */
    public static int gatherBytes(byte[][][] source, byte[] target, int ptr) {
        for (int outer = 0; outer < source.length; ++outer) {
            for (int inner = 0; inner < source[outer].length; ++inner) {
                System.arraycopy(source[outer][inner], 0, target, ptr, source[outer][inner].length);
                ptr += source[outer][inner].length;
            }
        }
        return ptr;
    }

    public static int scatterBytesNested(byte[] source, int initialOff, byte[][][][] target) {
        for (int first = 0; first < target.length; ++first) {
            for (int second = 0; second < target[first].length; ++second) {
                for (int third = 0; third < target[first][second].length; ++third) {
                    System.arraycopy(source, initialOff, target[first][second][third], 0, target[first][second][third].length);
                    initialOff += target[first][second][third].length;
                }
            }
        }
        return initialOff;
    }

    @Override
    public void cancel() {
        ((okio.Socket) this.engine).cancel();
    }

    @Override
    public BigInteger[] f(byte[] message) {
        // Signs with the private parameters from init. r is g raised to the blinded k modulo p
        // (dsaParams.i), then modulo q, and s is uy.a_2.l(q, k) times (truncated message + x*r)
        // modulo q.
        ay.f_2 param = (ay.f_2) this.params;
        jv.q_2 dsaParams = (jv.q_2) param.d;
        BigInteger q = dsaParams.d;
        BigInteger truncated = truncateToOrder(q, message);
        BigInteger x = ((jv.r_2) param).i;
        nv.b_2 kCalculator = (nv.b_2) this.engine;
        // When the k source's b() is true, it is fed q, x and the message through d, and init has
        // left random null. Otherwise c gets q and the stored random.
        if (kCalculator.b()) {
            kCalculator.d(q, x, message);
        } else {
            kCalculator.c(q, (SecureRandom) this.random);
        }
        BigInteger k = kCalculator.a();
        BigInteger g = dsaParams.c;
        SecureRandom secureRandom = (SecureRandom) this.random;
        SecureRandom chosenRandom;
        // Blinding draws randomness even when k did not, so a null random falls back to
        // pu.o_2.b().
        if (secureRandom == null) {
            chosenRandom = pu.o_2.b();
        } else {
            ThreadLocal registryLocal = pu.o_2.a;
            chosenRandom = secureRandom;
        }
        // The exponent is blinded with a random multiple of q.
        BigInteger r = g.modPow(k.add(uy.a_2.e(7, chosenRandom).add(BigInteger.valueOf(128L)).multiply(q)), dsaParams.i).mod(q);
        return new BigInteger[]{
                r,
                uy.a_2.l(q, k).multiply(truncated.add(x.multiply(r))).mod(q)
        };
    }

    @Override
    public Sink getSink() {
        return (BufferedSink) this.random;
    }

    @Override
    public Source getSource() {
        return (BufferedSource) this.params;
    }

    @Override
    public void init(boolean forSigning, pu.h_2 cipherParameters) {
        // Signing takes either bare private parameters or a jv.j1_2 wrapper whose d holds them and
        // whose c is a caller random. Verification takes public parameters, and any other type
        // fails the cast.
        SecureRandom secureRandom = null;
        if (forSigning) {
            if (cipherParameters instanceof jv.j1_2) {
                jv.j1_2 withRandom = (jv.j1_2) cipherParameters;
                this.params = (jv.r_2) withRandom.d;
                secureRandom = withRandom.c;
            } else {
                this.params = (jv.r_2) cipherParameters;
            }
        } else {
            this.params = (jv.s_2) cipherParameters;
        }
        jq.a_2.k(((jv.q_2) ((ay.f_2) this.params).d).i);
        ((pu.l_2) pu.o_2.e.get()).getClass();
        // Keeps a random only when signing with a k source whose b() is false, preferring the
        // caller's random over pu.o_2.b(). Verifying, or b() being true, leaves it null.
        this.random = forSigning && !((nv.b_2) this.engine).b() ? (secureRandom == null ? pu.o_2.b() : secureRandom) : null;
    }

    @Override
    public boolean j(BigInteger r, BigInteger s, byte[] message) {
        // Rejects r or s outside 1 to q-1 before any exponentiation; for example, r equal to q
        // returns false.
        jv.q_2 dsaParams = (jv.q_2) ((ay.f_2) this.params).d;
        BigInteger q = dsaParams.d;
        BigInteger truncated = truncateToOrder(q, message);
        BigInteger zero = BigInteger.valueOf(0L);
        if (zero.compareTo(r) >= 0 || q.compareTo(r) <= 0 || zero.compareTo(s) >= 0 || q.compareTo(s) <= 0) {
            return false;
        } else {
            // With w from uy.a_2.m(q, s), u1 is hash*w and u2 is r*w, both modulo q. The check
            // passes when g^u1 times y^u2 modulo p, then modulo q, equals r, where y is the
            // verification parameters' i.
            BigInteger w = uy.a_2.m(q, s);
            BigInteger u1 = truncated.multiply(w).mod(q);
            BigInteger u2 = r.multiply(w).mod(q);
            BigInteger p = dsaParams.i;
            return dsaParams.c.modPow(u1, p).multiply(((jv.s_2) this.params).i.modPow(u2, p)).mod(p).mod(q).equals(r);
        }
    }

    /**
     * Applies i to params at the wrapped position and returns engine's b there, so every module
     * read through this method, including those read by getPatternBits, also reaches params.
     */
    public boolean isDark(int row, int column, int numRows, int numColumns) {
        // Positions outside the symbol wrap around to the opposite edge.
        if (row < 0) {
            // Example: numRows 10 gives (14 & 7) = 6, so row -1 becomes 9 and column moves by -2;
            // numRows 12 gives 0 and a move of +4.
            row += numRows;
            column += 4 - ((numRows + 4) & 7);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 7);
        }
        if (row >= numRows) {
            row -= numRows;
        }
        ((fd.b_2) this.params).i(column, row);
        return ((fd.b_2) this.engine).b(column, row);
    }

    public int getPatternBits(int row, int column, int numRows, int numColumns) {
        // Reads the eight modules of a standard pattern, most significant bit first.
        int rowMinus2 = row - 2;
        int columnMinus2 = column - 2;
        int bits = (this.isDark(rowMinus2, columnMinus2, numRows, numColumns) ? 1 : 0) << 1;
        int columnMinus1 = column - 1;
        bits = (this.isDark(rowMinus2, columnMinus1, numRows, numColumns) ? bits | 1 : bits) << 1;
        int rowMinus1 = row - 1;
        bits = (this.isDark(rowMinus1, columnMinus2, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (this.isDark(rowMinus1, columnMinus1, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (this.isDark(rowMinus1, column, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (this.isDark(row, columnMinus2, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (this.isDark(row, columnMinus1, numRows, numColumns) ? bits | 1 : bits) << 1;
        if (this.isDark(row, column, numRows, numColumns)) {
            return bits | 1;
        }
        return bits;
    }

    @Override
    public BigInteger getOrder() {
        return ((jv.q_2) ((ay.f_2) this.params).d).d;
    }

    public SignerEngine(EngineHolder holder) {
        this.engine = holder;
    }

    public SignerEngine(int kind) {
        // kind picks what the fields hold. 3 fills all three from gy.t_2, 5 sets only engine, 6
        // builds the serializer registry that getSerializer and putSerializer need, and any other
        // value gives three 16-element int arrays.
        switch (kind) {
            case 3:
                this.engine = new gy.t_2();
                this.params = gy.t_2.f();
                this.random = new gy.t_2();
                return;
            case 5:
                this.engine = new nv.k_2();
                return;
            case 6:
                // Pre-registers Date plus all eight primitive and boxed array types. int[] and
                // short[] share ps.c.b, and Integer[] and Short[] share ps.c.c.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap(100);
                this.engine = concurrentHashMap;
                concurrentHashMap.put(Date.class, ps.e_2.b);
                concurrentHashMap.put(int[].class, ps.c.b);
                concurrentHashMap.put(Integer[].class, ps.c.c);
                concurrentHashMap.put(short[].class, ps.c.b);
                concurrentHashMap.put(Short[].class, ps.c.c);
                concurrentHashMap.put(long[].class, ps.c.h);
                concurrentHashMap.put(Long[].class, ps.c.i);
                concurrentHashMap.put(byte[].class, ps.c.d);
                concurrentHashMap.put(Byte[].class, ps.c.e);
                concurrentHashMap.put(char[].class, ps.c.f);
                concurrentHashMap.put(Character[].class, ps.c.g);
                concurrentHashMap.put(float[].class, ps.c.j);
                concurrentHashMap.put(Float[].class, ps.c.k);
                concurrentHashMap.put(double[].class, ps.c.l);
                concurrentHashMap.put(Double[].class, ps.c.m);
                concurrentHashMap.put(boolean[].class, ps.c.n);
                concurrentHashMap.put(Boolean[].class, ps.c.o);

                // Both le.a_2 entries receive this instance. params, built with 9, is also
                // registered for four ls classes, while random, built with 10, is kept only in the
                // field.
                this.params = new le.a_2(this, 9);
                this.random = new le.a_2(this, 10);
                concurrentHashMap.put(ls.c.class, (le.a_2) this.params);
                concurrentHashMap.put(ls.b_2.class, (le.a_2) this.params);
                concurrentHashMap.put(ls.a_2.class, (le.a_2) this.params);
                concurrentHashMap.put(ls.d_2.class, (le.a_2) this.params);
                return;
            default:
                this.engine = new int[16];
                this.params = new int[16];
                this.random = new int[16];
                return;
        }
    }

    public SignerEngine(Socket socket) {
        this.engine = socket;
        // Buffers the socket's source and sink in params and random, which getSource and getSink
        // return; cancel goes straight to the socket.
        this.params = Okio.buffer(socket.getSource());
        this.random = Okio.buffer(socket.getSink());
    }

    /**
     * On a miss, Map and List types get a new ps.f_2 stored with put, and arrays get a ps.b_2
     * stored with putIfAbsent. This needs a kind-6 instance, where engine is the map.
     */
    public ps.g_2 getSerializer(Class cls) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.engine;
        ps.g_2 serializer = (ps.g_2) concurrentHashMap.get(cls);
        if (serializer != null) {
            return serializer;
        }
        if (cls != null) {
            if (Map.class.isAssignableFrom(cls)) {
                serializer = new ps.f_2(this, cls);
            } else if (List.class.isAssignableFrom(cls)) {
                serializer = new ps.f_2(this, cls);
            }
            if (serializer != null) {
                concurrentHashMap.put(cls, serializer);
                return serializer;
            }
        }
        if (cls.isArray()) {
            ps.b_2 arraySerializer = new ps.b_2(this, cls);
            concurrentHashMap.putIfAbsent(cls, arraySerializer);
            return arraySerializer;
        } else if (List.class.isAssignableFrom(cls)) {
            ks.b_2.a(cls.isInterface() ? ls.a_2.class : cls);
            throw null;
        } else if (Map.class.isAssignableFrom(cls)) {
            ks.b_2.a(cls.isInterface() ? ls.d_2.class : cls);
            throw null;
        } else {
            ks.b_2.a(cls);
            throw null;
        }
    }

    public void putSerializer(Class cls, ps.g_2 serializer) {
        ((ConcurrentHashMap) this.engine).put(cls, serializer);
    }

    public SignerEngine(fd.b_2 bitMatrix) {
        // Accepts only an even d from 8 to 144 and an even c. It then keeps in random the first of
        // the 48 jd.d_2.h entries whose b equals d and whose c equals c; anything else throws
        // FormatException.
        try {
            int height = bitMatrix.d;
            if (height >= 8 && height <= 144) {
                int oddHeight = height & 1;
                if (oddHeight == 0) {
                    int width = bitMatrix.c;
                    jd.d_2[] allVersions = jd.d_2.h;
                    if (oddHeight != 0 || (width & 1) != 0) {
                        throw FormatException.getFormatInstance();
                    }
                    jd.d_2[] versions = jd.d_2.h;
                    for (int index = 0; index < 48; index++) {
                        jd.d_2 version = versions[index];
                        int symbolRows = version.b;
                        if (symbolRows == height) {
                            int symbolColumns = version.c;
                            if (symbolColumns == width) {
                                this.random = version;
                                if (bitMatrix.d != symbolRows) {
                                    h2.b_2.h("Dimension of bitMatrix must match the version size");
                                    throw null;
                                }
                                int regionRows = version.d;
                                int regionColumns = version.e;
                                int regionsDown = symbolRows / regionRows;
                                int regionsAcross = symbolColumns / regionColumns;
                                // Copies the data regions without their alignment borders.
                                fd.b_2 mapping = new fd.b_2(regionsAcross * regionColumns, regionsDown * regionRows);
                                for (int regionRow = 0; regionRow < regionsDown; regionRow++) {
                                    int rowOffset = regionRow * regionRows;
                                    for (int regionColumn = 0; regionColumn < regionsAcross; regionColumn++) {
                                        int columnOffset = regionColumn * regionColumns;
                                        for (int row = 0; row < regionRows; row++) {
                                            // Source regions sit regionRows + 2 apart, with data
                                            // starting one row in. So row 0 of region 1 with
                                            // regionRows 8 reads source row 11, skipping border
                                            // rows 9 and 10; columns follow the same rule.
                                            int readRow = (regionRows + 2) * regionRow + 1 + row;
                                            int writeRow = rowOffset + row;
                                            for (int column = 0; column < regionColumns; column++) {
                                                if (bitMatrix.b((regionColumns + 2) * regionColumn + 1 + column, readRow)) {
                                                    mapping.i(columnOffset + column, writeRow);
                                                }
                                            }
                                        }
                                    }
                                }
                                this.engine = mapping;
                                // params gets a fresh fd.b_2 of mapping's size, which isDark later
                                // applies i to.
                                this.params = new fd.b_2(((fd.b_2) this.engine).c, ((fd.b_2) this.engine).d);
                                return;
                            }
                        }
                    }
                    throw FormatException.getFormatInstance();
                }
            }
            throw FormatException.getFormatInstance();
        } catch (Throwable error) {
            // Any failure, including the checked FormatException, leaves the constructor unchecked
            // through rethrow.
            throw rethrow(error);
        }
    }

    public SignerEngine(Method method, Method method2, Method method3) {
        this.engine = method;
        this.params = method2;
        this.random = method3;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; callers write
        // throw rethrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
