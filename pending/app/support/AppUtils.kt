/*
 * Groups stateless helpers that share no state apart from the mutable _deepLink field: Android
 * glue, focus geometry on Rects, serializer plumbing, arithmetic on 160-bit values held as five
 * little-endian 32-bit words, and byte-field vector math. isBestCandidate builds on
 * isOverlappingInDirection and getDirectionalDistance. The packed-vector helpers unpack elements
 * stored at 1, 2, 4 or 8 bits with extractBit, extractPair2Bit or extractNibble. They lift each
 * element to a byte with gfMulByte or reduceGfByte, multiply through DigestMixer.galoisMulByte and
 * add by xor. checkSolutionCandidate chains the point-formula helpers with table, ladder and range
 * checks, and returns 1 only when every stage passes.
 */
package app.support

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Window
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import arith.ArithHelper
import buffer.ChunkBuffer
import buffer.Segment
import buffer.SegmentUtils
import bundles.BundleReader
import callbacks.ActionCallback
import checks.RangeChecker
import cn.hutool.core.exceptions.UtilException
import cn.hutool.core.io.IORuntimeException
import codec.LongCodec
import app.codec.CodecHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import curve.BranchChecker
import curve.FieldElement
import curve.FieldMulOpsPrimary
import curve.FieldMulOpsSecondary
import curve.FieldMulOpsTertiary
import ec.precomp.FieldOps
import curve.ScalarEncoder
import ec.precomp.SignatureValue
import curve.TableFiller
import drawables.BlockingCallGuard
import ecpoint.ExtendedPoint
import epub.NamedBytes
import errors.ErrorLog
import gf.DigestMixer
import items.BundleItem
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.ParserConfigurationException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import ladder.LadderMath
import layout.BitLayout
import lists.BuilderList
import logging.ErrorLogger
import messages.IntendedUseOfLongConversion
import modules.PermissionHelper
import org.w3c.dom.Document
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import app.task.UrlUtils
import app.sync.CachedPoint
import app.sync.PooledState
import scalar.ScalarMath
import serial.TypeSerializer
import serializers.ArraySerializer
import serializers.BuiltinSerializers
import serializers.CollectionSerializer
import serializers.MapSerializer
import serializers.PairSerializer
import serializers.SerializerLookup
import serializers.TripleSerializer
import shape.LimbCodec
import app.layout.SharedState
import streams.ByteCollector
import streams.FilteringObjectInputStream
import text.TextJoiner
import tuples.LinkRange
import tuples.ListPair
import ui.ChannelSink
import workspace.Workspace
import xml.NoopEntityResolver
import xml.XmlFactories
import xmlio.DecodingInputStream

/**
 * Subclasses must supply applyOffset. onButtonBound and onDetached are hooks that do nothing
 * unless overridden. Every other helper lives in the companion and needs no instance.
 */
abstract class AppUtils {

    abstract fun applyOffset(limbs: LimbCodec, offsetX: Float, offsetY: Float)

    open fun onButtonBound(mainButton: FloatingActionButton) {}

    open fun onDetached() {}

    companion object {
        @JvmField
        var _deepLink: Class<*>? = null

        /**
         * Reads a Parcelable from a Bundle by key. On API 34 and later the lookup goes to
         * BundleReader.getParcelable. On older releases the untyped Bundle.getParcelable is used,
         * and the value is kept only when it is a BundleItem; a value of any other type gives
         * null.
         */
        fun getParcelableFromBundle(key: String?, bundle: Bundle): Any? {
            return if (Build.VERSION.SDK_INT >= 34) {
                BundleReader.getParcelable(
                    key,
                    bundle
                )
            } else {
                // An absent key gives null here, and isInstance(null) is false, so that case also
                // ends in the null branch.
                val item: Parcelable? = bundle.getParcelable(key)
                if (BundleItem::class.java.isInstance(item)) item else null
            }
        }

        /**
         * Performs one read from the channel straight into the writable tail of the sink's
         * ChunkBuffer. It records the bytes in the segment and buffer totals, then waits in
         * awaitFlush before returning. The returned value is whatever source.read reported, for
         * example -1 at end of stream. The bookkeeping instead uses how far the ByteBuffer
         * position moved, which is 0 in that case.
         */
        suspend fun readChannelCoroutine(
            sink: ChannelSink,
            source: ReadableByteChannel
        ): Int {
            val buffer: ChunkBuffer = sink.buffer()
            val tail: Segment = buffer.obtainWritable(1)
            val bytes = tail.data
            // The wrap runs from writePos to the end of the segment's array, so the channel writes
            // directly into the segment with no copy. Position starts at writePos: with writePos
            // 100 and 50 bytes read, the position ends at 150 and read is 50.
            val memory =
                ByteBuffer.wrap(bytes, tail.writePos, bytes.size - tail.writePos)
            val readBytes = source.read(memory)
            val read = memory.position() - tail.writePos
            // A one-byte read is recorded without the range check. Any other count must fit the
            // tail's writable space, or check throws IllegalStateException before anything is
            // recorded.
            if (read == 1) {
                tail.writePos += read
                buffer.totalBytes += read.toLong()
            } else {
                check(read >= 0 && read <= tail.writableSpace()) { "Invalid number of bytes written: $read. Should be in 0.." + tail.writableSpace() }
                // writePos and totalBytes move together, so the segment and the buffer's byte
                // count stay in step. When nothing was read and SegmentUtils.isFull reports the
                // tail full, the buffer is released instead.
                if (read != 0) {
                    tail.writePos += read
                    buffer.totalBytes += read.toLong()
                } else if (SegmentUtils.isFull(tail)) {
                    buffer.release()
                }
            }

            // awaitFlush runs after every read, including a zero-byte one, before the channel's
            // count is returned.
            sink.awaitFlush()
            return readBytes
        }

        /**
         * Formats count elements starting at index start as "[a, b, c]". An element that is the
         * very same object as col prints as "(this Collection)", so a collection holding itself
         * does not recurse into its own text. A null element prints as "null", and count 0 gives
         * "[]". start + count must stay within elements. The capacity 2 + count * 3 is only a
         * starting size; the builder grows as needed.
         */
        fun arrayToString(elements: Array<Any?>, start: Int, count: Int, col: BuilderList<*>?): String {
            val sb = StringBuilder(2 + count * 3)
            sb.append("[")
            for (i in 0 until count) {
                if (i > 0) {
                    sb.append(", ")
                }
                val value = elements[start + i]
                if (value === col) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(value)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        /**
         * Runs a chain of checks on one candidate and returns 1 only if every stage passes; any
         * failed stage returns 0 at once. First, the four bounds are tested against 2^(baseBit + 2
         * − bits), and the derived nu2 must be 0 or at least 2. Next come equality tests on
         * target's element and sigState.base, a table lookup, a point check and three ladder
         * calls. A range check follows when sigState.offset is positive, then a doubling check.
         * Last, the encoded result must match sigState.expected.
         */
        fun checkSolutionCandidate(
            fieldOps: FieldOps,
            sigState: SignatureValue,
            target: ExtendedPoint,
            flags: Int,
            workspace: ByteArray,
            mask: Int,
            baseBit: Int,
            filler: TableFiller,
            checker: BranchChecker,
            encoder: ScalarEncoder
        ): Int {
            val windowSize = sigState.bits
            val boundsRaw = sigState.bounds
            val mTest = baseBit + 2
            // offset is the bit budget left after the window. Example: baseBit 10 and bits 4 give
            // mTest 12 and offset 8, so extra is 256. A negative offset rejects the candidate.
            val offset = mTest - windowSize
            if (offset >= 0) {
                val extra: BigInteger = BigInteger.ONE.shiftLeft(offset)
                // Each entry of the 2×2 bounds table must be strictly below extra. With extra 256,
                // a single entry of 256 or more rejects the candidate.
                for (row in 0..1) {
                    for (col in 0..1)
                        if (extra <= boundsRaw[row][col]) return 0
                }

                // nu2 is what is left of baseBit after sigState.offset and the window. It must be
                // non-negative and not 1. Example: baseBit 10, offset 3 and bits 4 give nu2 3.
                val nu2 = baseBit - sigState.offset - sigState.bits
                if (nu2 >= 0 && nu2 != 1) {
                    // target's element must compare equal (compare returns 0) to the scratch
                    // element twice: after the multiply and again after the square. Either
                    // mismatch ends the check with 0.
                    val z1 = target.element as FieldElement
                    val zero = FieldElement.zero()
                    val zeroLimbs = zero.limbs

                    FieldMulOpsPrimary.mul(zeroLimbs, zeroLimbs, zeroLimbs)
                    if (FieldElement.compare(z1, zero) == 0) {
                        FieldMulOpsPrimary.square(zeroLimbs, zeroLimbs)
                        if (FieldElement.compare(z1, zero) == 0) {
                            // alt starts as the identity for fieldOps and then takes sigState.base
                            // as its element. It later seeds poolR and becomes the second half of
                            // productPair.
                            val alt = ExtendedPoint()
                            alt.ops = fieldOps
                            val base = sigState.base
                            UrlUtils.setIdentity(alt)
                            FieldElement.assign(alt.element as FieldElement, base)

                            val play = FieldElement.zero()
                            val playLimbs = play.limbs

                            // fieldOps.kind picks the multiply routine: 0 uses the primary set, 1
                            // the secondary, and any other value the tertiary. An unknown kind is
                            // therefore not rejected here.
                            when (fieldOps.kind) {
                                0 -> FieldMulOpsPrimary.mul(playLimbs, playLimbs, playLimbs)
                                1 -> FieldMulOpsSecondary.mul(playLimbs, playLimbs, playLimbs)
                                else -> FieldMulOpsTertiary.mul(playLimbs, playLimbs, playLimbs)
                            }

                            // sigState.base must equal play both before and after play is negated
                            // in place; otherwise the check returns 0.
                            if (FieldElement.compare(base, play) == 0) {
                                fieldOps.negate(playLimbs, playLimbs)
                                if (FieldElement.compare(base, play) == 0) {
                                    val solution = ExtendedPoint()
                                    solution.ops = fieldOps

                                    // wz is a working copy of target. target itself is not passed
                                    // to any of the table, lookup or add calls below; only
                                    // encoder.encode receives it again.
                                    val wz = ExtendedPoint()
                                    ExtendedPoint.copyFrom(wz, target)
                                    UrlUtils.fillPoint(wz.ops as FieldOps, wz)

                                    val table = PooledState()
                                    filler.fillTable(table, wz, mask, flags)

                                    // stackPoint's degree is mask − bits; with mask 20 and bits 4
                                    // that is 16. Its cached point is what checkTableEntry tests.
                                    // repeatAdd then works on it with bits as its count when bits
                                    // is positive.
                                    val stackPoint = Workspace(0.toByte(), 7)
                                    ExtendedPoint.copyFrom(stackPoint.point as ExtendedPoint, wz)

                                    val shift = mask - sigState.bits
                                    stackPoint.degree = shift

                                    val lookupResult = ScalarMath.checkTableEntry(
                                        stackPoint.cached as CachedPoint,
                                        sigState.expected,
                                        mask,
                                        table.primaryPool as CachedPoint,
                                        table.secondaryPool as CachedPoint,
                                        table.tertiaryPool as CachedPoint,
                                        wz
                                    )

                                    // checkTableEntry must return exactly 1. Any other result,
                                    // including other non-zero values, rejects the candidate.
                                    if (lookupResult != 1) return 0

                                    if (sigState.bits > 0) {
                                        ScalarMath.repeatAdd(
                                            wz.ops as FieldOps,
                                            stackPoint.cached as CachedPoint, sigState.bits,
                                            stackPoint.cached as CachedPoint, wz
                                        )
                                    }

                                    ExtendedPoint.copyFrom(solution, stackPoint.point as ExtendedPoint)

                                    // Here the opposite convention holds: RangeChecker.checkPoint
                                    // must return 0 for the candidate to go on.
                                    val isOnCurve = RangeChecker.checkPoint(solution, stackPoint)
                                    if (isOnCurve != 0) return 0

                                    // poolL is filled from solution and poolR from alt. left and
                                    // scratch are aliases of poolL's secondary and primary pools,
                                    // so writes through them change poolL.
                                    val poolL = PooledState()
                                    val left = poolL.secondaryPool as CachedPoint
                                    val scratch = poolL.primaryPool as CachedPoint

                                    val poolR = PooledState()

                                    filler.fillTable(poolL, solution, mask, sigState.stepLeft)

                                    // deltaL = mask − nu2 − 2 and finalShift = nu2 + 2 + offset,
                                    // so offsetDiff + finalShift always equals mask. Example: mask
                                    // 20, nu2 3 and offset 4 give deltaL 15, offsetDiff 11 and
                                    // finalShift 9. poolL is then doubled 11 times and poolR 15
                                    // times. A zero or negative count skips its doubling.
                                    val deltaL = mask - nu2 - 2
                                    val offsetDiff = deltaL - sigState.offset

                                    if (offsetDiff > 0) {
                                        ScalarMath.repeatDouble(poolL, offsetDiff, poolL, solution)
                                    }

                                    filler.fillTable(poolR, alt, mask, sigState.stepRight)
                                    if (deltaL > 0) {
                                        ScalarMath.repeatDouble(poolR, deltaL, poolR, alt)
                                    }

                                    val finalShift = nu2 + 2 + sigState.offset

                                    // tmpTable is prepared from poolL with PooledState.copyAll and
                                    // shared by all three ladder calls below.
                                    val tmpTable = PooledState()
                                    PooledState.copyAll(tmpTable, poolL)

                                    var conflict = false
                                    // The first two ladders each use one column of the bounds, and
                                    // both must return 1. Only then does the third run, on the
                                    // column differences reduced modulo 2^finalShift.
                                    // BigInteger.mod never returns a negative value: with
                                    // finalShift 9, bounds 3 and 5 give 510.
                                    if (LadderMath.montgomeryLadder(poolL.primaryPool as CachedPoint, boundsRaw[0][0], boundsRaw[1][0], finalShift, tmpTable, solution) != 1
                                        || LadderMath.montgomeryLadder(poolL.secondaryPool as CachedPoint, boundsRaw[0][1], boundsRaw[1][1], finalShift, tmpTable, solution) != 1
                                    ) {
                                        conflict = true
                                    } else {
                                        val modulus = BigInteger.ONE.shiftLeft(finalShift)
                                        val mixed1 = boundsRaw[0][0].subtract(boundsRaw[0][1]).mod(modulus)
                                        val mixed2 = boundsRaw[1][0].subtract(boundsRaw[1][1]).mod(modulus)
                                        if (LadderMath.montgomeryLadder(
                                                poolL.tertiaryPool as CachedPoint,
                                                mixed1, mixed2, finalShift, tmpTable, solution
                                            ) != 1
                                        ) conflict = true
                                    }

                                    if (conflict) return 0

                                    // The extra range check runs only when sigState.offset is
                                    // positive. rWork starts from left when both bounds[0][0] and
                                    // bounds[1][0] are even, otherwise from scratch.
                                    if (sigState.offset > 0) {
                                        val rWork = CachedPoint(8)
                                        val bL0 = boundsRaw[0][0]
                                        val bR0 = boundsRaw[1][0]
                                        if (!bL0.testBit(0) && !bR0.testBit(0)) CachedPoint.copyInto(rWork, left)
                                        else CachedPoint.copyInto(rWork, scratch)

                                        // targets holds affine forms of the three poolL entries.
                                        // They are copied back into poolL's pools only after
                                        // checkPointRange returns 0.
                                        val targets = arrayOf(
                                            scratch.toAffine(), left.toAffine(),
                                            (poolL.tertiaryPool as CachedPoint).toAffine()
                                        )

                                        // nu2 is at least 0 here and never 1, so step2 is at least
                                        // 2 and the repeated add always runs.
                                        val step2 = nu2 + 2
                                        if (step2 > 0) ScalarMath.repeatAdd(
                                            solution.ops as FieldOps,
                                            rWork, step2, rWork, solution
                                        )

                                        val range = RangeChecker.checkPointRange(
                                            solution, rWork, sigState.offset, targets, false
                                        )

                                        val valid = range == 0
                                        if (!valid) return 0

                                        CachedPoint.copyInto(scratch, targets[0])
                                        CachedPoint.copyInto(left, targets[1])
                                        CachedPoint.copyInto(poolL.tertiaryPool as CachedPoint, targets[2])
                                    }

                                    // productPair holds copies of solution and alt. tableGroup
                                    // combines poolL and poolR through
                                    // CodecHelper.combineBlockPairs. accum starts with both halves
                                    // at the identity.
                                    val zInv = ExtendedPoint()
                                    zInv.ops = fieldOps

                                    val productPair = CachedPoint(9)
                                    ExtendedPoint.copyFrom(productPair.first as ExtendedPoint, solution)
                                    ExtendedPoint.copyFrom(productPair.second as ExtendedPoint, alt)

                                    val tableGroup = SharedState(3)
                                    CodecHelper.combineBlockPairs(tableGroup, poolL, poolR)

                                    val accum = CachedPoint(9)
                                    val accFirst = accum.first as ExtendedPoint
                                    UrlUtils.setIdentity(accFirst)
                                    val accSecond = accum.second as ExtendedPoint
                                    UrlUtils.setIdentity(accSecond)

                                    var ok: Boolean
                                    // With nu2 == 0 the doubling check is done inline. accum takes
                                    // productPair's points, and scratch and left each go through
                                    // pointDoubleStep2 with solution's cache and flag. ok needs a
                                    // bit that is set in both computeMask results and clear in
                                    // computeDiffMask. zInv is set only when ok holds.
                                    if (nu2 == 0) {
                                        ExtendedPoint.copyFrom(accFirst, productPair.first as ExtendedPoint)
                                        ExtendedPoint.copyFrom(accSecond, productPair.second as ExtendedPoint)

                                        val ops = solution.ops as FieldOps

                                        val aCache = CachedPoint(8)
                                        val bCache = CachedPoint(8)
                                        val sCache = solution.cache as CachedPoint
                                        val vFlag = solution.flag

                                        pointDoubleStep2(ops, aCache, scratch, sCache, vFlag)
                                        pointDoubleStep2(ops, bCache, left, sCache, vFlag)

                                        val maskA = UrlUtils.computeMask(ops, aCache, solution)
                                        val maskB = UrlUtils.computeMask(ops, bCache, solution)
                                        val m = maskA and maskB
                                        val cmp = UrlUtils.computeDiffMask(ops, aCache, bCache)

                                        ok = (m and cmp.inv()) != 0
                                        if (ok) ExtendedPoint.copyFrom(zInv, accFirst)
                                    } else {
                                        // For nu2 of 2 or more, BranchChecker.checkDoubling
                                        // decides and must return 1. zInv copies accum's first
                                        // point either way; on failure the method returns before
                                        // zInv is used.
                                        ok = checker.checkDoubling(nu2, productPair, tableGroup, accum) == 1
                                        ExtendedPoint.copyFrom(zInv, accFirst)
                                    }

                                    if (!ok) return 0

                                    // The encoding of target with zInv, written using workspace,
                                    // must equal sigState.expected for the result to be 1.
                                    val buffer = encoder.encode(target, zInv, workspace)
                                    return if (sigState.expected == buffer) 1 else 0
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the offset test, the nu2 test or one of the element and base
            // comparisons fails.
            return 0
        }



        /**
         * Delegates to the shared BlockingCallGuard instance. context may be null and is passed
         * through unchanged.
         */
        fun loadDrawableCompat(context: Context?, drawableRes: Int): Drawable? {
            return BlockingCallGuard.defaultInstance()
                .loadDrawable(context, drawableRes)
        }

        /**
         * Returns the parity of the first entry: 1 when count[0] is odd. This holds for negative
         * values too, since -3 and 1 is 1 in two's complement. An empty array throws.
         */
        fun getLowBit(count: IntArray): Int {
            return count[0] and 1
        }

        /**
         * Serializes obj with Java serialization and returns the bytes. It returns null when obj
         * is null, is not Serializable, or writing fails. A non-serializable object deeper in the
         * graph raises NotSerializableException, which is an IOException, so it is logged and also
         * gives null.
         */
        fun serializeObject(obj: Any?): ByteArray? {
            if (obj is Serializable) {
                val out = ByteCollector()
                try {
                    val os = ObjectOutputStream(out)
                    os.writeObject(obj)
                    // flush pushes ObjectOutputStream's buffered block data into the collector;
                    // without it toBytes could miss the end of the stream.
                    os.flush()
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                    return null
                }
                return out.toBytes()
            }
            return null
        }

        /**
         * Tells whether rect2 lies in the given direction from rect1, where rect1 is the source
         * and rect2 the candidate. 17, 33, 66 and 130 are the values of View.FOCUS_LEFT, FOCUS_UP,
         * FOCUS_RIGHT and FOCUS_DOWN. For up, rect2's top must be above rect1's top, and rect1
         * must either reach below rect2's bottom or sit wholly below it. Example: rect1 spanning y
         * 100..200 and rect2 spanning 0..50 pass. Any other code logs a warning and returns false.
         */
        fun isCandidateInDirection(direction: Int, rect1: Rect, rect2: Rect): Boolean {
            when (direction) {
                33 -> return (rect1.bottom > rect2.bottom || rect1.top >= rect2.bottom)
                        && rect1.top > rect2.top
                66 -> return (rect1.left < rect2.left || rect1.right <= rect2.left)
                        && rect1.right < rect2.right
                130 -> return (rect1.top < rect2.top || rect1.bottom <= rect2.top)
                        && rect1.bottom < rect2.bottom
                17 -> return (rect1.right > rect2.right || rect1.left >= rect2.right)
                        && rect1.left > rect2.left
            }
            ErrorLog.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            return false
        }

        /**
         * Tells whether rect2 falls in rect1's beam. For left and right (17, 66) their vertical
         * ranges must overlap; for up and down (33, 130) their horizontal ranges must. Bounds are
         * inclusive, so rects that only touch count: rect1 y 0..10 and rect2 y 10..20 overlap.
         */
        fun isOverlappingInDirection(direction: Int, rect1: Rect, rect2: Rect): Boolean {
            return when (direction) {
                17, 66 -> rect2.bottom >= rect1.top && rect2.top <= rect1.bottom
                33, 130 -> rect2.right >= rect1.left && rect2.left <= rect1.right
                else -> {
                    ErrorLog.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    false
                }
            }
        }

        /**
         * Returns the xor-sum over i of leftVec element i times rightVec's 16-bit element i, a dot
         * product in which xor is addition. Each left element is unpacked at log2Q bits and lifted
         * to a byte. It is then multiplied into the low and high bytes of the right element
         * separately. The right element is read little-endian at rightOffset + 2i. Only the low 16
         * bits are returned.
         */
        fun gfVectorDot16(
            leftVec: ByteArray,
            log2Q: Int,
            rightOffset: Int,
            rightVec: ByteArray,
            size: Int
        ): Int {
            var acc = 0

            for (i in 0 until size) {
                // log2Q must be 1, 2, 4 or 8 bits per element; any other value logs and returns 0
                // on the first element. With size 0 the loop never runs and 0 is returned with no
                // warning.
                val leftVal = when (log2Q) {
                    1 -> extractBit(i, leftVec)
                    2 -> extractPair2Bit(i, leftVec)
                    4 -> extractNibble(i, leftVec)
                    8 -> leftVec[i].toInt() and 0xFF
                    else -> {
                        ErrorLog.warn(IntendedUseOfLongConversion.messageWithValue(log2Q, "bad base field log2: "))
                        return 0
                    }
                }

                val rightPair = readShortLe(rightOffset, i, rightVec)

                // Lifting rules: 1-bit values stay 0 or 1, 2-bit values go through gfMulByte with
                // b = 1, and 4-bit values go through reduceGfByte. 8-bit values are used as they
                // are.
                val refinedLeft = when (log2Q) {
                    1 -> leftVal and 1
                    2 -> gfMulByte(leftVal, 1)
                    4 -> reduceGfByte(leftVal)
                    8 -> leftVal
                    else -> {
                        ErrorLog.logBadField()
                        return 0
                    }
                }

                // Each byte of the pair is multiplied by the same lifted scalar. packed rebuilds
                // the 16-bit word with the low product in bits 0–7.
                val lower = DigestMixer.galoisMulByte(refinedLeft, rightPair and 0xFF)
                val upper = DigestMixer.galoisMulByte(refinedLeft, rightPair ushr 8 and 0xFF)

                val packed = lower and 0xFF or ((upper and 0xFF) shl 8)

                acc = acc xor packed
            }

            return acc and 0xFFFF
        }

        /**
         * Sets a[start] up to a[end − 1] to null; start ≥ end leaves the array untouched.
         */
        fun clearArray(a: Array<Any?>, start: Int, end: Int) {
            for (i in start until end) {
                a[i] = null
            }
        }

        /**
         * Returns the trailing zero count of gray(index + 1) xor gray(index), where gray(i) = i
         * xor (i ushr 1). Consecutive Gray codes differ in one bit, so this is the position of the
         * bit that flips. Example: index 3 gives gray 2 and gray(4) = 6, difference 4, result 2.
         * When index + 1 reaches bound the next code is taken as 0, so the result is the lowest
         * set bit of gray(index). The loop needs a non-zero value to end.
         */
        fun grayCodeTrailingZeros(index: Int, bound: Int): Int {
            val nextIndex = index + 1
            val nextDiff = if (nextIndex < bound) (nextIndex xor (nextIndex ushr 1)) else 0
            val currentDiff = index xor (index ushr 1)
            var gray = nextDiff xor currentDiff
            var z = 0
            while (gray and 1 == 0) {
                gray = gray ushr 1
                z++
            }
            return z
        }

        /**
         * Asks SerializerLookup first and consults BuiltinSerializers.registry only when that
         * finds nothing. A class in neither gives null.
         */
        fun getTypeAdapter(cls: KClass<*>): TypeSerializer? {
            val serializer = SerializerLookup.findSerializer(cls)
            return serializer ?: BuiltinSerializers.registry[cls] as TypeSerializer?
        }

        /**
         * Writes into pointToWards2 two products built from the source pair (Z, W) = (first,
         * second). Let A = (Z + W)², B = (Z − W)² and C = A − B, and let B' be B times
         * targetPoint.second when includeResult is false, else B. Then first becomes A·B' and
         * second becomes (C·targetPoint.first + B')·C. targetPoint.first is read after
         * pointToWards2.first is set, so the output must not be the same object as targetPoint.
         */
        fun pointDoubleStep2(
            fieldOps: FieldOps,
            pointToWards2: CachedPoint,
            sourcePoint: CachedPoint,
            targetPoint: CachedPoint,
            includeResult: Boolean
        ) {
            val temp1 = FieldElement()
            val temp2 = FieldElement()
            val temp3 = FieldElement()

            val sourceZ = sourcePoint.first as FieldElement
            val sourceW = sourcePoint.second as FieldElement

            fieldOps.add(temp1, sourceZ, sourceW)
            fieldOps.sqr(temp1, temp1)
            fieldOps.sub(temp2, sourceZ, sourceW)
            fieldOps.sqr(temp2, temp2)
            fieldOps.sub(temp3, temp1, temp2)

            if (!includeResult) {
                fieldOps.mul(temp2, temp2, targetPoint.second as FieldElement)
            }

            fieldOps.mul(pointToWards2.first as FieldElement, temp1, temp2)
            fieldOps.mul(temp1, temp3, targetPoint.first as FieldElement)
            fieldOps.add(temp1, temp1, temp2)
            fieldOps.mul(pointToWards2.second as FieldElement, temp1, temp3)
        }

        /**
         * Reads one object from bytes through a FilteringObjectInputStream given the accepted
         * classes. An IOException while constructing that stream is logged and gives null.
         * Failures while reading the object are not swallowed: IOException is rethrown as
         * IORuntimeException and ClassNotFoundException as UtilException.
         */
        fun deserializeObject(bytes: ByteArray, vararg acceptClasses: Class<*>): Any? {
            val ois: ObjectInputStream
            try {
                ois = FilteringObjectInputStream(ByteArrayInputStream(bytes), *acceptClasses)
            } catch (e: IOException) {
                ErrorLogger.logError(e)
                return null
            }

            try {
                return ois.readObject()
            } catch (e: IOException) {
                throw IORuntimeException(e)
            } catch (e: ClassNotFoundException) {
                throw UtilException(e)
            }
        }

        /**
         * Starts with the same A = (Z + W)², B = (Z − W)² and C = A − B as pointDoubleStep2, then
         * doubles B. first becomes 2·A·B and second (2B + C)·C. All source fields are read before
         * either output field is written, so source and output may be the same point.
         */
        fun pointStep3(
            fieldOps: FieldOps,
            pointToWards4: CachedPoint,
            sourcePoint: CachedPoint
        ) {
            val temp1 = FieldElement()
            val temp2 = FieldElement()
            val temp3 = FieldElement()

            val sourceZ = sourcePoint.first as FieldElement
            val sourceW = sourcePoint.second as FieldElement

            fieldOps.add(temp1, sourceZ, sourceW)
            fieldOps.sqr(temp1, temp1)
            fieldOps.sub(temp2, sourceZ, sourceW)
            fieldOps.sqr(temp2, temp2)
            fieldOps.sub(temp3, temp1, temp2)
            fieldOps.add(temp2, temp2, temp2)
            fieldOps.mul(pointToWards4.first as FieldElement, temp1, temp2)
            val outW = pointToWards4.second as FieldElement
            fieldOps.add(outW, temp2, temp3)
            fieldOps.mul(outW, outW, temp3)
        }

        /**
         * Maps each KType to a serializer, keeping order. With failOnMissing set, the first type
         * without a serializer leads to SerializerLookup.throwMissingSerializer. Without it, the
         * first miss makes the whole result null rather than a partial list. An empty types list
         * gives an empty list.
         */
        fun createTypeAdapterList(
            module: PermissionHelper,
            types: List<KType>,
            failOnMissing: Boolean
        ): ArrayList<TypeSerializer>? {
            if (failOnMissing) {
                val mapped = ArrayList<TypeSerializer>(types.size)
                for (argType in types) {
                    val adapter = SupportUtils.serializerOrNull(module, argType, true)
                        ?: SerializerLookup.throwMissingSerializer(SerializerLookup.typeOf(argType))
                    mapped.add(adapter)
                }
                return mapped
            }
            val mapped = ArrayList<TypeSerializer>(types.size)
            for (argType in types) {
                val adapter = SupportUtils.serializerOrNull(module, argType, false) ?: return null
                mapped.add(adapter)
            }
            return mapped
        }

        /**
         * Chooses a serializer by exact KClass equality, not by subtype. List-like classes and
         * sets get a CollectionSerializer, map classes a MapSerializer, and Map.Entry and ListPair
         * a PairSerializer. LinkRange gets a TripleSerializer, and arrays an ArraySerializer whose
         * element class comes from invoking kType. The trailing int tells variants apart: HashSet
         * gets 1 while Set, MutableSet and LinkedHashSet get 2. childAdapters must hold as many
         * entries as the chosen serializer reads (1, 2 or 3), or indexing throws. Any other class
         * falls back to SerializerLookup.findSerializer with all child adapters.
         */
        fun createTypedAdapter(
            cls: KClass<*>,
            childAdapters: ArrayList<TypeSerializer>,
            kType: ActionCallback
        ): TypeSerializer? {
            return when (cls) {
                Collection::class, List::class, MutableList::class, ArrayList::class -> {
                    CollectionSerializer(childAdapters[0], 0)
                }

                HashSet::class -> {
                    CollectionSerializer(childAdapters[0], 1)
                }

                Set::class, MutableSet::class, LinkedHashSet::class -> {
                    CollectionSerializer(childAdapters[0], 2)
                }

                HashMap::class -> {
                    MapSerializer(childAdapters[0], childAdapters[1], 0)
                }

                Map::class, MutableMap::class, LinkedHashMap::class -> {
                    MapSerializer(childAdapters[0], childAdapters[1], 1)
                }

                Map.Entry::class -> {
                    PairSerializer(childAdapters[0], childAdapters[1], 0)
                }

                ListPair::class -> {
                    PairSerializer(
                        childAdapters[0],
                        childAdapters[1],
                        1
                    )
                }

                LinkRange::class -> {
                    TripleSerializer(
                        childAdapters[0],
                        childAdapters[1],
                        childAdapters[2]
                    )
                }

                else -> if (cls.java.isArray) {
                    ArraySerializer(kType.invoke() as KClass<*>, childAdapters[0])
                } else {
                    null
                }
            }
                ?: SerializerLookup.findSerializer(cls, *childAdapters.toTypedArray())
        }

        /**
         * Maps a CameraAccessExceptionCompat reason to the code given to
         * CameraUnavailableException. Reasons 1 to 5 keep their value, 10001 becomes 6, and every
         * other reason becomes 0. The original exception is kept as the cause.
         */
        fun toCameraUnavailable(cameraAccessException: CameraAccessExceptionCompat): CameraUnavailableException {
            val reason = when (cameraAccessException.reason) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                10001 -> 6
                else -> 0
            }
            return CameraUnavailableException(reason, cameraAccessException)
        }

        /**
         * Subtracts first from out in place over five little-endian 32-bit words: out = out −
         * first. Each word is taken unsigned through the mask, and the arithmetic shift leaves
         * borrow at 0 or −1 for the next word. Example: out[0] 0 and first[0] 1 give word
         * 0xFFFFFFFF and borrow −1. The borrow out of the top word is not returned, so a negative
         * result wraps modulo 2^160.
         */
        fun subtractFromWords(first: IntArray, out: IntArray) {
            val long_mask = 0xffff_ffff.toLong()
            var borrow: Long = 0

            borrow += (out[0].toLong() and long_mask) - (first[0].toLong() and long_mask)
            out[0] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (out[1].toLong() and long_mask) - (first[1].toLong() and long_mask)
            out[1] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (out[2].toLong() and long_mask) - (first[2].toLong() and long_mask)
            out[2] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (out[3].toLong() and long_mask) - (first[3].toLong() and long_mask)
            out[3] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (out[4].toLong() and long_mask) - (first[4].toLong() and long_mask)
            out[4] = borrow.toInt()
        }

        /**
         * Copies sourceP[0..4] into out starting at index source; out needs source + 5 entries.
         */
        fun copyWords5(source: Int, sourceP: IntArray, out: IntArray) {
            out[source] = sourceP[0]
            out[source + 1] = sourceP[1]
            out[source + 2] = sourceP[2]
            out[source + 3] = sourceP[3]
            out[source + 4] = sourceP[4]
        }

        // Each set bit of the low nibble selects a constant that is xor-ed in.
        fun reduceGfByte(b: Int): Int {
            // Only bits 0–3 of b are used, and the map is linear: f(a xor b) = f(a) xor f(b).
            // Example: b = 3 gives 1 xor 0xE0 = 0xE1. −(bit) is 0 or all ones, which selects a
            // constant without a branch.
            val nibble = b and 0xF
            return ((b and 1) xor (-((nibble ushr 1) and 1) and 0xE0) xor
                    (-((nibble ushr 2) and 1) and 0x5D) xor
                    (-((nibble ushr 3) and 1) and 0xB0)) and 0xFF
        }

        /**
         * Takes size 16-bit little-endian elements of source, starting at offset. Each is
         * multiplied by scalar with gfMulPair16 and written at 2i in dest; dest is indexed from 0,
         * not from offset.
         */
        fun gfMulVector16(source: ByteArray, scalar: Int, offset: Int, dest: ByteArray, size: Int) {
            for (i in 0 until size) {
                val value = readShortLe(offset, i, source)
                val product = gfMulPair16(scalar, value)
                writeShortLe(i, product, dest)
            }
        }

        /**
         * Splits a non-negative value of at most 160 bits into five 32-bit words, least
         * significant first; BigInteger.toInt keeps the low 32 bits. Example: 2^32 + 5 gives [5,
         * 1, 0, 0, 0]. A negative or wider value is logged and gives null.
         */
        fun toWords160(value: BigInteger): IntArray? {
            var remaining = value
            if (remaining.signum() >= 0 && remaining.bitLength() <= 160) {
                val words = IntArray(5)
                for (i in 0 until 5) {
                    words[i] = remaining.toInt()
                    remaining = remaining.shiftRight(32)
                }
                return words
            }
            ErrorLog.logBadField()
            return null
        }

        /**
         * Reverses toWords160. Word i is written big-endian at byte (4 − i)·4 of a 20-byte array,
         * so word 4 lands first. Zero words are skipped because the array starts zeroed. Signum 1
         * keeps the result non-negative even when the top bit of word 4 is set.
         */
        fun toBigInteger(words: IntArray): BigInteger {
            val bytes = ByteArray(20)
            for (i in 0 until 5) {
                val word = words[i]
                if (word != 0) {
                    LongCodec.writeIntBe(word, (4 - i) shl 2, bytes)
                }
            }
            return BigInteger(1, bytes)
        }

        /**
         * Multiplies the lower-triangular part of a size × size byte matrix by a packed vector.
         * Row i xors together vectorA[matrix + i·size + j] times vectorB element j, for j from 0
         * to i only. matrix is a byte offset into vectorA; for example, with size 3, row 1 reads
         * vectorA[matrix + 3] and [matrix + 4]. Each row's byte goes to result[i]. A bad log2Q
         * logs and returns before result is written.
         */
        fun gfMatrixMul(
            log2Q: Int,
            matrix: Int,
            size: Int,
            vectorA: ByteArray,
            vectorB: ByteArray,
            result: ByteArray
        ) {
            for (i in 0 until size) {
                val rowBase = i * size + matrix
                var acc = 0

                for (j in 0..i) {
                    val bVal = when (log2Q) {
                        1 -> extractBit(j, vectorB)
                        2 -> extractPair2Bit(j, vectorB)
                        4 -> extractNibble(j, vectorB)
                        8 -> vectorB[j].toInt() and 0xFF
                        else -> {
                            ErrorLog.logBadField()
                            return
                        }
                    }

                    var element = vectorA[rowBase + j].toInt() and 0xFF

                    // The product depends on log2Q. 1 keeps element when the bit is set, and 2
                    // uses gfMulByte. 4 lifts the nibble with reduceGfByte before
                    // DigestMixer.galoisMulByte, and 8 multiplies the two bytes directly.
                    element = when (log2Q) {
                        1 -> if (bVal != 0) element else 0
                        2 -> gfMulByte(bVal, element)
                        4 -> DigestMixer.galoisMulByte(reduceGfByte(bVal), element)
                        8 -> DigestMixer.galoisMulByte(element, bVal)
                        else -> {
                            ErrorLog.logBadField()
                            return
                        }
                    }

                    acc = acc xor element
                }

                result[i] = (acc and 0xFF).toByte()
            }
        }

        /**
         * Bit indexes count from the least significant bit of each byte, so index 10 is bit 2 of
         * byte 1. The sign extension of toInt does not matter, because the shift is at most 7 and
         * only one bit is kept.
         */
        fun extractBit(index: Int, src: ByteArray): Int {
            val byteIndex = index ushr 3
            val bitShift = index and 7
            val byteValue = src[byteIndex]
            return byteValue.toInt() ushr bitShift and 1
        }

        /**
         * Returns true when min ≥ max as unsigned five-word values, comparing from the top word
         * down and stopping at the first difference; equal values give true. Adding
         * Integer.MIN_VALUE flips the sign bit, so signed comparison orders the words as unsigned.
         * For example, 0x80000000 becomes 0 and 1 becomes −2147483647, so 0x80000000 ranks higher.
         */
        fun isGreaterOrEqualUnsigned(min: IntArray, max: IntArray): Boolean {
            val offset = Integer.MIN_VALUE
            for (i in 4 downTo 0) {

                val a = min[i] + offset
                val b = max[i] + offset
                if (a < b) { return false }

                if (a > b) break
            }
            return true
        }

        /**
         * True only for the five-word value 1: word 0 is 1 and words 1–4 are 0.
         */
        fun isOne(words: IntArray): Boolean {
            if (words[0] != 1) {
                return false
            }
            for (i in 1 until 5) {
                if (words[i] != 0) {
                    return false
                }
            }
            return true
        }

        /**
         * True when all five words are 0; entries past index 4 are not examined.
         */
        fun isZero(words: IntArray): Boolean {
            for (i in 0 until 5) {
                if (words[i] != 0) {
                    return false
                }
            }
            return true
        }

        /**
         * Computes result = first + c over five little-endian words and returns the carry out of
         * the top word, 0 or 1. Each word is read before its result is written, so result may be
         * the same array as either input. Two masked words plus a carry fit in a Long.
         */
        fun addWords(first: IntArray, c: IntArray, result: IntArray): Int {
            var carry: Long = 0

            carry += (first[0].toLong() and 0xFFFFFFFFL) + (c[0].toLong() and 0xFFFFFFFFL)
            result[0] = carry.toInt()
            carry = carry ushr 32

            carry += (first[1].toLong() and 0xFFFFFFFFL) + (c[1].toLong() and 0xFFFFFFFFL)
            result[1] = carry.toInt()
            carry = carry ushr 32

            carry += (first[2].toLong() and 0xFFFFFFFFL) + (c[2].toLong() and 0xFFFFFFFFL)
            result[2] = carry.toInt()
            carry = carry ushr 32

            carry += (first[3].toLong() and 0xFFFFFFFFL) + (c[3].toLong() and 0xFFFFFFFFL)
            result[3] = carry.toInt()
            carry = carry ushr 32

            carry += (first[4].toLong() and 0xFFFFFFFFL) + (c[4].toLong() and 0xFFFFFFFFL)
            result[4] = carry.toInt()
            carry = carry ushr 32

            return carry.toInt()
        }

        /**
         * Takes the dot product of a packed coefficient vector with size bytes of output, starting
         * at index multiplicand; xor acts as addition and the result is one byte. For log2Q 1,
         * each set bit simply xors in its byte. log2Q 8 hands the whole job to gfDotProduct, with
         * multiplier starting at 0. Other values log a warning and return 0.
         */
        fun gfInnerProduct(multiplier: ByteArray, log2Q: Int, multiplicand: Int, output: ByteArray, size: Int): Int {
            var acc = 0

            when (log2Q) {
                1 -> {
                    for (i in 0 until size) {
                        if (extractBit(i, multiplier) == 1) {
                            acc = acc xor (output[multiplicand + i].toInt() and 0xFF)
                        }
                    }
                }
                2 -> {
                    for (i in 0 until size) {
                        val a = extractPair2Bit(i, multiplier)
                        val b = output[multiplicand + i].toInt() and 0xFF
                        acc = acc xor gfMulByte(a, b)
                    }
                }
                4 -> {
                    for (i in 0 until size) {
                        val a = extractNibble(i, multiplier)
                        val b = output[multiplicand + i].toInt() and 0xFF
                        acc = acc xor DigestMixer.galoisMulByte(reduceGfByte(a), b)
                    }
                }
                8 -> {
                    val dotResult = gfDotProduct(multiplier, 0, multiplicand, output, size)
                    return dotResult
                }
                else -> {
                    ErrorLog.warn(IntendedUseOfLongConversion.messageWithValue(log2Q, "bad base field log2: "))
                    return 0
                }
            }

            return acc and 0xFF
        }

        /**
         * Reads (column·8)/width fields of matrix.width bits from rawData, with partial fields
         * dropped by the integer division. It adds up each field's distance from the all-ones
         * value and shifts the total left by matrix.shift. Example: width 2 and one byte 0xE4 give
         * fields 3, 2, 1, 0, highest first. The sum is 0 + 1 + 2 + 3 = 6, and with shift 1 the
         * result is 12.
         */
        fun decodeBitsSum(column: Int, matrix: BitLayout, rawData: ByteArray): Int {
            val mask = (1 shl matrix.width) - 1
            var sum = 0
            for (i in 0 until (column * 8) / matrix.width) {
                val counter = extractBitField(i, matrix.width, rawData)

                sum += mask - counter
            }
            return sum shl matrix.shift
        }

        /**
         * Fields are taken most significant first within each byte: offsetInByte is ((not index)
         * and (8/width − 1))·width. For width 2, index 0 sits at bit 6 and index 3 at bit 0. width
         * must divide 8 for 8/width − 1 to act as a mask; width 8 gives offset 0 and the whole
         * byte.
         */
        fun extractBitField(index: Int, width: Int, data: ByteArray): Int {
            val byteIndex = index * width / 8
            val offsetInByte = (index.inv() and ((8 / width) - 1)) * width

            val byteVal = data[byteIndex].toInt() and 0xFF

            val mask = (1 shl width) - 1

            return (byteVal ushr offsetInByte) and mask
        }

        /**
         * Multiplies each packed element of source by a 16-bit scalar, one byte lane at a time.
         * Each 16-bit result is written little-endian at 2i in dest. Unpacking and lifting match
         * gfVectorDot16, and nothing is accumulated. A bad log2Q logs and returns before anything
         * is written.
         */
        fun gfMulVectorShift(source: ByteArray, log2Q: Int, scalar: Int, dest: ByteArray, size2: Int) {
            for (i in 0 until size2) {
                val leftVal = when (log2Q) {
                    1 -> extractBit(i, source)
                    2 -> extractPair2Bit(i, source)
                    4 -> extractNibble(i, source)
                    8 -> source[i].toInt() and 0xFF
                    else -> {
                        ErrorLog.logBadField()
                        return
                    }
                }

                val intermediate = when (log2Q) {
                    1 -> leftVal and 1
                    2 -> gfMulByte(leftVal, 1)
                    4 -> reduceGfByte(leftVal)
                    8 -> leftVal
                    else -> {
                        ErrorLog.logBadField()
                        return
                    }
                }

                val lo8 = scalar and 0xFF
                val hi8 = (scalar ushr 8) and 0xFF

                val res_lo = DigestMixer.galoisMulByte(lo8, intermediate)
                val res_hi = DigestMixer.galoisMulByte(hi8, intermediate)

                val resultWord = (res_lo and 0xFF) or ((res_hi and 0xFF) shl 8)

                writeShortLe(i, resultWord, dest)
            }
        }

        /**
         * Multiplies length bytes of source, starting at sourceOffset, by scalar and stores them
         * in dest from index 0. Example: length 19 takes two 8-byte steps, then 3 single bytes.
         * Words are read and written little-endian, so byte positions line up between source and
         * dest.
         */
        fun gfMulBlock(source: ByteArray, scalar: Int, sourceOffset: Int, dest: ByteArray, length: Int) {
            var idx = 0

            // Whole 8-byte words first, then the remaining bytes one by one.
            while (idx + 8 <= length) {
                val aLong = LongCodec.readLongLe(sourceOffset + idx, source)
                val bLong = DigestMixer.galoisMulLong(scalar, aLong)
                LongCodec.writeLongLe(bLong, idx, dest)
                idx += 8
            }

            while (idx < length) {
                val aInt = source[sourceOffset + idx].toInt() and 0xFF
                val bInt = DigestMixer.galoisMulByte(scalar, aInt)
                dest[idx] = bInt.toByte()
                idx++
            }
        }

        /**
         * Returns the xor-sum of count byte products left[leftOffset + i]·right[rightOffset + i].
         * count 0 gives 0, and the result is always one byte.
         */
        fun gfDotProduct(left: ByteArray, leftOffset: Int, rightOffset: Int, right: ByteArray, count: Int): Int {
            var acc = 0
            for (idx in 0 until count) {
                val aInt = left[leftOffset + idx].toInt() and 0xFF
                val bInt = right[rightOffset + idx].toInt() and 0xFF
                acc = acc xor DigestMixer.galoisMulByte(aInt, bInt)
            }
            return acc and 0xFF
        }

        /**
         * Works like gfMatrixMul but with 16-bit matrix entries. Row i begins at byte matrix +
         * 2·i·size, and entry j is read little-endian at rowBase + 2j; with size 3, row 2 starts
         * at matrix + 12. The vector element is lifted as in gfVectorDot16 and multiplied into
         * both bytes of the entry, with only j ≤ i used. Each row's 16-bit sum goes to result at
         * 2i.
         */
        fun gfMatrixMulWide(
            log2Q: Int,
            matrix: Int,
            size: Int,
            matrixData: ByteArray,
            vector: ByteArray,
            result: ByteArray
        ) {
            for (i in 0 until size) {
                val rowBase = i * size * 2 + matrix
                var acc = 0

                for (j in 0..i) {
                    var bVal = when (log2Q) {
                        1 -> extractBit(j, vector)
                        2 -> extractPair2Bit(j, vector)
                        4 -> extractNibble(j, vector)
                        8 -> vector[j].toInt() and 0xFF
                        else -> {
                            ErrorLog.logBadField()
                            return
                        }
                    }

                    val element = readShortLe(rowBase, j, matrixData)

                    bVal = when (log2Q) {
                        1 -> bVal and 1
                        2 -> gfMulByte(bVal, 1)
                        4 -> reduceGfByte(bVal)
                        8 -> bVal
                        else -> {
                            ErrorLog.logBadField()
                            return
                        }
                    }

                    val lo = DigestMixer.galoisMulByte(bVal, element and 0xFF)
                    val hi = DigestMixer.galoisMulByte(bVal, (element ushr 8) and 0xFF)

                    acc = acc xor ((lo and 0xFF) or ((hi and 0xFF) shl 8))
                }

                writeShortLe(i, acc, result)
            }
        }

        /**
         * Combines two points from their (first, second) pairs, P = pointToWards1 and Q =
         * targetPointP. With U = (Pz + Pw)(Qz − Qw) and V = (Pz − Pw)(Qz + Qw), the output's first
         * is targetPointQ.second·(U + V)². Its second is targetPointQ.first·(U − V)². Every read
         * of pointToWards1 and targetPointP comes before any output is written, so either may also
         * be pointToWards3.
         */
        fun pointAddStep(
            fieldOps: FieldOps,
            pointToWards3: CachedPoint,
            pointToWards1: CachedPoint,
            targetPointP: CachedPoint,
            targetPointQ: CachedPoint
        ) {
            val temp1 = FieldElement()
            val temp2 = FieldElement()
            val temp3 = FieldElement()
            val temp4 = FieldElement()

            val pZ = pointToWards1.first as FieldElement
            val pW = pointToWards1.second as FieldElement
            fieldOps.add(temp1, pZ, pW)
            fieldOps.sub(temp2, pointToWards1.first as FieldElement, pW)

            val qZ = targetPointP.first as FieldElement
            val qW = targetPointP.second as FieldElement
            fieldOps.add(temp3, qZ, qW)
            fieldOps.sub(temp4, targetPointP.first as FieldElement, qW)

            fieldOps.mul(temp1, temp1, temp4)
            fieldOps.mul(temp2, temp2, temp3)

            fieldOps.add(temp3, temp1, temp2)
            fieldOps.sub(temp4, temp1, temp2)
            fieldOps.sqr(temp3, temp3)
            fieldOps.sqr(temp4, temp4)

            // The output's second field is written before its first, which is copied from temp3
            // last.
            fieldOps.mul(temp3, targetPointQ.second as FieldElement, temp3)
            fieldOps.mul(pointToWards3.second as FieldElement, targetPointQ.first as FieldElement, temp4)
            FieldElement.assign(pointToWards3.first as FieldElement, temp3)
        }

        /**
         * Multiplies a 2-bit value a by byte b without branches: bit 0 of a contributes b, bit 1
         * contributes DigestMixer.galoisMulByte(188, b), and the two are xor-ed. −(bit) is 0 or
         * all ones, so masking selects a term. Example: a = 1 gives b, and a = 0 gives 0.
         */
        fun gfMulByte(a: Int, b: Int): Int {
            val bByte = b and 0xFF
            return ((-(a and 1) and bByte) xor
                    (DigestMixer.galoisMulByte(188, bByte) and -((a ushr 1) and 1))) and 0xFF
        }





        /**
         * Multiplies each packed element of source by the byte scalar and stores one byte per
         * element in dest[i]; checksum is the element count. For log2Q 1, a zero bit gives 0 and a
         * set bit gives scalar's low byte. A bad log2Q logs and returns before anything is
         * written.
         */
        fun gfMulScalarArray(source: ByteArray, log2Q: Int, scalar: Int, dest: ByteArray, checksum: Int) {
            for (i in 0 until checksum) {
                val aVal: Int = when (log2Q) {
                    1 -> extractBit(i, source)
                    2 -> extractPair2Bit(i, source)
                    4 -> extractNibble(i, source)
                    8 -> source[i].toInt() and 0xFF
                    else -> {
                        ErrorLog.logBadField()
                        return
                    }
                }

                val result: Int = when (log2Q) {
                    1 -> if (aVal == 0) 0 else scalar and 0xFF
                    2 -> gfMulByte(aVal, scalar)
                    4 -> DigestMixer.galoisMulByte(reduceGfByte(aVal), scalar)
                    8 -> DigestMixer.galoisMulByte(scalar, aVal)
                    else -> {
                        ErrorLog.logBadField()
                        return
                    }
                }

                dest[i] = (result and 0xFF).toByte()
            }
        }

        /**
         * Uses the same A = (Z + W)², B = (Z − W)² and C = A − B as the other point steps. With T
         * = 2·targetPoint.second, first becomes A·2BT and second becomes ((T +
         * targetPoint.first)·C + 2BT)·C. Source fields are all read before the output is touched.
         * targetPoint.first is read after result.first is written, though, so result must be a
         * different object from targetPoint.
         */
        internal fun pointDoubleStep(
            fieldOps: FieldOps,
            result: CachedPoint,
            sourcePoint: CachedPoint,
            targetPoint: CachedPoint
        ) {
            val temp1 = FieldElement()
            val temp2 = FieldElement()
            val temp3 = FieldElement()
            val temp4 = FieldElement()

            val sZ = sourcePoint.first as FieldElement
            val sW = sourcePoint.second as FieldElement
            fieldOps.add(temp1, sZ, sW)
            fieldOps.sqr(temp1, temp1)
            fieldOps.sub(temp2, sourcePoint.first as FieldElement, sW)
            fieldOps.sqr(temp2, temp2)
            fieldOps.sub(temp3, temp1, temp2)

            val tW = targetPoint.second as FieldElement
            fieldOps.add(temp4, tW, tW)
            fieldOps.mul(temp2, temp2, temp4)
            fieldOps.add(temp2, temp2, temp2)

            fieldOps.mul(result.first as FieldElement, temp1, temp2)

            val tZ = targetPoint.first as FieldElement
            fieldOps.add(temp1, temp4, tZ)
            fieldOps.mul(temp1, temp1, temp3)
            fieldOps.add(temp1, temp1, temp2)
            fieldOps.mul(result.second as FieldElement, temp1, temp3)
        }

        // Little-endian 16-bit value at offset + 2 * index.
        fun readShortLe(
            offset: Int,
            index: Int,
            vector: ByteArray
        ): Int {
            // Bytes are masked to 0..255 before combining, so the result is 0..65535 whatever the
            // byte signs. idx + 1 must be inside vector.
            val idx = index * 2 + offset
            return (vector[idx].toInt() and 0xff) or
                    ((vector[idx + 1].toInt() and 0xff) shl 8)
        }

        /**
         * Writes from byte 2·index with no offset, and bits above 16 are dropped. Example: value
         * 0x1234 at index 1 sets out[2] = 0x34 and out[3] = 0x12.
         */
        fun writeShortLe(index: Int, value: Int, out: ByteArray) {
            val idx = index * 2
            out[idx] = (value and 0xff).toByte()
            out[idx + 1] = ((value ushr 8) and 0xff).toByte()
        }

        /**
         * Does one combined step over pairs. pointToWards1 gets the values
         * pointDoubleStep2(fieldOps, pointToWards1, targetPointB, aValid, flightPath) would give.
         * targetPointA gets first = (U + V)²·targetPointD.second and second = (U −
         * V)²·targetPointD.first. Here U = (Bz + Bw)(Cz − Cw) and V = (Bz − Bw)(Cz + Cw). Outputs
         * are written while other inputs are still being read, so pointToWards1 and targetPointA
         * must each be distinct from the other arguments.
         */
        fun pointAddStep2(
            fieldOps: FieldOps,
            pointToWards1: CachedPoint,
            targetPointA: CachedPoint,
            targetPointB: CachedPoint,
            targetPointC: CachedPoint,
            targetPointD: CachedPoint,
            aValid: CachedPoint,
            flightPath: Boolean
        ) {
            val temp1 = FieldElement()
            val temp2 = FieldElement()
            val temp3 = FieldElement()
            val bZ = targetPointB.first as FieldElement
            val bW = targetPointB.second as FieldElement
            fieldOps.add(temp1, bZ, bW)
            fieldOps.sub(temp2, bZ, bW)
            val outZ = pointToWards1.first as FieldElement
            fieldOps.sqr(outZ, temp1)
            val cZ = targetPointC.first as FieldElement
            val cW = targetPointC.second as FieldElement
            fieldOps.sub(temp3, cZ, cW)
            val aZ = targetPointA.first as FieldElement
            val aW = targetPointA.second as FieldElement
            fieldOps.add(aZ, cZ, cW)
            fieldOps.mul(temp1, temp1, temp3)
            val outW = pointToWards1.second as FieldElement
            fieldOps.sqr(outW, temp2)
            fieldOps.mul(temp2, temp2, aZ)
            fieldOps.sub(temp3, outZ, outW)
            // flightPath plays the role of includeResult in pointDoubleStep2: when false, the
            // squared difference is scaled by aValid.second.
            if (!flightPath) {
                fieldOps.mul(outW, outW, aValid.second as FieldElement)
            }
            fieldOps.mul(outZ, outZ, outW)
            fieldOps.mul(aZ, aValid.first as FieldElement, temp3)
            fieldOps.sub(aW, temp1, temp2)
            fieldOps.add(outW, outW, aZ)
            fieldOps.add(aZ, temp1, temp2)
            fieldOps.mul(outW, outW, temp3)
            fieldOps.sqr(aW, aW)
            fieldOps.sqr(aZ, aZ)
            fieldOps.mul(aW, aW, targetPointD.first as FieldElement)
            fieldOps.mul(aZ, aZ, targetPointD.second as FieldElement)
        }



        /**
         * Multiplies two 16-bit values held as byte pairs (low a1, b1; high a2, b2) using three
         * byte multiplies. These are c = a2·b2, d = a1·b1 and f = (a1 xor a2)(b1 xor b2), with e =
         * c·0x20 xor d. The infix calls in the return bind left to right, so it evaluates as (((f
         * xor d) shl 8) or e) and 0xFFFF.
         */
        fun gfMulPair16(int1: Int, int2: Int): Int {
            val a1 = int1 and 0xff
            val a2 = int1 ushr 8 and 0xff
            val b1 = int2 and 0xff
            val b2 = int2 ushr 8 and 0xff
            val c = DigestMixer.galoisMulByte(a2, b2)
            val d = DigestMixer.galoisMulByte(a1, b1)
            val e = DigestMixer.galoisMulByte(c, 0x20) xor d
            val f = DigestMixer.galoisMulByte(a2 xor a1, b2 xor b1)
            return f xor d shl 8 or e and 0xffff
        }

        /**
         * Compares five words from index 4 down to 0 and returns false at the first difference;
         * entries past index 4 are not examined.
         */
        fun equalWords(source: IntArray, compare: IntArray): Boolean {
            var i = 4
            do {
                if (source[i] != compare[i]) {
                    return false
                }
            } while (--i >= 0)
            return true
        }

        /**
         * Computes result = lhs − rhs over five words and returns the final borrow, 0 or −1, since
         * the arithmetic shift keeps the sign. Example: lhs 0 and rhs 1 set every word to
         * 0xFFFFFFFF and return −1. Each word is read before it is written, so result may alias
         * either input.
         */
        fun subtractWords(
            lhs: IntArray,
            rhs: IntArray,
            result: IntArray
        ): Int {
            var borrow: Long = 0

            borrow += (lhs[0].toLong() and 0xFFFFFFFFL) - (rhs[0].toLong() and 0xFFFFFFFFL)
            result[0] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (lhs[1].toLong() and 0xFFFFFFFFL) - (rhs[1].toLong() and 0xFFFFFFFFL)
            result[1] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (lhs[2].toLong() and 0xFFFFFFFFL) - (rhs[2].toLong() and 0xFFFFFFFFL)
            result[2] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (lhs[3].toLong() and 0xFFFFFFFFL) - (rhs[3].toLong() and 0xFFFFFFFFL)
            result[3] = borrow.toInt()
            borrow = borrow shr 32

            borrow += (lhs[4].toLong() and 0xFFFFFFFFL) - (rhs[4].toLong() and 0xFFFFFFFFL)
            result[4] = borrow.toInt()
            borrow = borrow shr 32

            return borrow.toInt()
        }

        /**
         * Decides whether candidate rect2 beats candidate rect3 for a move from rect1 in
         * direction. rect2 must be in rect1's beam and rect3 must not be; otherwise the answer is
         * false. If rect3 does not lie past rect1 in that direction, rect2 wins at once. For left
         * and right, the beam test alone then decides. For up and down, rect2's near-edge distance
         * must be below rect3's far-edge distance, floored at 1.
         */
        fun isBestCandidate(direction: Int, rect1: Rect, rect2: Rect, rect3: Rect): Boolean {
            val beam1 = isOverlappingInDirection(direction, rect1, rect2)
            val beam2 = isOverlappingInDirection(direction, rect1, rect3)

            if (beam2 || !beam1) {
                return false
            }

            when (direction) {
                17 -> {
                    if (rect1.left < rect3.right) {
                        return true
                    }
                }
                33 -> {
                    if (rect1.top < rect3.bottom) {
                        return true
                    }
                }
                66 -> {
                    if (rect1.right > rect3.left) {
                        return true
                    }
                }
                130 -> {
                    if (rect1.bottom > rect3.top) {
                        return true
                    }
                }
                else -> {
                    ErrorLog.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
            }

            if (direction != 17 && direction != 66) {
                val distance1 = getDirectionalDistance(direction, rect1, rect2)
                // distance2 is measured to rect3's far edge. Example for up: rect1.top 100 and
                // rect3.top 20 give 80, so rect2 wins only if its gap from rect1 is under max(1,
                // 80).
                val distance2 = when (direction) {
                    17 -> rect1.left - rect3.left
                    33 -> rect1.top - rect3.top
                    66 -> rect3.right - rect1.right
                    130 -> rect3.bottom - rect1.bottom
                    else -> {
                        ErrorLog.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                        return false
                    }
                }
                if (distance1 >= Math.max(1, distance2)) {
                    return false
                }
            }
            return true
        }

        /**
         * Adds first and c into x in place (x = first + c + x) and returns the carry out of the
         * top word: 0, 1 or 2. Three masked words plus a carry stay below 2^34, well inside a
         * Long.
         */
        fun addWordsWithCarry(
            first: IntArray,
            c: IntArray,
            x: IntArray
        ): Int {
            val mask = 0xffff_ffff.toLong()
            var carry: Long = 0

            carry += (first[0].toLong() and mask) + (c[0].toLong() and mask) + (x[0].toLong() and mask)
            x[0] = carry.toInt()
            carry = carry shr 32

            carry += (first[1].toLong() and mask) + (c[1].toLong() and mask) + (x[1].toLong() and mask)
            x[1] = carry.toInt()
            carry = carry shr 32

            carry += (first[2].toLong() and mask) + (c[2].toLong() and mask) + (x[2].toLong() and mask)
            x[2] = carry.toInt()
            carry = carry shr 32

            carry += (first[3].toLong() and mask) + (c[3].toLong() and mask) + (x[3].toLong() and mask)
            x[3] = carry.toInt()
            carry = carry shr 32

            carry += (first[4].toLong() and mask) + (c[4].toLong() and mask) + (x[4].toLong() and mask)
            x[4] = carry.toInt()
            carry = carry shr 32

            return carry.toInt()
        }

        /**
         * Returns the distance between centres on the axis across the move: vertical centres for
         * left and right, horizontal for up and down. Halves round toward zero. Example: rect1 top
         * 0 height 10 and rect2 top 20 height 6 give centres 5 and 23, distance 18.
         */
        fun getCenterDistance(direction: Int, rect1: Rect, rect2: Rect): Int {
            val source1 = when (direction) {
                17, 66 -> rect1.top + rect1.height() / 2
                33, 130 -> rect1.left + rect1.width() / 2
                else -> {
                    ErrorLog.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return 0
                }
            }

            val source2 = when (direction) {
                17, 66 -> rect2.top + rect2.height() / 2
                33, 130 -> rect2.left + rect2.width() / 2
                else -> {
                    ErrorLog.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return 0
                }
            }

            return Math.abs(source1 - source2)
        }

        /**
         * Returns the gap along the move between rect1's leading edge and rect2's facing edge,
         * clamped at 0 so overlapping rects give 0. Example for left: rect1.left 100 and
         * rect2.right 40 give 60.
         */
        fun getDirectionalDistance(direction: Int, rect1: Rect, rect2: Rect): Int {
            val near: Int
            val far: Int
            when (direction) {
                17 -> {
                    near = rect1.left
                    far = rect2.right
                }
                33 -> {
                    near = rect1.top
                    far = rect2.bottom
                }
                66 -> {
                    near = rect2.left
                    far = rect1.right
                }
                130 -> {
                    near = rect2.top
                    far = rect1.bottom
                }
                else -> {
                    ErrorLog.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return 0
                }
            }

            return Math.max(0, near - far)
        }

        /**
         * Holds four 2-bit fields per byte, least significant first, so index 5 is bits 2–3 of
         * byte 1.
         */
        fun extractPair2Bit(index: Int, data: ByteArray): Int {
            val byteIndex = index ushr 2
            val pairIndex = index and 3

            val byteVal = data[byteIndex].toInt() and 0xFF
            val shiftAmount = pairIndex * 2
            return (byteVal ushr shiftAmount) and 3
        }

        /**
         * Even indexes take the low nibble and odd ones the high nibble, so index 3 is the high
         * nibble of byte 1.
         */
        fun extractNibble(index: Int, data: ByteArray): Int {
            val byteIndex = index ushr 1
            val isHighNibble = (index and 1) != 0

            val byteVal = data[byteIndex].toInt() and 0xFF
            val shiftAmount = if (isHighNibble) 4 else 0
            return (byteVal ushr shiftAmount) and 0xF
        }

        // Squares a 5-word little-endian value into the 10 words of output.
        fun squareWords(source: IntArray, output: IntArray) {
            // output must be a separate array of at least 10 words. The loop writes the squares
            // x4² down to x1² into output shifted right by one bit, carrying each dropped bit into
            // the word below. The final block adds x0² and the cross products x_i·x_j through
            // ArithHelper.mulAdd. A last one-bit left shift doubles the cross products while
            // restoring the squares, since 2·(cross + squares/2) is the full square.
            val long_mask = 0xffff_ffff.toLong()
            val x0 = source[0].toLong() and long_mask
            var outIndex = 10
            var carry = 0
            var index = 4
            while (true) {
                val nextIndex = index - 1
                val xi = source[index].toLong() and long_mask
                val square = xi * xi
                output[outIndex - 1] = (carry shl 31) or (square ushr 33).toInt()
                outIndex -= 2
                output[outIndex] = (square ushr 1).toInt()
                carry = square.toInt()
                // After index 1 the loop ends. From here each output word is rebuilt as (own bits
                // shl 1) or (top bit of the word below), which shifts the whole 320-bit sum left
                // by one.
                if (nextIndex <= 0) {
                    val sq0 = x0 * x0
                    output[0] = sq0.toInt()
                    val x1 = source[1].toLong() and long_mask
                    val z2 = output[2].toLong() and long_mask
                    val c1 = x1 * x0 + ((sq0 ushr 33) or ((carry shl 31).toLong() and long_mask))
                    val w1 = c1.toInt()
                    output[1] = ((sq0 ushr 32).toInt() and 1) or (w1 shl 1)
                    val x2 = source[2].toLong() and long_mask
                    val z3 = output[3].toLong() and long_mask
                    val z4 = output[4]
                    val c2 = x2 * x0 + (z2 + (c1 ushr 32))
                    val w2 = c2.toInt()
                    output[2] = (w2 shl 1) or (w1 ushr 31)
                    val d = ArithHelper.mulAdd(x2, x1, c2 ushr 32, z3)
                    val z4Sum = (z4.toLong() and long_mask) + (d ushr 32)
                    val x3 = source[3].toLong() and long_mask
                    val z5 = (output[5].toLong() and long_mask) + (z4Sum ushr 32)
                    val z6 = (output[6].toLong() and long_mask) + (z5 ushr 32)
                    val c3 = x3 * x0 + (d and long_mask)
                    val w3 = c3.toInt()
                    output[3] = (w2 ushr 31) or (w3 shl 1)
                    val d1 = ArithHelper.mulAdd(x3, x1, c3 ushr 32, z4Sum and long_mask)
                    val d2 = ArithHelper.mulAdd(x3, x2, d1 ushr 32, z5 and long_mask)
                    val z6Sum = z6 + (d2 ushr 32)
                    val x4 = source[4].toLong() and long_mask
                    val z7 = (output[7].toLong() and long_mask) + (z6Sum ushr 32)
                    val z8 = (output[8].toLong() and long_mask) + (z7 ushr 32)
                    val c4 = x4 * x0 + (d1 and long_mask)
                    val w4 = c4.toInt()
                    output[4] = (w3 ushr 31) or (w4 shl 1)
                    val d3 = ArithHelper.mulAdd(x4, x1, c4 ushr 32, d2 and long_mask)
                    val d4 = ArithHelper.mulAdd(x4, x2, d3 ushr 32, z6Sum and long_mask)
                    val d5 = ArithHelper.mulAdd(x4, x3, d4 ushr 32, z7 and long_mask)
                    val z8Sum = z8 + (d5 ushr 32)
                    val w5 = d3.toInt()
                    output[5] = (w5 shl 1) or (w4 ushr 31)
                    val w6 = d4.toInt()
                    output[6] = (w5 ushr 31) or (w6 shl 1)
                    val w7 = d5.toInt()
                    output[7] = (w6 ushr 31) or (w7 shl 1)
                    val w8 = z8Sum.toInt()
                    output[8] = (w7 ushr 31) or (w8 shl 1)
                    output[9] = ((output[9] + (z8Sum ushr 32).toInt()) shl 1) or (w8 ushr 31)
                    return
                }
                index = nextIndex
            }
        }

        /**
         * Adds lhs·rhs into the ten words of out (out += lhs·rhs) and returns the carry out of
         * word 9, 0 or 1. Row i adds lhs[i]·rhs into out[i..i+4], then folds the row's leftover
         * and the previous row's carry into out[i+5]. Each a·b + word + carry stays below 2^64, so
         * the unsigned shifts lose nothing.
         */
        fun multiplyAddWords(lhs: IntArray, rhs: IntArray, out: IntArray): Int {
            val m = 0xffffffffL
            val b0 = rhs[0].toLong() and m
            val b1 = rhs[1].toLong() and m
            val b2 = rhs[2].toLong() and m
            val b3 = rhs[3].toLong() and m
            val b4 = rhs[4].toLong() and m

            var carry: Long = 0L

            for (i in 0 until 5) {
                val a = lhs[i].toLong() and m

                var acc = a * b0 + (out[i].toLong() and m)
                out[i] = acc.toInt()
                acc = acc ushr 32

                acc += a * b1 + (out[i + 1].toLong() and m)
                out[i + 1] = acc.toInt()
                acc = acc ushr 32

                acc += a * b2 + (out[i + 2].toLong() and m)
                out[i + 2] = acc.toInt()
                acc = acc ushr 32

                acc += a * b3 + (out[i + 3].toLong() and m)
                out[i + 3] = acc.toInt()
                acc = acc ushr 32

                acc += a * b4 + (out[i + 4].toLong() and m)
                out[i + 4] = acc.toInt()
                acc = acc ushr 32

                acc += (out[i + 5].toLong() and m) + carry
                out[i + 5] = acc.toInt()
                carry = acc ushr 32
            }

            return carry.toInt()
        }

        /**
         * Writes the full 10-word product lhs·rhs into out, overwriting it. The first row sets
         * out[0..5] from lhs[0]. Each later row adds into out[i..i+4] and sets out[i+5], which no
         * earlier row has reached. rhs is read once up front, but lhs[i] is read per row after out
         * has changed, so out must not be the same array as lhs.
         */
        fun multiplyWords(lhs: IntArray, rhs: IntArray, out: IntArray) {
            val m = 0xffffffffL
            val b0 = rhs[0].toLong() and m
            val b1 = rhs[1].toLong() and m
            val b2 = rhs[2].toLong() and m
            val b3 = rhs[3].toLong() and m
            val b4 = rhs[4].toLong() and m

            var acc: Long = 0L
            val a0 = lhs[0].toLong() and m

            acc += a0 * b0
            out[0] = acc.toInt()
            acc = acc ushr 32
            acc += a0 * b1
            out[1] = acc.toInt()
            acc = acc ushr 32
            acc += a0 * b2
            out[2] = acc.toInt()
            acc = acc ushr 32
            acc += a0 * b3
            out[3] = acc.toInt()
            acc = acc ushr 32
            acc += a0 * b4
            out[4] = acc.toInt()
            acc = acc ushr 32

            out[5] = acc.toInt()

            for (i in 1 until 5) {
                val a = (lhs[i]).toLong() and m

                acc = a * b0 + (out[i].toLong() and m)
                out[i] = acc.toInt()
                acc = acc ushr 32

                acc += a * b1 + (out[i + 1].toLong() and m)
                out[i + 1] = acc.toInt()
                acc = acc ushr 32

                acc += a * b2 + (out[i + 2].toLong() and m)
                out[i + 2] = acc.toInt()
                acc = acc ushr 32

                acc += a * b3 + (out[i + 3].toLong() and m)
                out[i + 3] = acc.toInt()
                acc = acc ushr 32

                acc += a * b4 + (out[i + 4].toLong() and m)
                out[i + 4] = acc.toInt()

                out[i + 5] = (acc ushr 32).toInt()
            }
        }
    }
}
