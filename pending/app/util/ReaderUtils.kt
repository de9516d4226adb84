/*
 * Collects static helpers that share no state, plus abstract short and block operations for
 * subclasses. Most algorithm lookups walk a chain of registries in a fixed order and keep the
 * first non-null hit, so an entry in an earlier registry shadows the same key in a later one.
 * sampleBitMatrix transforms each row of sample points, passes them through checkAndNudgePoints,
 * and only then reads the source matrix. registerGlideComponents fills one new z8.n_2 through a
 * long run of calls, some chosen by SDK level, device fingerprint or enabled experiments, and
 * hands it to the annotation-generated module last.
 */
package app.util

import vk.AggregateRankCandidate
import vk.AggregateRankedBook
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import booksource.BookTypeUtils
import cn.hutool.core.util.CharUtil
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.google.zxing.NotFoundException
import app.book.coroutine.JsonUtils
import common.UrlUtils
import app.lambda.AutoTaskManager
import geometry.CubicSegment
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.SearchBook
import java.io.File
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.util.Enumeration
import java.util.Vector
import ec.precomp.BigIntValue
import org.jcodings.exception.InternalException
import text.SpanRange
import ui.y2_2

abstract class ReaderUtils {

    companion object {

        /**
         * Copies the keys or elements of seven tables into one Vector, in the order the calls
         * appear; entries found in more than one table show up more than once, and the returned
         * Enumeration walks that Vector.
         */
        fun getAllAlgorithmNames(): Enumeration<Any?> {
            val vector = Vector<Any?>()
            addAllElements(vector, ou.e_2.a.keys())
            addAllElements(vector, hu.c.c.elements())
            addAllElements(vector, eu.c.a.keys())
            addAllElements(vector, iu.a_2.c.elements())
            addAllElements(vector, zt.a_2.c.elements())
            addAllElements(vector, bu.c.c.elements())
            addAllElements(vector, cu.a_2.c.elements())
            return vector.elements()
        }

        /**
         * Drains the enumeration into the container in the order it yields elements. An
         * Enumeration cannot be rewound, so it is empty once this returns.
         */
        fun addAllElements(container: Vector<Any?>, elements: Enumeration<*>) {
            while (elements.hasMoreElements()) {
                container.addElement(elements.nextElement())
            }
        }

        /**
         * Each step maps the name to an OID through one registry's name table, then maps that OID
         * to a factory whose d() gives the result. A step counts as a miss when either lookup
         * finds nothing or d() returns null, and the next registry is tried. The name goes through
         * uy.k_2.d in every step except the eu.c step, which uses uy.k_2.g.
         */
        fun findAlgorithmByName(algorithmName: String): ou.h_2? {
            val algorithm = ou.e_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
            var result = algorithm?.let { ou.e_2.b[it] as ou.i_2? }?.d()

            if (result == null) {
                val algorithm2 = hu.c.a[uy.k_2.d(algorithmName)] as yt.q_2?
                result = algorithm2?.let { hu.c.b[it] as ou.i_2? }?.d()
            }

            if (result == null) {
                val algorithm3 = eu.c.a[uy.k_2.g(algorithmName)] as yt.q_2?
                result = algorithm3?.let { hu.c.b[it] as ou.i_2? }?.d()
            }

            if (result == null) {
                val algorithm4 = iu.a_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
                result = algorithm4?.let { iu.a_2.b[it] as ou.i_2? }?.d()
            }

            if (result == null) {
                val algorithm5 = zt.a_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
                result = algorithm5?.let { zt.a_2.b[it] as ou.i_2? }?.d()
            }

            if (result == null) {
                val algorithm6 = bu.c.f(algorithmName)
                result = algorithm6?.let { bu.c.d(it) }
            }

            if (result == null) {
                // The last registry is reached only when all earlier ones missed, so a miss here
                // ends the lookup with null.
                val algorithm7 = cu.a_2.c(algorithmName) ?: return null
                result = (cu.a_2.b[algorithm7] as ou.i_2?)?.d() ?: return null
            }

            return result
        }

        /**
         * Uses the same chain as findAlgorithmByName but returns the factory itself without
         * calling d(). A factory therefore ends the search here even in a case where
         * findAlgorithmByName would move on because d() gave null.
         */
        fun findAlgorithmFactoryByName(algorithmName: String): ou.i_2? {
            val algorithm = ou.e_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
            var aigoVal = algorithm?.let { ou.e_2.b[it] as ou.i_2? }

            if (aigoVal == null) {
                val algorithm2 = hu.c.a[uy.k_2.d(algorithmName)] as yt.q_2?
                aigoVal = algorithm2?.let { hu.c.b[it] as ou.i_2? }
            }

            if (aigoVal == null) {
                val algorithm3 = eu.c.a[uy.k_2.g(algorithmName)] as yt.q_2?
                aigoVal = algorithm3?.let { hu.c.b[it] as ou.i_2? }
            }

            if (aigoVal == null) {
                val algorithm4 = iu.a_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
                aigoVal = algorithm4?.let { iu.a_2.b[it] as ou.i_2? }
            }

            if (aigoVal == null) {
                val algorithm5 = zt.a_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
                aigoVal = algorithm5?.let { zt.a_2.b[it] as ou.i_2? }
            }

            if (aigoVal == null) {
                val algorithm6 = bu.c.f(algorithmName)
                aigoVal = algorithm6?.let { bu.c.b[it] as ou.i_2? }
            }

            if (aigoVal == null) {
                val algorithm7 = cu.a_2.c(algorithmName) ?: return null
                aigoVal = cu.a_2.b[algorithm7] as ou.i_2?
            }

            return aigoVal
        }

        /**
         * Starts from an OID, so no name tables are consulted and the eu.c registry, which only
         * appears in the name steps, is not tried. The first factory whose d() is non-null wins.
         */
        fun findAlgorithmByOid(algorithmOid: yt.q_2): ou.h_2? {
            val aigo = ou.e_2.b[algorithmOid] as ou.i_2?
            var result = aigo?.d()

            if (result == null) {
                val aigo2 = hu.c.b[algorithmOid] as ou.i_2?
                result = aigo2?.d()
            }

            if (result == null) {
                val aigo3 = iu.a_2.b[algorithmOid] as ou.i_2?
                result = aigo3?.d()
            }

            if (result == null) {
                val aigo4 = zt.a_2.b[algorithmOid] as ou.i_2?
                result = aigo4?.d()
            }

            if (result == null) {
                result = bu.c.d(algorithmOid)
            }

            if (result == null) {
                val aigo5 = cu.a_2.b[algorithmOid] as ou.i_2? ?: return null
                result = aigo5.d()
            }

            return result
        }

        /**
         * Stops at the first registry whose name table has the name. The literal "curve25519" is
         * checked only after every registry has missed, and only as an exact, case-sensitive
         * match, so a registry entry for that name takes precedence over tv.a_2.a.
         */
        fun resolveAlgorithmOid(algorithmName: String): yt.q_2? {
            var algorithmOid = ou.e_2.a[uy.k_2.d(algorithmName)] as yt.q_2?

            if (algorithmOid == null) {
                algorithmOid = hu.c.a[uy.k_2.d(algorithmName)] as yt.q_2?
            }

            if (algorithmOid == null) {
                algorithmOid = eu.c.a[uy.k_2.g(algorithmName)] as yt.q_2?
            }

            if (algorithmOid == null) {
                algorithmOid = iu.a_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
            }

            if (algorithmOid == null) {
                algorithmOid = zt.a_2.a[uy.k_2.d(algorithmName)] as yt.q_2?
            }

            if (algorithmOid == null) {
                algorithmOid = bu.c.f(algorithmName)
            }

            if (algorithmOid == null) {
                algorithmOid = cu.a_2.c(algorithmName)
            }

            if (algorithmOid == null) {
                val lowercase2 = "curve25519"
                if (algorithmName == lowercase2) {
                    return tv.a_2.a
                }
            }

            return algorithmOid
        }

        /**
         * Reverse lookup from OID to name through eight tables joined with elvis operators. The
         * first non-null name wins, and uu.b_2.d is consulted last, only when all seven algorithm
         * registries miss.
         */
        fun getAlgorithmName(algorithmOid: yt.q_2): String? {
            return ou.e_2.c[algorithmOid] as String?
                ?: hu.c.c[algorithmOid] as String?
                ?: eu.c.b[algorithmOid] as String?
                ?: iu.a_2.c[algorithmOid] as String?
                ?: zt.a_2.c[algorithmOid] as String?
                ?: bu.c.e(algorithmOid)
                ?: cu.a_2.c[algorithmOid] as String?
                ?: uu.b_2.d[algorithmOid] as String?
        }

        /**
         * Names are matched exactly and case-sensitively, so "utf8" does not hit the "UTF8" branch
         * and goes to the reflective path. The returned object comes from one of several
         * differently named static members, depending on the branch.
         */
        fun getEncodingByName(name: String): y00.a_2 {
            return when (name) {
                "ISO8859_1" -> c10.v_2.P2
                "ISO8859_2" -> c10.w_2.P2
                "ISO8859_3" -> c10.x_2.P2
                "ISO8859_4" -> c10.y_2.P2
                "ISO8859_5" -> c10.z_2.P2
                "ISO8859_6" -> c10.a0_2.P2
                "ISO8859_7" -> c10.b0_2.P2
                "ISO8859_8" -> c10.c0_2.P2
                "ISO8859_9" -> c10.d0_2.P2
                "ISO8859_10" -> c10.p_2.P2
                "ISO8859_11" -> c10.q_2.P2
                "ISO8859_13" -> c10.r_2.P2
                "ISO8859_14" -> c10.s_2.P2
                "ISO8859_15" -> c10.t_2.P2
                "ISO8859_16" -> c10.u_2.P2
                "Windows_31J" -> c10.t0_2.T2
                "EmacsMule" -> c10.m.Q2
                "Windows_1250" -> c10.n0_2.P2
                "Windows_1251" -> c10.o0_2.P2
                "Windows_1252" -> c10.p0_2.P2
                "Windows_1253" -> c10.q0.P2
                "Windows_1254" -> c10.r0_2.P2
                "Windows_1257" -> c10.s0_2.P2
                "GBK" -> c10.o_2.P2
                "BIG5" -> c10.b_2.S2
                "SJIS" -> c10.g0_2.U2
                "UTF8" -> c10.m0_2.R2
                "ASCII" -> c10.a_2.Z
                "CESU8" -> c10.h_2.R2
                "CP949" -> c10.i_2.P2
                "EUCJP" -> c10.j_2.R2
                "EUCKR" -> c10.k_2.O2
                "EUCTW" -> c10.l_2.O2
                "KOI8R" -> c10.e0_2.P2
                "KOI8U" -> c10.f0_2.P2
                "GB18030" -> c10.n_2.P2
                "USASCII" -> c10.h0_2.Z
                "UTF16BE" -> c10.i0_2.Q2
                "UTF16LE" -> c10.j0_2.P2
                "UTF32BE" -> c10.k0_2.Q2
                "UTF32LE" -> c10.l0_2.Q2
                "Big5UAO" -> c10.g_2.S2
                "Big5HKSCS" -> c10.f_2.S2
                else -> {
                    // Other encodings are loaded reflectively by class name
                    val className = "org.jcodings.specific." + name + "Encoding"
                    // For example, the name "Foo" becomes the class name
                    // org.jcodings.specific.FooEncoding. A class that cannot be found becomes an
                    // InternalException that names the class.
                    val encodingClass = try {
                        Class.forName(className)
                    } catch (e: ClassNotFoundException) {
                        throw InternalException("encoding class <%n> not found", className)
                    }
                    // Reads the public static INSTANCE field. For a static field, Java reflection
                    // ignores the receiver argument. A missing field, an access failure or a value
                    // that is not a y00.a_2 all surface as the same InternalException.
                    try {
                        encodingClass.getField("INSTANCE").get(encodingClass) as y00.a_2
                    } catch (e: Exception) {
                        throw InternalException("problem loading encoding <%n>", className)
                    }
                }
            }
        }

        /**
         * The four common versions are checked first as exact strings and return shared constants
         * without any splitting or integer parsing.
         */
        fun parseHttpProtocolVersion(value: CharSequence): mh.u_2 {
            if (value == "HTTP/1.1") return mh.u_2.f
            if (value == "HTTP/1.0") return mh.u_2.g
            if (value == "HTTP/2.0") return mh.u_2.e
            if (value == "HTTP/3.0") return mh.u_2.d
            // Splitting on both "/" and "." means "SPDY/3.1" gives ["SPDY", "3", "1"] and builds a
            // new instance, while "HTTP/1" (two parts) or "HTTP/1.1.1" (four parts) ends in the
            // IllegalStateException. A non-numeric part such as "HTTP/x.0" throws
            // NumberFormatException from toInt instead.
            val parts = value.split("/", ".")
            if (parts.size == 3) {
                val protocol = parts[0]
                val major = parts[1].toInt()
                val minor = parts[2].toInt()
                // These repeat the fast-path checks so that spellings like "HTTP/01.1", which
                // parse to the same numbers, still return the shared constants.
                if (protocol == "HTTP" && major == 1 && minor == 0) return mh.u_2.g
                if (protocol == "HTTP" && major == 1 && minor == 1) return mh.u_2.f
                if (protocol == "HTTP" && major == 2 && minor == 0) return mh.u_2.e
                if (protocol == "HTTP" && major == 3 && minor == 0) return mh.u_2.d
                return mh.u_2(protocol, major, minor)
            }
            throw IllegalStateException(
                "Failed to parse HttpProtocolVersion. Expected format: protocol/major.minor, but actual: $value"
            )
        }

        /**
         * Moves every range boundary at or after position by amount and removes ranges that end up
         * empty or inverted. For example, [5,10) with position 7 and amount -4 becomes [5,6),
         * while amount -6 gives end 4, so start 5 >= end 4 and the range is removed.
         */
        fun shiftRanges(ranges: ArrayList<SpanRange>, position: Int, amount: Int) {
            val iterator = ranges.iterator()
            // With amount zero nothing is visited, so a range that was already empty stays in the
            // list. With any other amount, such a range is removed even when position lies past
            // both of its ends.
            if (amount == 0) return
            while (iterator.hasNext()) {
                val range = iterator.next()
                if (range.start >= position) range.start = range.start + amount
                if (range.end >= position) range.end = range.end + amount
                // start and end are each moved on their own test, so a range that straddles
                // position only grows or shrinks at its end.
                if (range.start >= range.end) iterator.remove()
            }
        }

        /**
         * Each of the four slots gets its own BigIntValue, so writing one slot never changes
         * another.
         */
        fun newVec4Array(): Array<BigIntValue> {
            return Array(4) { BigIntValue() }
        }

        /**
         * For each of the four slots, a1 * rk[i] + a2 * b[i] is formed in the fresh array t, using
         * BigIntValue.scale and BigIntValue.add. dest is written only by the final copyValues, so
         * passing rk or b as dest does not disturb values still to be read.
         */
        fun multiplyMatrices(dest: Array<BigIntValue>, a1: BigIntValue, rk: Array<BigIntValue>, a2: BigIntValue, b: Array<BigIntValue>) {
            val tmp = BigIntValue()
            val t = newVec4Array()
            for (i in 0 until 4) {
                BigIntValue.scale(t[i], a1, rk[i])
                BigIntValue.scale(tmp, a2, b[i])
                BigIntValue.add(t[i], t[i], tmp)
            }
            copyValues(dest, t)
        }

        /**
         * dest serves as the accumulator: it first holds source[0] * source[1], then is multiplied
         * by source[2] and then by source[3], giving the product of all four entries.
         */
        fun computeProduct(dest: BigIntValue, source: Array<BigIntValue>) {
            BigIntValue.multiply(dest, source[0], source[1])
            BigIntValue.multiply(dest, source[2], dest)
            BigIntValue.multiply(dest, source[3], dest)
        }

        /**
         * Only indexes 0 to 3 are touched. Arrays shorter than four throw
         * ArrayIndexOutOfBoundsException, and entries past index 3 are left as they are.
         */
        fun copyValues(dest: Array<BigIntValue>, source: Array<BigIntValue>) {
            for (i in 0 until 4) {
                dest[i].value = source[i].value
            }
        }

        /**
         * If min > max, a value below min returns min and any other value above max returns max.
         * NaN fails both comparisons and is returned unchanged.
         */
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * Checks the pixel format first, so the row-size check below can rely on getVectorSize not
         * throwing.
         */
        fun validateBitmapLayout(functionName: String, input: Bitmap) {
            if (input.config != Bitmap.Config.ARGB_8888 && input.config != Bitmap.Config.ALPHA_8) {
                throw IllegalArgumentException(
                    "RenderScript Toolkit. $functionName supports only ARGB_8888 and ALPHA_8 bitmaps. ${input.config} provided."
                )
            }
            // Rows must be tightly packed. For example, a 100-pixel-wide ARGB_8888 bitmap needs
            // rowBytes 400 and an ALPHA_8 one needs 100, so any row padding is rejected with
            // IllegalArgumentException.
            require(input.rowBytes == input.width * getVectorSize(input)) {
                "RenderScript Toolkit $functionName. Only bitmaps with rowSize equal to the width * vectorSize are currently supported. Provided were rowBytes=" + "${input.rowBytes}, width={${input.width}, and vectorSize=${getVectorSize(input)}."
            }
        }

        /**
         * Returns bytes per pixel for the two accepted formats; any other format throws.
         */
        fun getVectorSize(bitmap: Bitmap): Int {
            val config = bitmap.config
            return when (config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ALPHA_8 -> 1
                else -> throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
            }
        }

        /**
         * Builds the output one row at a time: pixel-centre coordinates go through the perspective
         * formula, are pulled back inside the source edges, and each point whose source.b test
         * passes leads to output.i at its column and row. Non-positive sizes and out-of-range
         * sampling both end in the exception from NotFoundException.a().
         */
        fun sampleBitMatrix(source: fd.b_2, resultWidth: Int, resultHeight: Int, perspectiveTransform: fd.h_2): fd.b_2 {
            if (resultWidth <= 0 || resultHeight <= 0) throw NotFoundException.a()
            val output = fd.b_2(resultWidth, resultHeight)

            // Holds interleaved x,y pairs for one row. For resultWidth 3 and row 2 it reads [0.5,
            // 2.5, 1.5, 2.5, 2.5, 2.5] before the transform, and it is reused for every row.
            val sourceData = FloatArray(resultWidth * 2)
            for (y in 0 until resultHeight) {
                val sourceY = y.toFloat() + 0.5f
                for (x in sourceData.indices step 2) {
                    sourceData[x] = (x / 2).toFloat() + 0.5f
                    sourceData[x + 1] = sourceY
                }

                // Map the sampling grid through the perspective transform
                val a11 = perspectiveTransform.a
                val a12 = perspectiveTransform.b
                val a13 = perspectiveTransform.c
                val a21 = perspectiveTransform.d
                val a22 = perspectiveTransform.e
                val a23 = perspectiveTransform.f
                val a31 = perspectiveTransform.g
                val a32 = perspectiveTransform.h
                val a33 = perspectiveTransform.i
                val maxIndex = sourceData.size - 1
                // maxIndex is size - 1, and stepping by 2 from 0 visits each pair start exactly
                // once because the size is always even.
                for (i in 0 until maxIndex step 2) {
                    val pointX = sourceData[i]
                    val pointY = sourceData[i + 1]
                    // Computes x' = (a11*x + a21*y + a31) / d and y' = (a12*x + a22*y + a32) / d,
                    // with d = a13*x + a23*y + a33. Both new values are computed from the saved
                    // pointX and pointY before the array slots are overwritten.
                    val denominator = a23 * pointY + a13 * pointX + a33
                    sourceData[i] = (a21 * pointY + a11 * pointX + a31) / denominator
                    sourceData[i + 1] = (pointY * a22 + pointX * a12 + a32) / denominator
                }

                // Must run after the transform and before sampling, because it clamps points that
                // land one step outside the source and rejects points farther out.
                checkAndNudgePoints(source, sourceData)

                try {
                    for (x in sourceData.indices step 2) {
                        // toInt truncates toward zero, so a transformed x of -0.7 samples column
                        // 0, while -1.2 becomes -1 and must already have been nudged.
                        val sourceX = sourceData[x].toInt()
                        val sourcePosY = sourceData[x + 1].toInt()
                        if (source.b(sourceX, sourcePosY)) {
                            output.i(x / 2, y)
                        }
                    }
                } catch (aioobe: ArrayIndexOutOfBoundsException) {
                    // A distorted transform can still map some points out of bounds
                    throw NotFoundException.a()
                }
            }

            return output
        }

        /**
         * Scans from the front until it meets a point that needs no nudging, then does the same
         * from the back. Within each scan, a coordinate of exactly -1 becomes 0 and one equal to
         * the width or height becomes the last index. Anything beyond that throws, and points
         * between the two scanned runs are not examined.
         */
        private fun checkAndNudgePoints(image: fd.b_2, points: FloatArray) {
            val width = image.c
            val height = image.d
            // Check and nudge points from start until we see some that are OK:
            var nudged = true
            val maxOffset = points.size - 1 // points.length must be even
            var offset = 0
            // nudged is reset to false for every point, so the scan stops right after the first
            // point that needed no change. For width 10, the x values -1, 10 and 3 become 0 and 9,
            // and the scan stops at 3.
            while (offset < maxOffset && nudged) {
                val x = points[offset].toInt()
                val y = points[offset + 1].toInt()
                // Bounds are inclusive of -1 and width or height so that those exact values can be
                // nudged. With width 10, x = 11 or x = -2 throws at once.
                if (x < -1 || x > width || y < -1 || y > height) {
                    throw NotFoundException.a()
                }
                nudged = false
                if (x == -1) {
                    points[offset] = 0.0f
                    nudged = true
                } else if (x == width) {
                    points[offset] = (width - 1).toFloat()
                    nudged = true
                }
                if (y == -1) {
                    points[offset + 1] = 0.0f
                    nudged = true
                } else if (y == height) {
                    points[offset + 1] = (height - 1).toFloat()
                    nudged = true
                }
                offset += 2
            }
            // Check and nudge points from end:
            nudged = true
            // The backward scan starts at the last pair (size - 2) and moves toward the front, so
            // a row whose ends both lie just outside the image is corrected at both ends.
            offset = points.size - 2
            while (offset >= 0 && nudged) {
                val x = points[offset].toInt()
                val y = points[offset + 1].toInt()
                if (x < -1 || x > width || y < -1 || y > height) {
                    throw NotFoundException.a()
                }
                nudged = false
                if (x == -1) {
                    points[offset] = 0.0f
                    nudged = true
                } else if (x == width) {
                    points[offset] = (width - 1).toFloat()
                    nudged = true
                }
                if (y == -1) {
                    points[offset + 1] = 0.0f
                    nudged = true
                } else if (y == height) {
                    points[offset + 1] = (height - 1).toFloat()
                    nudged = true
                }
                offset -= 2
            }
        }

        /**
         * Passes the eight floats to CubicSegment in argument order, x first and s last.
         */
        fun createMatrix(
            x: Float, y: Float, m: Float, n: Float, p: Float, q: Float, r: Float, s: Float
        ) = CubicSegment(floatArrayOf(x, y, m, n, p, q, r, s))

        /**
         * Returns the first value of type ei.a_2 found while walking a copy of the key set of
         * vh.h_2.c(attrs).b(), so which match wins follows that map's iteration order. When no
         * value matches, ei.a_2.a is returned.
         */
        fun findAttributeValue(attrs: vh.b_2): ei.a_2 {
            for (attributeType in vh.h_2.c(attrs).b().keys.toList()) {
                val attribute = vh.h_2.c(attrs).b()[attributeType]
                if (attribute is ei.a_2) {
                    return attribute
                }
            }
            return ei.a_2.a
        }

        /**
         * upperCase is the separator character. Each separator is dropped, the character after it
         * is upper-cased and every other character is lower-cased. With '_', "foo_bar" gives
         * "fooBar", "FOO__BAR" gives "fooBar" and a trailing "_" just disappears. A string without
         * the separator is returned with its case unchanged, and null input returns null.
         */
        fun toCamelCase(str: CharSequence?, upperCase: Char): String? {
            str ?: return null
            var str0 = str.toString()
            if (r8.c.contains(str0, upperCase)) {
                val stringLength = str0.length
                val builder = StringBuilder(stringLength)
                var upperCase2 = 0
                for (i in 0 until stringLength) {
                    val charAt = str0[i]
                    // A repeated separator only sets the flag again, so a run of separators acts
                    // like one.
                    if (charAt == upperCase) {
                        upperCase2 = 1
                    } else if (upperCase2 != 0) {
                        builder.append(Character.toUpperCase(charAt))
                        upperCase2 = 0
                    } else {
                        builder.append(Character.toLowerCase(charAt))
                    }
                }
                str0 = builder.toString()
            }
            return str0
        }

        /**
         * Only upper-case characters are changed; every other character goes to builder.a as it
         * is. upperCase is the separator character handed to builder.a. With '_', the characters
         * passed for "fooBar" spell "foo_bar" and those for "HTTPServer" spell "HTTP_server".
         */
        fun camelToSeparated(str: CharSequence?, upperCase: Char): String? {
            str ?: return null
            val stringLength = str.length
            val builder = r8.d_2()
            for (i in 0 until stringLength) {
                val charAt = str[i]
                if (charAt.isUpperCase()) {
                    val prevChar = if (i > 0) str[i - 1] else null
                    val nextChar = if (i < str.length - 1) str[i + 1] else null
                    // At the start of the string, or right after an existing separator, no new
                    // separator is added. The letter is lower-cased only when it ends the string
                    // or is followed by a lower-case letter, so a leading acronym such as "HT"
                    // keeps its capitals.
                    when (prevChar) {
                        null -> {
                            if (nextChar == null || nextChar.isLowerCase()) {
                                builder.a(charAt.lowercaseChar())
                            } else builder.a(charAt)
                        }
                        upperCase -> {
                            if (nextChar == null || nextChar.isLowerCase()) {
                                builder.a(charAt.lowercaseChar())
                            } else builder.a(charAt)
                        }
                        else -> {
                            // After a lower-case letter a separator always comes first, and a
                            // following digit also causes lower-casing, so "ab2C3" passes
                            // "ab2_c3". Inside a run of capitals, a separator is added only before
                            // the capital that starts a lower-case word.
                            if (prevChar.isLowerCase()) {
                                builder.a(upperCase)
                                if (nextChar == null || nextChar.isLowerCase() || CharUtil.isNumber(nextChar)) {
                                    builder.a(charAt.lowercaseChar())
                                } else builder.a(charAt)
                            } else if (nextChar != null && nextChar.isLowerCase()) {
                                builder.a(upperCase)
                                builder.a(charAt.lowercaseChar())
                            } else builder.a(charAt)
                        }
                    }
                } else builder.a(charAt)
            }
            return builder.toString()
        }

        /**
         * Returns the same Uri object when it is opaque or has no CMCD query parameter. Otherwise
         * it rebuilds the query without CMCD, keeping every other name with all of its repeated
         * values.
         */
        fun stripCmcdParam(uri: Uri): Uri {
            return when {
                uri.isHierarchical -> {
                    uri.getQueryParameter("CMCD")?.let {
                        val uriBuilder = uri.buildUpon()
                        uriBuilder.clearQuery()
                        // Names come from queryParameterNames and values from getQueryParameters,
                        // so a name that appeared several times keeps all of its values. The order
                        // follows what those two methods return, not necessarily the original
                        // interleaving.
                        uri.queryParameterNames.forEach { name ->
                            if (name != "CMCD") {
                                uri.getQueryParameters(name).forEach { value ->
                                    uriBuilder.appendQueryParameter(name, value)
                                }
                            }
                        }
                        uriBuilder.build()
                    } ?: uri
                }
                else -> uri
            }
        }

        // Reads the clock value from the adaptation field of a packet with the given id
        fun readPacketTime(bsW: n3.s_2, nalStart: Int, offset: Int): Long {
            // Every rejection below returns the same sentinel, -9223372036854775807L. Callers must
            // compare against that value instead of checking for a negative number.
            bsW.M(nalStart)
            if (bsW.a() < 5)
                return -9223372036854775807L

            val headerSize = bsW.m()
            // The header value from bsW.m() is tested bit by bit. If bit 0x800000 is set, the
            // packet is rejected.
            if ((0x800000 and headerSize) != 0) {
                return -9223372036854775807L
            }
            // Bits 8 to 20 of the header, shifted down, must equal offset, so packets with any
            // other id return the sentinel.
            if ((0x1fff00 and headerSize) shr 8 != offset) {
                return -9223372036854775807L
            }

            // A value is read only when bit 0x20 of the header is set, bsW.z() is at least 7 with
            // bit 0x10 set, and bsW.a() reports at least 7. Checking the lengths first keeps the
            // six-byte read inside the buffer.
            if ((headerSize and 0x20) != 0 && bsW.z() >= 7 && bsW.a() >= 7 && (bsW.z() and 0x10) == 16) {
                val buffer = ByteArray(6)
                bsW.k(0, 6, buffer)
                // Forms a 33-bit number from five bytes: 8 + 8 + 8 + 8 bits shifted left by 25,
                // 17, 9 and 1, plus the top bit of the fifth byte. The sixth byte read is not
                // used. Masking with 0xff stops sign extension of negative bytes.
                return ((buffer[0].toLong() and 0xffL) shl 25) or
                    ((buffer[1].toLong() and 0xffL) shl 17) or
                    ((buffer[2].toLong() and 0xffL) shl 9) or
                    ((buffer[3].toLong() and 0xffL) shl 1) or
                    ((buffer[4].toLong() and 0xffL) shr 7)
            }

            return -9223372036854775807L
        }

        /**
         * Separates the root prefix found by getRootLength from the rest and splits the rest on
         * the platform separator, one File per segment. With separator '/', "/a/b" gives root "/"
         * and segments a and b. A trailing separator yields an empty last segment, and a path that
         * is only a root gives no segments.
         */
        fun splitPathComponents(file: File): wp.a_2 {
            val path = file.path
            val rootLength = getRootLength(path)
            val rootName = path.substring(0, rootLength)
            val subPath = path.substring(rootLength)
            val segments: List<File> = if (subPath.isEmpty()) {
                emptyList()
            } else {
                // split keeps empty pieces, so "a//b" produces a File for the empty name between
                // the two separators.
                subPath.split(File.separatorChar).map { File(it) }
            }
            return wp.a_2(File(rootName), segments)
        }

        // Length of the root part of a path: leading separator, network share or drive prefix
        fun getRootLength(path: String): Int {
            val separatorChar = File.separatorChar
            val first = path.indexOf(separatorChar, 0)
            if (first == 0) {
                // A leading double separator is read as a network share. "//srv/share/dir" returns
                // 12, so the root is "//srv/share/", while "//srv/share" returns the whole length.
                // "//srv" has no separator after index 2 and falls through to 1.
                if (path.length > 1 && path[1] == separatorChar) {
                    val second = path.indexOf(separatorChar, 2)
                    if (second >= 0) {
                        val third = path.indexOf(separatorChar, second + 1)
                        if (third >= 0) {
                            return third + 1
                        }
                        return path.length
                    }
                }
                return 1
            }
            // A separator right after ':' marks a drive prefix. "C:/x" returns 3, so the root is
            // "C:/".
            if (first > 0 && path[first - 1] == ':') {
                return first + 1
            }
            // A bare drive such as "C:" has no separator at all and is taken whole as the root.
            if (first == -1 && path.endsWith(':')) {
                return path.length
            }
            return 0
        }

        // Last value reached when stepping from start towards end
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            // For a positive step the result is end minus how far end overshoots the progression.
            // Start 0, end 10, step 3: end mod 3 is 1 and start mod 3 is 0, so the result is 10 -
            // 1 = 9, the last of 0, 3, 6, 9. Start 1 with the same end and step gives a difference
            // of 0 and returns 10.
            if (step > 0) {
                if (start < end) {
                    val endRemainder = end % step
                    // Kotlin's % keeps the sign of the dividend, so -7 % 3 is -1. Adding step
                    // turns it into 2, keeping every modulus in 0 until step.
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val startMod = if (startRemainder < 0) startRemainder + step else startRemainder
                    val difference = (endMod - startMod) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                // Reached for step <= 0, so the only way to pass this check is a negative step.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val positiveStep = -step
                    val startRemainder = start % positiveStep
                    val startMod = if (startRemainder < 0) startRemainder + positiveStep else startRemainder
                    val endRemainder = end % positiveStep
                    val endMod = if (endRemainder < 0) endRemainder + positiveStep else endRemainder
                    val difference = (startMod - endMod) % positiveStep
                    // The mirror case, counting down. Start 10, end 0, step -3: start mod 3 is 1
                    // and end mod 3 is 0, so the result is 1 + 0 = 1, the last of 10, 7, 4, 1.
                    return (if (difference < 0) difference + positiveStep else difference) + end
                }
            }
            // Reached when the progression is empty or has a single element (start >= end for a
            // positive step, start <= end for a negative one). end is returned unchanged.
            return end
        }

        fun fetch(
            result: List<k0.q0>,
            emitter: m0.f_2,
            callback: m0.c
        ): h1.i_2 {
            // Holds one entry per element of result, in the same order, each built by n0.j_2.d
            // from that element's c().
            val deferredList = ArrayList<Any?>()
            for (deferrableSurface in result) {
                deferredList.add(n0.j_2.d(deferrableSurface.c()))
            }
            val combinedFuture = n0.n_2(ArrayList(deferredList), false, he.b_2.s())
            // The combined future is wrapped together with callback and 5000L, and the outer call
            // passes result along as well, so the same list is both the source of the futures and
            // part of the returned value.
            val timeoutFuture = y2_2.F(n0.e_2(combinedFuture, callback, 5000L))
            return y2_2.F(dh.o_2(5, timeoutFuture, emitter, result))
        }

        /**
         * Creates a fresh z8.n_2 and fills it from the builder's pools and context. Reading
         * experiments decides which bitmap decoders are used and whether content-resolver loaders
         * receive a flag. Modules are applied only after every built-in registration.
         */
        fun registerGlideComponents(
            builder: com.bumptech.glide.a_2,
            glideModules: List<OkHttpGlideModule>,
            annotationGeneratedModules: m0.e_2?
        ): z8.n_2 {
            val bitmapPool = builder.c_2
            val arrayPool = builder.q
            val glideContext = builder.i
            val context = glideContext.applicationContext
            val experiments = glideContext.h
            val glide = z8.n_2()
            val byteArrayClass = ByteArray::class.java
            val defaultHeaderParser = o9.l_2()
            // The add is done while holding the monitor of glide.g, the same object locked for the
            // second add below.
            synchronized(glide.g) {
                glide.g.b.add(defaultHeaderParser)
            }
            val sdkInt = Build.VERSION.SDK_INT
            // The second parser is added only on SDK 27 and newer. The default parser is always
            // added first, so it comes before this one in that list.
            if (sdkInt >= 27) {
                val exifHeaderParser = o9.s_2()
                synchronized(glide.g) {
                    glide.g.b.add(exifHeaderParser)
                }
            }
            val resources = context.resources
            val parsers = glide.e()
            val byteBufferGifDecoder = s9.a_2(context, parsers, bitmapPool, arrayPool)

            val videoDecoder = com.bumptech.glide.load.resource.bitmap.b_2(
                bitmapPool,
                mi.b_2(19)
            )

            val downsampler = o9.o_2(glide.e(), resources.displayMetrics, bitmapPool, arrayPool)

            val byteBufferBitmapDecoder: e9.l_2<ByteBuffer, Bitmap>
            val streamBitmapDecoder: e9.l_2<InputStream, Bitmap>
            // Both decoders switch together. They use o9.f_2 only on SDK 28+ with the z8.c
            // experiment enabled; otherwise both are built on the shared downsampler, and the
            // BitmapDrawable decoders below wrap whichever pair was chosen.
            if (sdkInt >= 28 && experiments.b.containsKey(z8.c::class.java)) {
                streamBitmapDecoder = o9.f_2(1)
                byteBufferBitmapDecoder = o9.f_2(0)
            } else {
                byteBufferBitmapDecoder = o9.e_2(downsampler, 0)
                streamBitmapDecoder = o9.a_2(downsampler, 2, arrayPool)
            }
            // These two Animation registrations depend only on the SDK level, so they are made on
            // SDK 28+ even when the z8.c experiment is off.
            if (sdkInt >= 28) {
                glide.d("Animation", InputStream::class.java, Drawable::class.java, q9.b_2(q9.c(parsers, arrayPool), 1))
                glide.d("Animation", ByteBuffer::class.java, Drawable::class.java, q9.b_2(q9.c(parsers, arrayPool), 0))
            }
            val resourceDrawableDecoder = q9.f_2(context)
            val bitmapEncoder = o9.b_2(arrayPool)
            val bitmapBytesTranscoder = ah.b0_2('\u0000', 25)
            val gifDrawableBytesTranscoder = t9.c(1)
            val contentResolver = context.contentResolver

            glide.a(ByteBuffer::class.java, l9.c(2))
            glide.a(InputStream::class.java, kb.a_2(arrayPool, 8))
            glide.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
            glide.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)
            val fingerprint = Build.FINGERPRINT
            // The ParcelFileDescriptor-to-Bitmap downsampler registration is skipped when the
            // build fingerprint is exactly "robolectric". The video-decoder registration for the
            // same types below is made either way.
            if ("robolectric" != fingerprint) {
                glide.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, o9.e_2(downsampler, 1))
            }

            glide.d(
                "Bitmap",
                AssetFileDescriptor::class.java,
                Bitmap::class.java,
                com.bumptech.glide.load.resource.bitmap.b_2(bitmapPool, mi.b_2(16))
            )

            glide.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, videoDecoder)
            val unitTransformation = l9.c0_2.b
            glide.c(Bitmap::class.java, Bitmap::class.java, unitTransformation)
            glide.d("Bitmap", Bitmap::class.java, Bitmap::class.java, o9.a0_2(0))
            glide.b(Bitmap::class.java, bitmapEncoder)

            glide.d(
                "BitmapDrawable",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                o9.a_2(resources, byteBufferBitmapDecoder)
            )
            glide.d(
                "BitmapDrawable",
                InputStream::class.java,
                BitmapDrawable::class.java,
                o9.a_2(resources, streamBitmapDecoder)
            )
            glide.d(
                "BitmapDrawable",
                ParcelFileDescriptor::class.java,
                BitmapDrawable::class.java,
                o9.a_2(resources, videoDecoder)
            )
            glide.b(
                BitmapDrawable::class.java,
                gj.k1_2(bitmapPool, 23, bitmapEncoder)
            )

            glide.d("Animation", InputStream::class.java, s9.b_2::class.java, s9.g_2(parsers, byteBufferGifDecoder, arrayPool))
            glide.d("Animation", ByteBuffer::class.java, s9.b_2::class.java, byteBufferGifDecoder)
            glide.b(s9.b_2::class.java, qm.g_2(27))
            glide.c(b9.d_2::class.java, b9.d_2::class.java, unitTransformation)
            glide.d("Bitmap", b9.d_2::class.java, Bitmap::class.java, o9.e_2(bitmapPool, 2))
            glide.d("legacy_append", Uri::class.java, Drawable::class.java, resourceDrawableDecoder)
            glide.d(
                "legacy_append",
                Uri::class.java,
                Bitmap::class.java,
                o9.a_2(resourceDrawableDecoder, 1, bitmapPool)
            )
            glide.i(f9.g_2(2))
            glide.c(File::class.java, ByteBuffer::class.java, l9.c0_2(3))
            glide.c(
                File::class.java,
                InputStream::class.java,
                l9.i_2(l9.c(5))
            )
            glide.d("legacy_append", File::class.java, File::class.java, o9.a0_2(3))
            glide.c(
                File::class.java,
                ParcelFileDescriptor::class.java,
                l9.i_2(l9.c(4))
            )
            glide.c(File::class.java, File::class.java, unitTransformation)
            glide.i(f9.l_2(arrayPool))
            if ("robolectric" != fingerprint) {
                glide.i(f9.g_2(1))
            }
            val appAssetUriLoader = l9.g_2(context, 2)
            val uriStreamLoader = l9.g_2(context, 0)
            val appUriLoader = l9.g_2(context, 1)
            // Each int loader below is registered twice, once under the primitive int class and
            // once under the boxed Integer class, so both forms of the key are covered.
            val primitiveInt = Int::class.javaPrimitiveType!!
            val boxedInt = Int::class.javaObjectType
            glide.c(primitiveInt, InputStream::class.java, appAssetUriLoader)
            glide.c(boxedInt, InputStream::class.java, appAssetUriLoader)
            glide.c(primitiveInt, AssetFileDescriptor::class.java, uriStreamLoader)
            glide.c(boxedInt, AssetFileDescriptor::class.java, uriStreamLoader)
            glide.c(primitiveInt, Drawable::class.java, appUriLoader)
            glide.c(boxedInt, Drawable::class.java, appUriLoader)
            glide.c(Uri::class.java, InputStream::class.java, l9.g_2(context, 5))
            glide.c(Uri::class.java, AssetFileDescriptor::class.java, l9.g_2(context, 4))

            val resourceUriLoader = l9.a0_2(resources, 2)
            val resourceDescriptorLoader = l9.a0_2(resources, 0)
            val resourceStreamLoader = l9.a0_2(resources, 1)
            glide.c(boxedInt, Uri::class.java, resourceUriLoader)
            glide.c(primitiveInt, Uri::class.java, resourceUriLoader)
            glide.c(boxedInt, AssetFileDescriptor::class.java, resourceDescriptorLoader)
            glide.c(primitiveInt, AssetFileDescriptor::class.java, resourceDescriptorLoader)
            glide.c(boxedInt, InputStream::class.java, resourceStreamLoader)
            glide.c(primitiveInt, InputStream::class.java, resourceStreamLoader)

            glide.c(String::class.java, InputStream::class.java, l9.f_2(0))
            glide.c(Uri::class.java, InputStream::class.java, l9.f_2(0))
            glide.c(String::class.java, InputStream::class.java, l9.c0_2(6))
            glide.c(String::class.java, ParcelFileDescriptor::class.java, l9.c0_2(5))
            glide.c(String::class.java, AssetFileDescriptor::class.java, l9.c0_2(4))
            glide.c(Uri::class.java, InputStream::class.java, l9.a_2(context.assets, 1))
            glide.c(Uri::class.java, AssetFileDescriptor::class.java, l9.a_2(context.assets, 0))
            glide.c(Uri::class.java, InputStream::class.java, l9.g_2(context, 6))
            glide.c(Uri::class.java, InputStream::class.java, l9.g_2(context, 7))
            // These two m9.b_2 registrations exist only on SDK 29 and newer.
            if (sdkInt >= 29) {
                glide.c(Uri::class.java, InputStream::class.java, m9.b_2(context, InputStream::class.java))
                glide.c(Uri::class.java, ParcelFileDescriptor::class.java, m9.b_2(context, ParcelFileDescriptor::class.java))
            }
            // Decided by whether the z8.g_2 experiment is present, and passed to all three
            // content-resolver loaders that follow.
            val isAccessMediaLocationEnabled = experiments.b.containsKey(z8.g_2::class.java)
            glide.c(Uri::class.java, InputStream::class.java, l9.e0_2(contentResolver, isAccessMediaLocationEnabled, 2))
            glide.c(Uri::class.java, ParcelFileDescriptor::class.java, l9.e0_2(contentResolver, isAccessMediaLocationEnabled, 1))
            glide.c(Uri::class.java, AssetFileDescriptor::class.java, l9.e0_2(contentResolver, isAccessMediaLocationEnabled, 0))
            glide.c(Uri::class.java, InputStream::class.java, l9.c0_2(7))
            glide.c(URL::class.java, InputStream::class.java, m9.e_2(0))
            glide.c(Uri::class.java, File::class.java, l9.g_2(context, 3))
            glide.c(l9.j_2::class.java, InputStream::class.java, l9.f_2(1))
            glide.c(byteArrayClass, ByteBuffer::class.java, l9.c0_2(1))
            glide.c(byteArrayClass, InputStream::class.java, l9.c0_2(2))
            glide.c(Uri::class.java, Uri::class.java, unitTransformation)
            glide.c(Drawable::class.java, Drawable::class.java, unitTransformation)
            glide.d("legacy_append", Drawable::class.java, Drawable::class.java, o9.a0_2(2))
            glide.j(Bitmap::class.java, BitmapDrawable::class.java, g6.f_2(resources, 1))
            glide.j(Bitmap::class.java, byteArrayClass, bitmapBytesTranscoder)
            glide.j(Drawable::class.java, byteArrayClass, gj.m(bitmapPool, bitmapBytesTranscoder, gifDrawableBytesTranscoder))
            glide.j(s9.b_2::class.java, byteArrayClass, gifDrawableBytesTranscoder)
            val byteBufferBitmapDecoder3 = com.bumptech.glide.load.resource.bitmap.b_2(bitmapPool, mi.b_2(17))

            glide.d("legacy_append", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder3)
            glide.d(
                "legacy_append",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                o9.a_2(resources, byteBufferBitmapDecoder3)
            )

            // The try block runs once per module, and an AbstractMethodError is rethrown as
            // IllegalStateException carrying the module's class name and the original error as the
            // cause.
            for (module in glideModules) {
                try {
                    glide.k(c9.b_2())
                } catch (e: AbstractMethodError) {
                    throw IllegalStateException(
                        "Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide" +
                                " v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency." +
                                " The v3 module name is: ${module::class.java.name}", e
                    )
                }
            }
            // Runs only when a generated module is supplied, after all built-in registrations and
            // the module loop, so anything it registers is added last.
            annotationGeneratedModules?.i0(context, builder, glide)
            return glide
        }
    }

    abstract fun readShort(ar: Int): Short

    abstract fun transformShort(value: Short): Short

    abstract fun processBlock(
        blockSize: Int,
        x_b: IntArray,
        y_b: ShortArray,
        z_b: ShortArray,
        w_b: IntArray
    )

    abstract fun combineShorts(s0: Short, s1: Short): Short

    abstract fun convertShort(value: Short): Short

    abstract fun mergeShorts(first: Short, second: Short): Short

    abstract fun combineToInt(s0: Short, s1: Short): Int

    abstract fun processBlockExtended(
        blockSize: Int,
        input: IntArray,
        first: ShortArray,
        second: ShortArray,
        third: ShortArray,
        output: IntArray
    )
}
