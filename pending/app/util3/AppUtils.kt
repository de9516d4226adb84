/*
 * Static helpers on the companion object of an abstract StartStopCallback whose start and stop
 * hooks do nothing. They cover limb arithmetic on four 32-bit ints stored least significant first,
 * two 64-bit byte hashers built on the rotate helpers, and a quaternion-ideal signing loop. That
 * loop calls sampleFromBall, then computeRandomAuxNorm, then isogeny chains, and retries on
 * failure. There are also hash-chain and tree signing and verification helpers, plus small
 * reflection, logging, JSON-source, colour, index-check, camera and view utilities. No state is
 * shared between the functions; every input and output is passed in, and several functions write
 * into caller-supplied arrays or objects.
 */
package app.util3

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat

import algebra.QuatAlgebra

import app.plugin.PluginsTrace

import basisops.BasisChange

import bounds.BoundsErrors

import bytes.ByteOps

import camera.CameraManagerWrapper

import chainlarge.ChainLarge

import chains.ChainMedium

import checks.Checks

import codec.InputReader
import codec.OutputWriter

import collections.ListExt

import core.BigNum
import core.FieldArith
import core.Fp2
import core.KeygenConfig
import core.KeygenMode
import core.OrderTables
import core.PrecomputedCurves
import ec.precomp.SignatureValue
import core.SigningContext
import core.StandardParams

import curve.Curve

import app.debug.DebugUtil

import digests.HashDigest

import ecops.PointOps

import endpoint.Endpoint

import errors.Failures

import format.Messages

import hashes.DigestFactory

import hashing.Hash128

import helpers.DigestWriter
import helpers.Helpers

import ideal.LeftIdeal

import ideals.IdealSampler

import jsontype.TypeRef

import jsonutil.GsonHolder
import app.book.coroutine.JsonUtils

import kernel.KernelTriple

import klass.TypeHandles

import label.Labels

import lattice.IdealRandomizer
import lattice.Reduction

import lifecycle.StartStopCallback

import linalg.Matrices

import lms.LmsContext
import lms.LmsParameters
import lms.LmsPrivateKey
import lms.LmsPublicKey
import lms.LmsSignature
import lms.OtsParameters
import lms.OtsSignature

import logs.Logs

import media.MediaUtil

import normal.Normalizer

import ops.Ops

import pairs.PairOps

import points.Basis
import points.FieldTriple
import points.SecretKeyData
import points.SlotPair
import points.Slots

import quat.QuatElement

import raise.Raise

import records.Record

import reveal.RevealData
import reveal.RevealEvaluator
import reveal.RevealProperty
import reveal.RevealWidget

import rss.RssCheckResult

import seeds.SeedDeriver

import serial.PolymorphicBase
import serial.SerialErrors

import strategy.SerialStrategy

import strings.Builders

import support.IsogenyEval
import support.Strings

import tasks.QueuedTask
import tasks.WorkQueue

import text.StringsExt

import typeinfo.BasicTypes

import vectors.Vectors

import walk.WalkState

import cn.hutool.core.util.ArrayUtil
import cn.hutool.core.util.ByteUtil

import com.google.gson.JsonSyntaxException

import io.legado.app.data.entities.BookHighlight
import io.legado.app.data.entities.ReplaceRule
import io.legado.app.data.entities.RssSource

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.nio.ByteOrder
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.logging.Logger

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.withContext

@Suppress("unused", "UNCHECKED_CAST")
abstract class AppUtils : StartStopCallback {

    /**
     * Both lifecycle hooks are empty, so subclasses override only the one they need.
     */
    override fun onStart() = Unit

    override fun onStop() = Unit

    companion object {

        /**
         * The count is masked to 0..63 before shifting, so negative counts wrap. For example, -29
         * and 0x3f gives 35, so n is shifted left by 35 and right by 29. A count of 0 gives a
         * right shift of 64, which the JVM masks to 0, so n comes back unchanged.
         */
        @JvmStatic
        fun rotateLeft64(itemsCount: Int, n: Long): Long {
            val shIndex = itemsCount and 0x3f
            return n ushr (64 - shIndex) or (n shl shIndex)
        }

        /**
         * Any exception gives "UNKNOWN". That includes a null view, where the !! throws, and an id
         * that has no resource entry.
         */
        @JvmStatic
        fun getViewResourceName(view: View?): String {
            return try {
                view!!.context.resources.getResourceEntryName(view.id)
            } catch (ignored: Exception) {
                "UNKNOWN"
            }
        }

        /**
         * Only the primitive TYPE constants match, so wrapper classes such as Integer::class.java
         * and every reference type get null. Each primitive gets its boxed zero, false, or the NUL
         * character.
         */
        @JvmStatic
        fun defaultValueFor(primitiveClass: Class<*>?): Any? {
            if (java.lang.Long.TYPE == primitiveClass) return 0L
            if (java.lang.Integer.TYPE == primitiveClass) return 0
            if (java.lang.Short.TYPE == primitiveClass) return 0.toShort()
            if (java.lang.Character.TYPE == primitiveClass) return '\u0000'
            if (java.lang.Byte.TYPE == primitiveClass) return 0.toByte()
            if (java.lang.Double.TYPE == primitiveClass) return 0.0
            if (java.lang.Float.TYPE == primitiveClass) return 0.0f
            if (java.lang.Boolean.TYPE == primitiveClass) return false
            return null
        }

        /**
         * The count is not masked here, so this relies on the JVM using only the low six bits of a
         * Long shift count. With 29, n is shifted left by 35 and right by 29. The hashers only
         * pass counts between 13 and 58.
         */
        @JvmStatic
        fun rotateRight64(itemsCount: Int, n: Long): Long {
            return n shl (64 - itemsCount) or (n ushr itemsCount)
        }

        /**
         * Compares two four-limb values from the most significant limb (index 3) down. The first
         * differing limb decides the result; equal values return true. Both arrays need at least
         * four elements.
         */
        @JvmStatic
        fun isUnsignedGreaterOrEqual(value1: IntArray, value2: IntArray): Boolean {
            var index = 3
            while (index >= 0) {
                // Adding 0x80000000 flips the sign bit, so signed comparison orders the limbs as
                // unsigned. For example, 0xFFFFFFFF (-1) becomes 0x7FFFFFFF while 1 becomes
                // 0x80000001, so -1 correctly compares as the larger unsigned limb.
                val a = value1[index] + 0x80000000.toInt()
                val b = value2[index] + 0x80000000.toInt()
                if (a < b) {
                    return false
                }
                if (a > b) {
                    break
                }
                --index
            }
            return true
        }

        // The low three bytes are masked before combining, so only the top byte carries the sign
        @JvmStatic
        fun bytesToIntLE(input: ByteArray): Int {
            // input[0] is the least significant byte. Only the first four bytes are read, and
            // fewer than four throws.
            var out = input[0].toInt() and 0xff
            out = out or ((input[1].toInt() and 0xff) shl 8)
            out = out or ((input[2].toInt() and 0xff) shl 16)
            out = out or (input[3].toInt() shl 24)
            return out
        }

        /**
         * Used by logVerbose and logDebug to build the prefixed tag.
         */
        @JvmStatic
        fun prefixCnKey(s: String): String = Strings.concat("cn_", s)

        @JvmStatic
        suspend fun <T> runSuspend(block: suspend () -> T): T {
            if (!DebugUtil.isDebugEnabled()) {
                return block()
            }
            // coroutineContext is the caller's context, so dispatcher and job stay the same and
            // only the trace element is added.
            return withContext(coroutineContext + PluginsTrace()) {
                block()
            }
        }

        /**
         * Checks that each class in types1 can accept the matching class in types2. Primitive and
         * wrapper pairs are compared after unwrapping, so int matches Integer, while Number versus
         * Integer takes the assignability branch and matches.
         */
        @JvmStatic
        fun parametersMatch(types1: Array<Class<*>?>?, types2: Array<Class<*>?>?): Boolean {
            // Two empty arrays count as matching parameter lists.
            if ((ArrayUtil.isEmpty(types1) && ArrayUtil.isEmpty(types2))) return true
            // Once types1 is non-null, types2 must be non-null too, or the !! throws. A length
            // mismatch returns false.
            if (types1 == null || (types1.size != types2!!.size)) return false

            for (i in types1.indices) {
                var clazz1 = types1[i]
                var clazz2: Class<*>? = types2[i]

                // Unwrapping only happens when both sides are primitive or wrapper types, so Long
                // and int still differ after unwrapping (long versus int).
                if (isPrimitiveOrWrapper(clazz1) && isPrimitiveOrWrapper(clazz2)) {
                    if (clazz1 != null && !clazz1.isPrimitive) {
                        val primitive = BasicTypes.wrapperToPrimitive.get(clazz1) as Class<*>?
                        if (primitive != null) {
                            clazz1 = primitive
                        }
                    }
                    if (clazz2 != null && !clazz2.isPrimitive) {
                        val primitive = BasicTypes.wrapperToPrimitive.get(clazz2) as Class<*>?
                        if (primitive != null) {
                            clazz2 = primitive
                        }
                    }
                    if (clazz1 != clazz2) return false
                } else {
                    // Assignability runs from types1 to types2, so types1 may hold the supertype.
                    // A null entry here throws from the !!.
                    if (!clazz1!!.isAssignableFrom(clazz2!!)) return false
                }
            }
            return true
        }

        /**
         * An empty string throws on the first-character read. Input without a leading '#' goes to
         * Color.parseColor. Hex parsing of the rest throws NumberFormatException on bad digits.
         */
        @JvmStatic
        fun parseColorString(colorValue: String): Int {
            // Only the '#' forms are handled below; anything else is whatever Color.parseColor
            // accepts.
            if (colorValue[0] != '#') return Color.parseColor(colorValue)
            val value = java.lang.Long.parseLong(colorValue.substring(1), 16)
            // "#RRGGBB" gets full opacity by ORing 0xff000000, so "#102030" becomes 0xff102030.
            if (colorValue.length == 7) // Set the alpha value
                return (0xff000000L or value).toInt()
            else if (colorValue.length == 9) // RRGGBBAA to ARGB
                // Moves the trailing alpha byte to the top. For "#11223344", alpha 0x44 goes to
                // bits 24..31, followed by 0x11, 0x22 and 0x33, giving 0x44112233.
                return ((value and 0xFFL).toInt() shl 24) or
                        (((value shr 24).toInt() and 0xFF) shl 16) or
                        (((value shr 16).toInt() and 0xFF) shl 8) or
                        ((value shr 8).toInt() and 0xFF)
            // Any other length after '#' is reported through Failures; 0 is returned only if that
            // call returns.
            Failures.illegalArgument("Unknown color")
            return 0
        }

        /**
         * Accepts either one JSON object or a JSON array whose first element is used. Gson errors
         * are rethrown by getOrThrow. Input that is neither an object nor an array, or an empty
         * array, is reported through Raise.fail and yields null.
         */
        @JvmStatic
        fun parseRssSource(json: String): RssSource? {
            val trimmed = StringsExt.trimmed(json).toString()
            val source: RssSource
            // The object check comes first; only when it fails is the array form tried.
            if (JsonUtils.isJsonObject(trimmed)) {
                val gson = GsonHolder.gson()
                source = runCatching {
                    if (trimmed == null) {
                        throw JsonSyntaxException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                    }
                    val type = object : TypeRef<RssSource>() {}.type
                    val parsed: Any? = gson.fromJson(trimmed, type)
                    if (parsed == null) {
                        throw NullPointerException("null cannot be cast to non-null type io.legado.app.data.entities.RssSource")
                    }
                    parsed as RssSource
                }.getOrThrow()
            } else {
                // Non-array input falls through to the same failure message used for an empty
                // array.
                if (!JsonUtils.isJsonArray(trimmed)) {
                    Raise.fail("\u4e0d\u662f\u5355\u4e2a\u8ba2\u9605\u6e90")
                    return null
                }
                val gson = GsonHolder.gson()
                val list = runCatching {
                    if (trimmed == null) {
                        throw JsonSyntaxException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                    }
                    val parsed: Any? = gson.fromJson(
                        trimmed, TypeRef.getParameterized(List::class.java, RssSource::class.java).type
                    )
                    // The list type token makes Gson build RssSource elements. A null element
                    // anywhere rejects the whole input with JsonSyntaxException instead of being
                    // skipped.
                    val items = parsed as List<*>
                    if (items.contains(null)) {
                        throw JsonSyntaxException("\u5217\u8868\u4e0d\u80fd\u5b58\u5728null\u5143\u7d20\uff0c\u53ef\u80fd\u662fjson\u683c\u5f0f\u9519\u8bef\uff0c\u901a\u5e38\u4e3a\u5217\u8868\u5b58\u5728\u591a\u4f59\u7684\u9017\u53f7\u6240\u81f4")
                    }
                    items
                }.getOrThrow()
                // Only the first element is used; later sources in the array are ignored.
                val first = ListExt.firstItemOrNull(list) as RssSource?
                if (first == null) {
                    Raise.fail("\u4e0d\u662f\u5355\u4e2a\u8ba2\u9605\u6e90")
                    return null
                }
                source = first
            }
            return source
        }

        /**
         * Serializes the source to JSON and picks the rules that have a non-empty pattern and that
         * Helpers.isRuleApplicable accepts for this source's name and URL. It applies them in list
         * order, each to the previous rule's output, and parses the result back into a source.
         */
        @JvmStatic
        fun applyReplaceRules(source: RssSource, rules: List<ReplaceRule>): RssCheckResult {
            val json = GsonHolder.gson().toJson(source)
            val matched = ArrayList<ReplaceRule>()
            for (rule in rules) {
                // Rules with an empty pattern are dropped before the applicability check.
                if (rule.pattern.length > 0 && Helpers.isRuleApplicable(rule, source.sourceName, source.sourceUrl)) {
                    matched.add(rule)
                }
            }
            // With no matching rules, the result carries the original source in both the input and
            // output positions and performs no re-parse.
            if (matched.isEmpty()) {
                return RssCheckResult(source, json, source)
            }
            var replaced = json
            // Any failure while applying rules or re-parsing keeps the partially replaced text in
            // the result. A null from parseRssSource counts as a failure through the !!.
            try {
                for (rule in matched) {
                    replaced = Helpers.applyRule(replaced, rule)
                }
                val parsed = parseRssSource(replaced)!!
                return RssCheckResult(source, json, parsed, replaced)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return RssCheckResult(
                    source, json,
                    ruleOutput = replaced,
                    error = e.localizedMessage ?: e.javaClass.simpleName
                )
            }
        }

        /**
         * Null is neither primitive nor wrapper. Wrappers are recognized by membership in
         * BasicTypes.wrapperToPrimitive.
         */
        @JvmStatic
        fun isPrimitiveOrWrapper(type: Class<*>?): Boolean {
            return type != null && (type.isPrimitive || BasicTypes.wrapperToPrimitive.containsKey(type))
        }

        /**
         * The parameters are in the opposite order from Log.isLoggable, which takes the tag first.
         */
        @JvmStatic
        fun isLoggable(priority: Int, tag: String?): Boolean {
            return Log.isLoggable(tag, priority)
        }

        /**
         * True only for concrete ordinary classes. It says nothing about whether a usable
         * constructor exists.
         */
        @JvmStatic
        fun isInstantiableClass(clazz: Class<*>?): Boolean {
            return clazz != null
                    && !clazz.isInterface
                    && !Modifier.isAbstract(clazz.modifiers)
                    && !clazz.isEnum
                    && !clazz.isArray
                    && !clazz.isAnnotation
                    && !clazz.isSynthetic
                    && !clazz.isPrimitive
        }

        /**
         * Four-limb value equal to 1: the low limb is 1 and the higher limbs are 0.
         */
        @JvmStatic
        fun isOne(l: IntArray): Boolean {
            if (l[0] != 1) return false
            for (i in 1..3) {
                if (l[i] != 0) return false
            }
            return true
        }

        /**
         * Only the first four limbs are checked; longer arrays are not looked at beyond index 3.
         */
        @JvmStatic
        fun isZero(a: IntArray): Boolean {
            for (i in 0..3) {
                if (a[i] != 0) return false
            }
            return true
        }

        /**
         * Schoolbook 128×128-bit product into eight 32-bit limbs, least significant first. result
         * must hold at least eight ints and must not be the same array as a, because a[1..3] are
         * read after result[1..3] has been written.
         */
        @JvmStatic
        fun multiply128(a: IntArray, b: IntArray, result: IntArray) {
            val b0 = b[0].toLong() and 0xffffffffL
            val b1 = b[1].toLong() and 0xffffffffL
            val b2 = b[2].toLong() and 0xffffffffL
            val b3 = b[3].toLong() and 0xffffffffL
            var a0 = a[0].toLong() and 0xffffffffL
            var acc = a0 * b0
            // The first row assigns result[0..4] outright, so stale contents of result never leak
            // in. For a = b = [0xFFFFFFFF, 0, 0, 0], acc is 0xFFFFFFFE00000001, which writes 1 and
            // then 0xFFFFFFFE.
            result[0] = acc.toInt()
            acc = acc ushr 32
            acc += a0 * b1
            result[1] = acc.toInt()
            acc = acc ushr 32
            acc += a0 * b2
            result[2] = acc.toInt()
            acc = acc ushr 32
            acc += a0 * b3
            result[3] = acc.toInt()
            acc = acc ushr 32
            result[4] = acc.toInt()

            // Rows 1..3 add into the limbs written by earlier rows. The sum of a product plus two
            // 32-bit words is at most 2^64-1, so the accumulator treated as unsigned through ushr
            // never loses a carry. result[i+4] is always a fresh limb for row i.
            for (i in 1..3) {
                a0 = a[i].toLong() and 0xffffffffL
                acc = a0 * b0
                acc += result[i].toLong() and 0xffffffffL
                result[i] = acc.toInt()
                acc = acc ushr 32
                acc += a0 * b1
                acc += result[i + 1].toLong() and 0xffffffffL
                result[i + 1] = acc.toInt()
                acc = acc ushr 32
                acc += a0 * b2
                acc += result[i + 2].toLong() and 0xffffffffL
                result[i + 2] = acc.toInt()
                acc = acc ushr 32
                acc += a0 * b3
                acc += result[i + 3].toLong() and 0xffffffffL
                result[i + 3] = acc.toInt()
                acc = acc ushr 32
                result[i + 4] = acc.toInt()
            }
        }

        /**
         * Little-endian 64-bit mixing hash that returns two longs. prevHash seeds every lane, so
         * hashing can be chained. Input is eaten from the front: 32-byte blocks, then at most one
         * 16, 8, 4, 2 and 1-byte step. For example, 45 bytes is one block leaving 13, then the 8,
         * 4 and 1-byte steps. Empty input runs only the final mix.
         */
        @JvmStatic
        fun hash128(prevHash: Long, data: ByteArray): Hash128 {
            var s1 = (prevHash - -935685663L) * 794325157L
            var s2 = (prevHash + -2042045477L) * 2078195771L
            var bytes = data
            // Four lanes exist only for inputs of at least 32 bytes. After the block loop they are
            // folded back into s1 and s2.
            if (data.size >= 32) {
                var s3 = (prevHash + -935685663L) * 2078195771L
                var s4 = (prevHash - -2042045477L) * 794325157L
                while (bytes.size >= 32) {
                    val order = ByteOrder.LITTLE_ENDIAN
                    val v1 = ByteUtil.bytesToLong(bytes, 0, order) * -935685663L + s1
                    bytes = bytes.copyOfRange(8, bytes.size)
                    s1 = rotateRight64(29, v1) + s3
                    val v2 = ByteUtil.bytesToLong(bytes, 0, order) * -2042045477L + s2
                    bytes = bytes.copyOfRange(8, bytes.size)
                    s2 = rotateRight64(29, v2) + s4
                    val v3 = ByteUtil.bytesToLong(bytes, 0, order) * 2078195771L + s3
                    bytes = bytes.copyOfRange(8, bytes.size)
                    s3 = rotateRight64(29, v3) + s1
                    val v4 = ByteUtil.bytesToLong(bytes, 0, order) * 794325157L + s4
                    bytes = bytes.copyOfRange(8, bytes.size)
                    s4 = rotateRight64(29, v4) + s2
                }
                val t3 = s3 xor (rotateRight64(21, (s1 + s4) * -935685663L + s2) * -2042045477L)
                val t4 = s4 xor (rotateRight64(21, (s2 + t3) * -2042045477L + s1) * -935685663L)
                s1 = s1 xor (rotateRight64(21, (s1 + t3) * -935685663L + t4) * -2042045477L)
                s2 = s2 xor (rotateRight64(21, (t4 + s2) * -2042045477L + t3) * -935685663L)
            }
            // Fewer than 32 bytes remain here, so each tail step below runs at most once.
            if (bytes.size >= 16) {
                val order = ByteOrder.LITTLE_ENDIAN
                val a = ByteUtil.bytesToLong(bytes, 0, order) * 2078195771L + s1
                bytes = bytes.copyOfRange(8, bytes.size)
                val ra = rotateRight64(33, a)
                val b = ByteUtil.bytesToLong(bytes, 0, order) * 2078195771L + s2
                bytes = bytes.copyOfRange(8, bytes.size)
                val rb = rotateRight64(33, b)
                val mb = rb * 794325157L
                s1 = (rotateRight64(45, ra * 1650763182076311047L + mb) + -2042045477L) xor (ra * 794325157L)
                s2 = mb xor (rotateRight64(45, rb * 630952455043074649L + s1) + -935685663L)
            }
            if (bytes.size >= 8) {
                val a = ByteUtil.bytesToLong(bytes, 0, ByteOrder.LITTLE_ENDIAN) * 2078195771L + s1
                bytes = bytes.copyOfRange(8, bytes.size)
                val ra = rotateRight64(33, a)
                s1 = (ra * 794325157L) xor (rotateRight64(27, ra * 1650763182076311047L + s2) * -2042045477L)
            }
            if (bytes.size >= 4) {
                val a = bytesToIntLE(bytes) * 2078195771L + s2
                bytes = bytes.copyOfRange(4, bytes.size)
                val ra = rotateRight64(33, a)
                s2 = (ra * 794325157L) xor (rotateRight64(46, ra * 630952455043074649L + s1) * -935685663L)
            }
            if (bytes.size >= 2) {
                val a = ByteUtil.bytesToShort(bytes, ByteOrder.LITTLE_ENDIAN) * 2078195771L + s1
                bytes = bytes.copyOfRange(2, bytes.size)
                val ra = rotateRight64(33, a)
                s1 = (ra * 794325157L) xor (rotateRight64(22, ra * 1650763182076311047L + s2) * -2042045477L)
            }
            // A single last byte is read as a signed Byte before widening.
            if (bytes.size >= 1) {
                val ra = rotateRight64(33, bytes[0] * 2078195771L + s2)
                s2 = (ra * 794325157L) xor (rotateRight64(58, ra * 630952455043074649L + s1) * -935685663L)
            }
            // Final mix over s1 and s2; both 64-bit halves of the result depend on both lanes.
            val f1 = rotateRight64(13, s1 * -935685663L + s2) + s1
            val f2 = rotateRight64(37, s2 * -2042045477L + f1) + s2
            val f3 = rotateRight64(13, f1 * 2078195771L + f2) + f1
            val f4 = rotateRight64(37, f2 * 794325157L + f3) + f2
            return Hash128(f3, f4)
        }

        /**
         * Single-lane variant returning one long, with the same front-to-back consumption as
         * hash128. Each left rotate is called with a negative count, which the helper masks: -29
         * becomes 35, -37 becomes 27, and so on.
         */
        @JvmStatic
        fun hash64(prevHash: Long, data: ByteArray): Long {
            var s1 = (prevHash + 1654206401L) * -691005195L
            var bytes = data
            // The four lanes start equal to the seeded s1 and are folded into s1 with += after the
            // block loop, so the seed still contributes.
            if (data.size >= 32) {
                var v1 = s1
                var v2 = s1
                var v3 = s1
                var v4 = s1
                // Each block reads four little-endian longs at offsets 0, 8, 16 and 24, then drops
                // all 32 bytes at once.
                while (bytes.size >= 32) {
                    val order = ByteOrder.LITTLE_ENDIAN
                    v1 = rotateLeft64(-29, ByteUtil.bytesToLong(bytes, 0, order) * -691005195L + v1) + v3
                    v2 = rotateLeft64(-29, ByteUtil.bytesToLong(bytes, 8, order) * -1565916357L + v2) + v4
                    v3 = rotateLeft64(-29, ByteUtil.bytesToLong(bytes, 16, order) * 1654206401L + v3) + v1
                    v4 = rotateLeft64(-29, ByteUtil.bytesToLong(bytes, 24, order) * 817650473L + v4) + v2
                    bytes = bytes.copyOfRange(32, bytes.size)
                }
                val t3 = v3 xor (rotateLeft64(-37, (v1 + v4) * -691005195L + v2) * -1565916357L)
                val t4 = v4 xor (rotateLeft64(-37, (v2 + t3) * -1565916357L + v1) * -691005195L)
                val t1 = v1 xor (rotateLeft64(-37, (v1 + t3) * -691005195L + t4) * -1565916357L)
                s1 += v2 xor (rotateLeft64(-37, (v2 + t4) * -1565916357L + t3) * -691005195L) xor t1
            }
            // Both 16-byte words are mixed with the same s1 before s1 is updated once.
            if (bytes.size >= 16) {
                val order = ByteOrder.LITTLE_ENDIAN
                val a = rotateLeft64(-29, ByteUtil.bytesToLong(bytes, 0, order) * 1654206401L + s1)
                val b = rotateLeft64(-29, ByteUtil.bytesToLong(bytes, 8, order) * 1654206401L + s1)
                val mb = b * 817650473L
                val c = (rotateLeft64(-21, a * -565000724537207235L) + mb) xor (a * 817650473L)
                s1 += mb xor (rotateLeft64(-21, b * 668552295997123729L) + c)
                bytes = bytes.copyOfRange(16, bytes.size)
            }
            if (bytes.size >= 8) {
                val a = ByteUtil.bytesToLong(bytes, 0, ByteOrder.LITTLE_ENDIAN) * 817650473L + s1
                bytes = bytes.copyOfRange(8, bytes.size)
                s1 = (rotateLeft64(-55, a) * -1565916357L) xor a
            }
            // Three bytes, for example, skip this step and run only the 2-byte and 1-byte steps.
            if (bytes.size >= 4) {
                val a = bytesToIntLE(bytes.copyOfRange(0, 4)) * 817650473L + s1
                s1 = (rotateLeft64(-26, a) * -1565916357L) xor a
                bytes = bytes.copyOfRange(4, bytes.size)
            }
            if (bytes.size >= 2) {
                val a = ByteUtil.bytesToShort(bytes.copyOfRange(0, 2), ByteOrder.LITTLE_ENDIAN) * 817650473L + s1
                bytes = bytes.copyOfRange(2, bytes.size)
                s1 = a xor (rotateLeft64(-48, a) * -1565916357L)
            }
            if (bytes.size >= 1) {
                val a = bytes[0] * 817650473L + s1
                s1 = (rotateLeft64(-38, a) * -1565916357L) xor a
            }
            // Final avalanche: a shift-xor, a multiply, then xoring in a rotated copy.
            val f = (rotateLeft64(-28, s1) xor s1) * -691005195L
            return f xor rotateLeft64(-29, f)
        }

        /**
         * Makes up to 64 attempts at a signature and returns 1 with signature filled, or 0. Each
         * attempt builds a random commitment and hashes it into the challenge. It turns the
         * challenge into an ideal, samples a response with sampleFromBall, and splits off
         * backtrack bits. Then computeRandomAuxNorm sets responseTwoExp and the auxiliary length.
         * An optional auxiliary isogeny chain and the even 2^e part follow, and finally a walk
         * from the key curve is compared with the response curve. Sampling failures retry; some
         * inconsistencies report through Failures and return 0 at once.
         */
        @JvmStatic
        fun sign(
            context: SigningContext,
            signature: SignatureValue,
            publicCurve: Curve,
            key: SecretKeyData,
            message: ByteArray,
            random: SecureRandom
        ): Int {
            // Working objects are allocated once and overwritten on every attempt, so nothing from
            // a failed attempt is meant to survive into the next.
            val quotient = BigNum()
            val auxTarget = BigNum()
            val response = QuatElement(9)
            val commitIdeal = LeftIdeal(3)
            val auxIdeal = LeftIdeal(3)
            val commitCurve = Curve()
            val auxCurve = Curve()
            val commitBasis = Basis()
            val auxBasis = Basis()
            val auxResultCurve = Curve()
            val auxA = auxResultCurve.coeffA as Fp2
            val auxC = auxResultCurve.coeffC as Fp2
            val respCurve = Curve()
            val respBasis = Basis()
            val challBasis = Basis()
            val challPQ = challBasis.pointPQ as Slots
            val challQ = challBasis.pointQ as Slots
            val challP = challBasis.pointP as Slots
            // Every working curve gets the context field so its arithmetic uses the same field as
            // the context.
            val field = context.curveField
            val encoder = context.encoder
            val actionFourth = context.actionFourth
            val sampler = context.sampler
            val maxOrder = context.maxOrder
            val algebra = context.algebra
            val torsionBits = context.torsionBits
            commitCurve.field = field
            auxCurve.field = field
            auxResultCurve.field = field
            respCurve.field = field
            // keyCurve is a separate copy of the key's curve that the later walk moves. The key's
            // own curve object is normalized in place further down.
            val keyCurve = Curve()
            keyCurve.field = context.curveField
            val secretCurve = key.curve as Curve
            Curve.copy(keyCurve, secretCurve)
            // pairingBits survives the loop because the discrete-log step after it needs the value
            // from the successful attempt. done becomes 1 only when the final comparison succeeds.
            var pairingBits = 0
            var done = 0
            var attempt = 0
            // Each continue starts a new attempt with fresh randomness. Running out of the 64
            // attempts returns 0.
            while (attempt < 64 && done == 0) {
                attempt++
                val bound = BigNum(context.sampleBound)
                val normTable = context.normTable
                // Short-circuits: a failed random ideal skips randomize, and evaluate runs only
                // when both earlier calls returned 1. Any other result retries.
                val commitOk = if (IdealSampler.randomIdeal(commitIdeal, bound, true, normTable, null, random) != 1 ||
                    IdealRandomizer.randomize(commitIdeal, algebra, random) != 1
                ) 0 else sampler.evaluate(commitBasis, commitCurve, commitIdeal, random)
                if (commitOk != 1) {
                    continue
                }
                // The challenge hashes the public curve, this attempt's commitment curve and the
                // message, so it must be recomputed after each new commitment.
                signature.challenge = context.challengeHasher.hash(publicCurve, commitCurve, message)
                val challIdeal = LeftIdeal(3)
                // vec = (1, challenge) is replaced by key.actionMatrix applied to it, and the
                // result seeds the kernel matrix.
                val vec = arrayOf(BigNum(1L), BigNum(signature.challenge))
                val mapped = arrayOf(BigNum(), BigNum())
                Matrices.apply2(mapped, key.actionMatrix as Array<Array<BigNum>>, vec)
                vec[0] = mapped[0]
                vec[1] = mapped[1]
                val kernelAction = context.kernelAction
                val actionFirst = context.actionFirst
                val torsionModulus = context.torsionModulus
                val modulus = BigNum()
                modulus.value = torsionModulus.value
                val scratch = Vectors.newVec4()

                // Columns of the kernel matrix, reduced mod 2^f
                val basisMatrix = Matrices.zeros(2)
                // Column one is vec unreduced. Column two is actionFirst·vec plus
                // actionFourth·vec, and only that column is reduced mod the modulus.
                basisMatrix[0][0].value = vec[0].value
                basisMatrix[1][0].value = vec[1].value
                val column = arrayOf(BigNum(), BigNum())
                Matrices.apply2(column, actionFirst, vec)
                basisMatrix[0][1].value = column[0].value
                basisMatrix[1][1].value = column[1].value
                Matrices.apply2(column, actionFourth, vec)
                val entry01 = basisMatrix[0][1]
                BigNum.add(entry01, entry01, column[0])
                val entry11 = basisMatrix[1][1]
                BigNum.add(entry11, entry11, column[1])
                val column01 = basisMatrix[0][1]
                column01.value = column01.value.mod(modulus.value)
                val column11 = basisMatrix[1][1]
                column11.value = column11.value.mod(modulus.value)

                val inverseMatrix = Matrices.zeros(2)
                val m00 = basisMatrix[0][0].value
                val m01 = basisMatrix[0][1].value
                val m10 = basisMatrix[1][0].value
                val m11 = basisMatrix[1][1].value
                val mod = modulus.value
                // 2×2 inverse by the adjugate, [[m11, −m01], [−m10, m00]]·det⁻¹, with each
                // negation written as mod − x. With mod 8 and det 3, det⁻¹ is 3 because 9 ≡ 1. A
                // det sharing a factor with the modulus makes modInverse throw, which reports and
                // returns 0 instead of retrying.
                val det = m00.multiply(m11).subtract(m01.multiply(m10)).mod(mod)
                val detInverse: BigInteger
                try {
                    detInverse = det.modInverse(mod)
                } catch (e: ArithmeticException) {
                    Failures.illegalState("kernelDlogsToIdealEven: 2x2 matrix not invertible mod 2^f")
                    return 0
                }
                inverseMatrix[0][0].value = m11.multiply(detInverse).mod(mod)
                inverseMatrix[0][1].value = mod.subtract(m01.mod(mod)).multiply(detInverse).mod(mod)
                inverseMatrix[1][0].value = mod.subtract(m10.mod(mod)).multiply(detInverse).mod(mod)
                inverseMatrix[1][1].value = m00.multiply(detInverse).mod(mod)
                // column becomes kernelAction·vec, then that product multiplied by the inverse
                // matrix, giving the coordinates used for the generator.
                Matrices.apply2(column, kernelAction, vec)
                Matrices.apply2(column, inverseMatrix, column)

                // Generator with denominator 2 and coordinates (2c0 + c1, −2, 2c1, c1). For c0 = 3
                // and c1 = 1 this is (7, −2, 2, 1)/2.
                val generator = QuatElement(9)
                val genCoords = generator.coords as Array<BigNum>
                BigNum.set(generator.denom as BigNum, 2L)
                BigNum.add(genCoords[0], column[0], column[0])
                BigNum.set(genCoords[1], -2L)
                BigNum.add(genCoords[2], column[1], column[1])
                genCoords[3].value = column[1].value
                BigNum.add(genCoords[0], genCoords[0], column[1])
                // The challenge ideal's norm must equal the modulus. A mismatch is reported with
                // torsionBits and the actual norm, and returns 0 without retrying.
                LeftIdeal.fromGenerator(challIdeal, generator, modulus, maxOrder, algebra)
                val challNorm = challIdeal.norm as BigNum
                if (BigNum.compare(challNorm, modulus) != 0) {
                    Failures.illegalStateWithValue(
                        Ops.wrapInt(torsionBits, "kernelDlogsToIdealEven: norm mismatch \u2014 expected 2^", ", got "),
                        challNorm.value
                    )
                    return 0
                }
                BigNum.set(scratch[0], 0L)
                // Fills response and auxTarget (the product norm). A non-1 result or any
                // RuntimeException moves to the next attempt.
                try {
                    if (sampleFromBall(context, response, auxTarget, key, challIdeal, commitIdeal, random) != 1) {
                        continue
                    }
                } catch (e: RuntimeException) {
                    continue
                }
                // backtrack is the number of trailing zero bits of the response's content in
                // maxOrder; for example, content 12 gives backtrack 2. The response denominator is
                // multiplied by that content.
                val content = BigNum()
                QuatAlgebra.coordinatesIn(Vectors.newVec4(), content, response, maxOrder)
                val responseDenom = response.denom as BigNum
                BigNum.mul(responseDenom, responseDenom, content)
                signature.backtrack = content.value.lowestSetBit
                val backtrackBits = signature.backtrack
                // auxTarget is replaced by its quotient by 2^backtrack, the first output of divMod
                // as it is used elsewhere here. backtrack must be set before computeRandomAuxNorm,
                // which subtracts it.
                val divisor = BigInteger.ONE.shiftLeft(backtrackBits)
                BigNum.divMod(auxTarget, quotient, auxTarget, BigNum(divisor))
                val aux: Record?
                try {
                    // computeRandomAuxNorm conjugates response in place and sets
                    // signature.responseTwoExp. A RuntimeException retries.
                    aux = computeRandomAuxNorm(context, signature, auxTarget, response, auxIdeal, commitIdeal)
                } catch (e: RuntimeException) {
                    continue
                }
                val auxLength = aux!!.count
                // A positive auxiliary length runs a chain on the commitment and auxiliary curves;
                // zero uses the commitment curve directly.
                if (auxLength > 0) {
                    val auxNorm = aux.first as BigNum
                    val randomIdeal = LeftIdeal(3)
                    val productIdeal = LeftIdeal(3)
                    val auxOk: Int
                    // The auxiliary ideal is multiplied by a fresh random ideal of norm aux.first
                    // and evaluated to auxCurve and auxBasis. Failure retries.
                    if (IdealSampler.randomIdeal(randomIdeal, auxNorm, false, context.normTable, context.extraTable, random) != 1) {
                        auxOk = 0
                    } else {
                        LeftIdeal.mul(productIdeal, auxIdeal, randomIdeal)
                        auxOk = sampler.evaluate(auxBasis, auxCurve, productIdeal, random)
                    }
                    if (auxOk != 1) {
                        continue
                    }
                    // pairingBits = auxLength + 2 + responseTwoExp, and both bases are doubled by
                    // the surplus torsion. For example, torsionBits 10, auxLength 5 and
                    // responseTwoExp 1 give pairingBits 8, so each basis is doubled twice.
                    pairingBits = auxLength + 2 + signature.responseTwoExp
                    val excess = torsionBits - pairingBits
                    if (excess > 0) {
                        PointOps.doubleBasis(commitBasis, excess, commitBasis, commitCurve)
                        PointOps.doubleBasis(auxBasis, excess, auxBasis, auxCurve)
                    }
                    val inverse = aux.second as BigNum
                    val responseBits = signature.responseTwoExp
                    // The pair holds the commitment and auxiliary curves. Only the auxiliary
                    // halves of the three kernel points are multiplied by aux.second over
                    // pairingBits bits.
                    val curvePair = Slots(9)
                    Curve.copy(curvePair.first as Curve, commitCurve)
                    val pairSecond = curvePair.second as Curve
                    Curve.copy(pairSecond, auxCurve)
                    val kernel = KernelTriple(3)
                    PairOps.build(kernel, commitBasis, auxBasis)
                    val kernelP = kernel.first as SlotPair
                    val kernelPPoint = kernelP.second as Slots
                    PointOps.ladder(pairSecond.field as FieldArith, kernelPPoint, inverse.value, pairingBits, kernelPPoint, pairSecond)
                    val kernelQ = kernel.second as SlotPair
                    val kernelQPoint = kernelQ.second as Slots
                    PointOps.ladder(pairSecond.field as FieldArith, kernelQPoint, inverse.value, pairingBits, kernelQPoint, pairSecond)
                    val kernelPQ = kernel.third as SlotPair
                    val kernelPQPoint = kernelPQ.second as Slots
                    PointOps.ladder(pairSecond.field as FieldArith, kernelPQPoint, inverse.value, pairingBits, kernelPQPoint, pairSecond)
                    // When the response has a 2^e part, all three kernel pairs are doubled e times
                    // on both curves before the chain.
                    if (responseBits > 0) {
                        PairOps.doubleRepeat(kernelP, responseBits, kernelP, curvePair)
                        PairOps.doubleRepeat(kernelQ, responseBits, kernelQ, curvePair)
                        PairOps.doubleRepeat(kernelPQ, responseBits, kernelPQ, curvePair)
                    }
                    // Each image starts as a commitment-basis point paired with infinity. After
                    // the chain, the first slots become the challenge basis and the second slots
                    // the response basis.
                    val chainImages = Array(3) { SlotPair(11) }
                    Slots.copy(chainImages[0].first as Slots, commitBasis.pointP as Slots)
                    Normalizer.setInfinity(chainImages[0].second as Slots)
                    Slots.copy(chainImages[1].first as Slots, commitBasis.pointQ as Slots)
                    Normalizer.setInfinity(chainImages[1].second as Slots)
                    Slots.copy(chainImages[2].first as Slots, commitBasis.pointPQ as Slots)
                    Normalizer.setInfinity(chainImages[2].second as Slots)
                    val chainOut = Slots(9)
                    // The variant level picks the chain implementation: 14 uses Endpoint, 18 uses
                    // ChainMedium, and any other level uses ChainLarge. The arguments are the same
                    // in every case.
                    val chainResult = when (context.variant.level) {
                        14 -> Endpoint.isogenyChain(auxLength, curvePair, kernel, true, chainOut, chainImages, 3, false, true, random)
                        18 -> ChainMedium.isogenyChain(auxLength, curvePair, kernel, true, chainOut, chainImages, 3, false, true, random)
                        else -> ChainLarge.isogenyChain(auxLength, curvePair, kernel, true, chainOut, chainImages, 3, false, true, random)
                    }
                    val chainOk: Int
                    // A zero chain result retries. On success, chainOut's second curve becomes the
                    // auxiliary result curve and its first the response curve.
                    if (chainResult == 0) {
                        chainOk = 0
                    } else {
                        Curve.copy(auxResultCurve, chainOut.second as Curve)
                        Curve.copy(respCurve, chainOut.first as Curve)
                        Slots.copy(respBasis.pointP as Slots, chainImages[0].second as Slots)
                        Slots.copy(respBasis.pointQ as Slots, chainImages[1].second as Slots)
                        Slots.copy(respBasis.pointPQ as Slots, chainImages[2].second as Slots)
                        Slots.copy(challP, chainImages[0].first as Slots)
                        Slots.copy(challQ, chainImages[1].first as Slots)
                        Slots.copy(challPQ, chainImages[2].first as Slots)
                        chainOk = 1
                    }
                    if (chainOk != 1) {
                        continue
                    }
                } else {
                    // With no auxiliary part, both result curves equal the commitment curve, and
                    // the response basis is the commitment basis doubled by torsionBits −
                    // responseTwoExp.
                    Curve.copy(auxResultCurve, commitCurve)
                    Curve.copy(respCurve, commitCurve)
                    pairingBits = signature.responseTwoExp
                    val excess = torsionBits - pairingBits
                    if (excess > 0) {
                        PointOps.doubleBasis(respBasis, excess, commitBasis, commitCurve)
                        PointOps.doubleBasis(respBasis, excess, commitBasis, commitCurve)
                    }
                    Basis.copy(challBasis, respBasis)
                }

                // Even part of the response: map the 2^e ideal to kernel dlogs
                val twoExp = signature.responseTwoExp
                // A zero 2^e exponent skips this block, leaving the challenge basis from the chain
                // step.
                if (twoExp > 0) {
                    val scalar = BigNum(BigInteger.ONE.shiftLeft(twoExp))
                    val twoIdeal = LeftIdeal(3)
                    // Uses response as conjugated by computeRandomAuxNorm, together with 2^twoExp.
                    // A missing generator reports and returns 0 without retrying.
                    LeftIdeal.fromGenerator(twoIdeal, response, scalar, maxOrder, algebra)
                    val dlogs = arrayOf(BigNum(), BigNum())
                    val actionSecond = context.actionSecond
                    val actionThird = context.actionThird
                    val twoGenerator = QuatElement(9)
                    val twoCoords = twoGenerator.coords as Array<BigNum>
                    if (LeftIdeal.generator(twoGenerator, twoIdeal, algebra) != 1) {
                        Failures.illegalState("idealToKernelDlogsEven: no generator found")
                        return 0
                    }
                    // After conjugation, the coordinates become (g0 − g3, g1 − g2, 2g2, 2g3), each
                    // divided by the denominator with the remainder dropped. For g = (5, 3, 1,
                    // 2)/1 this gives (3, 2, 2, 4).
                    QuatAlgebra.conjugate(twoGenerator, twoGenerator)
                    val basisCoords = Vectors.newVec4()
                    val remainder = BigNum()
                    val coord2 = basisCoords[2]
                    coord2.value = twoCoords[2].value
                    BigNum.add(coord2, coord2, coord2)
                    val coord3 = basisCoords[3]
                    coord3.value = twoCoords[3].value
                    BigNum.add(coord3, coord3, coord3)
                    BigNum.sub(basisCoords[0], twoCoords[0], twoCoords[3])
                    BigNum.sub(basisCoords[1], twoCoords[1], twoCoords[2])
                    for (i in 0 until 4) {
                        val coord = basisCoords[i]
                        BigNum.divMod(coord, remainder, coord, twoGenerator.denom as BigNum)
                    }
                    // action = c0·I + c1·actionSecond + c2·actionThird + c3·actionFourth, built up
                    // term by term from a zero matrix.
                    val action = Matrices.zeros(2)
                    val term = BigNum()
                    for (row in 0 until 2) {
                        val diagonal = action[row][row]
                        BigNum.add(diagonal, diagonal, basisCoords[0])
                        for (col in 0 until 2) {
                            BigNum.mul(term, actionSecond[row][col], basisCoords[1])
                            BigNum.add(action[row][col], action[row][col], term)
                            BigNum.mul(term, actionThird[row][col], basisCoords[2])
                            BigNum.add(action[row][col], action[row][col], term)
                            BigNum.mul(term, actionFourth[row][col], basisCoords[3])
                            BigNum.add(action[row][col], action[row][col], term)
                        }
                    }
                    // The first column modulo the ideal norm supplies the kernel coordinates. When
                    // the gcd of that column's two entries is even, the second column is used
                    // instead.
                    val twoNorm = twoIdeal.norm as BigNum
                    dlogs[0].value = action[0][0].value.mod(twoNorm.value)
                    dlogs[1].value = action[1][0].value.mod(twoNorm.value)
                    val gcd = BigNum()
                    BigNum.gcd(gcd, dlogs[0], dlogs[1])
                    if (!gcd.value.testBit(0)) {
                        dlogs[0].value = action[0][1].value.mod(twoNorm.value)
                        dlogs[1].value = action[1][1].value.mod(twoNorm.value)
                    }
                    // The images are copied before challBasis is doubled, because challP, challQ
                    // and challPQ are that basis's own points and the doubling overwrites them.
                    val challImages = arrayOf(Slots(8), Slots(8), Slots(8))
                    Slots.copy(challImages[0], challP)
                    Slots.copy(challImages[1], challQ)
                    Slots.copy(challImages[2], challPQ)
                    PointOps.doubleBasis(challBasis, auxLength + 2, challBasis, respCurve)
                    val kernelPoint = Slots(8)
                    val twoOk: Int
                    // combineBasis signals success with 1, while evaluateChain signals success
                    // with 0. Either failure retries.
                    if (Endpoint.combineBasis(kernelPoint, dlogs[0].value, dlogs[1].value, twoExp, challBasis, respCurve) != 1
                        || IsogenyEval.evaluateChain(respCurve, kernelPoint, twoExp, challImages, true) != 0
                    ) {
                        twoOk = 0
                    } else {
                        Slots.copy(challP, challImages[0])
                        Slots.copy(challQ, challImages[1])
                        Slots.copy(challPQ, challImages[2])
                        twoOk = 1
                    }
                    if (twoOk != 1) {
                        continue
                    }
                }

                // Walk from the secret curve along the challenge kernel and compare
                val walk = WalkState(0.toByte(), 7)
                val secretP = Slots(8)
                val secretQ = Slots(8)
                val secretPQ = Slots(8)
                val secretBasis = key.basis as Basis
                Slots.copy(secretP, secretBasis.pointP as Slots)
                Slots.copy(secretQ, secretBasis.pointQ as Slots)
                Slots.copy(secretPQ, secretBasis.pointPQ as Slots)
                Curve.copy(walk.curve as Curve, secretCurve)
                // The walk starts on the key's curve and runs torsionBits − backtrack steps.
                walk.length = torsionBits - signature.backtrack
                // Normalizes the key's curve object in place before the ladder reads it.
                Normalizer.normalize(secretCurve.field as FieldArith, secretCurve)
                val verified: Int
                // Builds the walk kernel from the key basis and the challenge over torsionBits
                // bits, then doubles it backtrack times. applyIsogeny moves keyCurve and returns 0
                // on success.
                if (PointOps.ladderBiscalar(
                        walk.kernel as Slots, signature.challenge, context.torsionBits,
                        secretP, secretQ, secretPQ, key.curve as Curve
                    ) == 1
                ) {
                    val backtrack = signature.backtrack
                    if (backtrack > 0) {
                        val walkKernel = walk.kernel as Slots
                        PointOps.repeatedDouble(secretCurve.field as FieldArith, walkKernel, backtrack, walkKernel, secretCurve)
                    }
                    val walked = IsogenyEval.applyIsogeny(keyCurve, walk)
                    val keyA = keyCurve.coeffA as Fp2
                    if (walked == 0) {
                        // With key curve (Ak, Ck) and response curve (Ar, Cr): r1 = (2Ak³ −
                        // 9AkCk²)(3Cr³ − Ar²Cr) and r2 = (2Ar³ − 9ArCr²)(3Ck³ − Ak²Ck), both then
                        // multiplied by 3CrCk. r3 = CkAr·r1 − CrAk·r2, computed before that
                        // multiplication.
                        val ratios = FieldTriple(3)
                        val ratioFirst = ratios.first as Fp2
                        val respField = respCurve.field as FieldArith
                        val t0 = Fp2()
                        val t1 = Fp2()
                        val t2 = Fp2()
                        val t3 = Fp2()
                        val t4 = Fp2()
                        val respA = respCurve.coeffA as Fp2
                        val respC = respCurve.coeffC as Fp2
                        respField.mul(t0, respA, respC)
                        val keyC = keyCurve.coeffC as Fp2
                        respField.mul(t1, keyA, keyC)
                        respField.mul(t2, t1, keyC)
                        respField.add(t3, t2, t2)
                        respField.add(t3, t3, t3)
                        respField.add(t3, t3, t3)
                        respField.add(t2, t2, t3)
                        respField.sqr(t3, keyA)
                        respField.mul(t3, t3, keyA)
                        respField.add(t3, t3, t3)
                        respField.sub(ratioFirst, t3, t2)
                        respField.mul(t2, t0, respA)
                        respField.sqr(t3, respC)
                        respField.mul(t3, t3, respC)
                        respField.add(t4, t3, t3)
                        respField.add(t3, t4, t3)
                        respField.sub(t3, t3, t2)
                        respField.mul(ratioFirst, ratioFirst, t3)
                        respField.mul(t2, t0, respC)
                        respField.add(t3, t2, t2)
                        respField.add(t3, t3, t3)
                        respField.add(t3, t3, t3)
                        respField.add(t2, t2, t3)
                        respField.sqr(t3, respA)
                        respField.mul(t3, t3, respA)
                        respField.add(t3, t3, t3)
                        val ratioSecond = ratios.second as Fp2
                        respField.sub(ratioSecond, t3, t2)
                        respField.mul(t2, t1, keyA)
                        respField.sqr(t3, keyC)
                        respField.mul(t3, t3, keyC)
                        respField.add(t4, t3, t3)
                        respField.add(t3, t4, t3)
                        respField.sub(t3, t3, t2)
                        respField.mul(ratioSecond, ratioSecond, t3)
                        respField.mul(t0, keyC, respA)
                        respField.mul(t0, t0, ratioFirst)
                        respField.mul(t1, respC, keyA)
                        respField.mul(t1, t1, ratioSecond)
                        respField.sub(ratios.third as Fp2, t0, t1)
                        respField.mul(t0, respC, keyC)
                        respField.add(t1, t0, t0)
                        respField.add(t0, t0, t1)
                        respField.mul(ratioSecond, ratioSecond, t0)
                        respField.mul(ratioFirst, ratioFirst, t0)
                        // Both zero flags must be 0 for the challenge points to be mapped through
                        // the ratios. A zero ratio fails this attempt.
                        if ((Fp2.isZeroFlag(ratioFirst) or Fp2.isZeroFlag(ratioSecond)) == 0) {
                            IsogenyEval.mapPoint(respCurve.field as FieldArith, challP, ratios)
                            IsogenyEval.mapPoint(respCurve.field as FieldArith, challQ, ratios)
                            IsogenyEval.mapPoint(respCurve.field as FieldArith, challPQ, ratios)
                            verified = 1
                        } else {
                            verified = 0
                        }
                    } else {
                        verified = 0
                    }
                } else {
                    verified = 0
                }
                // Only a fully successful walk ends the loop; any other outcome goes round again.
                if (verified == 1) {
                    done = 1
                }
            }
            // Returns 0 when no attempt succeeded within the budget.
            if (done != 1) {
                return 0
            }
            // Normalizes the auxiliary curve to C = 1 by setting A = A/C. inv replaces auxC with
            // its inverse first, and only A is stored in the signature.
            val auxField = auxResultCurve.field as FieldArith
            auxField.inv(auxC)
            auxField.mul(auxA, auxA, auxC)
            Fp2.setOne(auxC)
            Fp2.copy(signature.curveA, auxA)
            val keyHintBasis = Basis()
            val auxHintBasis = Basis()
            // compress fills each hint basis as well as returning the hint, and both bases feed
            // the discrete logs below.
            signature.keyHint = encoder.compress(keyHintBasis, keyCurve, torsionBits)
            signature.auxHint = encoder.compress(auxHintBasis, auxResultCurve, torsionBits)
            val bitsForLogs = context.torsionBits
            val seedParam = context.seedParam
            // Expresses the response basis in the auxiliary hint basis as a 2×2 log matrix. That
            // matrix is inverted mod 2^pairingBits by the same adjugate formula used earlier.
            val logs = ChainLarge.discreteLogs(
                auxResultCurve.field as FieldArith, auxHintBasis, respBasis, auxResultCurve, pairingBits, bitsForLogs, seedParam
            )
            var inverseLogs: Array<Array<BigInteger>>? = null
            if (logs != null) {
                val logMatrix = arrayOf(
                    arrayOf(logs.m00 as BigInteger, logs.m01 as BigInteger),
                    arrayOf(logs.m10 as BigInteger, logs.m11 as BigInteger)
                )
                // A non-invertible determinant leaves inverseLogs null, which leads to the final
                // failure report and a return of 0.
                val mod = BigInteger.ONE.shiftLeft(pairingBits)
                val det = logMatrix[0][0].multiply(logMatrix[1][1])
                    .subtract(logMatrix[0][1].multiply(logMatrix[1][0])).mod(mod)
                val detInverse: BigInteger? = try {
                    det.modInverse(mod)
                } catch (e: ArithmeticException) {
                    null
                }
                if (detInverse != null) {
                    inverseLogs = arrayOf(
                        arrayOf(
                            logMatrix[1][1].multiply(detInverse).mod(mod),
                            mod.subtract(logMatrix[0][1]).multiply(detInverse).mod(mod)
                        ),
                        arrayOf(
                            mod.subtract(logMatrix[1][0]).multiply(detInverse).mod(mod),
                            logMatrix[0][0].multiply(detInverse).mod(mod)
                        )
                    )
                }
            }
            if (inverseLogs != null) {
                val change = Matrices.zeros(2)
                change[0][0].value = inverseLogs[0][0]
                change[0][1].value = inverseLogs[0][1]
                change[1][0].value = inverseLogs[1][0]
                change[1][1].value = inverseLogs[1][1]
                // The challenge basis is changed by the inverted log matrix. Its logs against the
                // key hint basis become the signature's basis-change matrix, the last field
                // written before returning 1.
                BasisChange.apply(challBasis, keyCurve, change, pairingBits)
                val challLogs = ChainLarge.discreteLogMatrix(
                    challBasis, keyHintBasis, keyCurve, pairingBits, context.torsionBits, context.seedParam
                )
                if (challLogs != null) {
                    val target = signature.basisChangeMatrix
                    target[0][0] = challLogs[0][0]
                    target[0][1] = challLogs[0][1]
                    target[1][0] = challLogs[1][0]
                    target[1][1] = challLogs[1][1]
                    return 1
                }
                Failures.illegalState("computeAndSetBasisChangeMatrix: dlog on B_chall_2 failed")
                return 0
            }
            Failures.illegalState("computeAndSetBasisChangeMatrix: dlog on B_aux_2 failed")
            return 0
        }

        /**
         * A blank chapter URL falls back to the stored chapter index. Otherwise the URL is looked
         * up, giving null when it is not in the map.
         */
        @JvmStatic
        fun chapterIndexOf(highlight: BookHighlight, chapterIndexes: Map<String?, Int>): Int? {
            if (StringsExt.isBlankText(highlight.chapterUrl)) {
                return highlight.chapterIndex
            }
            return chapterIndexes[highlight.chapterUrl]
        }

        /**
         * Squares a four-limb x into eight limbs of z, least significant first. x and z must be
         * distinct arrays, because x[1..3] are read after z[1..] has been written.
         */
        @JvmStatic
        fun square256(x: IntArray, z: IntArray) {
            val x0 = x[0].toLong() and 0xffffffffL
            var i = 8
            var j = 0
            // Lays x3², x2² and x1² into z[7..2] as one value shifted right by one bit. j carries
            // each square's low bit into bit 31 of the word below it.
            for (k in 3 downTo 1) {
                val u = x[k].toLong() and 0xffffffffL
                val prod = u * u
                z[i - 1] = (j shl 31) or (prod ushr 33).toInt()
                i -= 2
                z[i] = (prod ushr 1).toInt()
                j = prod.toInt()
            }
            // x0² is written directly. The cross products are added to the half-size value, and
            // each output word is shifted left one bit, taking the top bit of the word below. That
            // doubles the cross products and restores the squares.
            val prod = x0 * x0
            z[0] = prod.toInt()
            val x1 = x[1].toLong() and 0xffffffffL
            val z2 = z[2].toLong() and 0xffffffffL
            val c1 = x1 * x0 + ((prod ushr 33) or ((j shl 31).toLong() and 0xffffffffL))
            val w1 = c1.toInt()
            z[1] = ((prod ushr 32).toInt() and 1) or (w1 shl 1)
            val x2 = x[2].toLong() and 0xffffffffL
            val z3 = z[3].toLong() and 0xffffffffL
            val z4 = z[4].toLong() and 0xffffffffL
            val c2 = x2 * x0 + (z2 + (c1 ushr 32))
            val w2 = c2.toInt()
            z[2] = (w1 ushr 31) or (w2 shl 1)
            val d = Ops.mulAdd(x2, x1, c2 ushr 32, z3)
            val c4 = z4 + (d ushr 32)
            val x3 = x[3].toLong() and 0xffffffffL
            val c5 = (z[5].toLong() and 0xffffffffL) + (c4 ushr 32)
            val c6 = (z[6].toLong() and 0xffffffffL) + (c5 ushr 32)
            val c3 = x0 * x3 + (d and 0xffffffffL)
            val w3 = c3.toInt()
            z[3] = (w2 ushr 31) or (w3 shl 1)
            val d1 = Ops.mulAdd(x3, x1, c3 ushr 32, c4 and 0xffffffffL)
            val d2 = Ops.mulAdd(x3, x2, d1 ushr 32, c5 and 0xffffffffL)
            val c7 = c6 + (d2 ushr 32)
            val w4 = d1.toInt()
            z[4] = (w3 ushr 31) or (w4 shl 1)
            val w5 = (d2 and 0xffffffffL).toInt()
            z[5] = (w4 ushr 31) or (w5 shl 1)
            val w6 = c7.toInt()
            z[6] = (w5 ushr 31) or (w6 shl 1)
            // The top word adds the final carry before its own one-bit left shift.
            z[7] = (w6 ushr 31) or ((z[7] + (c7 ushr 32).toInt()) shl 1)
        }

        /**
         * a − b over four limbs, with the borrow propagated by arithmetic shr so each carry is 0
         * or −1. Returns −1 on underflow: a = 0 and b = 1 gives all limbs 0xFFFFFFFF and −1.
         * result may alias a or b, since each limb is read before it is written.
         */
        @JvmStatic
        fun subtract128(a: IntArray, b: IntArray, result: IntArray): Int {
            var extend = a[0].toLong() and 0xffffffffL
            extend -= b[0].toLong() and 0xffffffffL
            result[0] = extend.toInt()
            // Each extend keeps at most one bit of borrow, so the next limb's difference fits in a
            // Long.
            extend = extend shr 32
            extend += a[1].toLong() and 0xffffffffL
            extend -= b[1].toLong() and 0xffffffffL
            result[1] = extend.toInt()
            extend = extend shr 32
            extend += a[2].toLong() and 0xffffffffL
            extend -= b[2].toLong() and 0xffffffffL
            result[2] = extend.toInt()
            extend = extend shr 32
            extend += a[3].toLong() and 0xffffffffL
            extend -= b[3].toLong() and 0xffffffffL
            result[3] = extend.toInt()
            extend = extend shr 32
            return extend.toInt()
        }

        /**
         * Lowercases without using the device locale. ASCII A–Z gets +0x20, other ASCII is kept,
         * and non-ASCII goes through lowercaseChar.
         */
        @JvmStatic
        fun toLowerInvariant(s: String): String {
            fun Char.isUpper(): Boolean {
                val c = this
                return c in 'A'..'Z'
            }

            fun Char.isAscii(): Boolean = this >= 0.toChar() && this < 0x80.toChar()
            // Finds the first character that would change. ASCII letters outside A–Z stop the
            // check early as unchanged.
            val index = s.indexOfFirst {
                if (it.isUpper()) return@indexOfFirst true
                if (it.isAscii()) return@indexOfFirst false
                it.lowercaseChar() != it
            }
            // When nothing changes, the same String instance is returned with no copy.
            if (index == -1) return s
            // The unchanged prefix is copied in one call. For "abcÄ" the index is 3, giving
            // "abcä".
            return buildString(s.length) {
                append(s, 0, index)
                for (i in index until s.length) {
                    val currentChar = s[i]
                    if (currentChar.isUpper())
                        append((currentChar.code + 0x20).toChar())
                    else if (currentChar.isAscii())
                        append(currentChar)
                    else
                        append(currentChar.lowercaseChar())
                }
            }
        }

        /**
         * Only InetSocketAddress results are returned; any other address type gives null.
         */
        @JvmStatic
        fun remoteSocketAddress(endpoint: Endpoint): InetSocketAddress? {
            val address = endpoint.remoteAddress()
            if (address is InetSocketAddress) {
                return address
            }
            return null
        }

        /**
         * Adds a scaled 32-bit difference to estimate. Kotlin's infix `and` binds looser than `-`,
         * so the whole difference is masked: 5 − 10 becomes 4294967291, not −5.
         */
        @JvmStatic
        fun extrapolateTime(
            estimate: Long, referenceDiff: Long, referenceTime: Long, sampleRate: Int
        ): Long {
            // The masked difference, 1000000 and sampleRate go to MediaUtil.scaleValue with
            // rounding down.
            return estimate + MediaUtil.scaleValue(
                referenceDiff - referenceTime and 0xFFFFFFFFL,
                1000000L,
                sampleRate,
                RoundingMode.DOWN
            )
        }

        /**
         * Does nothing unless Log.isLoggable allows VERBOSE for the tag.
         */
        @JvmStatic
        fun logVerbose(
            tag: String, format: String, vararg args: Any?
        ) {
            if (!isLoggable(Log.VERBOSE, tag)) return
            val throwableExtra =
                if (args.isNotEmpty()) {
                    args[args.size - 1] as? Throwable
                } else {
                    null
                }
            // && binds tighter than ||. A single trailing Throwable argument skips formatting,
            // while two or more arguments always format with Locale.US.
            if (throwableExtra == null && args.isNotEmpty() || args.size > 1) {
                String.format(Locale.US, format, *args)
            }
            prefixCnKey(tag)
        }

        /**
         * Hashes the message into q with a checksum and finishes every one-time chain from its
         * signature value to get a candidate key. It hashes that into a leaf, climbs the tree with
         * the authentication path, and compares against the root in constant time. The hashes
         * taken here, from each coefficient up to 2^w − 1, complete the chains that
         * generatePublicKey started.
         */
        @JvmStatic
        fun verifySignature(pp: LmsPublicKey, sig: LmsContext): Boolean {
            val signatureObject = sig.signature
            val lmsSignature = signatureObject as LmsSignature
            val parameters = lmsSignature.parameters
            val height = parameters.height
            val authPath = lmsSignature.authPath
            val otsPublicKey = sig.otsPublicKey
            val otsParameters = otsPublicKey.parameters
            val otsSignature = if (signatureObject is LmsSignature) signatureObject.otsSignature else signatureObject as OtsSignature
            val n = otsParameters.hashLength
            val digestOid = otsParameters.digestOid
            val w = otsParameters.winternitz
            val p = otsParameters.chainCount
            // q holds the message hash plus two checksum bytes, so n can be at most 32.
            val q = ByteArray(34)
            val messageDigest = sig.digest
            messageDigest.doFinal(q, 0)
            // The context's digest is cleared after finalizing, so a second call on the same
            // context finds it null.
            sig.digest = null
            // The 16-bit checksum goes big-endian right after the n hash bytes, so
            // Helpers.coefficient can read chain digits from both.
            val checksum = Helpers.checksum(n, otsParameters, q)
            q[n] = (checksum ushr 8 and 0xff).toByte()
            q[n + 1] = checksum.toByte()
            val identifier = otsPublicKey.identifier
            val leafIndex = otsPublicKey.leafIndex
            val finalDigest = DigestFactory.create(digestOid, n)
            DigestWriter.update(finalDigest, identifier)
            DigestWriter.writeInt(leafIndex, finalDigest)
            DigestWriter.writeShort((-32640).toShort(), finalDigest)
            // The tweak buffer holds the identifier, the big-endian leaf index, and zero padding
            // to n + 23 bytes. Offsets 20..21 hold the chain index, 22 the step, and 23 onward the
            // running chain value, so the identifier plus index should fill the first 20 bytes.
            val stream = ByteArrayOutputStream()
            try {
                stream.write(identifier)
            } catch (e: Exception) {
                Logs.error(e.message, e)
                return false
            }
            stream.write((leafIndex ushr 24).toByte().toInt())
            stream.write((leafIndex ushr 16).toByte().toInt())
            stream.write((leafIndex ushr 8).toByte().toInt())
            stream.write(leafIndex.toByte().toInt())
            val tweakLength = n + 23
            while (stream.size() < tweakLength) {
                stream.write(0)
            }
            val tweak = stream.toByteArray()
            // For example, w = 4 gives maxStep 15, and a chain whose coefficient is 6 is hashed 9
            // more times.
            val maxStep = (1 shl w) - 1
            val y = otsSignature.signature
            val chainDigest = DigestFactory.create(digestOid, n)

            // Finish every hash chain from the signature value
            for (i in 0 until p) {
                // Each chain restarts from its own n-byte slice of the signature value.
                ByteOps.writeShort(i.toShort(), tweak, 20)
                System.arraycopy(y, i * n, tweak, 23, n)
                // Each step hashes the whole tweak and writes the digest back at offset 23, so the
                // next step hashes the previous output.
                for (step in Helpers.coefficient(i, w, q) until maxStep) {
                    tweak[22] = step.toByte()
                    chainDigest.update(tweak, 0, tweakLength)
                    chainDigest.doFinal(tweak, 23)
                }
                // The chain ends are fed into finalDigest in chain order, and that order decides
                // the candidate key.
                finalDigest.update(tweak, 23, n)
            }
            val candidate = ByteArray(n)
            finalDigest.doFinal(candidate, 0)
            // Leaf node number = 2^height + leaf index. Height 5 and leaf 3 give 35, which climbs
            // 35 → 17 → 8 → 4 → 2 → 1 in five steps.
            var nodeNumber = (1 shl height) + lmsSignature.leafIndex
            val identifierCopy = ByteOps.cloneBytes(pp.identifier)
            val treeDigest = DigestFactory.create(parameters.digestOid, parameters.hashLength)
            val digestSize = treeDigest.digestSize
            val nodeValue = ByteArray(digestSize)
            treeDigest.update(identifierCopy, 0, identifierCopy.size)
            DigestWriter.writeInt(nodeNumber, treeDigest)
            DigestWriter.writeShort((-32126).toShort(), treeDigest)
            treeDigest.update(candidate, 0, n)
            treeDigest.doFinal(nodeValue, 0)

            // Climb the tree along the authentication path
            var authPathIndex = 0
            // Node 1 is the root. Each loop halves the node number and uses the next path element.
            while (nodeNumber > 1) {
                // An odd node is a right child, so its sibling is hashed first; an even node
                // hashes itself first.
                if ((nodeNumber and 1) == 1) {
                    treeDigest.update(identifierCopy, 0, identifierCopy.size)
                    DigestWriter.writeInt(nodeNumber / 2, treeDigest)
                    DigestWriter.writeShort((-31869).toShort(), treeDigest)
                    val sibling = authPath[authPathIndex]
                    treeDigest.update(sibling, 0, sibling.size)
                    treeDigest.update(nodeValue, 0, digestSize)
                } else {
                    treeDigest.update(identifierCopy, 0, identifierCopy.size)
                    DigestWriter.writeInt(nodeNumber / 2, treeDigest)
                    DigestWriter.writeShort((-31869).toShort(), treeDigest)
                    treeDigest.update(nodeValue, 0, digestSize)
                    val sibling = authPath[authPathIndex]
                    treeDigest.update(sibling, 0, sibling.size)
                }
                treeDigest.doFinal(nodeValue, 0)
                nodeNumber /= 2
                // Running out of path before reaching node 1 returns false. Extra path elements
                // past the root are ignored.
                if (++authPathIndex == authPath.size && nodeNumber > 1) {
                    return false
                }
            }

            // Compare the result and check for length
            return ByteOps.constantTimeEquals(pp.rootHash, nodeValue)
        }

        /**
         * Removes the first hyphen unless the name starts with "SHA3". "SHA-256" becomes "SHA256"
         * while "SHA3-256" stays. A leading hyphen (index 0) is kept.
         */
        @JvmStatic
        fun algorithmNameOf(digest: HashDigest): String {
            var algorithmName = digest.algorithmName
            var indexOf = algorithmName.indexOf('-')
            if (indexOf > 0 && !algorithmName.startsWith("SHA3")) {
                val head = algorithmName.substring(0, indexOf)
                indexOf++
                algorithmName = head + algorithmName.substring(indexOf)
            }
            return algorithmName
        }

        /**
         * Produces "<queue name> <label left-aligned to 22 chars>: <task name>" at FINE level.
         */
        @JvmStatic
        fun logFine(
            logger: Logger, pp: QueuedTask, qc: WorkQueue, logLF: String
        ) {
            logger.fine(qc.name + " " + String.format(
                "%-22s", logLF
            ) + ": " + pp.name)
        }

        /**
         * z = lhs + rhs + z over four limbs, with z as both addend and output. Each limb sum stays
         * below 2^34, so the returned carry is 0, 1 or 2. All-ones limbs in all three inputs
         * return 2.
         */
        @JvmStatic
        fun add128(lhs: IntArray, rhs: IntArray, z: IntArray): Int {
            var c = lhs[0].toLong() and 0xffffffffL
            c += rhs[0].toLong() and 0xffffffffL
            c += z[0].toLong() and 0xffffffffL
            z[0] = c.toInt()
            c = c ushr 32
            c += lhs[1].toLong() and 0xffffffffL
            c += rhs[1].toLong() and 0xffffffffL
            c += z[1].toLong() and 0xffffffffL
            z[1] = c.toInt()
            c = c ushr 32
            c += lhs[2].toLong() and 0xffffffffL
            c += rhs[2].toLong() and 0xffffffffL
            c += z[2].toLong() and 0xffffffffL
            z[2] = c.toInt()
            c = c ushr 32
            c += lhs[3].toLong() and 0xffffffffL
            c += rhs[3].toLong() and 0xffffffffL
            c += z[3].toLong() and 0xffffffffL
            z[3] = c.toInt()
            c = c ushr 32
            return c.toInt()
        }

        /**
         * Finds a precomputed curve for the ideal using the standard algebra and a fixed
         * key-generation configuration, then copies its basis and curve into the outputs.
         */
        @JvmStatic
        fun sampleCurveWithBasis(basis: Basis, curve: Curve, ideal: LeftIdeal, random: SecureRandom): Int {
            val algebra = StandardParams.algebra
            val entries = PrecomputedCurves.entries
            val entry = IdealSampler.findCurve(
                ideal,
                algebra,
                KeygenConfig(
                    FieldArith.DEFAULT, entries, OrderTables.right, OrderTables.left, StandardParams.order,
                    6, 500, 21, 3, 2400, KeygenMode.STANDARD
                ),
                random
            )
            // With no matching entry, the outputs are left untouched and 0 is returned.
            if (entry == null) {
                return 0
            }
            Basis.copy(basis, entry.basis as Basis)
            Curve.copy(curve, entry.curve as Curve)
            return 1
        }

        /**
         * Valid element indexes are 0..size−1. With size 3, index 3 fails here but passes
         * checkPositionIndex.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            BoundsErrors.indexOutOfBounds(Messages.formatPair(index, "index: ", ", size: ", size))
        }

        /**
         * Positions include size itself, so an insertion point at the end is allowed.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index >= 0 && index <= size) {
                return
            }
            BoundsErrors.indexOutOfBounds(Messages.formatPair(index, "index: ", ", size: ", size))
        }

        /**
         * Bounds are checked before order. From −1 to 5 with size 3 is an out-of-bounds error;
         * from 2 to 1 with size 3 is an illegal argument.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                Failures.illegalArgument(Messages.formatPair(fromIndex, "fromIndex: ", " > toIndex: ", toIndex))
                return
            }
            // size is passed separately from the formatted range text.
            Raise.indexOutOfBounds(Messages.formatRange("fromIndex: ", ", toIndex: ", fromIndex, ", size: ", toIndex), size)
        }

        /**
         * Splits norm(element)/target into 2^e times an odd part and stores e as responseTwoExp.
         * It conjugates element in place, so callers see the conjugate afterwards, and builds the
         * ideal from that conjugate and commitment norm × odd part. count = degreeBits − e −
         * backtrack, so backtrack must already be set.
         */
        @JvmStatic
        fun computeRandomAuxNorm(
            context: SigningContext,
            signature: SignatureValue,
            target: BigNum,
            element: QuatElement,
            ideal: LeftIdeal,
            commitment: LeftIdeal
        ): Record? {
            val result = Record(6)
            val twoPower = BigNum()
            val norm = BigNum()
            val oddPart = BigNum()
            // Only the quotient by target is kept in norm. The remainder goes into the record's
            // third slot, which is reused below.
            QuatAlgebra.norm(norm, BigNum(), element, context.algebra)
            val remain = result.third as BigNum
            BigNum.divMod(norm, remain, norm, target)
            // For example, a quotient of 24 gives e = 3 and odd part 3.
            val lowestSetBit = norm.value.lowestSetBit
            signature.responseTwoExp = lowestSetBit
            val one = BigInteger.ONE
            val shifted = one.shiftLeft(lowestSetBit)
            BigNum.set(twoPower, 0L)
            twoPower.value = shifted
            // Dividing by 2^e leaves the odd part; the remainder is 0 by construction.
            BigNum.divMod(oddPart, remain, norm, twoPower)
            // Conjugation happens before the ideal is built, so the ideal is generated by the
            // conjugate.
            QuatAlgebra.conjugate(element, element)
            BigNum.mul(twoPower, commitment.norm as BigNum, oddPart)
            LeftIdeal.fromGenerator(ideal, element, twoPower, context.maxOrder, context.algebra)
            // With degreeBits 10, e = 3 and backtrack 1, count is 6.
            result.count = context.degreeBits - lowestSetBit - signature.backtrack
            val auxPower = one.shiftLeft(result.count)
            BigNum.set(remain, 0L)
            remain.value = auxPower
            // first = 2^count − odd part, for example 64 − 3 = 61.
            BigNum.sub(result.first as BigNum, remain, oddPart)
            // The modulus becomes 2^(count+2), for example 256, and stays in the record's third
            // slot. second = odd part⁻¹ mod that modulus, for example 171, since 3·171 = 513 ≡ 1.
            remain.value = remain.value.shiftLeft(2)
            val modulus = remain.value
            try {
                (result.second as BigNum).value = oddPart.value.modInverse(modulus)
                return result
            } catch (e: ArithmeticException) {
                Failures.illegalState("computeRandomAuxNormAndHelpers: degreeOddResp not invertible mod remain")
                return null
            }
        }

        /**
         * Multiplies the challenge ideal by the key ideal and intersects it with the commitment
         * lattice. It then samples a short nonzero lattice vector whose quadratic form is within
         * the bound, writes it into element, and writes the combined norm into normOut. Returns 1
         * on success and 0 when sampling gives up.
         */
        @JvmStatic
        fun sampleFromBall(
            context: SigningContext,
            element: QuatElement,
            normOut: BigNum,
            key: SecretKeyData,
            ideal: LeftIdeal,
            commitment: LeftIdeal,
            random: SecureRandom
        ): Int {
            val product = LeftIdeal(3)
            val commitLattice = SlotPair(10)
            val lattice = SlotPair(10)
            // normOut = product norm × commitment norm. The caller later divides it by
            // 2^backtrack.
            LeftIdeal.mul(product, ideal, key.ideal as LeftIdeal)
            SlotPair.copy(commitLattice, commitment.lattice as SlotPair)
            SlotPair.intersect(lattice, product.lattice as SlotPair, commitLattice)
            BigNum.mul(normOut, product.norm as BigNum, commitment.norm as BigNum)
            val one = BigInteger.ONE
            // radius = (2^degreeBits − 1)·normOut. A non-positive radius reports through Failures
            // and returns 0.
            val radiusValue = one.shiftLeft(context.degreeBits).subtract(one).multiply(normOut.value)
            val radius = BigNum(radiusValue)
            val algebra = context.algebra
            if (radiusValue.signum() > 0) {
                val halfWidths = Vectors.newVec4()
                val transform = Matrices.zeros(4)
                val gram = Matrices.zeros(4)
                val coords = Vectors.newVec4()
                val bound = BigNum()
                val formValue = BigNum()
                // bound = 2·radius·denom², where denom is the lattice denominator.
                SlotPair.gram(gram, lattice, algebra)
                val denom = lattice.first as BigNum
                // The Gram matrix is scaled to integers and reduced, with transform starting as
                // the identity so it records the reduction.
                BigNum.mul(bound, radius, denom)
                BigNum.mul(bound, bound, denom)
                BigNum.add(bound, bound, bound)
                val scale = BigNum()
                val remainder = BigNum()
                val reduced = Matrices.zeros(4)
                Matrices.scaleToIntegers(reduced, scale, gram)
                for (i in 0 until 4) {
                    for (j in 0 until 4) {
                        BigNum.set(transform[i][j], 0L)
                    }
                }
                for (i in 0 until 4) {
                    BigNum.set(transform[i][i], 1L)
                }
                Reduction.reduce(reduced, transform)
                val scaled = BigNum()
                var allZero = 1
                // Each half-width is floor(sqrt(reduced diagonal × bound / scale)). If every
                // half-width is zero, no vector can be drawn and 0 is returned.
                for (i in 0 until 4) {
                    BigNum.mul(scaled, reduced[i][i], bound)
                    BigNum.divMod(halfWidths[i], remainder, scaled, scale)
                    val halfWidth = halfWidths[i]
                    BigNum.sqrt(halfWidth, halfWidth)
                    if (BigNum.isZero(halfWidths[i]) == 0) {
                        allZero = 0
                    }
                }
                // transform is scaled to integers and inverted so it maps box coordinates back to
                // lattice coordinates.
                Matrices.scaleToIntegers(transform, scale, transform)
                Matrices.invertScaled(transform, scale, transform)
                if (allZero != 1) {
                    val zero = BigNum.ZERO
                    var attempt = 0
                    // Up to 2^20 draws; exhausting them returns 0.
                    while (attempt < 1048576) {
                        // Each coordinate is drawn with BigNum.random between 0 and twice its
                        // half-width, then shifted down by the half-width. Zero half-widths pin
                        // the coordinate to 0.
                        for (i in 0 until 4) {
                            if (BigNum.isZero(halfWidths[i]) == 1) {
                                coords[i].value = zero.value
                            } else {
                                val width = BigNum()
                                val halfWidth = halfWidths[i]
                                BigNum.add(width, halfWidth, halfWidth)
                                if (BigNum.random(coords[i], zero, width, random) != 1) {
                                    return 0
                                }
                                val coord = coords[i]
                                BigNum.sub(coord, coord, halfWidths[i])
                            }
                        }
                        val rounded = Vectors.newVec4()
                        val mapped = Vectors.newVec4()
                        val term = BigNum()
                        // mapped = transformᵀ·coords, rounded to integers before being tested.
                        for (i in 0 until 4) {
                            for (j in 0 until 4) {
                                BigNum.mul(term, transform[j][i], coords[j])
                                val target = mapped[i]
                                BigNum.add(target, target, term)
                            }
                        }
                        Vectors.roundVec(rounded, mapped)
                        for (i in 0 until 4) {
                            coords[i].value = rounded[i].value
                        }
                        Matrices.quadraticForm(formValue, gram, coords)
                        // The zero vector and vectors whose form exceeds bound are rejected and
                        // redrawn.
                        if (BigNum.isZero(formValue) == 1 || formValue.value > bound.value) {
                            attempt++
                            continue
                        }
                        val result = Vectors.newVec4()
                        // The accepted coordinates are expressed in the lattice basis over its
                        // denominator, then normalized.
                        Matrices.apply4(result, lattice.second as Array<Array<BigNum>>, coords)
                        for (i in 0 until 4) {
                            (element.coords as Array<BigNum>)[i].value = result[i].value
                        }
                        (element.denom as BigNum).value = denom.value
                        QuatAlgebra.normalize(element)
                        return 1
                    }
                }
                return 0
            }
            Failures.illegalArgument("sampleFromBall: radius must be positive")
            return 0
        }

        /**
         * Copies x[0..3] into qs starting at idx, so idx + 3 must be inside qs.
         */
        @JvmStatic
        fun copyFourInts(idx: Int, x: IntArray, qs: IntArray) {
            qs[idx] = x[0]
            qs[idx + 1] = x[1]
            qs[idx + 2] = x[2]
            qs[idx + 3] = x[3]
        }

        /**
         * A null input copies nothing. Data moves in 8 KB reads until read returns −1. Neither
         * stream is closed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(`is`: InputStream?, os: OutputStream) {
            val buffer = ByteArray(8192)
            var length: Int
            // Only the bytes actually read are written, so short reads copy correctly.
            while (null != `is` && -1 != (`is`.read(buffer).also { length = it })) {
                os.write(buffer, 0, length)
            }
        }

        /**
         * Copies x[0..1] into qs at idx and idx + 1.
         */
        @JvmStatic
        fun copyTwoLongs(idx: Int, x: LongArray, qs: LongArray) {
            qs[idx] = x[0]
            qs[idx + 1] = x[1]
        }

        /**
         * Plays a property animator from the current reveal state to (x, y, radius) together with
         * the platform circular reveal from the current radius. revealed must also be a View, or
         * the cast throws.
         */
        @JvmStatic
        fun createRevealAnimator(
            revealed: RevealWidget, x: Float, y: Float, radius: Float
        ): AnimatorSet? {
            val revealAnim = ObjectAnimator.ofObject(
                revealed, RevealProperty.PROPERTY, RevealEvaluator.EVALUATOR, RevealData(x, y, radius)
            )
            // Both animators start from the stored reveal info's radius, so it must be set before
            // calling.
            revealed.revealInfo?.let {
                val circRevealAnim = ViewAnimationUtils.createCircularReveal(
                    revealed as View, x.toInt(), y.toInt(), it.radius, radius
                )
                return AnimatorSet().apply {
                    playTogether(revealAnim, circRevealAnim)
                }
            }
            // With no reveal info, the problem is reported through Failures and null is returned
            // if that call returns.
            Failures.illegalState("Caller must set a non-null RevealInfo before calling this.")
            return null
        }

        /**
         * Same filtering as logVerbose, applied at DEBUG level.
         */
        @JvmStatic
        fun logDebug(
            tag: String, format: String, vararg args: Any?
        ) {
            if (!isLoggable(Log.DEBUG, tag)) return
            val throwableExtra =
                if (args.isNotEmpty()) {
                    args[args.size - 1] as? Throwable
                } else {
                    null
                }
            // A single trailing Throwable skips formatting; two or more arguments format with
            // Locale.US.
            if (throwableExtra == null && args.isNotEmpty() || args.size > 1) {
                String.format(Locale.US, format, *args)
            }
            prefixCnKey(tag)
        }

        /**
         * Returns null unless lensFacing is given and both camera ids "0" and "1" are present.
         */
        @JvmStatic
        @Throws(CameraAccessExceptionCompat::class)
        fun getCameraIdForFacing(
            cameraManagerWrapper: CameraManagerWrapper, lensFacing: Int?, cameraIds: ArrayList<String>
        ): String? {
            // A null LENS_FACING value makes the `as Int` cast throw.
            if (lensFacing == null || !cameraIds.contains("0") || !cameraIds.contains("1")) return null
            // A back request gives "1" when camera "0" reports back-facing. A front request gives
            // "0" when camera "1" reports front-facing. Every other combination gives null.
            when {
                lensFacing == CameraCharacteristics.LENS_FACING_BACK && (cameraManagerWrapper.characteristicsFor("0")
                    .get(CameraCharacteristics.LENS_FACING) as Int) == CameraCharacteristics.LENS_FACING_BACK -> return "1"

                lensFacing == CameraCharacteristics.LENS_FACING_FRONT && (cameraManagerWrapper.characteristicsFor("1")
                    .get(CameraCharacteristics.LENS_FACING) as Int) == CameraCharacteristics.LENS_FACING_FRONT -> return "0"

                else -> return null
            }
        }

        /**
         * Without a registered decoder, the result of SerialErrors.notRegistered is returned,
         * built from the class name and base type.
         */
        @JvmStatic
        fun findPolymorphicDecoder(base: PolymorphicBase, decoder: InputReader, className: String?): SerialStrategy {
            val strategy = base.findDecoder(decoder, className)
            return strategy ?: SerialErrors.notRegistered(className, base.baseType())
        }

        /**
         * Without a registered encoder, the value's type display name is used in the report,
         * falling back to its toString.
         */
        @JvmStatic
        fun findPolymorphicEncoder(base: PolymorphicBase, encoder: OutputWriter, value: Any): SerialStrategy {
            val strategy = base.findEncoder(encoder, value)
            if (strategy == null) {
                val type = TypeHandles.of(value.javaClass)
                val baseType = base.baseType()
                val name = type.displayName()
                return SerialErrors.notRegistered(name ?: type.toString(), baseType)
            }
            return strategy
        }

        /**
         * Picks the largest unit that fits. The thresholds sit at 999.5, so 999_600 ns shows as 1
         * ms rather than 1000 µs.
         */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            // Rounds half away from zero: 1_499_999 ns becomes 1 ms, and −2_500 ns becomes −3 µs.
            val text = when {
                ns <= -999500000L -> Builders.appendAndBuild(StringBuilder(), (ns - 500000000L) / 1000000000L, " s ")
                ns <= -999500L -> Builders.appendAndBuild(StringBuilder(), (ns - 500000L) / 1000000L, " ms")
                ns <= 0L -> Builders.appendAndBuild(StringBuilder(), (ns - 500L) / 1000L, " \u00b5s")
                ns < 999500L -> Builders.appendAndBuild(StringBuilder(), (ns + 500L) / 1000L, " \u00b5s")
                ns < 999500000L -> Builders.appendAndBuild(StringBuilder(), (ns + 500000L) / 1000000L, " ms")
                else -> Builders.appendAndBuild(StringBuilder(), (ns + 500000000L) / 1000000000L, " s ")
            }
            // Right-aligns to six characters. The trailing space in " s " keeps seconds the same
            // width as the two-letter units.
            return String.format("%6s", text)
        }

        /**
         * A null root seed, or one shorter than hashLength, is reported through Checks and gives
         * null.
         */
        @JvmStatic
        fun createSeedState(
            activeSet: LmsParameters,
            paramSet: OtsParameters,
            leafIndex: Int,
            identifier: ByteArray,
            rootSeed: ByteArray?
        ): LmsPrivateKey? {
            // Only a minimum length is enforced; longer seeds are accepted.
            if (rootSeed == null || rootSeed.size < activeSet.hashLength) {
                Checks.failWithValue(activeSet.hashLength, "root seed is less than ")
                return null
            }
            // The fifth argument is 1 shl height; height 5 gives 32.
            val cfgLayer = LmsPrivateKey(activeSet, paramSet, leafIndex, identifier, 1 shl activeSet.height, rootSeed)
            return cfgLayer
        }

        /**
         * Builds a one-time signature for the current leaf and wraps it with the leaf index,
         * parameters and path.
         */
        @JvmStatic
        fun generatePublicKey(signature: LmsContext): LmsSignature? {
            val privateKey = signature.privateKey
            // As in verifySignature, q holds the message hash plus two checksum bytes, so n can be
            // at most 32.
            val q = ByteArray(34)
            signature.digest.doFinal(q, 0)
            // The digest is cleared after finalizing, as in verifySignature, so a second call on
            // the same context finds it null.
            signature.digest = null
            val randomizer = signature.randomizer
            val otsParameters = privateKey.first as OtsParameters
            val n = otsParameters.hashLength
            val p = otsParameters.chainCount
            val w = otsParameters.winternitz
            val y = ByteArray(p * n)
            val chainDigest = DigestFactory.create(otsParameters.digestOid, n)
            val identifier = privateKey.third as ByteArray
            val seed = privateKey.second as ByteArray
            val seedDigest = DigestFactory.forParameters(privateKey.first as OtsParameters)
            val deriver = SeedDeriver(seedDigest, identifier, seed)
            deriver.leafIndex = privateKey.count
            // The checksum layout must match verifySignature's, or the chain coefficients differ
            // between signing and verifying.
            val checksum = Helpers.checksum(n, otsParameters, q)
            q[n] = (checksum ushr 8 and 0xff).toByte()
            q[n + 1] = checksum.toByte()
            val stream = ByteArrayOutputStream()
            val identifierBytes = privateKey.third as ByteArray
            try {
                stream.write(identifierBytes)
            } catch (e: Exception) {
                Logs.error(e.message, e)
                return null
            }
            val leafIndex = privateKey.count
            stream.write((leafIndex ushr 24).toByte().toInt())
            stream.write((leafIndex ushr 16).toByte().toInt())
            stream.write((leafIndex ushr 8).toByte().toInt())
            stream.write(leafIndex.toByte().toInt())
            val tweakLength = n + 23
            while (stream.size() < tweakLength) {
                stream.write(0)
            }
            val tweak = stream.toByteArray()
            // The deriver's chain index starts at 0.
            deriver.chainIndex = 0

            // Derive each chain seed and hash it up to the message coefficient
            for (i in 0 until p) {
                // Offset 20 holds the chain index, using the same tweak layout as verifySignature.
                ByteOps.writeShort(i.toShort(), tweak, 20)
                // The chain seed is written at offset 23. The last argument is true for every
                // chain except the final one.
                deriver.deriveSeed(tweak, 23, i < p - 1)
                // Hashes exactly coefficient times. The verifier takes the remaining 2^w − 1 −
                // coefficient steps, so both reach the same chain end.
                val steps = Helpers.coefficient(i, w, q)
                for (step in 0 until steps) {
                    tweak[22] = step.toByte()
                    chainDigest.update(tweak, 0, tweakLength)
                    chainDigest.doFinal(tweak, 23)
                }
                // Chain i's value goes into y at offset n·i, the slice the verifier reads back.
                System.arraycopy(tweak, 23, y, n * i, n)
            }
            val otsSignature = OtsSignature(otsParameters, randomizer, y)
            // The leaf index stored in the signature is the private key's current count, the same
            // value used in the tweak.
            return LmsSignature(signature.privateKey.count, otsSignature, signature.parameters, signature.path)
        }

        /**
         * Element 1 of a fresh Throwable's stack trace is the frame that called this method.
         */
        @JvmStatic
        fun logCallerMethod() {
            Throwable().stackTrace[1].apply {
                val fileName = fileName
                val lineNumber = lineNumber
                val methodName = methodName
            }
        }

        /**
         * Reads the caller's frame the same way as logCallerMethod, without the method name.
         */
        @JvmStatic
        fun logCallerLocation() {
            Throwable().stackTrace[1].apply {
                val fileName = fileName
                val lineNumber = lineNumber
            }
        }

        /**
         * −1 gives "UNKNOWN". A failed lookup gives Labels.combine(resId, "?").
         */
        @JvmStatic
        fun getResourceName(
            context: Context, resId: Int
        ): String {
            return try {
                // The inner return leaves the function directly with the entry name.
                if (resId != -1) {
                    return context.resources.getResourceEntryName(resId)
                }
                "UNKNOWN"
            } catch (e: Exception) {
                // Any lookup exception, such as an id with no resource entry, ends up here.
                Labels.combine(resId, "?")
            }
        }
    }
}
