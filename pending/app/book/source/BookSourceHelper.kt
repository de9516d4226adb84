/*
 * Collects unrelated static helpers in a companion object, while the class itself only declares
 * three abstract byte-array methods for subclasses. The helpers cover a box-header scan over an
 * l_2 input, 32-bit hash mixing, stream copying, content-type and accept-value parsing, a modular
 * Hermite normal form over BigIntValue, and main-thread checks and dispatch. Most stand alone:
 * combineHashWith feeds combineHash, copyStream and readAllBytes both run through
 * copyStreamWithBuffer, and assertMainThread and runOnMainThread share isMainThread. Two mutable
 * @JvmField values, state and enabled, live in the companion as plain static fields.
 */
package app.book.source

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import a.a_2
import appcontext.AppContext
import ec.precomp.BigIntValue
import bookhelp.BookExtensions
import bookhelp.BookFormatter
import com.google.gson.JsonSyntaxException
import com.shp.novelassistant.R
import debug.SourceDebug
import errors.Errors
import io.ktor.http.BadContentTypeFormatException
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.exception.NoStackTraceException
import io.legado.app.model.analyzeRule.AnalyzeRule
import json.JsonObjectTypeToken
import kq.p_2
import kq.q_2
import kq.x_2
import log.ErrorLog
import lp.o_2
import n3.s_2
import sc.j_2
import sc.k_2
import app.reader2.o3_2
import tq.b0_2
import ui.y2_2
import utils.GsonUtils
import utils.HtmlFormatter
import utils.NetworkUtils
import utils.WordCountUtils
import vectors.Vec4Ops
import w4.l_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.Objects
import kotlin.coroutines.coroutineContext

abstract class BookSourceHelper {

    /**
     * Implementations get separate input and output arrays; processAt and processFrom add an
     * offset whose use is defined only by each subclass.
     */
    abstract fun process(input: ByteArray, output: ByteArray)

    abstract fun processAt(input: ByteArray, offset: Int, output: ByteArray)

    abstract fun processFrom(input: ByteArray, offset: Int, output: ByteArray)

    companion object {

        // @JvmField exposes this as a static field of BookSourceHelper to Java callers instead of
        // a getter and setter pair; it starts null.
        @JvmField
        var state: HelperState? = null

        // Starts false and is exposed the same way as state.
        @JvmField
        var enabled: Boolean = false

        // Box types: 1718909296 = 'ftyp', 1751476579 = 'heic', 1836086884 = 'mpvd'
        @JvmStatic
        fun findMoovAtom(input: l_2, findFirst: Boolean): Boolean {
            // Reads box headers one after another and returns true once the wanted box is reached;
            // any short read or malformed header returns false. The 16-slot s_2 buffer is reused
            // for every header, with the extended size fetched into its second eight slots.
            val data = s_2(16)
            var isFirstAtom = true
            while (true) {
                data.J(8)
                // A false result from input.o ends the scan with false.
                if (!input.o(data.a, 0, 8, true)) {
                    return false
                }
                val atomSize: Long
                val atomBytesRead: Int
                val atomSize1 = data.B()
                val atomType = data.m()
                // A size field of 1 means a 64-bit size follows, so eight more bytes are fetched
                // and the header counts as 16 bytes instead of 8.
                if (atomSize1 == 1L) {
                    if (!input.o(data.a, 8, 8, true)) {
                        return false
                    }
                    atomSize = data.F()
                    atomBytesRead = 16
                } else {
                    atomSize = atomSize1
                    atomBytesRead = 8
                }
                // A declared size smaller than its own header cannot hold the header, so the scan
                // stops; size 4 with an 8-byte header returns false.
                if (atomSize < atomBytesRead.toLong()) {
                    return false
                }
                // Payload length after the header: a 24-byte box with an 8-byte header leaves 16.
                val atomSize2 = atomSize - atomBytesRead.toLong()
                val atomDataSize = atomSize2.toInt()
                var finalAtomSize = atomDataSize
                // Only the first box is checked against the first constant and must have at least
                // 8 payload bytes; its next four bytes are then compared with the second constant.
                if (isFirstAtom) {
                    if (atomType != 1718909296 || finalAtomSize < 8) {
                        return false
                    }
                    data.J(4)
                    input.o(data.a, 0, 4, false)
                    if (data.m() != 1751476579) {
                        return false
                    }
                    // With findFirst false a matching first box alone gives true; with it true the
                    // rest of that payload, four bytes less (16 becomes 12), goes to input.C and
                    // later boxes are scanned.
                    if (findFirst) {
                        finalAtomSize -= 4
                        input.C(finalAtomSize, false)
                        isFirstAtom = false
                    } else {
                        return true
                    }
                } else if (atomType != 1836086884) {
                    if (finalAtomSize != 0) {
                        input.C(finalAtomSize, false)
                    }
                } else {
                    return true
                }
            }
        }

        // One MurmurHash3 mixing round of value into hash
        @JvmStatic
        fun combineHash(hash: Int, value: Int): Int {
            // All arithmetic wraps in 32-bit Int. Worked example: combineHash(0, 0) keeps k and h
            // at 0, so the result is 0 * 5 - 430675100 = -430675100.
            var k: Int = value * -862048943
            k = Integer.rotateLeft(k, 15) * 461845907
            val h: Int = hash xor k
            return Integer.rotateLeft(h, 13) * 5 - 430675100
        }

        @JvmStatic
        fun combineHashWith(currentHash: Int, obj: Any?): Int {
            // A null element contributes 0, the same as an object whose hashCode is 0.
            val elementHash: Int = obj?.hashCode() ?: 0
            return combineHash(currentHash, elementHash)
        }

        @JvmStatic
        fun CharSequence?.charSequenceToString(): String {
            // Null maps to an empty string, a String comes back as the same instance, and any
            // other CharSequence goes through toString.
            this ?: return ""
            return (this as? String) ?: toString()
        }

        @JvmStatic
        fun assertMainThread() {
            // The main-thread test and the message are both handed to y2_2.u.
            val n = isMainThread()
            y2_2.u("Not in application's main thread", n)
        }

        @JvmStatic
        fun Long.logIfNegative(tag: String) {
            // Zero and positive values return silently; a negative value logs only the tag, not
            // the number.
            if (this >= 0L) return
            ErrorLog.log(tag)
        }

        @JvmStatic
        fun Long.longToByteChecked(): Byte {
            // this shr 8 == 0L holds only for 0..255, because a negative value keeps its sign bits
            // when shifted (-1 shr 8 is -1). Values above 127 wrap to negative bytes: 200L becomes
            // -56.
            y2_2.f("out of range: %s", this, this shr 8 == 0L)
            return this.toInt().toByte()
        }

        @JvmStatic
        fun copyStreamWithBuffer(
            input: InputStream,
            output: OutputStream,
            bufferSize: Int
        ): Long {
            // One buffer is reused for the whole copy, which ends only when read returns a
            // negative count; the total is a Long, so copies past Int range still count correctly.
            // Neither stream is closed or flushed here.
            val buf = ByteArray(bufferSize)
            var bytesRead = input.read(buf)
            var totalBytes = 0L

            while (bytesRead >= 0) {
                output.write(buf, 0, bytesRead)
                totalBytes += bytesRead
                bytesRead = input.read(buf)
            }

            return totalBytes
        }

        @JvmStatic
        fun InputStream.copyStream(output: OutputStream): Long {
            // Uses Kotlin's DEFAULT_BUFFER_SIZE of 8 KiB.
            return copyStreamWithBuffer(this, output, DEFAULT_BUFFER_SIZE)
        }

        // MurmurHash3 finalization of hash combined with a length of d * 4 bytes
        @JvmStatic
        fun mixHashes(hash: Int, d: Int): Int {
            var hash1 = hash
            // d counts 4-byte units, so d = 3 folds in a length of 12. Worked example:
            // mixHashes(0, 0) stays 0 through every xor, shift and multiply and returns 0.
            hash1 = hash1 xor (d * 4)
            hash1 = hash1 xor (hash1 ushr 16)
            hash1 = hash1 * -2048144789
            hash1 = hash1 xor (hash1 ushr 13)
            hash1 = hash1 * -1028477387
            hash1 = hash1 xor (hash1 ushr 16)
            return hash1
        }

        @JvmStatic
        fun formatCollectionBlock(items: Collection<*>): String =
            when {
                // An empty collection gives just " }" without calling q_2.P; otherwise [a, b] is
                // joined into "\na,\nb\n", passed through q_2.P, and followed by "},".
                items.isEmpty() -> " }"
                else -> q_2.P(items.joinToString(",\n", "\n", "\n")) + "},"
            }

        @JvmStatic
        fun logCaptureFlags(flags: Int) {
            // Bit 4 adds IMAGE_CAPTURE, bit 1 PREVIEW and bit 2 VIDEO_CAPTURE, always in that
            // order; flags 7 joins to IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE, other bits are ignored,
            // and flags 0 leaves the list empty.
            val list: MutableList<String> = ArrayList<String>()
            if ((flags and 4) != 0) {
                list.add("IMAGE_CAPTURE")
            }
            if ((flags and 1) != 0) {
                list.add("PREVIEW")
            }
            if ((flags and 2) != 0) {
                list.add("VIDEO_CAPTURE")
            }
            java.lang.String.join("|", list)
        }

        @JvmStatic
        fun getResourceUrl(ctx: Class<*>?, resourcePath: String?): URL? {
            // With a class, Class.getResource resolves a path without a leading slash relative to
            // that class's package; with null the lookup goes through w8.a_2.a().
            val path = r8.c.nullToEmpty(resourcePath)
            return if (ctx != null) {
                ctx.getResource(path)
            } else {
                w8.a_2.a().getResource(path)
            }
        }

        // Computes a 4×4 Hermite normal form of the n×4 matrix modulo the given modulus; the result is written transposed into out
        @JvmStatic
        fun computeHermiteNormalForm(out: Array<Array<BigIntValue>>, n: Int, matrix: Array<Array<BigIntValue>>, modulo: BigIntValue) {
            // Both guards log and return without touching out. n must exceed 3 because the pivot
            // row moves up once per column from n - 1 and reaches n - 4.
            if (n <= 3) {
                ErrorLog.log("hnf4xnModCore: need n > 3")
                return
            }
            if (modulo.value.compareTo(BigIntValue.ZERO.value) <= 0) {
                ErrorLog.log("hnf4xnModCore: modulus must be positive")
                return
            }
            // Every row operation below writes into this working copy, never into matrix; uValue
            // gathers one basis row per column.
            val mValue = Array(n) { i -> Array(4) { j -> BigIntValue(matrix[i][j].value) } }
            val uValue = Array(4) { Vec4Ops.newVector() }
            val modValue = BigIntValue(modulo.value)
            val gcdVal = BigIntValue()
            val x = BigIntValue()
            val y = BigIntValue()
            val dummy = BigIntValue()
            val factor = BigIntValue()
            val u = BigIntValue()
            val v = BigIntValue()
            val swap = Vec4Ops.newVector()
            // Columns run from 3 down to 0 with pivots from the bottom row upward; the inner loop
            // visits each row above the pivot row.
            var row = n - 1
            var col = 3
            var pivotRow = row
            while (col != -1) {
                while (row != 0) {
                    row--
                    if (BigIntValue.isZero(mValue[row][col]) != 1) {
                        // For pivot entry a and row entry b with gcd g, the pivot row becomes
                        // x·pivot + y·row and the row becomes (a/g)·row − (b/g)·pivot, whose entry
                        // in this column is zero. Example: a = 6, b = 4 gives g = 2, u = 3, v =
                        // −2, and 3·4 − 2·6 = 0.
                        BigIntValue.extendedGcd(gcdVal, x, y, mValue[pivotRow][col], mValue[row][col])
                        Vec4Ops.linearCombination(swap, x, mValue[pivotRow], y, mValue[row])
                        BigIntValue.divide(u, dummy, mValue[pivotRow][col], gcdVal)
                        BigIntValue.divide(v, dummy, mValue[row][col], gcdVal)
                        v.value = v.value.negate()
                        val reduced = Vec4Ops.newVector()
                        val current = mValue[row]
                        val pivot = mValue[pivotRow]
                        val product = BigIntValue()
                        val combined = Vec4Ops.newVector()
                        // The row is rebuilt from the pivot row as it was before this step; the
                        // pivot row is only overwritten afterwards from swap, and reversing that
                        // order would eliminate against the already combined pivot.
                        for (k in 0 until 4) {
                            BigIntValue.multiply(combined[k], u, current[k])
                            BigIntValue.multiply(product, v, pivot[k])
                            BigIntValue.add(combined[k], combined[k], product)
                            BigIntValue.reduce(combined[k], combined[k], modValue)
                        }
                        Vec4Ops.copy(reduced, combined)
                        Vec4Ops.copy(mValue[row], reduced)
                        val pivotVector = mValue[pivotRow]
                        for (k in 0 until 4) {
                            BigIntValue.reduce(pivotVector[k], swap[k], modValue)
                        }
                    }
                }
                // With the column cleared, x from the gcd of the pivot entry and the modulus
                // scales the pivot row into this column's basis row, reduced modulo the modulus.
                BigIntValue.extendedGcd(gcdVal, x, y, mValue[pivotRow][col], modValue)
                val basisRow = uValue[col]
                val pivotVector = mValue[pivotRow]
                for (k in 0 until 4) {
                    BigIntValue.multiply(basisRow[k], pivotVector[k], x)
                    BigIntValue.mod(basisRow[k], basisRow[k], modValue)
                }
                // A zero diagonal entry is replaced by the current modulus, so the floor divisions
                // below get a nonzero divisor.
                if (BigIntValue.isZero(uValue[col][col]) == 1) {
                    uValue[col][col].value = modValue.value
                }
                // Each basis row already built for a later column has its entry in this column
                // reduced by subtracting floor(entry / diagonal) times this basis row.
                for (k in col + 1 until 4) {
                    BigIntValue.divideFloor(factor, dummy, uValue[k][col], uValue[col][col])
                    factor.value = factor.value.negate()
                    val target = uValue[k]
                    Vec4Ops.linearCombination(target, BigIntValue.ONE, target, factor, uValue[col])
                }
                // The modulus shrinks by this column's gcd before the next column.
                BigIntValue.divide(modValue, dummy, modValue, gcdVal)
                // A zero pivot entry in the next column is replaced by the reduced modulus.
                if (col != 0) {
                    pivotRow--
                    col--
                    if (BigIntValue.isZero(mValue[pivotRow][col]) == 1) {
                        mValue[pivotRow][col].value = modValue.value
                    }
                } else {
                    pivotRow--
                    col--
                }
                row = pivotRow
            }

            // out must already hold 4×4 BigIntValue objects, because only their value fields are
            // assigned.
            for (i in 0 until 4) {
                for (j in 0 until 4) {
                    out[j][i].value = uValue[i][j].value
                }
            }
        }

        @JvmStatic
        fun isInRange(value: Double, minInclusive: Int, maxExclusive: Int): Boolean {
            // Half-open range: isInRange(5.0, 0, 5) is false while 4.999 passes; NaN fails both
            // comparisons and gives false.
            return value >= minInclusive && value < maxExclusive
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            return Looper.getMainLooper().thread === Thread.currentThread()
        }

        @JvmStatic
        fun createBufferedInstance(source: aq.o_2): iq.l_2 {
            // The new iq.l_2 is passed twice to ct.g_2.h together with source, and the result is
            // stored in its q before the instance is returned.
            val readableChannel = iq.l_2()
            readableChannel.q = ct.g_2.h(
                source,
                readableChannel,
                readableChannel
            )
            return readableChannel
        }

        @JvmStatic
        fun String.parseContentType(): mh.f_2 {
            // When p_2.C0 accepts the string, the shared mh.f_2.f value comes back without
            // parsing.
            if (p_2.C0(this))
                return mh.f_2.f
            // The a part of the split header value becomes contentType and the b part is passed
            // unchanged into the result as parameters.
            val headerValue = o_2.w0(a_2.J(this)) as mh.k_2
            val contentType = headerValue.a
            val parameters = headerValue.b
            val slash = contentType.indexOf('/')
            // Without a slash, only a bare * is accepted and maps to the same mh.f_2.f; any other
            // value throws with the whole input as message.
            if (slash == -1) {
                if (p_2.h1(contentType).toString() == "*")
                    return mh.f_2.f
                throw BadContentTypeFormatException(this)
            }

            val type = p_2.h1(p_2.f1(slash, contentType)).toString()
            if (type.isEmpty()) throw BadContentTypeFormatException(this)

            // The subtype is everything after the first slash, so "text/html/x" yields "html/x";
            // an empty type or subtype throws.
            val subtype = p_2.h1(contentType.substring(slash + 1)).toString()
            if (p_2.n0(type, ' ') || p_2.n0(subtype, ' ')) throw BadContentTypeFormatException(this)
            if (subtype.isEmpty() || p_2.n0(subtype, '/')) throw BadContentTypeFormatException(this)

            return mh.f_2(type, subtype, parameters)
        }

        @JvmStatic
        fun oh.c?.parseAcceptFlags(): nh.n_2? {
            // Null input gives null; a single result from the bulk parse through o5.c.a0 is
            // returned directly, and anything else is tokenized by hand.
            var mimeType1: nh.n_2? = null
            if (this == null) return null
            val parsed = o5.c.a0(nh.n_2.f, this, 0, 0, kg.b_2(3), 6)
            if (parsed.size == 1) return (parsed[0] as kp.g_2).d as nh.n_2

            val length = this.length
            var unparsed: ArrayList<String>? = null
            var i = 0
            var tokenStart = 0
            // Tokens are split on any run of spaces and commas: "x, y" yields x at 0..1 and y at
            // 3..4, and trailing separators end the loop without a token.
            while (i < length) {
                do {
                    val ch = this[i]
                    if (ch != ' ' && ch != ',') {
                        tokenStart = i
                        break
                    }
                } while (++i < length)
                if (i >= length) break

                while (i < length) {
                    val ch = this[i]
                    if (ch == ' ' || ch == ',') break
                    i++
                }

                // Each token is parsed alone; tokens that fail are kept as text in unparsed, which
                // is created on the first failure.
                val mimeType = o_2.F0(nh.n_2.f.Z(this, tokenStart, i, true, kg.b_2(3))) as kp.g_2?
                if (mimeType == null) {
                    if (unparsed == null) {
                        unparsed = ArrayList()
                    }
                    unparsed.add(this.subSequence(tokenStart, i).toString())
                } else {
                    val value = mimeType.d
                    val current = mimeType1
                    // Parsed values are merged by OR-ing their a, b and c with lp.x_2.c as the
                    // fourth argument; the first parsed value is taken as is.
                    if (current != null) {
                        mimeType1 = nh.n_2(
                            current.a || (value as nh.n_2).a,
                            current.b || value.b,
                            current.c || value.c,
                            lp.x_2.c
                        )
                        continue
                    }
                    mimeType1 = value as nh.n_2
                }
            }

            // With no parsed token the base is nh.n_2.e; any unparsed tokens go into a new nh.n_2
            // that keeps the merged a, b and c.
            val result = mimeType1 ?: nh.n_2.e
            if (unparsed == null) return result
            return nh.n_2(result.a, result.b, result.c, unparsed)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.readAllBytes(): ByteArray {
            // The output starts at available() bytes or 8192, whichever is larger, and the copy
            // runs to end of stream with an 8192-byte buffer; the stream stays open.
            val byteArrayOutputStream =
                ByteArrayOutputStream(Math.max(8192, available()))
            copyStreamWithBuffer(this, byteArrayOutputStream, 8192)
            return byteArrayOutputStream.toByteArray()
        }

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // On the main thread the runnable runs synchronously before this returns; elsewhere it
            // is posted to the main Looper to run later, and Handler.post's boolean goes to
            // y2_2.u.
            if (isMainThread()) {
                runnable.run()
                return
            }
            y2_2.u("Unable to post to main thread", Handler(Looper.getMainLooper()).post(runnable))
        }
    }
}
